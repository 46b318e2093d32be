package com.daltato.mods;

import static com.daltato.mcpeaioml.Host.press;
import static com.daltato.mcpeaioml.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.MainActivity;
import com.daltato.mcpeaioml.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 0.10 to 0.13 mod lists (Scripts_0100 .. Scripts_0130), reached from Mods, Older Versions. */
@RunWith(RobolectricTestRunner.class)
public class OlderModsTest {

	static String ext() {
		return Environment.getExternalStorageDirectory() + "/";
	}

	static String dir() {
		return ext() + ".MCPE Mod Locator/";
	}

	/** Main menu, Mods, Older Versions, with the given script launcher installed. */
	static Mod_Versions versions(String launcher) {
		PackageInfo info = new PackageInfo();
		info.packageName = launcher;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		MainActivity menu = Host.menu();
		menu.myClickHandler(null);
		Mod_Versions versions = (Mod_Versions) Host.follow(menu);
		versions.myClickHandler3(null);
		Host.settle();
		return versions;
	}

	static final int[] LISTS = { R.id.button3, R.id.button5, R.id.button6 };
	static final String[] SENTINELS = { "0.11.0/darkness.js", "0.12.0/Rewind Mod.js", "0.13.0/Momentum Mod.js" };

	/** Opens a list from the version screen once its bundle is unpacked. */
	static Activity open(Mod_Versions versions, int button, String sentinel) {
		versions.findViewById(button).performClick();
		Activity list = Host.follow(versions);
		await(() -> new File(dir() + sentinel).exists());
		assertTrue(new File(dir() + sentinel).exists());
		return list;
	}

	/** Opens a list, back, and again: the second time the bundle is not fetched again. */
	static Activity list(Mod_Versions versions, int button, String sentinel, String temp) {
		open(versions, button, sentinel).onBackPressed();
		assertTrue(new File(dir() + ".temp/" + temp).delete());
		Activity list = open(versions, button, sentinel);
		assertFalse(new File(dir() + ".temp/" + temp).exists());
		return list;
	}

