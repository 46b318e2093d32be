/*
 * Robolectric tests of the older texture pack screens, Packs_0100 to Packs_0140. Each test reaches
 * a screen through the selector or starts it directly, opens a pack and waits for the preview
 * dialog. It then presses Download, waits for the progress dialog to close, and checks the saved
 * zip and the next started intent. The app that receives the zip depends on fake packages
 * registered in the package manager, on marker files in ".MCPE Mod Locator" (pro, none, root,
 * rootdisabled, settings.txt, extra.zip) and on screen checkboxes. dialog, showing and preview
 * scan the record of shown dialogs, while started intents are popped in start order.
 * Packs_0110.found is static, so tearDown resets it.
 */
package com.daltato.texturepacks;

import static com.daltato.mcpeaioml.Host.press;
import static com.daltato.mcpeaioml.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.MainActivity;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 0.10 to 0.14 texture pack screens: preview, download and hand-off to the installer app. */
@RunWith(RobolectricTestRunner.class)
public class OlderPacksTest {

	/**
	 * Package of the loader app; assertLoader expects the Import activity named under it.
	 */
	static final String LOADER = "com.daltato.mcpetploader";
	Application app = RuntimeEnvironment.getApplication();
	File sd = Environment.getExternalStorageDirectory();
	/**
	 * Downloads are saved here and compared in size with the served files.
	 */
	File download = new File(sd, "Download");
	/**
	 * Folder holding the marker and settings files the screens read, and the scripts sent to the
	 * launcher.
	 */
	File locator = new File(sd, ".MCPE Mod Locator");

	@Before
	public void setUp() {
		download.mkdirs();
		locator.mkdirs();
	}

	@After
	public void tearDown() {
		// found is static, so a true value set by one test would otherwise carry into later ones.
		Packs_0110.found = false;
	}

