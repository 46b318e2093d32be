/*
 * Robolectric tests for the maps screens. They cover reaching the maps selector through typed
 * developer commands, the worlds and seeds lists it opens, and installing a world zip chosen in
 * the file browser. They also cover the ban list check and the seeds list shown from the menu when
 * offline. Activities are started, followed and settled through Host, and the browser's result is
 * passed back by hand with receiveResult.
 */
package com.daltato.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.daltato.mcpeaioml.AndroidFileBrowserExampleActivity;
import com.daltato.mcpeaioml.FileBrowserActivity;
import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.MainActivity;
import com.daltato.mcpeaioml.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	/**
	 * Sets the text, then sends only an Enter key-down, the event these tests rely on to submit
	 * each command.
	 */
	static void command(EditText commands, String text) {
		commands.setText(text);
		commands.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void mapsMenuOpensWorldsAndSeedsAndInstallsAWorldZipFromTheDevice() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button1234566).performClick();
		Activity settings = Host.follow(menu);
		EditText commands = (EditText) settings.findViewById(R.id.editText1);
		command(commands, "/dev");
		command(commands, "/mapsselector");
		Maps_Selector maps = (Maps_Selector) Host.follow(settings);

		maps.myClickHandler(null);
		// Counts the buttons each list builds. Four worlds are expected, and five seeds, so five
		// lines of the seeds asset must pass the one-colon check.
		assertEquals(4, ((WorldsNew) Host.follow(maps)).layout.getChildCount());
		maps.myClickHandler3(null);
		assertEquals(5, ((Seeds) Host.follow(maps)).layout.getChildCount());

		File sd = Environment.getExternalStorageDirectory();
		// The worlds folder is created before installing. The zip holds a folder entry and a
		// one-byte level.dat.
		new File(sd, "games/com.mojang/minecraftWorlds").mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sd, "home.zip")));
		zip.putNextEntry(new ZipEntry("Home/"));
		zip.putNextEntry(new ZipEntry("Home/level.dat"));
		zip.write(8);
		zip.close();
		maps.myClickHandler2(null);
		AndroidFileBrowserExampleActivity install = (AndroidFileBrowserExampleActivity) Host.start(Host.nextStarted());
		// The installer launches the browser itself. The same intent is later given to
		// receiveResult so the result matches that request.
		Intent pick = Host.nextStarted();
		FileBrowserActivity browser = (FileBrowserActivity) Host.start(pick);
		ListView files = (ListView) browser.findViewById(R.id.fileListView);
		// The browser opens at external storage, where home.zip was written, so scanning that
		// first listing finds it.
		for (int i = 0; i < files.getCount(); i++)
			if (((File) files.getItemAtPosition(i)).getName().equals("home.zip"))
				files.performItemClick(null, i, i);
		ShadowActivity result = shadowOf(browser);
		shadowOf(install).receiveResult(pick, result.getResultCode(), result.getResultIntent());
		assertTrue(new File(sd, "games/com.mojang/minecraftWorlds/Home/level.dat").isFile());
		assertEquals("Completed! Map has been installed to your game!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void banListIsCheckedWholeAndAFailedDownloadKeepsTheBan() throws Exception {
		Maps_Selector maps = (Maps_Selector) Host.start(new Intent(RuntimeEnvironment.getApplication(), Maps_Selector.class));
		// The device MAC with its colons turned into underscores, the form the ban list entries
		// take here.
		String mac = ((WifiManager) maps.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress().replace(":", "_");
		File list = new File(maps.getFilesDir(), "banlist.txt");
		File banned = new File(maps.getFilesDir(), "banned");
		String other = "\n00_11_22_33_44_55".repeat(100);
		FileUtils.writeStringToFile(list, mac + other);
		// onPostExecute is called directly with null, without a download, so only the saved list
		// decides the ban.
		maps.new DownloadFileAsync().onPostExecute(null);
		assertTrue(banned.exists());

		// The saved list no longer names the device, but the download fails. The earlier ban must
		// stay, and a warning toast appears.
		FileUtils.writeStringToFile(list, other);
		maps.new DownloadFileAsync().execute("https://modlocator.example/mcpe_mod_locator/missing/banlist.txt");
		Host.settle();
		assertTrue(banned.exists());
		assertEquals("Could not refresh ban list. Submitting mods is temporarily disabled.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineMenuSeedsListSeedsAndTapCopiesOne() {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the menu's button3 leads to Seeds.
		shadowOf(net).setActiveNetworkInfo(null);
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button3).performClick();
		Seeds seeds = (Seeds) Host.follow(menu);
		Button first = (Button) seeds.layout.getChildAt(0);
		assertEquals("Island Spawn: 1388582225", first.getText().toString());
		first.performClick();
		ClipboardManager clipboard = (ClipboardManager) seeds.getSystemService(Context.CLIPBOARD_SERVICE);
		// Reading the primary clip shows that the ClipData branch ran on the test's SDK.
		assertEquals("1388582225", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Seed copied to clipboard!", ShadowToast.getTextOfLatestToast());
	}
}
