/*
 * Robolectric tests of the setup wizard opened from the versions screen. Taps move through pages
 * modLayout1, modLayout2 and modLayout3, the launcher and background-check choices land in the
 * "ModSettings" preferences, tutorial buttons open video links, and the last button finishes.
 * Whether the launcher package is installed decides what the first page's button does.
 */
package com.daltato.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.SetMeUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetMeUpTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences modSettings = app.getSharedPreferences("ModSettings", 0);

	SetMeUp wizard() {
		Mod_Versions versions = (Mod_Versions) Host.start(new Intent(app, Mod_Versions.class));
		// button5 on the versions screen starts the wizard, and follow returns that started
		// activity.
		versions.findViewById(R.id.button5).performClick();
		return (SetMeUp) Host.follow(versions);
	}

	String opened() {
		// Consumes one started intent and returns its data URI, the link a tutorial or store
		// button opened.
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	void tap(SetMeUp wizard, int id) {
		wizard.findViewById(id).performClick();
		// Settling after the click lets posted view and page changes take effect before the test
		// checks visibility.
		Host.settle();
	}

	@Test
	public void wizardStoresLauncherAndBackgroundChoicesShowsTutorialsAndFinishes() {
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = "net.zhuoweizhang.mcpelauncher";
		// With this package installed, button2 offers to make it the default; tapping it stores
		// importBlocklauncher and moves to page two.
		shadowOf(app.getPackageManager()).installPackage(launcher);
		SetMeUp wizard = wizard();
		assertEquals(wizard.getString(R.string.makedefault), ((Button) wizard.findViewById(R.id.button2)).getText().toString());
		tap(wizard, R.id.button2);
		assertTrue(modSettings.getBoolean("importBlocklauncher", false));
		assertTrue(wizard.findViewById(R.id.modLayout2).isShown() && !wizard.findViewById(R.id.modLayout1).isShown());

		// The three checkboxes exclude one another in storage. checkBox2 sets Mods and
		// backgroundCheckOnCellData, checkBox3 sets disableAllBackgroundChecks and clears both,
		// and checkBox1 sets Mods again and clears the disable flag.
		tap(wizard, R.id.checkBox2);
		assertTrue(modSettings.getBoolean("Mods", false) && modSettings.getBoolean("backgroundCheckOnCellData", false));
		tap(wizard, R.id.checkBox3);
		assertTrue(modSettings.getBoolean("disableAllBackgroundChecks", false));
		assertFalse(modSettings.getBoolean("Mods", true) || modSettings.getBoolean("backgroundCheckOnCellData", true));
		tap(wizard, R.id.checkBox1);
		assertTrue(modSettings.getBoolean("Mods", false));
		assertFalse(modSettings.getBoolean("disableAllBackgroundChecks", true));

		tap(wizard, R.id.button3);
		assertTrue(wizard.findViewById(R.id.modLayout3).isShown() && !wizard.findViewById(R.id.modLayout2).isShown());
		tap(wizard, R.id.button4);
		assertEquals("https://www.youtube.com/watch?v=ah57Ol5BE9g", opened());
		tap(wizard, R.id.addonButton);
		assertEquals("https://www.youtube.com/watch?v=9ISj-XnWFsY", opened());
		tap(wizard, R.id.button5);
		assertTrue(wizard.isFinishing());
	}

	@Test
	public void aMissingLauncherOpensItsStorePageThenTheNextTapGoesOn() {
		SetMeUp wizard = wizard();
		// With no launcher installed, the first tap on button1 only opens a store page and stays
		// on page one. The second tap moves on, and importBlocklauncher stays unset.
		tap(wizard, R.id.button1);
		assertEquals("https://play.google.com/store/apps/details?id=com.groundhog.mcpemaster", opened());
		assertFalse(wizard.findViewById(R.id.modLayout2).isShown());
		tap(wizard, R.id.button1);
		assertTrue(wizard.findViewById(R.id.modLayout2).isShown());
		assertFalse(modSettings.getBoolean("importBlocklauncher", false));
	}
}
