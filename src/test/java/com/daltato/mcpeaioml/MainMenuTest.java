/*
 * Checks the main menu and the first-start screens by driving the app through Host, which launches
 * activities and lets their background work settle before each assertion. Most checks read the
 * queue of activity intents Robolectric records. started() removes the head of that queue, so each
 * click must be followed by the assertion that consumes its intent, or later assertions read the
 * wrong one. Preference flags and marker files set before a launch decide which screen the app
 * reaches and whether the news, update and notice dialogs appear.
 */
package com.daltato.mcpeaioml;

import static com.daltato.mcpeaioml.Host.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltato.maps.Seeds;
import com.daltato.maps.WorldsNew;
import com.daltato.mods.Mod_Versions;
import com.daltato.texturepacks.Packs_Selector;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Builds the path by string concatenation under the hidden mod locator folder at the root of
	 * external storage, where startup makes its folders and the launcher marker files.
	 */
	static File ml(String name) {
		return new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + name);
	}

	/**
	 * Each call removes the intent it returns, and it returns null once the queue is empty.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Compares the whole component, package and class. If nothing was started, started() returns
	 * null and this throws NullPointerException instead of failing the assertion.
	 */
	static void assertOpens(Class<?> screen) {
		assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), screen), started().getComponent());
	}

	/**
	 * Consumes one intent and requires a VIEW action with exactly this data string, so a link
	 * opened with another action or a changed URL fails here.
	 */
	static void assertViews(String url) {
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(url, i.getDataString());
	}

	/**
	 * Throws if the id is missing from the current layout or is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Searches depth-first in child order and tests a view before its children, so the first match
	 * in layout order wins. Returns null when the tree holds no view of that type.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Only the package name is set, which is enough for the shadow package manager to list the
	 * package as installed. The marker-file test shows that the menu reacts to it.
	 */
	static void launcher(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void firstStartShowsSplashOnlyAndAgreementNeedsTick() {
		// No preferences or agreed file exist yet, so the launch stops on Splash instead of the
		// menu.
		Activity splash = Host.launch();
		assertEquals(Splash.class, splash.getClass());
		// the update found by the finished menu is not shown over Splash
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		splash.findViewById(R.id.button1).performClick();
		assertViews("https://www.youtube.com/user/examplechannel");
		splash.findViewById(R.id.button2).performClick();
		// button2 queued the agreement's intent, and follow starts it and returns that screen.
		UserAgreement agreement = (UserAgreement) Host.follow(splash);
		// With the checkbox still unticked, the handler only toasts. Nothing is started, the
		// screen stays open and the agreed file is not written.
		agreement.myClickHandler(null);
		assertEquals("You must select the checkbox above before you can continue!", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		assertFalse(agreement.isFinishing());
		assertFalse(new File(agreement.getFilesDir(), "agreed").exists());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndStartupMakesFolders() {
		// Host.menu clears FIRSTRUN and creates the agreed file first, which lets the launch pass
		// Splash and the agreement.
		MainActivity menu = Host.menu();
		assertTrue(ml(".temp").isDirectory());
		assertTrue(ml("worlds").isDirectory());
		// With no launcher package installed, startup writes the none marker.
		assertTrue(ml("none").exists());
		// The handler takes a view and null is passed. Online, the mods screen gets version 0.14.x
		// and no offline extra.
		menu.myClickHandler(null);
		Intent mods = started();
		assertEquals(Mod_Versions.class.getName(), mods.getComponent().getClassName());
		assertEquals("0.14.x", mods.getStringExtra("version"));
		assertNull(mods.getStringExtra("offline"));
		menu.findViewById(R.id.button2).performClick();
		assertOpens(Packs_Selector.class);
		menu.findViewById(R.id.button3).performClick();
		assertOpens(WorldsNew.class);
		menu.myClickHandler4(null);
		assertOpens(Server_Versions.class);
		menu.findViewById(R.id.skinsbutton).performClick();
		assertOpens(SkinsNew.class);
		menu.findViewById(R.id.button8).performClick();
		assertOpens(Help.class);
		menu.findViewById(R.id.button13).performClick();
		assertOpens(Donate.class);
		menu.findViewById(R.id.facebookButton).performClick();
		assertViews("https://www.facebook.com/pages/ExampleDev/000000000000000");
		menu.findViewById(R.id.twitterButton).performClick();
		assertViews("https://twitter.com/exampledev");
		// isFinishing is read only after this last click, so the check passes if any click on the
		// way finished the menu.
		menu.findViewById(R.id.button1234566).performClick();
		assertOpens(Settings_New.class);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void launcherMarkerFollowsInstalledBlocklauncher() {
		// Installing this package before launch makes startup write the free marker in place of
		// none.
		launcher("net.zhuoweizhang.mcpelauncher");
		Host.menu();
		assertTrue(ml("free").exists());
		assertFalse(ml("none").exists());
		// The second launch reuses the FIRSTRUN flag and the agreed file written by menu(), so a
		// plain launch still reaches the menu. With the .pro package installed beside the first,
		// the pro marker replaces free.
		launcher("net.zhuoweizhang.mcpelauncher.pro");
		Host.launch();
		assertTrue(ml("pro").exists());
		assertFalse(ml("free").exists());
	}

	@Test
	public void newsReadMoreAndUpdateSavesApkThroughOpenShare() {
		MainActivity menu = Host.menu();
		assertEquals("Worlds and skins were added this week!", text(menu, R.id.newsText));
		// textView8 works as a read-more link. The settle runs the work the click posts before
		// visibility is read; the link hides while the longer text shows, and closeNews reverses
		// both.
		menu.findViewById(R.id.textView8).performClick();
		Host.settle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.readMoreLayout).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.textView8).getVisibility());
		assertEquals("This week: five new worlds, ten new skins and two servers.", text(menu, R.id.readMore));
		menu.findViewById(R.id.closeNews).performClick();
		Host.settle();
		assertEquals(View.GONE, menu.findViewById(R.id.readMoreLayout).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.textView8).getVisibility());

		// The update dialog was shown during the menu's startup and is still the latest alert.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New update!", shadowOf(update).getTitle());
		assertTrue(shadowOf(update).getMessage().toString().contains("Latest version: 1.1"));
		// The neutral button shows the changelog. Its negative button brings back a new update
		// dialog, which is why the latest dialog is read again.
		press(update, AlertDialog.BUTTON_NEUTRAL);
		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1.1\nNew worlds and skins.", shadowOf(changelog).getMessage().toString());
		press(changelog, AlertDialog.BUTTON_NEGATIVE);
		update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New update!", shadowOf(update).getTitle());
		// With the checkbox ticked, the negative button leads to the OpenShare download. The
		// notice test shows that with it unticked, the button opens a link instead.
		find(update.getWindow().getDecorView(), CheckBox.class).setChecked(true);
		press(update, AlertDialog.BUTTON_NEGATIVE);

		// The Download folder is made before following, because the apk is saved there.
		new File(Environment.getExternalStorageDirectory(), "Download").mkdir();
		Activity share = Host.follow(menu);
		assertEquals(OpenShare.class, share.getClass());
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Complete!", shadowOf(done).getTitle());
		// Complete!'s negative button sends the install intent with the package-archive MIME type
		// and the saved file as data. The saved file's length must match the served apk.
		press(done, AlertDialog.BUTTON_NEGATIVE);
		Intent install = started();
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/mcpemodlocator.apk");
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(new File(System.getProperty("stubs.content"), "apps-host.example/mcpe_mod_locator/mcpemodlocator.apk").length(), apk.length());
	}

	@Test
	public void noticeShowsOncePerIdAndUpdateLinkOpensWithoutApkBox() {
		// With updateCheck true, the latest dialog after startup is the notice; with it false, it
		// is the update dialog.
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("newsettings", 0);
		settings.edit().putBoolean("updateCheck", true).commit();
		Host.menu();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Server move", shadowOf(notice).getTitle());
		assertEquals("The content servers move this weekend.", shadowOf(notice).getMessage());
		press(notice, AlertDialog.BUTTON_NEGATIVE);
		assertViews("https://www.example.com/notice");
		// The second launch leaves the same notice object as the latest dialog, so a notice id
		// already shown is not shown again.
		Host.launch();
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());

		settings.edit().putBoolean("updateCheck", false).commit();
		Host.launch();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New update!", shadowOf(update).getTitle());
		// With the checkbox left unticked, the update dialog's negative button opens the update
		// page instead of downloading.
		press(update, AlertDialog.BUTTON_NEGATIVE);
		assertViews("https://www.example.com/mcpe_mod_locator/update");
	}

	@Test
	public void disabledNewsIsNotFetchedAndTinyFileFails() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// disableNews stops the startup fetch: the news views are hidden, no dialog shows and
		// startup.txt is never written.
		app.getSharedPreferences("newsettings", 0).edit().putBoolean("disableNews", true).commit();
		MainActivity menu = Host.menu();
		assertEquals(View.GONE, menu.findViewById(R.id.newsText).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.textView8).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		File startup = new File(menu.getFilesDir(), "startup.txt");
		assertFalse(startup.exists());

		// onPostExecute is called directly on the test thread with a hand-written startup.txt, so
		// no download or settle is needed. A two-character file is too short to parse, so the
		// views show the failure texts and the file is deleted.
		FileUtils.writeStringToFile(startup, "ok", "UTF-8");
		menu.new DownloadFileAsync().onPostExecute("startup");
		assertEquals("Failed to get news", text(menu, R.id.newsText));
		assertEquals("Error!", text(menu, R.id.readMore));
		assertFalse(startup.exists());

		// a file that ends before the notice, then one that ends before the notice's link
		FileUtils.writeStringToFile(startup, "News\nMore\n1.0\nhttps://www.example.com/update\nLog\n-", "UTF-8");
		// A file that stops after the update lines still shows its first line as news.
		menu.new DownloadFileAsync().onPostExecute("startup");
		assertEquals("News", text(menu, R.id.newsText));
		FileUtils.writeStringToFile(startup, "News\nMore\n1.0\nhttps://www.example.com/update\nLog\n-\n2\nNotice\nBody\nLearn more", "UTF-8");
		menu.new DownloadFileAsync().onPostExecute("startup");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Notice", shadowOf(notice).getTitle());
		// The notice has no link line, so its negative button is hidden.
		assertEquals(View.GONE, notice.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void offlineMenuSwapsScreensAndExitsOnline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The mobile network info is kept so the test can restore it. Clearing the active network
		// makes the menu start offline.
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity offline = Host.menu();
		assertEquals("true", offline.getIntent().getStringExtra("offline"));
		// The offline dialog need not be the latest one, so every shown dialog is searched for its
		// title.
		boolean told = false;
		for (Dialog d : ShadowDialog.getShownDialogs())
			told |= d instanceof AlertDialog && "Offline Mode".equals(shadowOf((AlertDialog) d).getTitle());
		assertTrue(told);
		assertEquals(View.GONE, offline.findViewById(R.id.newsText).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.facebookButton).getVisibility());
		// Offline, button2 and button3 are relabelled and open skins and seeds instead of packs
		// and worlds.
		assertEquals("Skins", text(offline, R.id.button2));
		assertEquals("Seeds", text(offline, R.id.button3));
		offline.findViewById(R.id.button2).performClick();
		assertOpens(SkinsNew.class);
		offline.findViewById(R.id.button3).performClick();
		assertOpens(Seeds.class);
		// Both handlers pass the offline extra on to the screen they start.
		offline.myClickHandler(null);
		assertEquals("true", started().getStringExtra("offline"));
		offline.myClickHandler4(null);
		assertEquals("true", started().getStringExtra("offline"));

		// With the network back, skinsbutton reads Exit Offline Mode. Its click starts a fresh
		// MainActivity, which follow returns, with the online labels and the news shown again.
		shadowOf(cm).setActiveNetworkInfo(mobile);
		assertEquals("Exit Offline Mode", text(offline, R.id.skinsbutton));
		offline.findViewById(R.id.skinsbutton).performClick();
		MainActivity online = (MainActivity) Host.follow(offline);
		assertEquals("Worlds", text(online, R.id.button3));
		assertEquals("Worlds and skins were added this week!", text(online, R.id.newsText));
		assertTrue(online.findViewById(R.id.newsText).isShown());
	}

	@Test
	public void donateOpensDonationPage() {
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button13).performClick();
		Donate donate = (Donate) Host.follow(menu);
		// donate takes a view and null is passed. It opens the donation page through a VIEW
		// intent.
		donate.donate(null);
		assertViews("https://www.example.com/donate");
	}
}
