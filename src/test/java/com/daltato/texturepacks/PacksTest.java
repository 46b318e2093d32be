/*
 * Robolectric tests for the texture pack screens: the version selector, browsing, previewing and
 * installing packs, launcher hand-off, the offline cache, the network and password gates,
 * uninstall and repair, and settings. Each test starts activities through Host, clicks views found
 * by their text, settles pending work, then checks files under external storage, shared
 * preferences, toasts, dialogs and the intents that were started. Pack lists, images and zips come
 * over the network, and the assertions rely on the pack names that content provides. A @Before
 * step creates the game folder before every test.
 */
package com.daltato.texturepacks;

import static com.daltato.mcpeaioml.Host.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltato.mcpeaioml.AndroidFileBrowserExampleActivity;
import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {

	/**
	 * Relative path to a local copy of the pack content; installsZipPickedOnDevice copies a pack
	 * zip from it onto the device.
	 */
	static final String CONTENT = "stubs/content/content.example/MCPE_Mod_Locator/Content/Packs/";
	Application app = RuntimeEnvironment.getApplication();
	File sd = Environment.getExternalStorageDirectory();
	/**
	 * The folder that installed packs are extracted into; tests count its entries to prove exactly
	 * what was installed or removed.
	 */
	File packs = new File(sd, "games/com.mojang/resource_packs");

	/**
	 * Runs before each test so every test starts with the game folder present;
	 * uninstallWithNothingInstalledOrTicked checks that no packs folder yet means no installed
	 * packs.
	 */
	@Before
	public void gameInstalled() {
		new File(sd, "games/com.mojang").mkdirs();
	}

	/**
	 * Settles after the click so the assertions that follow see the dialogs, toasts and intents
	 * the click produced.
	 */
	static void click(View root, String text) {
		button(root, text).performClick();
		Host.settle();
	}

	/**
	 * The "version" extra picks which pack list the screen loads, for example "1.0.0" or "0.16.x",
	 * as the selector buttons pass it.
	 */
	Packs open(String version) {
		return (Packs) Host.start(new Intent(app, Packs.class).putExtra("version", version));
	}

	/** Wi-Fi connected, mobile data not. */
	void wifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is registered under its type and also made the active network, because the screen
		// may check either one.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/**
	 * Reads the next started intent from the application's shadow; used for intents aimed at other
	 * apps, such as a store page, a launcher or an activity in another package.
	 */
	Intent other() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void versionMenuOpensEachScreen() {
		Activity menu = Host.menu();
		menu.findViewById(R.id.button2).performClick();
		Activity selector = Host.follow(menu);
		View root = selector.getWindow().getDecorView();
		String[][] packs = { { "1.0.0 Textures", "1.0.0" }, { "0.16 Textures", "0.16.x" }, { "0.15 Textures", "0.15.x" } };
		for (String[] p : packs) {
			// A visible-rect check proves the button is really on screen, not only present in the
			// hierarchy.
			assertTrue(button(root, p[0]).getGlobalVisibleRect(new Rect()));
			click(root, p[0]);
			Intent i = Host.nextStarted();
			assertEquals(Packs.class.getName(), i.getComponent().getClassName());
			assertEquals(p[1], i.getStringExtra("version"));
		}

		click(root, "Older versions");
		assertEquals(View.GONE, selector.findViewById(R.id.scrollView).getVisibility());
		assertTrue(selector.findViewById(R.id.scrollView2).isShown());
		Class<?>[] screens = { Packs_0140.class, Packs_0130.class, Packs_0120.class, Packs_0110.class, Packs_0100.class };
		for (int i = 0; i < screens.length; i++) {
			// The label is built from the index: i = 0 gives "0.14 Textures" and i = 4 gives "0.10
			// Textures", in step with the screens array order.
			assertTrue(button(root, "0.1" + (4 - i) + " Textures").getGlobalVisibleRect(new Rect()));
			click(root, "0.1" + (4 - i) + " Textures");
			assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
		}
		// Before the older app is installed, this click shows a dialog whose positive button opens
		// its store page; once it is installed, the same click starts its texture pack activity
		// directly.
		click(root, "0.9.5 Textures");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("https://play.google.com/store/apps/details?id=com.sampledev.mcpemodlocator.old2", other().getDataString());
		PackageInfo old = new PackageInfo();
		old.packageName = "com.sampledev.mcpemodlocator.old2";
		shadowOf(app.getPackageManager()).installPackage(old);
		click(root, "0.9.5 Textures");
		assertEquals("com.sampledev.mcpemodlocator.old2.texture_packs", other().getComponent().getClassName());

		// Back on the older-versions view switches to the main list instead of finishing the
		// selector.
		selector.onBackPressed();
		Host.settle();
		assertTrue(selector.findViewById(R.id.scrollView).isShown());
		assertEquals(View.GONE, selector.findViewById(R.id.scrollView2).getVisibility());
		assertFalse(selector.isFinishing());
	}

	@Test
	public void browsesAndInstallsPack() {
		Activity menu = Host.menu();
		menu.findViewById(R.id.button2).performClick();
		Activity selector = Host.follow(menu);
		click(selector.getWindow().getDecorView(), "1.0.0 Textures");
		Packs p = (Packs) Host.follow(selector);
		View list = p.findViewById(R.id.layout);
		// The background resource marks a pack as new (new_button) or as an ordinary entry
		// (button).
		assertEquals(R.drawable.new_button, shadowOf(button(list, "Pixel Art").getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.button, shadowOf(button(list, "Stone").getBackground()).getCreatedFromResId());

		click(list, "Pixel Art");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pixel Art by Alex", shadowOf(d).getTitle());
		TextView count = (TextView) d.findViewById(R.id.textView1);
		// The counter reads "index / total", and button2 moves to the next image, giving "2 / 2".
		assertEquals("1 / 2", count.getText().toString());
		assertNotNull(((ImageView) d.findViewById(R.id.imageView1)).getDrawable());
		d.findViewById(R.id.imageView1).performClick();
		Intent view = Host.nextStarted();
		assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
		// The space in the pack name must reach ViewImage URL-encoded as %20.
		assertTrue(view.getStringExtra("URL").endsWith("/Packs/1.0.0/Pixel%20Art/image.jpg"));
		d.findViewById(R.id.button2).performClick();
		assertEquals("2 / 2", count.getText().toString());

		// The negative button is the download action; the pack extracts into a folder named by the
		// zip's content, not by the list label.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertTrue(new File(packs, "PixelPack/pack_manifest.json").exists());
		assertTrue(new File(packs, "PixelPack/textures/terrain.txt").exists());
		// Exactly one entry shows that nothing besides the pack folder was left in resource_packs.
		assertEquals(1, packs.list().length);
		assertEquals("Texturepack downloaded! Apply it in MCPE settings!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens a pack's dialog from the list and presses its negative (download) button, then settles
	 * so the install finishes before the caller checks files.
	 */
	void install(Packs p, String name) {
		click(p.findViewById(R.id.layout), name);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
	}

	@Test
	public void chosenLauncherGetsTheDownloadedZip() throws Exception {
		app.getSharedPreferences("TextureSettings", 0).edit().putBoolean("blocklauncher", true).commit();
		// With this marker file present, the intent must target the launcher package ending in
		// ".pro".
		FileUtils.touch(new File(sd, ".MCPE Mod Locator/pro"));
		install(open("1.0.0"), "Stone");
		Intent i = other();
		assertEquals("net.zhuoweizhang.mcpelauncher.pro", i.getComponent().getPackageName());
		assertEquals(sd + "/.MCPE Mod Locator/Stone.zip", i.getDataString());
		assertTrue(new File(sd, ".MCPE Mod Locator/Stone.zip").exists());

		app.getSharedPreferences("TextureSettings", 0).edit().putBoolean("blocklauncher", false).putBoolean("mcpemaster", true).commit();
		install(open("1.0.0"), "Stone");
		i = other();
		// The second launcher takes the zip as a "texture" path extra with importType 2 instead of
		// as intent data.
		assertEquals("com.groundhog.mcpemaster.action.SET_TEXTUREPACK", i.getAction());
		assertEquals(2, i.getIntExtra("importType", 0));
		assertEquals(sd + "/.MCPE Mod Locator/Stone.zip", i.getStringExtra("texture"));
		// When a launcher receives the zip, nothing is extracted into resource_packs.
		assertEquals(0, packs.list().length);
	}

	@Test
	public void version015InstallsTheFolderHoldingResourcesJson() {
		install(open("0.15.x"), "Sand");
		assertTrue(new File(packs, "SandPack/resources.json").exists());
		// The 0.15 layout installs the folder that holds resources.json, so SandPack is the single
		// entry.
		assertEquals(1, packs.list().length);
		// resources.json at the top of the zip: the extracted folder is the pack
		install(open("0.15.x"), "Dune");
		assertTrue(new File(packs, "Dune/textures/terrain.txt").exists());
		// its folder named as the pack, then a pack installed again
		install(open("0.15.x"), "Oasis");
		install(open("0.15.x"), "Sand");
		assertTrue(new File(packs, "Oasis/textures/terrain.txt").exists());
		// Installing Sand again must not add a folder or leave one in the storage root; the count
		// of 3 is Sand, Dune and Oasis.
		assertFalse(new File(sd, "SandPack").exists());
		assertEquals(3, packs.list().length);
	}

	@Test
	public void missingPackShowsNotFoundAndFailsDownload() {
		Packs p = open("0.16.x");
		click(p.findViewById(R.id.layout), "Ghost");
		// A pack without a preview gets the notfound image as the dialog's whole view.
		ImageView image = (ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(R.drawable.notfound, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertEquals("Failed to download texturepack", ShadowToast.getTextOfLatestToast());
		// A failed download leaves resource_packs empty.
		assertEquals(0, packs.list().length);
	}

	@Test
	public void wifiShowsCardsWithAuthor() {
		wifi();
		Packs p = open("0.16.x");
		ViewGroup list = (ViewGroup) p.findViewById(R.id.layout);
		// On Wi-Fi this list renders cards rather than buttons, so a text-based button lookup
		// finds nothing; the first card's first group holds the author line.
		assertEquals(2, list.getChildCount());
		assertNull(button(list, "Leaf"));
		View card = list.getChildAt(0);
		assertEquals("By: Sam", ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(0)).getText().toString());
		card.performClick();
		Host.settle();
		assertEquals("Leaf by Sam", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void offlineShowsTheCachedList() {
		// The first open, online, stores the 1.0.0 list so the offline open that follows can show
		// it.
		open("1.0.0");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Packs p = open("1.0.0");
		assertNotNull(button(p.findViewById(R.id.layout), "Pixel Art"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("The texturepack list does exist"));
		p = open("0.16.x");
		// 0.16.x was never opened online, so there is no cached list and the screen stays empty.
		assertEquals(0, ((ViewGroup) p.findViewById(R.id.layout)).getChildCount());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("you will not be able to access"));
	}

	/**
	 * button4 opens the features dialog; its decor view is returned so click can find buttons by
	 * text inside it.
	 */
	View features(Packs p) {
		p.findViewById(R.id.button4).performClick();
		Host.settle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void installsZipPickedOnDevice() throws Exception {
		FileUtils.copyFile(new File(CONTENT + "1.0.0/Pixel Art/Pixel Art.zip"), new File(sd, "Download/Pixel.zip"));
		Packs p = open("1.0.0");
		click(features(p), "Install .zip");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		Intent i = Host.nextStarted();
		assertEquals(AndroidFileBrowserExampleActivity.class.getName(), i.getComponent().getClassName());
		// The "resource" extra tells the browser to treat the picked file as a resource pack.
		assertEquals("resource", i.getStringExtra("browse"));
		Activity example = Host.start(i);
		Intent pick = Host.nextStarted();
		Activity browser = Host.start(pick);
		ListView files = (ListView) browser.findViewById(ua.com.syravio.androidfilebrowser.R.id.fileListView);
		// Names are clicked in order: opening "Download" refills the adapter, and the inner loop
		// then finds "Pixel.zip" in the new listing.
		for (String name : new String[] { "Download", "Pixel.zip" })
			for (int n = 0; n < files.getAdapter().getCount(); n++)
				if (((File) files.getAdapter().getItem(n)).getName().equals(name)) {
					files.performItemClick(null, n, n);
					break;
				}
		assertTrue(browser.isFinishing());
		// The browser's result is handed to the starting activity explicitly, which then installs
		// the picked zip.
		shadowOf(example).receiveResult(pick, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		Host.settle();
		assertTrue(new File(packs, "PixelPack/pack_manifest.json").exists());
		// The temp folder used while extracting must be removed afterwards.
		assertFalse(new File(packs, "temp").exists());
	}

	@Test
	public void uninstallsTickedPacksAndRepairs() throws Exception {
		FileUtils.touch(new File(packs, "A/pack_manifest.json"));
		FileUtils.touch(new File(packs, "B/pack_manifest.json"));
		File list = new File(sd, "games/com.mojang/minecraftpe/resource_packs.txt");
		FileUtils.touch(list);
		Packs p = open("1.0.0");
		click(features(p), "Uninstall Texture");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog view wraps a group whose children are the rows; ticking the first row marks
		// that pack for deletion.
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
		String ticked = ((TextView) rows.getChildAt(0)).getText().toString();
		rows.getChildAt(0).performClick();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Deletion finishes later, so the test keeps settling until the "Mod(s) deleted!" toast
		// appears or 10 seconds pass.
		for (long end = System.currentTimeMillis() + 10000; !"Mod(s) deleted!".equals(ShadowToast.getTextOfLatestToast())
				&& System.currentTimeMillis() < end;)
			Host.settle();
		assertEquals(1, packs.list().length);
		assertFalse(new File(packs, ticked).exists());

		click(features(p), "Repair MCPE");
		// Repair clears all packs and deletes resource_packs.txt.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertEquals(0, packs.list().length);
		assertFalse(list.exists());
		assertEquals("Repair complete!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uninstallWithNothingInstalledOrTicked() throws Exception {
		Packs p = open("1.0.0");
		click(features(p), "Uninstall Texture");
		assertEquals("You don't have any installed texturepacks!", ShadowToast.getTextOfLatestToast());
		FileUtils.touch(new File(packs, "A/pack_manifest.json"));
		click(features(p), "Uninstall Texture");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertEquals("No mods selected!", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(packs, "A").exists());
		FileUtils.deleteDirectory(packs);
		// A plain file in place of the folder makes File.list return null, which must produce the
		// "Unable to read" toast.
		FileUtils.touch(packs);
		click(features(p), "Uninstall Texture");
		assertEquals("Unable to read resources directory. Try selecting 'Repair MCPE' and try again!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subscribeAndSettings() throws Exception {
		Packs p = open("1.0.0");
		((CheckBox) p.findViewById(R.id.checkBox1)).performClick();
		// Ticking checkBox1 stores "Packs" in TextureSettings, and a freshly opened screen reads
		// it back as checked.
		assertTrue(app.getSharedPreferences("TextureSettings", 0).getBoolean("Packs", false));
		assertEquals("Subscribed to texturepacks!", ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) open("1.0.0").findViewById(R.id.checkBox1)).isChecked());

		View root = p.getWindow().getDecorView();
		click(root, "Settings");
		// Settings swaps the pack list for the settings scroll view; Close swaps them back.
		assertTrue(p.findViewById(R.id.settingsScrollView).isShown());
		assertFalse(p.findViewById(R.id.layout).isShown());
		p.findViewById(R.id.checkBox3).performClick();
		p.findViewById(R.id.checkBox5).performClick();
		assertTrue(app.getSharedPreferences("ModSettings", 0).getBoolean("backgroundCheckInterval", false));
		assertTrue(app.getSharedPreferences("TextureSettings", 0).getBoolean("blocklauncher", false));
		((EditText) p.findViewById(R.id.editText1)).setText("90");
		click(root, "Close");
		// The interval is typed in minutes and stored in milliseconds: 90 × 60 × 1000 = 5400000,
		// also used as the alarm's repeat interval.
		assertEquals("5400000", FileUtils.readFileToString(new File(p.getFilesDir(), "Mods/interval.txt")));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(5400000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
		assertTrue(p.findViewById(R.id.layout).isShown());
		assertFalse(p.findViewById(R.id.settingsScrollView).isShown());

		click(root, "Settings");
		assertEquals("90", ((EditText) p.findViewById(R.id.editText1)).getText().toString());
		p.findViewById(R.id.checkBox6).performClick();
		((EditText) p.findViewById(R.id.editText1)).setText("");
		click(root, "Close");
		// Empty text yields 3600000, i.e. 60 minutes.
		assertEquals("3600000", FileUtils.readFileToString(new File(p.getFilesDir(), "Mods/interval.txt")));
		assertTrue(app.getSharedPreferences("TextureSettings", 0).getBoolean("showButtons", false));
		// With checkBox6 ticked, Close finishes the screen and restarts it with the same version
		// extra.
		assertTrue(p.isFinishing());
		assertEquals("1.0.0", Host.nextStarted().getStringExtra("version"));
	}

	@Test
	public void passwordOnMobileData() throws Exception {
		// BCrypt cost 4 keeps hashing fast in tests; the stored hash is what the password dialog
		// checks against.
		FileUtils.writeStringToFile(new File(app.getFilesDir(), "hash"), BCrypt.hashpw("secret", BCrypt.gensalt(4)));
		for (String pw : new String[] { "wrong", "secret" }) {
			Packs p = open("1.0.0");
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(d).getView()).setText(pw);
			d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			Host.settle();
			boolean right = pw.equals("secret");
			// Only the right password loads the list; a wrong one leaves it empty and shows
			// "Incorrect password!" in a dialog.
			assertEquals(right, button(p.findViewById(R.id.layout), "Pixel Art") != null);
			if (right)
				assertEquals("Correct password!", ShadowToast.getTextOfLatestToast());
			else
				assertEquals("Incorrect password!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}

	@Test
	public void limitedDataDownloadsNothingOnMobile() {
		app.getSharedPreferences("newsettings", 0).edit().putBoolean("limitNetwork", true).commit();
		Packs p = open("1.0.0");
		assertEquals("Downloading texture packs on mobile data is restricted.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, ((ViewGroup) p.findViewById(R.id.layout)).getChildCount());
		// No cached packs.txt shows the restriction stops the download itself, not just the
		// display.
		assertFalse(new File(p.getFilesDir(), "Textures/1.0.0/packs.txt").exists());
		wifi();
		assertEquals(2, ((ViewGroup) open("1.0.0").findViewById(R.id.layout)).getChildCount());
		// A device without mobile data
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(2, ((ViewGroup) open("1.0.0").findViewById(R.id.layout)).getChildCount());
	}

	@Test
	public void packDialogDoesNotWaitForOtherDownloads() throws Exception {
		Packs p = open("1.0.0");
		CountDownLatch busy = new CountDownLatch(1);
		// Blocks AsyncTask's serial executor for up to 15 seconds, so any work queued on it would
		// stall.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				busy.await(15, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		long start = System.currentTimeMillis();
		button(p.findViewById(R.id.layout), "Pixel Art").performClick();
		long took = System.currentTimeMillis() - start;
		busy.countDown();
		Host.settle();
		assertEquals("1 / 2", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView1)).getText().toString());
		// The click must return well under 5000 ms, showing the dialog does not queue behind the
		// blocked task; countDown frees it first so settle can finish.
		assertTrue(took < 5000);
	}
}
