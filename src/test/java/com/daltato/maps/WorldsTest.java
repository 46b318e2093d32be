/*
 * Robolectric tests for the worlds list. They cover its names and order, each world's dialog with
 * preview image and install, and the story, instruction and rule pages. They also cover category
 * filtering, a failed list download, the subscribe setting, and the password asked for on mobile
 * data. The helpers drive the UI by button text and read the latest alert dialog after
 * Host.settle, so each step acts on the dialog the previous tap opened.
 */
package com.daltato.maps;

import static com.daltato.mcpeaioml.Host.press;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.MainActivity;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorldsTest {

	/**
	 * The base address the preview image URL is checked against. World names follow it
	 * URL-encoded, so "Sky Island" becomes "Sky%20Island".
	 */
	static final String WORLDS = "http://mods.example/MCPE_Mod_Locator/Content/Worlds/";

	@Before
	public void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Main menu, then its Worlds button. */
	static WorldsNew worlds() {
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button3).performClick();
		return (WorldsNew) Host.follow(menu);
	}

	/**
	 * Returns button labels in layout order; each child must be a Button or the cast fails.
	 */
	static List<String> names(WorldsNew w) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < w.layout.getChildCount(); i++)
			names.add(((Button) w.layout.getChildAt(i)).getText().toString());
		return names;
	}

	/**
	 * Clicks every child labelled name, settles, and returns whichever alert dialog was shown
	 * last.
	 */
	static AlertDialog open(WorldsNew w, String name) {
		for (int i = 0; i < w.layout.getChildCount(); i++)
			if (((Button) w.layout.getChildAt(i)).getText().toString().equals(name))
				w.layout.getChildAt(i).performClick();
		Host.settle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void listShowsWorldsAndInstallDownloadsAndUnpacksOne() throws Exception {
		WorldsNew w = worlds();
		assertEquals(asList("Sky Island", "Castle", "Frost Keep", "Red Run"), names(w));

		AlertDialog d = open(w, "Sky Island");
		// Child 1 of the dialog's custom view is the preview; a bitmap width of 16 proves an image
		// was decoded into it.
		ImageView image = (ImageView) ((ViewGroup) shadowOf(d).getView()).getChildAt(1);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		Intent view = Host.nextStarted();
		assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
		assertEquals(WORLDS + "Sky%20Island/image.jpg", view.getStringExtra("URL"));

		// The negative button installs the world. It ends up in the worlds folder with its name in
		// levelname.txt, and the downloaded zip is removed from Download.
		press(d, AlertDialog.BUTTON_NEGATIVE);
		File sd = Environment.getExternalStorageDirectory();
		assertEquals("Sky Island", FileUtils.readFileToString(new File(sd, "games/com.mojang/minecraftWorlds/Sky Island/levelname.txt")));
		assertTrue(new File(sd, "games/com.mojang/minecraftWorlds/Sky Island/level.dat").isFile());
		assertFalse(new File(sd, "Download/Sky Island.zip").exists());
		assertEquals("Your world has been added to MCPE! Enjoy! :D", ShadowToast.getTextOfLatestToast());
	}

	/** The pages a world's dialog leads to, by its neutral button, as "title: text". */
	static List<String> pages(WorldsNew w, String name) {
		List<String> pages = new ArrayList<String>();
		AlertDialog d = open(w, name);
		// A visible neutral button means another page follows. Each press opens a new dialog,
		// which becomes d for the next check, so a world with no pages returns an empty list.
		while (d.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE) {
			press(d, AlertDialog.BUTTON_NEUTRAL);
			d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			pages.add(shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
		}
		return pages;
	}

	@Test
	public void storyInstructionsAndRulesShowWhereTheEntryHasThem() {
		WorldsNew w = worlds();
		// Pages keep the order story, instructions, rules. A missing part is skipped rather than
		// shown empty, as Frost Keep without rules and Castle with only instructions show.
		assertEquals(asList("Story: Stranded in the sky.", "Instructions: Climb to the top.", "Rules: No flying."), pages(w, "Sky Island"));
		assertEquals(asList("Story: A cold keep.", "Instructions: Wear furs."), pages(w, "Frost Keep"));
		assertEquals(asList("Instructions: Find the key."), pages(w, "Castle"));
		assertEquals(asList(), pages(w, "Red Run"));
	}

	static List<String> pick(WorldsNew w, String category) {
		// R.id.button opens the category chooser, whose custom view is a LinearLayout of labelled
		// rows; the row with the matching label is clicked.
		w.findViewById(R.id.button).performClick();
		LinearLayout radios = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		for (int i = 0; i < radios.getChildCount(); i++)
			if (((TextView) radios.getChildAt(i)).getText().toString().equals(category))
				radios.getChildAt(i).performClick();
		Host.settle();
		return names(w);
	}

	@Test
	public void categoryListsEachOfItsWorldsOnce() {
		WorldsNew w = worlds();
		assertEquals(asList("Castle", "Frost Keep"), pick(w, "Adventure"));
		assertEquals(asList(), pick(w, "Creation"));
		assertEquals(asList("Red Run"), pick(w, "Parkour"));
		// Fourteen extra buttons are added before picking Survival and must vanish. This shows
		// that a pick clears the whole layout rather than appending to it.
		for (int i = 0; i < 14; i++)
			w.layout.addView(new Button(w));
		assertEquals(asList("Sky Island"), pick(w, "Survival"));
		// "All Maps" opens a fresh WorldsNew reached through Host.follow instead of filtering in
		// place, and that screen lists all four worlds.
		pick(w, "All Maps");
		assertEquals(4, names((WorldsNew) Host.follow(w)).size());
	}

	@Test
	public void aListThatFailsToDownloadClosesTheWaitAndSaysSo() {
		// useDevTestFiles is set before the screen opens. With it set, the wait dialog pd must end
		// up closed, a failure toast shown, and a category pick finds nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("newsettings", 0).edit().putBoolean("useDevTestFiles", true).commit();
		WorldsNew w = worlds();
		assertFalse(w.pd.isShowing());
		assertEquals("Failed to retrieve worlds!", ShadowToast.getTextOfLatestToast());
		assertEquals(asList(), pick(w, "Adventure"));
	}

	@Test
	public void subscribeBoxKeepsTheWorldsSetting() {
		CheckBox box = (CheckBox) worlds().findViewById(R.id.checkBox1);
		box.performClick();
		// The default passed to getBoolean is the opposite of the expected value, so a missing key
		// fails the check.
		assertTrue(box.getContext().getSharedPreferences("newsettings", 0).getBoolean("Worlds", false));
		assertEquals("Subscribed to worlds!", ShadowToast.getTextOfLatestToast());
		box = (CheckBox) worlds().findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(box.getContext().getSharedPreferences("newsettings", 0).getBoolean("Worlds", true));
	}

	static void enter(String password) {
		// The password prompt's custom view is a bare EditText, and the negative button submits
		// it.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(password);
		press(d, AlertDialog.BUTTON_NEGATIVE);
	}

	@Test
	public void onMobileDataTheListNeedsThePasswordOrIsNotDownloaded() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("newsettings", 0).edit().putBoolean("limitNetwork", true).commit();
		WorldsNew w = worlds();
		assertEquals(w.getString(R.string.worldDownloadRestricted), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(new File(w.getFilesDir(), "worlds.txt").exists());

		// With a stored hash the screen asks for a password instead of refusing. Cost 4 is
		// bcrypt's lowest, which keeps the test fast.
		FileUtils.writeStringToFile(new File(w.getFilesDir(), "hash"), BCrypt.hashpw("secret", BCrypt.gensalt(4)));
		w = worlds();
		enter("guess");
		assertEquals(w.getString(R.string.incorrectPass), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A wrong password shows incorrectPass and builds no buttons; the right one loads all
		// four.
		assertEquals(0, w.layout.getChildCount());
		w = worlds();
		enter("secret");
		assertEquals(4, w.layout.getChildCount());
	}
}