	@Test
	public void packs0100ShowsTipAndPreviewAndHandsZipToTextureInstaller() {
		// Registering the installer package at version 1.0 makes the 0.10 screen hand its zip to
		// that app.
		install("com.dogger20011.mcpetextureinstaller", "1.0");
		// Opening the 0.10 screen shows the image tip first, before any pack is tapped.
		Packs_0100 packs = open(s -> s.myClickHandler(null));
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) tip.findViewById(R.id.dialogText)).getText().toString().contains("fullscreen"));
		tip.findViewById(R.id.closeButton).performClick();
		assertFalse(tip.isShowing());
		assertFalse(app.getSharedPreferences("PREFERENCE", 0).getBoolean("imageTip", true));

		packs.myClickHandler(null);
		AlertDialog dialog = preview("Malte Pack");
		// Tapping the preview image opens ViewImage on the pack's full picture URL.
		shadowOf(dialog).getView().performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
		assertEquals("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/malte.jpg", view.getStringExtra("URL"));

		// The zip keeps the pack title as its file name and goes to the installer's Import
		// activity, with its path and name as extras.
		Intent i = download(packs, dialog, "Malte Pack.zip", "texturehost.example/texturepacks/Malte.zip");
		assertEquals("com.dogger20011.mcpetextureinstaller.Import", i.getComponent().getClassName());
		assertEquals(new File(download, "Malte Pack.zip").getPath(), i.getStringExtra("texture"));
		assertEquals("Malte Pack.zip", i.getStringExtra("texturename"));
	}

	@Test
	public void packs0110OffersLoaderUpdateThenInstallsAndRestoresWithLoader() {
		// With loader 1.0 installed, opening the 0.11 screen writes
		// texturepackinstaller_version.txt and reports the loader outdated; the negative button
		// opens the apk link.
		install(LOADER, "1.0");
		Packs_0110 packs = open(s -> s.myClickHandler4(null));
		assertTrue(new File(packs.getFilesDir(), "texturepackinstaller_version.txt").exists());
		await(showing("Outdated!"));
		press(dialog("Outdated!"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("https://apps-host.example/mcpetploader.apk", shadowOf(app).getNextStartedActivity().getDataString());

		packs.myClickHandler2(null);
		Intent i = download(packs, preview("PokeCraft"), "PokeCraft.zip", "packs-host.example/mcpe_mod_locator/0.11.0_packs/PokeCraft.zip");
		assertLoader(i, new File(download, "PokeCraft.zip").getPath(), "PokeCraft.zip");
		// Root mode is off by default here, so the loader gets root "noroot".
		assertEquals("noroot", i.getStringExtra("root"));

		// Restore asks for confirmation, then sends the loader texture "restore" and no
		// texturename.
		packs.restore(null);
		press(dialog("Confirm"), AlertDialog.BUTTON_NEGATIVE);
		assertLoader(shadowOf(app).getNextStartedActivity(), "restore", null);
	}

	@Test
	public void packs0120OffersMissingLoaderThenInstallsWithLoader() {
		// imageTip false keeps the tip from showing, so the missing-loader dialog stands alone;
		// its negative button opens the store page.
		app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("imageTip", false).commit();
		Packs_0120 packs = open(s -> s.myClickHandler5(null));
		press(dialog("Missing Application!"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("https://play.google.com/store/apps/details?id=" + LOADER, shadowOf(app).getNextStartedActivity().getDataString());

		packs.myClickHandler2(null);
		Intent i = download(packs, preview("SimplePixelCraft"), "SimplePixelCraft.zip", "packs.example/mcpe_mod_locator/0.12.0_packs/SimplePixelCraft PE.zip");
		assertLoader(i, new File(download, "SimplePixelCraft.zip").getPath(), "SimplePixelCraft.zip");
		// The 0.12 screen sends no root extra at all.
		assertNull(i.getStringExtra("root"));
	}

	@Test
	public void packs0120AdventurousShadersGoToBlockLauncherOnYes() {
		// With the launcher pro package present, this pack first warns with "Attention!"; after
		// the download it hands off two scripts and then the zip.
		install("net.zhuoweizhang.mcpelauncher.pro", "1.0");
		Packs_0120 packs = open(s -> s.myClickHandler5(null));
		packs.myClickHandler20(null);
		press(preview("Adventurous Shaders by PackAuthor13"), AlertDialog.BUTTON_NEGATIVE);
		press(dialog("Attention!"), AlertDialog.BUTTON_NEGATIVE);
		await(downloaded(packs));
		File zip = new File(download, "Adventurous.zip");
		assertTrue(zip.exists());
		// The two scripts are started in this order, each by an intent whose data path is in the
		// locator folder, before the texture import.
		for (String script : new String[] { "waterreflection.js", "sun.js" })
			assertEquals(new File(locator, script).getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals("net.zhuoweizhang.mcpelauncher.pro", i.getComponent().getPackageName());
		assertEquals("net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity", i.getComponent().getClassName());
		// The texture goes to the launcher's ImportTexturepackActivity, with the zip path as the
		// intent data.
		assertEquals(zip.getPath(), i.getDataString());
	}

	@Test
	public void packs0130UsesMcpeMasterOrLoaderByCheckbox() {
		// With checkBox1 off, the 0.13 screen uses the SET_TEXTUREPACK action and puts the path in
		// "texture".
		Packs_0130 packs = open(s -> s.myClickHandler6(null));
		packs.myClickHandler2(null);
		String path = new File(download, "ProxyShaders.zip").getPath();
		Intent i = download(packs, preview("Proxy Shaders by PackAuthor2"), "ProxyShaders.zip", "packhost.example/mcpe_mod_locator/0.13.0_packs/Proxy Shaders.zip");
		assertEquals("com.groundhog.mcpemaster.action.SET_TEXTUREPACK", i.getAction());
		assertEquals(path, i.getStringExtra("texture"));

		// checkBox1 switches the screen to the loader and shows restoreButton and button1.
		packs.findViewById(R.id.checkBox1).performClick();
		assertEquals(View.VISIBLE, packs.findViewById(R.id.restoreButton).getVisibility());
		assertEquals(View.VISIBLE, packs.findViewById(R.id.button1).getVisibility());
		packs.myClickHandler2(null);
		// served is null because the same file was compared above; the loader gets the same path
		// and name.
		assertLoader(download(packs, preview("Proxy Shaders by PackAuthor2"), "ProxyShaders.zip", null), path, "ProxyShaders.zip");
		packs.myClickHandler(null);
		// Reverting sends the loader texture "original" and no name.
		press(dialog("Revert to Default?"), AlertDialog.BUTTON_NEGATIVE);
		assertLoader(shadowOf(app).getNextStartedActivity(), "original", null);
	}

	@Test
	public void packs0140UsesBlockLauncherOrMcpeMasterByCheckbox() {
		install("net.zhuoweizhang.mcpelauncher", "1.0");
		// The permission is granted, so the 0.14 screen skips its "No permission!" dialog.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Packs_0140 packs = open(s -> s.myClickHandler7(null));
		// With checkBox1 on, the zip goes to the launcher's import activity; unchecking it below
		// sends the zip through SET_TEXTUREPACK.
		packs.findViewById(R.id.checkBox1).performClick();
		packs.myClickHandler(null);
		String path = new File(download, "3t3Pack.zip").getPath();
		Intent i = download(packs, preview("3t3Pack by BlockWright"), "3t3Pack.zip", "modlocator.example/mcpe_mod_locator/0.14.0_packs/3t3Pack.zip");
		assertEquals("net.zhuoweizhang.mcpelauncher/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity", i.getComponent().flattenToString());
		assertEquals(path, i.getDataString());

		packs.findViewById(R.id.checkBox1).performClick();
		packs.myClickHandler(null);
		i = download(packs, preview("3t3Pack by BlockWright"), "3t3Pack.zip", null);
		assertEquals("com.groundhog.mcpemaster.action.SET_TEXTUREPACK", i.getAction());
		assertEquals(path, i.getStringExtra("texture"));
	}

	@Test
	public void missingPreviewShowsNotFoundPicture() {
		Packs_0110 packs = start(Packs_0110.class);
		packs.myClickHandler3(null);
		AlertDialog dialog = null;
		// Drains the main looper repeatedly, for up to 10 s of real time, until the titled dialog
		// appears.
		for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = dialog("Majoras Mask Craft");
		}
		Bitmap shown = ((BitmapDrawable) ((ImageView) shadowOf(dialog).getView()).getDrawable()).getBitmap();
		// With no served image for this pack, the preview shows the notfound drawable.
		assertEquals(R.drawable.notfound, shadowOf(shown).getCreatedFromResId());
		// Dismissing and settling leave no showing dialog behind.
		dialog.dismiss();
		Host.settle();
	}

	@Test
	public void packs0110RootModeCheckboxSendsRootToLoader() throws Exception {
		// found set to true together with the rootdisabled marker shows the root checkbox
		// unchecked. Checking it creates the root marker, and the loader then receives root
		// "root".
		Packs_0110.found = true;
		new File(locator, "rootdisabled").createNewFile();
		Packs_0110 packs = start(Packs_0110.class);
		CheckBox root = (CheckBox) packs.findViewById(R.id.checkBox1);
		assertEquals(View.VISIBLE, root.getVisibility());
		assertFalse(root.isChecked());
		root.performClick();
		assertTrue(new File(locator, "root").exists());
		packs.myClickHandler2(null);
		assertEquals("root", download(packs, preview("PokeCraft"), "PokeCraft.zip", null).getStringExtra("root"));
	}

	@Test
	public void packs0100FallsBackToBlockLauncherOrSaysItIsMissing() throws Exception {
		// The pro marker sends the zip to the launcher pro import activity, with the path as data.
		// The none marker below sends nothing and only toasts, though the zip is still saved.
		new File(locator, "pro").createNewFile();
		Packs_0100 packs = start(Packs_0100.class);
		packs.myClickHandler(null);
		Intent i = download(packs, preview("Malte Pack"), "Malte Pack.zip", null);
		assertEquals("net.zhuoweizhang.mcpelauncher.pro/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity", i.getComponent().flattenToString());
		assertEquals(new File(download, "Malte Pack.zip").getPath(), i.getDataString());

		new File(locator, "pro").delete();
		new File(locator, "none").createNewFile();
		packs.myClickHandler(null);
		assertNull(download(packs, preview("Malte Pack"), "Malte Pack.zip", null));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("BlockLauncher not installed"));
	}

	@Test
	public void restrictedDataBlocksPreviewsUntilThePasswordUnlocks() throws Exception {
		// The settings file has six lines, with restrictdata=true as the fifth.
		FileUtils.writeLines(new File(locator, "settings.txt"), Arrays.asList("", "", "", "", "restrictdata=true", ""));
		Packs_0100 blocked = start(Packs_0100.class);
		blocked.myClickHandler(null);
		await(showing("Restricted!"));
		// A dialog titled for the pack exists, but under restriction it is not showing.
		assertFalse(dialog("Malte Pack").isShowing());

		// extra.zip holds an extra.txt with the text the Unlock dialog accepts.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(locator, "extra.zip")))) {
			zip.putNextEntry(new ZipEntry("extra.txt"));
			zip.write("secret\n".getBytes());
		}
		Packs_0130 packs = start(Packs_0130.class);
		// Each pair is the typed text and the expected toast; only the second unlocks, after which
		// the preview shows.
		String[][] tries = { { "wrong", "Incorrect password!" }, { "secret", "You may now download texturepacks on THIS page!" } };
		for (String[] attempt : tries) {
			packs.myClickHandler2(null);
			await(showing("Unlock"));
			AlertDialog unlock = dialog("Unlock");
			((EditText) shadowOf(unlock).getView()).setText(attempt[0]);
			press(unlock, AlertDialog.BUTTON_POSITIVE);
			assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
		}
		preview("Proxy Shaders by PackAuthor2");
	}

	@Test
	public void passZipAndSkippedLoaderCheckLeaveDownloadsAlone() throws Exception {
		// restrictdata=false, textureloaderupdate=true and an empty extra.zip: downloads on the
		// 0.11 and 0.12 screens still reach the loader, although its package is not registered,
		// and the 0.13 preview opens.
		FileUtils.writeLines(new File(locator, "settings.txt"), Arrays.asList("", "", "", "", "restrictdata=false", "textureloaderupdate=true"));
		FileUtils.touch(new File(locator, "extra.zip"));
		app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("imageTip", false).commit();
		Packs_0110 packs = start(Packs_0110.class);
		packs.myClickHandler2(null);
		assertLoader(download(packs, preview("PokeCraft"), "PokeCraft.zip", null), new File(download, "PokeCraft.zip").getPath(), "PokeCraft.zip");
		Packs_0120 packs12 = start(Packs_0120.class);
		packs12.myClickHandler2(null);
		Intent i = download(packs12, preview("SimplePixelCraft"), "SimplePixelCraft.zip", null);
		assertLoader(i, new File(download, "SimplePixelCraft.zip").getPath(), "SimplePixelCraft.zip");
		start(Packs_0130.class).myClickHandler2(null);
		preview("Proxy Shaders by PackAuthor2");
	}

	/** A missing installer app, then a missing Download folder, each shown after Download on every screen. */
	@Test
	public void failuresAfterDownloadAreShown() throws Exception {
		// checkActivities(true) makes startActivity throw when no activity resolves the intent,
		// and these screens report that as "Error!".
		shadowOf(app).checkActivities(true);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("imageTip", false).commit();
		// Each row names a screen class, its pack handler (invoked by reflection) and the pack
		// title.
		Object[][] screens = { { Packs_0110.class, "myClickHandler2", "PokeCraft" }, { Packs_0120.class, "myClickHandler2", "SimplePixelCraft" },
				{ Packs_0130.class, "myClickHandler2", "Proxy Shaders by PackAuthor2" }, { Packs_0140.class, "myClickHandler", "3t3Pack by BlockWright" } };
		// Pass true keeps Download, so the save works and the hand-off fails. Pass false deletes
		// Download, so the save itself fails with a toast.
		for (boolean saved : new boolean[] { true, false }) {
			if (!saved)
				FileUtils.deleteDirectory(download);
			for (Object[] screen : screens) {
				Activity packs = start((Class<? extends Activity>) screen[0]);
				packs.getClass().getMethod((String) screen[1], View.class).invoke(packs, (Object) null);
				press(preview((String) screen[2]), AlertDialog.BUTTON_NEGATIVE);
				await(downloaded(packs));
				if (saved) {
					await(showing("Error!"));
					assertTrue((String) screen[2], showing("Error!").getAsBoolean());
					dialog("Error!").dismiss();
				} else
					assertEquals((String) screen[2], "Download failed!", ShadowToast.getTextOfLatestToast());
				// Neither kind of failure leaves a started intent behind.
				assertNull(shadowOf(app).getNextStartedActivity());
			}
		}
		// The 0.10 screen runs last, with Download still deleted, and shows the same failure
		// toast.
		Packs_0100 packs = start(Packs_0100.class);
		packs.myClickHandler(null);
		press(preview("Malte Pack"), AlertDialog.BUTTON_NEGATIVE);
		await(downloaded(packs));
		assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void packs0140AsksForStoragePermission() {
		Packs_0140 packs = start(Packs_0140.class);
		// Without the grant the 0.14 screen asks first, and its negative button requests write
		// access.
		press(dialog("No permission!"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Arrays.asList(shadowOf(packs).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
	}

	/**
	 * Registers a fake package with a name and versionName so the screens find it installed.
	 */
	void install(String name, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = version;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Main menu, Texture Packs, older versions, then the selector's button for one version. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T open(Consumer<Packs_Selector> version) {
		// button2 on the main menu opens the selector; oldVersions is called on it before the
		// version's handler picks a screen.
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button2).performClick();
		Packs_Selector selector = (Packs_Selector) Host.follow(menu);
		selector.oldVersions(null);
		version.accept(selector);
		return (T) Host.follow(selector);
	}

	/** Starts the screen with the intent Packs_Selector builds for it. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T start(Class<T> screen) {
		// The intent carries only the component, with no extras.
		return (T) Host.start(new Intent(app, screen));
	}

	/** The latest dialog shown with this title or message. */
	static AlertDialog dialog(String text) {
		// Searches newest first and skips dialogs that are not AlertDialogs. String.valueOf turns
		// a missing title or message into "null", so the comparison needs no null check. Returns
		// null when nothing matches.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (!(shown.get(i) instanceof AlertDialog))
				continue;
			ShadowAlertDialog d = shadowOf((AlertDialog) shown.get(i));
			if (text.equals(String.valueOf(d.getTitle())) || text.equals(String.valueOf(d.getMessage())))
				return (AlertDialog) shown.get(i);
		}
		return null;
	}

	static BooleanSupplier showing(String text) {
		// Looks the dialog up twice; true only while a matching dialog exists and is showing, for
		// use with await.
		return () -> dialog(text) != null && dialog(text).isShowing();
	}

	/** The screen's download is over: onPostExecute has removed its progress dialog. */
	static BooleanSupplier downloaded(Activity screen) {
		return () -> shadowOf(screen).getDialogById(0) == null;
	}

	/** The pack dialog now showing: its title and the served 8 px preview, scaled 2x. */
	static AlertDialog preview(String title) {
		await(showing(title));
		AlertDialog dialog = dialog(title);
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) shadowOf(dialog).getView();
		assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		return dialog;
	}

	/** Presses Download; checks the zip saved under Download matches the served one; the intent that follows. */
	Intent download(Activity screen, AlertDialog dialog, String name, String served) {
		// Deleting any old file first makes the exists check prove that this download saved it.
		new File(download, name).delete();
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		await(downloaded(screen));
		File saved = new File(download, name);
		assertTrue(saved.exists());
		// served is null when the file was already compared; only lengths are compared, not
		// contents.
		if (served != null)
			assertEquals(new File(System.getProperty("stubs.content"), served).length(), saved.length());
		// The intent the screen started after saving, or null when it started none.
		return shadowOf(app).getNextStartedActivity();
	}

	static void assertLoader(Intent i, String texture, String name) {
		// name may be null for restore and revert, where the loader gets no texturename.
		assertEquals(LOADER + "/" + LOADER + ".Import", i.getComponent().flattenToString());
		assertEquals(texture, i.getStringExtra("texture"));
		assertEquals(name, i.getStringExtra("texturename"));
	}
}
