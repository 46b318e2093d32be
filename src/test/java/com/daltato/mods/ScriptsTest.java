/*
 * Robolectric tests that drive the Scripts mod list for one game version. Each test opens the
 * activity and waits for its background list download to go quiet. It then clicks entries, dialog
 * buttons and settings controls, and checks the intents started, the files written under external
 * storage and the app's files dir, the stored preferences and the toasts. The helpers work as one
 * pipeline: open starts and settles the activity, item and shows find an entry by its visible
 * text, dialog flushes the main looper and returns the newest alert dialog, and external or
 * Host.nextStarted pop the next started intent. Tests that never call wifi run on the network
 * state the shadow reports by default, which changes how the list renders and whether a password
 * or a limit applies.
 */
package com.daltato.mods;

import static com.daltato.mcpeaioml.Host.press;
import static com.daltato.mcpeaioml.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltato.mcpeaioml.FileBrowserActivity;
import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.MainActivity;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * JUnit builds a fresh instance for each test, so the fields below are evaluated again against
 * that test's application.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {
	static final String SERVED = "content-host.example/MCPE_Mod_Locator/Content/Mods/";
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * ext is the external storage root, where downloads land in ".MCPE Mod Locator" and ".Mod
	 * Locator for MCPE". mojang is the game data folder whose behavior_packs, resource_packs and
	 * minecraftWorlds the install and uninstall tests inspect.
	 */
	File ext = Environment.getExternalStorageDirectory(), mojang = new File(ext, "games/com.mojang");
	/**
	 * The "ModSettings" preferences the activity reads and writes; tests both seed flags here,
	 * such as importBlocklauncher, and assert on the keys it stores.
	 */
	SharedPreferences modSettings = app.getSharedPreferences("ModSettings", 0);

	@Before
	public void grant() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * The "version" extra names the folder the list is fetched and cached under, such as "1.0.0"
	 * or "0.14.x".
	 */
	Scripts open(String version) {
		return open(new Intent(app, Scripts.class).putExtra("version", version));
	}

	/** Starts the list like Host.start, but lets its download finish without running its 30 s timeout clock ahead. */
	static Scripts open(Intent intent) {
		// setup() takes the activity through create, start and resume, which starts the list
		// download.
		Scripts scripts = Robolectric.buildActivity(Scripts.class, intent).setup().get();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Ends after three consecutive quiet rounds, each with no running or queued AsyncTask and
		// the main looper drained, or after 1000 rounds. Any busy round sets quiet back to 0, so a
		// task that posts a follow-up task keeps the loop going.
		for (int quiet = 0, tries = 0; quiet < 3 && tries < 1000; tries++) {
			// Idling runs the onPostExecute and other posts queued by background work, and these
			// may start further tasks that the next check sees.
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
			// Sleeping about 20 ms of real time per round gives worker threads time to finish.
			// With the 1000-round cap, a list that never settles is given up on after at least 20
			// s.
			LockSupport.parkNanos(20000000);
		}
		return scripts;
	}

	void wifi() {
		// The active network becomes a connected wifi and the mobile network is registered as
		// disconnected, so an active-network check and a per-type lookup of mobile both report
		// wifi only.
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** The list entry (a button, or the card holding the title) that shows this text. */
	static View item(Activity scripts, String name) {
		// Only direct children of the list container count as entries, while shows searches inside
		// each one. So the whole card comes back when any nested TextView holds the text; the
		// result is the first match, or null when none matches.
		ViewGroup list = (ViewGroup) scripts.findViewById(R.id.layout);
		for (int i = 0; i < list.getChildCount(); i++)
			if (shows(list.getChildAt(i), name))
				return list.getChildAt(i);
		return null;
	}

	/**
	 * Depth-first match on exact full text. A Button or EditText counts as a TextView, a ViewGroup
	 * matches if any descendant does, and any other view never matches. For example, a card titled
	 * "Glow" matches "Glow" but not "Glo".
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString().equals(text);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	static AlertDialog dialog() {
		// Flushing the main looper first lets a dialog posted by the last click be created and
		// shown; if none was, the previous latest dialog comes back.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void install(Activity scripts, String name) {
		// The entry's click opens its mod dialog, and the negative button there is the install
		// action in every test below.
		item(scripts, name).performClick();
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
	}

	Intent external() {
		// Each call removes one intent from the shadow's queue of started activities, so calls
		// must follow the order in which the activity started them.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void versionListShowsCardsDialogAndImagesAndInstallsAScript() {
		wifi();
		// A cached folder for an entry the served 1.0.0 list lacks; loading the list must delete
		// it.
		File gone = new File(app.getFilesDir(), "Mods/1.0.0/Gone");
		gone.mkdirs();
		// Reaches the list the way a user does: main menu, then the versions screen, then its
		// 1.0.0 button. open then waits out the download instead of using Host.start.
		MainActivity menu = Host.menu();
		menu.myClickHandler(null);
		Activity versions = Host.follow(menu);
		versions.findViewById(R.id.button9).performClick();
		Scripts scripts = open(Host.nextStarted());
		// Four entries come back, Glow, Packer, Apker and Pkger, the names this test and the
		// install test use.
		assertEquals(4, ((ViewGroup) scripts.findViewById(R.id.layout)).getChildCount());
		View glow = item(scripts, "Glow");
		// On wifi the entries are CardViews carrying the author and type lines beside the title.
		assertTrue(glow instanceof CardView && shows(glow, "By: Tester") && shows(glow, "Type: Script + texture"));
		assertTrue(item(scripts, "Pkger") != null && item(scripts, "Gone") == null && !gone.exists());

		glow.performClick();
		AlertDialog mod = dialog();
		assertEquals("Glow Mod", shadowOf(mod).getTitle().toString());
		assertEquals("Makes ores glow.", shadowOf(mod).getMessage().toString());
		// The neutral button opens the image pager, which starts on image 1 of 2.
		press(mod, AlertDialog.BUTTON_NEUTRAL);
		AlertDialog images = dialog();
		View pager = shadowOf(images).getView();
		assertEquals("1 / 2", ((TextView) pager.findViewById(R.id.textView1)).getText().toString());
		// button2 steps forward, so the counter, which reads index over total, shows "2 / 2".
		pager.findViewById(R.id.button2).performClick();
		assertEquals("2 / 2", ((TextView) pager.findViewById(R.id.textView1)).getText().toString());
		// Tapping the picture opens ViewImage on the image now shown. The URL is built from the
		// version folder, the mod name and the 1-based image number, so it ends in 2.jpg after the
		// step.
		pager.findViewById(R.id.imageView1).performClick();
		Intent view = Host.nextStarted();
		assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
		assertEquals("http://" + SERVED + "1.0.0/Glow/2.jpg", view.getStringExtra("URL"));

		// Closing the pager and then pressing the negative button on the newest dialog installs
		// Glow.
		press(images, AlertDialog.BUTTON_NEGATIVE);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		// A script-plus-texture mod goes out on the SET_TEXTUREPACK action with importType 4, a
		// one-path scripts list and the texture zip path. Both files must already be on disk.
		Intent master = external();
		File js = new File(ext, ".MCPE Mod Locator/Glow.js"), texture = new File(ext, ".MCPE Mod Locator/Glow.zip");
		assertEquals("com.groundhog.mcpemaster.action.SET_TEXTUREPACK", master.getAction());
		assertEquals(Arrays.asList(js.getAbsolutePath()), master.getStringArrayListExtra("scripts"));
		assertEquals(4, master.getIntExtra("importType", 0));
		assertEquals(texture.getAbsolutePath(), master.getStringExtra("texture"));
		assertTrue(js.exists() && texture.exists());
	}

	@Test
	public void installUnpacksPacksOffersTheAddonApkAndHandsOnAModpkg() {
		Scripts scripts = open("1.0.0");
		// Without wifi the same 1.0.0 list renders plain Buttons instead of the cards seen on
		// wifi.
		assertTrue(item(scripts, "Packer") instanceof Button);
		install(scripts, "Packer");
		// A pack mod is unpacked into both behavior_packs and resource_packs under its own name.
		// Its installed version, here "2.0", is stored in the "014Mods" preferences keyed by mod
		// name.
		assertTrue(new File(mojang, "behavior_packs/Packer/pack_manifest.json").exists());
		assertTrue(new File(mojang, "resource_packs/Packer/pack_manifest.json").exists());
		assertEquals("2.0", app.getSharedPreferences("014Mods", 0).getString("Packer", null));

		install(scripts, "Apker");
		// An add-on shipped as an apk is saved to ".MCPE Mod Locator" and handed to the package
		// installer by MIME type, with the intent data pointing at the saved file.
		Intent installer = external();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(new File(ext, ".MCPE Mod Locator/Apker.apk").getAbsolutePath(), installer.getData().getPath());
		assertTrue(new File(installer.getData().getPath()).exists());

		install(scripts, "Pkger");
		// A .modpkg is saved under a different folder, ".Mod Locator for MCPE", and sent with
		// importType 1 instead of the 4 used for script-plus-texture.
		Intent master = external();
		File pkg = new File(ext, ".Mod Locator for MCPE/Pkger.modpkg");
		assertEquals(Arrays.asList(pkg.getAbsolutePath()), master.getStringArrayListExtra("scripts"));
		assertEquals(1, master.getIntExtra("importType", 0));
		assertTrue(pkg.exists());
	}

	@Test
	public void oldVersionListUsesButtonsAndBlockLauncherBadOrMissingListsAreReported() {
		wifi();
		modSettings.edit().putBoolean("importBlocklauncher", true).commit();
		Scripts scripts = open("0.14.x");
		// The 0.14.x list renders Buttons even on wifi.
		assertTrue(item(scripts, "Plain Tools") instanceof Button);
		// Broken's files are not served: its folder is not kept, so the next list fetches it again
		assertFalse(new File(app.getFilesDir(), "Mods/0.14.x/Broken").exists());
		item(scripts, "Plain Tools").performClick();
		AlertDialog mod = dialog();
		// This entry has no images, so its neutral button is hidden.
		assertEquals(View.GONE, mod.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		press(mod, AlertDialog.BUTTON_NEGATIVE);
		Intent launcher = external();
		assertEquals(Intent.ACTION_VIEW, launcher.getAction());
		assertEquals("js/*", launcher.getType());
		assertEquals(new File(ext, ".MCPE Mod Locator/Plain Tools.js").getAbsolutePath(), launcher.getData().getPath());

		// The 0.16.x stub list yields an "Uh oh!" dialog and no cached folder; the 0.15.x one
		// yields only a failure toast.
		open("0.16.x");
		assertEquals("Uh oh!", shadowOf(dialog()).getTitle().toString());
		assertFalse(new File(app.getFilesDir(), "Mods/0.16.x/Access denied").exists());
		open("0.15.x");
		assertEquals("Failed to retrieve mods!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installAddonImportsAPackFromAFileAndUninstallDeletesIt() throws IOException {
		// Places a served pack zip in the public Download folder so the file browser can pick it.
		FileUtils.copyFile(new File(System.getProperty("stubs.content"), SERVED + "1.0.0/Packer/Packer.zip"), new File(ext, "Download/Packer.zip"));
		Scripts scripts = open("0.14.x");
		// installedModButton starts the importer, which in turn starts the file browser for a
		// result.
		scripts.findViewById(R.id.installedModButton).performClick();
		Activity importer = Host.start(Host.nextStarted());
		Intent browse = Host.nextStarted();
		FileBrowserActivity browser = (FileBrowserActivity) Host.start(browse);
		ListView files = (ListView) browser.findViewById(ua.com.syravio.androidfilebrowser.R.id.fileListView);
		// Walks the browser into Download, then picks Packer.zip. The scan has no bound, so each
		// name must be in the list.
		for (String name : new String[] { "Download", "Packer.zip" }) {
			int i = 0;
			while (!((File) files.getItemAtPosition(i)).getName().equals(name))
				i++;
			files.performItemClick(null, i, i);
		}
		// Delivers the browser's result code and intent to the importer as the answer to its
		// browse request; the positive button then confirms the import.
		shadowOf(importer).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		File pack = new File(mojang, "behavior_packs/Packer");
		assertTrue(new File(pack, "pack_manifest.json").exists() && importer.isFinishing());

		// updateButton lists installed add-ons, and each entry is a child of the first child of
		// the dialog's view.
		scripts.findViewById(R.id.updateButton).performClick();
		AlertDialog installed = dialog();
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(installed).getView()).getChildAt(0);
		assertEquals("Packer", ((TextView) rows.getChildAt(0)).getText().toString());
		rows.getChildAt(0).performClick();
		// Tapping Packer's label selects it, and the negative button deletes it. Deletion
		// completes later, hence the wait on both the folder and the toast.
		press(installed, AlertDialog.BUTTON_NEGATIVE);
		await(() -> !pack.exists() && "Mod(s) deleted!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void uninstallTakesTheSameNamedResourcePackAndWorldFolderOnly() {
		Scripts scripts = open("0.14.x");
		scripts.findViewById(R.id.updateButton).performClick();
		// With no behavior packs present, the uninstall button only toasts.
		assertEquals("You don't have any installed addons!", ShadowToast.getTextOfLatestToast());
		// Two behavior packs, their same-named resource packs, and a world-level copy of Packer;
		// only Packer's three folders may go.
		for (String dir : new String[] { "behavior_packs/Packer", "behavior_packs/Other", "resource_packs/Packer", "resource_packs/Other", "minecraftWorlds/w1/behavior_packs/Packer" })
			new File(mojang, dir).mkdirs();
		scripts.findViewById(R.id.updateButton).performClick();
		AlertDialog installed = dialog();
		// The test does not rely on pack order: it picks Packer's checkbox at index 2 when
		// Packer's label comes first and at 5 otherwise.
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(installed).getView()).getChildAt(0);
		((CheckBox) rows.getChildAt(((TextView) rows.getChildAt(0)).getText().toString().equals("Packer") ? 2 : 5)).setChecked(true);
		press(installed, AlertDialog.BUTTON_NEGATIVE);
		await(() -> "Mod(s) deleted!".equals(ShadowToast.getTextOfLatestToast()));
		for (String dir : new String[] { "behavior_packs/Packer", "resource_packs/Packer", "minecraftWorlds/w1/behavior_packs/Packer" })
			assertFalse(dir, new File(mojang, dir).exists());
		assertTrue(new File(mojang, "behavior_packs/Other").exists() && new File(mojang, "resource_packs/Other").exists());
	}

	@Test
	public void subscribeAndSettingsStoreTheirKeysArmTheAlarmAndReopenTheList() throws IOException {
		Scripts scripts = open("0.14.x");
		// checkBox1 stores the "Mods" subscription flag and toasts at once.
		scripts.findViewById(R.id.checkBox1).performClick();
		assertTrue(modSettings.getBoolean("Mods", false));
		assertEquals("Subscribed to mods!", ShadowToast.getTextOfLatestToast());
		// keys and boxes are parallel arrays: checkBox2 writes keys[0], and so on up to checkBox8,
		// which writes keys[6].
		String[] keys = { "backgroundCheckOnCellData", "backgroundCheckInterval", "onlyGetNewModsList", "disableAllBackgroundChecks", "noCards", "cardsOnData", "importBlocklauncher" };
		int[] boxes = { R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6, R.id.checkBox7, R.id.checkBox8 };
		// Round 0 clicks boxes 0 to 3 and round 1 clicks boxes 4 to 6, so each checkbox is clicked
		// once; the interval field is set to 90 in each round.
		for (int round = 0; round < 2; round++) {
			scripts.settings(null);
			Host.settle();
			assertTrue(scripts.findViewById(R.id.settingsScrollView).isShown());
			// The field starts at "5" and shows the 90 saved in round 0.
			assertEquals(round == 0 ? "5" : "90", ((EditText) scripts.findViewById(R.id.editText1)).getText().toString());
			for (int i = round * 4; i < 4 + round * 3; i++) {
				scripts.findViewById(boxes[i]).performClick();
				assertTrue(keys[i], modSettings.getBoolean(keys[i], false));
			}
			((EditText) scripts.findViewById(R.id.editText1)).setText("90");
			scripts.closeSettings(null);
			Host.settle();
			// Closing saves the interval in milliseconds: 90 minutes × 60 000 = 5 400 000. The
			// value is written to interval.txt and used as the repeating alarm's interval.
			assertEquals("5400000", FileUtils.readFileToString(new File(app.getFilesDir(), "Mods/interval.txt"), "UTF-8"));
			assertEquals(5400000, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().interval);
			// After round 0 the list comes back. After round 1 the activity finishes and restarts
			// itself with the same version extra, checked below.
			assertEquals(round == 1, scripts.isFinishing());
			assertEquals(round == 0, scripts.findViewById(R.id.layout).isShown());
		}
		assertEquals("0.14.x", Host.nextStarted().getStringExtra("version"));
		((EditText) scripts.findViewById(R.id.editText1)).setText("");
		// An empty field falls back to 3 600 000 ms, which is sixty minutes.
		scripts.closeSettings(null);
		assertEquals("3600000", FileUtils.readFileToString(new File(app.getFilesDir(), "Mods/interval.txt"), "UTF-8"));
	}

	@Test
	public void onMobileDataTheListLoadsOnlyAfterTheRightPassword() throws IOException {
		// Stores a bcrypt hash of the password in the files dir; cost 4, jBCrypt's lowest, keeps
		// hashing quick.
		FileUtils.writeStringToFile(new File(app.getFilesDir(), "hash"), BCrypt.hashpw("open sesame", BCrypt.gensalt(4)), "UTF-8");
		File list = new File(app.getFilesDir(), "Mods/0.14.x/mods.txt");
		// Each attempt opens a fresh activity, which on the default network asks for the password
		// before downloading.
		for (String password : new String[] { "guess", "open sesame" }) {
			Scripts scripts = open("0.14.x");
			AlertDialog ask = dialog();
			((EditText) shadowOf(ask).getView()).setText(password);
			press(ask, AlertDialog.BUTTON_NEGATIVE);
			if (password.equals("guess")) {
				// A wrong password shows the incorrectPass message, and the list file is never
				// written.
				assertEquals(scripts.getString(R.string.incorrectPass), shadowOf(dialog()).getMessage().toString());
				assertFalse(list.exists());
			} else
				assertNotNull(item(scripts, "Plain Tools"));
		}
	}

	@Test
	public void limitedDataStopsTheDownloadOnMobileDataWhileWifiNeedsNoPassword() throws IOException {
		// limitNetwork in "newsettings" blocks the download off wifi: the restricted message shows
		// and no mods.txt appears.
		app.getSharedPreferences("newsettings", 0).edit().putBoolean("limitNetwork", true).commit();
		Scripts scripts = open("0.14.x");
		assertEquals(scripts.getString(R.string.modDownloadRestricted), shadowOf(dialog()).getMessage().toString());
		assertNull(item(scripts, "Plain Tools"));
		assertFalse(new File(app.getFilesDir(), "Mods/0.14.x/mods.txt").exists());
		// A hash is stored before switching to wifi, yet the list loads without any password
		// dialog being answered.
		FileUtils.writeStringToFile(new File(app.getFilesDir(), "hash"), BCrypt.hashpw("open sesame", BCrypt.gensalt(4)), "UTF-8");
		wifi();
		assertNotNull(item(open("0.14.x"), "Plain Tools"));
	}
}
