/*
 * Robolectric tests for the Settings screen reached from the main menu. They cover its checkboxes
 * stored in the "newsettings" preferences, the password set and removal dialogs with their bcrypt
 * hash files, the developer command line with its screen-opening commands, and the SafeMode
 * screen's buttons. The helpers drive dialogs through Host and MainMenuTest. enter fills the
 * latest dialog's text field and submits it, and command types into the command field and sends
 * Enter. assertOpens checks the next started intent's class and its "version" extra.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daltato.maps.Maps_Selector;
import com.daltato.maps.WorldsNew;
import com.daltato.mods.Mod_Versions;
import com.daltato.mods.Scripts;
import com.daltato.texturepacks.Packs;
import com.daltato.texturepacks.Packs_Selector;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Main menu, Settings. */
	static Settings_New settings() {
		MainActivity menu = Host.menu();
		// button1234566 is the menu's Settings button; follow returns the Settings_New screen it
		// started.
		menu.findViewById(R.id.button1234566).performClick();
		return (Settings_New) Host.follow(menu);
	}

	static CheckBox box(Settings_New s, int id) {
		return (CheckBox) s.findViewById(id);
	}

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** Types the text into the latest dialog's field and presses its Confirm button. */
	static void enter(String text) {
		AlertDialog d = latest();
		// Only the latest dialog is used, so each enter applies to whichever dialog the previous
		// step left showing; MainMenuTest.find picks its EditText out of the dialog's view tree.
		MainMenuTest.find(d.getWindow().getDecorView(), EditText.class).setText(text);
		// Confirm sits in the negative button slot, which is why pressing BUTTON_NEGATIVE submits
		// the text rather than cancelling.
		Host.press(d, AlertDialog.BUTTON_NEGATIVE);
	}

	static void command(Settings_New s, String text) {
		EditText line = (EditText) s.findViewById(R.id.editText1);
		line.setText(text);
		// Only the key-down of Enter is sent, so the field must act on ACTION_DOWN for a command
		// to run.
		line.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static void assertOpens(Class<?> screen, String version) {
		// MainMenuTest.started gives the next started intent, checked here by target class name
		// and the "version" extra.
		Intent i = MainMenuTest.started();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		assertEquals(version, i.getStringExtra("version"));
	}

	@Test
	public void togglesAreStoredAndReadBackOnNextOpen() {
		// The telephony feature is marked present on the package manager before the Settings
		// screen is created.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		Settings_New s = settings();
		int[] boxes = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5 };
		for (int id : boxes)
			box(s, id).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.checkBox6).getVisibility());
		SharedPreferences prefs = s.getSharedPreferences("newsettings", 0);
		// The five boxes map in order to these keys, checkBox1 to updateCheck through checkBox5 to
		// limitNetwork; each click must store true at once, with no separate save step.
		for (String key : new String[] { "updateCheck", "apkUpdate", "disableNews", "disableNotif", "limitNetwork" })
			assertTrue(key, prefs.getBoolean(key, false));
		// A second click on checkBox2 clears apkUpdate; reading with a default of true proves
		// false was actually written.
		box(s, R.id.checkBox2).performClick();
		assertFalse(prefs.getBoolean("apkUpdate", true));

		// Back returns to the main menu and Settings is opened again, so the boxes must be
		// restored from the stored preferences, with only checkBox2 unchecked.
		s.onBackPressed();
		MainActivity menu = (MainActivity) Host.follow(s);
		menu.findViewById(R.id.button1234566).performClick();
		s = (Settings_New) Host.follow(menu);
		for (int id : boxes)
			assertEquals(id != R.id.checkBox2, box(s, id).isChecked());
		assertEquals(View.VISIBLE, s.findViewById(R.id.checkBox6).getVisibility());
	}

	@Test
	public void passwordIsSetOnMatchAndRemovedOnlyWithIt() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		Settings_New s = settings();
		// The hash is expected in three places: the app's files dir, a temp file under
		// games/com.mojang, and a setting file in the mod locator folder. All three must verify
		// the password with BCrypt and are all removed together.
		File[] hashes = { new File(s.getFilesDir(), "hash"), new File(Environment.getExternalStorageDirectory(), "games/com.mojang/temp"),
				new File(Environment.getExternalStorageDirectory(), ".MCPE Mod Locator/setting") };
		// checkBox5 (limitNetwork) is checked first; clicking it again later, while protection is
		// on, asks for the password.
		box(s, R.id.checkBox5).performClick();
		CheckBox protect = box(s, R.id.checkBox6);
		protect.performClick();
		// The first dialog after checking protect must be confirmed before the password field
		// appears.
		Host.press(latest(), AlertDialog.BUTTON_NEGATIVE);
		// A blank password, here a single space, is refused with a toast, and the box stays
		// unchecked.
		enter(" ");
		assertEquals("Passwords cannot be blank!", ShadowToast.getTextOfLatestToast());
		assertFalse(protect.isChecked());

		protect.performClick();
		Host.press(latest(), AlertDialog.BUTTON_NEGATIVE);
		enter("creeper");
		// Two different entries, creeper and creepr, give the mismatch dialog; confirming it
		// restarts entry, and two matching entries then set the password.
		enter("creepr");
		assertEquals(s.getString(R.string.passwordMismatch), message(latest()));
		Host.press(latest(), AlertDialog.BUTTON_NEGATIVE);
		enter("creeper");
		enter("creeper");
		for (File hash : hashes)
			assertTrue(BCrypt.checkpw("creeper", FileUtils.readFileToString(hash, "UTF-8")));
		assertTrue(protect.isChecked());

		protect.performClick();
		// Unchecking with a wrong password shows "Incorrect password!" and leaves the hash files
		// in place.
		enter("zombie");
		assertEquals("Incorrect password!", message(latest()));
		assertTrue(hashes[0].exists());
		// Clicking checkBox5 also asks for the password; the right one deletes all three hash
		// files, unchecks protect and stores limitNetwork as false.
		box(s, R.id.checkBox5).performClick();
		enter("creeper");
		for (File hash : hashes)
			assertFalse(hash.exists());
		assertFalse(protect.isChecked());
		assertFalse(s.getSharedPreferences("newsettings", 0).getBoolean("limitNetwork", true));
	}

	@Test
	public void devModeCommandsOpenTheirScreens() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		Settings_New s = settings();
		box(s, R.id.checkBox5).performClick();
		box(s, R.id.checkBox6).performClick();
		Host.press(latest(), AlertDialog.BUTTON_NEGATIVE);
		// Entering /dev in the password dialog instead of a password turns on developer mode,
		// which shows the command field and checkBox7.
		enter("/dev");
		assertEquals(View.VISIBLE, s.findViewById(R.id.editText1).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.checkBox7).getVisibility());

		// Each command starts at most one intent, read with MainMenuTest.started; /browse passes
		// the string "true" in its browse extra rather than a boolean.
		command(s, "/browse");
		Intent browse = MainMenuTest.started();
		assertEquals(AndroidFileBrowserExampleActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals("true", browse.getStringExtra("browse"));
		command(s, "/splash");
		MainMenuTest.assertOpens(Splash.class);
		command(s, "/safemode");
		MainMenuTest.assertOpens(SafeMode.class);
		command(s, "/search"); // listed, but this build has no such screen
		assertNull(MainMenuTest.started());
		command(s, "/worldsnew");
		MainMenuTest.assertOpens(WorldsNew.class);
		command(s, "/mapsselector");
		MainMenuTest.assertOpens(Maps_Selector.class);
		// Version commands take the text after the space and pass it on as the "version" extra to
		// the list screen.
		command(s, "/server 0.14.x");
		assertOpens(Servers_New.class, "0.14.x");
		command(s, "/mod 0.13.x");
		assertOpens(Scripts.class, "0.13.x");
		command(s, "/pack 0.12.x");
		assertOpens(Packs.class, "0.12.x");
		command(s, "/commands");
		// /commands shows a dialog listing the commands, checked here only for /mapsselector.
		assertTrue(message(latest()).contains("/mapsselector"));
		// /devoff hides the command field and stores developer as false; reading with a default of
		// true proves the write happened.
		command(s, "/devoff");
		assertEquals(View.GONE, s.findViewById(R.id.editText1).getVisibility());
		assertFalse(s.getSharedPreferences("newsettings", 0).getBoolean("developer", true));
	}

	@Test
	public void safeModeEntriesOpenTheirScreens() {
		// Storing developer true before Settings opens lets the test type commands at once,
		// without going through the password dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("newsettings", 0).edit().putBoolean("developer", true).commit();
		Settings_New s = settings();
		command(s, "/safemode");
		SafeMode safe = (SafeMode) Host.follow(s);
		// The SafeMode handlers are called directly with null as their View; each call must start
		// one screen, checked in turn.
		safe.myClickHandler(null);
		MainMenuTest.assertOpens(Mod_Versions.class);
		safe.myClickHandler2(null);
		MainMenuTest.assertOpens(Packs_Selector.class);
		safe.myClickHandler3(null);
		MainMenuTest.assertOpens(Maps_Selector.class);
		safe.myClickHandler4(null);
		MainMenuTest.assertOpens(Servers_New.class);
		safe.myClickHandler5(null);
		MainMenuTest.assertOpens(MainActivity.class);
	}
}