	/** Taps a mod's button; returns the dialog it shows. */
	static AlertDialog tap(Activity list, int button) {
		list.findViewById(button).performClick();
		Host.settle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The rating line of a mod's dialog. */
	static String ratings(AlertDialog dialog) {
		TextView text = (TextView) ((ViewGroup) dialog.findViewById(2).getParent()).getChildAt(1);
		await(() -> !text.getText().toString().startsWith("Retrieving"));
		return text.getText().toString();
	}

	/** Lifts a finger off the mod dialog's stars; returns the title of the dialog that answers. */
	static String rate(AlertDialog dialog) {
		RatingBar bar = (RatingBar) dialog.findViewById(2);
		bar.setRating(4);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** The next count intents started (other apps'), in start order. */
	static List<Intent> started(int count) {
		List<Intent> all = new ArrayList<>();
		await(() -> {
			List<Intent> next = new ArrayList<>();
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				next.add(0, i);
			all.addAll(next);
			return all.size() >= count;
		});
		return all;
	}

	static void script(Intent intent, String path) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("js/*", intent.getType());
		assertEquals(path, intent.getData().getPath());
	}

	static void texture(Intent intent, String launcher, String path) {
		assertEquals(launcher + "/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity", intent.getComponent().flattenToString());
		assertEquals(path, intent.getDataString());
	}

	@Test
	public void mods0100InstallFromBundleAndFetchMissingFile() {
		Mod_Versions versions = versions("net.zhuoweizhang.mcpelauncher.pro");
		Activity list = list(versions, R.id.button1, "0.10.0/Christmas.js", "Modscripts.zip");

		press(tap(list, R.id.button2), AlertDialog.BUTTON_NEGATIVE);
		List<Intent> out = started(2);
		script(out.get(0), dir() + "0.10.0/Ruby Craft.js");
		texture(out.get(1), "net.zhuoweizhang.mcpelauncher.pro", dir() + "0.10.0/Ruby Craft.zip");

		// Ride is not in the bundle: fetched from its own address into Download, then handed on
		new File(ext() + "Download").mkdir();
		press(tap(list, R.id.button20), AlertDialog.BUTTON_NEGATIVE);
		script(started(1).get(0), ext() + "Download/Ride.js");
		assertTrue(new File(ext() + "Download/Ride.js").length() > 0);

		// Wife's files are not served: the failed download is reported
		press(tap(list, R.id.button5), AlertDialog.BUTTON_NEGATIVE);
		await(() -> "Download failed!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zeldaTextureReachesFreeLauncherUnderBundleName() {
		Mod_Versions versions = versions("net.zhuoweizhang.mcpelauncher");
		press(tap(open(versions, R.id.button1, "0.10.0/Zelda Items.zip"), R.id.button21), AlertDialog.BUTTON_NEGATIVE);
		List<Intent> out = started(2);
		script(out.get(0), dir() + "0.10.0/Zelda Items.js");
		texture(out.get(1), "net.zhuoweizhang.mcpelauncher", dir() + "0.10.0/Zelda Items.zip");
	}

	@Test
	public void mods0110To0130RatingsAndInstall() throws IOException {
		Mod_Versions versions = versions("net.zhuoweizhang.mcpelauncher.pro");
		new File(ext() + "games/com.mojang").mkdirs();

		// Without the temp folder the 0.11 and 0.13 bundles cannot be saved: that is reported
		FileUtils.deleteDirectory(new File(dir() + ".temp"));
		for (int n : new int[] { 0, 2 }) {
			ShadowToast.reset();
			versions.findViewById(LISTS[n]).performClick();
			Activity failed = Host.follow(versions);
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
			failed.onBackPressed();
		}
		new File(dir() + ".temp").mkdir();

		// 0.11.x: PC music, whose Install also moves the music into the game; Armor Movement's recipes
		Activity list = list(versions, LISTS[0], SENTINELS[0], "0110Modscripts.zip");
		AlertDialog dialog = tap(list, R.id.button12);
		assertEquals("Number of ratings: 3", ratings(dialog));
		assertEquals(4f, ((RatingBar) dialog.findViewById(2)).getRating(), 0.01);
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		script(started(1).get(0), dir() + "0.11.0/ingamemusic.js");
		assertTrue(new File(ext() + "games/com.mojang/inGame/C418_-_Minecraft_-_Volume_Alpha_-_18_Sweden.mp3").exists());
		// Doors Mod has no ratings: its bar does not keep the last mod's average; its dialog left
		// with back, darkness installs without Doors Mod's pack
		dialog = tap(list, R.id.button25);
		assertEquals("Number of Ratings: 0", ratings(dialog));
		assertEquals(0f, ((RatingBar) dialog.findViewById(2)).getRating(), 0.01);
		dialog.cancel();
		press(tap(list, R.id.button5), AlertDialog.BUTTON_NEGATIVE);
		script(started(1).get(0), dir() + "0.11.0/darkness.js");
		press(tap(list, R.id.button26), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Recipes and IDs for Armor Movement by Author19", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// 0.12.x: Grass Printer, whose Install also copies its font into the game
		dialog = tap(list(versions, LISTS[1], SENTINELS[1], "0120Modscripts.zip"), R.id.button7);
		assertEquals("Number of ratings: 2", ratings(dialog));
		assertEquals(3f, ((RatingBar) dialog.findViewById(2)).getRating(), 0.01);
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		script(started(1).get(0), dir() + "0.12.0/Grass Printer.js");
		assertTrue(new File(ext() + "games/com.mojang/minecraftpe/mods/minecraft.ttf").exists());

		// 0.13.x: PC Crafting's dialog left with back, then Momentum Mod installs without its pack;
		// PC Crafting's own Install also imports its pack and unpacks it into the game
		list = list(versions, LISTS[2], SENTINELS[2], "0130Modscripts.zip");
		tap(list, R.id.button12).cancel();
		press(tap(list, R.id.button25), AlertDialog.BUTTON_NEGATIVE);
		script(started(1).get(0), dir() + "0.13.0/Momentum Mod.js");
		assertFalse(new File(ext() + "games/com.mojang/minecraftpe/pc_crafting.txt").exists());
		dialog = tap(list, R.id.button12);
		assertEquals("Number of ratings: 2", ratings(dialog));
		assertEquals(2f, ((RatingBar) dialog.findViewById(2)).getRating(), 0.01);
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		List<Intent> out = started(2);
		texture(out.get(0), "net.zhuoweizhang.mcpelauncher.pro", dir() + "0.13.0/PC Crafting.zip");
		script(out.get(1), dir() + "0.13.0/PC Crafting.js");
		assertTrue(new File(ext() + "games/com.mojang/minecraftpe/pc_crafting.txt").exists());
	}

	@Test
	public void ratingRecordedOncePerTitle() {
		Mod_Versions versions = versions("net.zhuoweizhang.mcpelauncher");
		for (int n = 0; n < 3; n++) {
			Activity list = open(versions, LISTS[n], SENTINELS[n]);
			AlertDialog dialog = tap(list, R.id.button1);
			assertEquals("Number of Ratings: 0", ratings(dialog));
			assertEquals("Confirm", rate(dialog));
			press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
			assertEquals("Attention", rate(tap(list, R.id.button1)));
			assertEquals("Confirm", rate(tap(list, R.id.button2)));
			list.onBackPressed();
		}
	}

	@Test
	public void banMarkerRefusesRating() throws Exception {
		Mod_Versions versions = versions("net.zhuoweizhang.mcpelauncher");
		new File(versions.getFilesDir(), "banned").createNewFile();
		for (int n = 0; n < 3; n++) {
			Activity list = open(versions, LISTS[n], SENTINELS[n]);
			assertEquals("Banned", rate(tap(list, R.id.button1)));
			list.onBackPressed();
		}
	}

	@Test
	public void gunsModAndDesnogunsFetchedThenHandedOn() {
		Mod_Versions versions = versions("net.zhuoweizhang.mcpelauncher");
		AlertDialog guns = tap(open(versions, R.id.button5, SENTINELS[1]), R.id.button36);
		assertEquals("Number of ratings: 2", ratings(guns));
		press(guns, AlertDialog.BUTTON_NEGATIVE);
		List<Intent> out = started(2);
		script(out.get(0), dir() + "gunsmod.js");
		texture(out.get(1), "net.zhuoweizhang.mcpelauncher", dir() + "gunsmod.zip");

		press(tap(open(versions, R.id.button6, SENTINELS[2]), R.id.button15), AlertDialog.BUTTON_NEGATIVE);
		out = started(2);
		script(out.get(0), dir() + "0.13.0/Desnoguns.js");
		texture(out.get(1), "net.zhuoweizhang.mcpelauncher", dir() + "0.13.0/Desnoguns.zip");
	}
}
