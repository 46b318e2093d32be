package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Share descriptors on the stand-in: darkness (Mod), smooth (Texture), skyisland (World) and
 * lostisland (World, its zip missing); darkness and skyisland end with a newline.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenShareTest {
	static final String BASE = "http://modlocator.example/mcpe_mod_locator/";
	Application app = RuntimeEnvironment.getApplication();
	File sd = Environment.getExternalStorageDirectory();

	/** Opens the link as the system does: the VIEW intent resolved through the manifest. */
	private OpenShare open(String url) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ActivityInfo info = app.getPackageManager().resolveActivity(view, 0).activityInfo;
		return (OpenShare) Host.start(view.setClassName(info.packageName, info.name));
	}

	/** Runs the app's work until the condition holds: Host.settle() alone can return while a task is handed over. */
	private void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Host.settle();
	}

	/**
	 * The latest dialog has this title and, in a share with a thumbnail, shows its image: that loads
	 * after the share's link download, as both run on AsyncTask's one serial executor.
	 */
	private boolean shown(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !title.equals(shadowOf(dialog).getTitle()))
			return false;
		View image = shadowOf(dialog).getView();
		return !(image instanceof ImageView) || ((ImageView) image).getDrawable() != null;
	}

	/** Presses "Install" in the share's dialog and returns the intent it sends to another app. */
	private Intent install() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Each share starts after the app has been opened once: the menu makes its folders. */
	@Test
	public void modShareFetchesTheScriptBundleAndInstallsThroughTheScriptImport() {
		Host.menu();
		open(BASE + "shares/darkness.modlocator");
		await(() -> shown("Darkness"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Darkness", shadowOf(dialog).getTitle());
		assertEquals("Makes every night darker", shadowOf(dialog).getMessage());
		Intent script = install();
		File darkness = new File(sd, ".MCPE Mod Locator/0.11.0/darkness.js");
		assertTrue(darkness.isFile());
		assertEquals(Intent.ACTION_VIEW, script.getAction());
		assertEquals(Uri.fromFile(darkness), script.getData());
		assertEquals("js/*", script.getType());
	}

	@Test
	public void textureShareHandsTheDownloadedPackToTheLoader() {
		Host.menu();
		open(BASE + "shares/smooth.modlocator");
		await(() -> shown("Smooth Pack"));
		Intent loader = install();
		assertEquals(new ComponentName("com.daltato.mcpetploader", "com.daltato.mcpetploader.Import"), loader.getComponent());
		assertEquals("Smooth Pack", loader.getStringExtra("texturename"));
		assertEquals(new File(sd, ".MCPE Mod Locator/.temp/texture.zip").getPath(), loader.getStringExtra("texture"));
		assertTrue(new File(loader.getStringExtra("texture")).isFile());
	}

	@Test
	public void worldShareIsUnpackedIntoMinecraftWorlds() {
		Host.menu();
		open(BASE + "shares/skyisland.modlocator");
		await(() -> shown("Sky Island"));
		install();
		assertTrue(new File(sd, "games/com.mojang/minecraftWorlds/SkyIsland/level.dat").isFile());
		assertEquals("Complete!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		OpenShare lost = open(BASE + "shares/lostisland.modlocator");
		await(lost::isFinishing);
		assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zipLinkIsSavedUnderDownloadAndOtherPagesOpenInTheWebView() {
		new File(sd, "Download").mkdirs();
		open(BASE + "0110modscripts.zip");
		await(() -> shown("Complete!"));
		assertTrue(new File(sd, "Download/0110modscripts.zip").isFile());
		assertEquals("Your file has been saved to your Download folder!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		WebView page = (WebView) open("https://modlocator.example/news.html").findViewById(R.id.webview);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("https://modlocator.example/news.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void missingDescriptorFailsAndCloses() {
		OpenShare share = open(BASE + "shares/gone.modlocator");
		await(share::isFinishing);
		assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		OpenShare download = open(BASE + "gone.zip");
		await(download::isFinishing);
		assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
	}
}
