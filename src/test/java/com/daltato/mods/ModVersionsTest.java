/*
 * Robolectric test that opens the Mods version screen from the main menu. It checks each version
 * button's target screen and "version" extra, the older-versions layout where the same buttons are
 * relabelled and slide into place, and that back finishes the screen. assertOpens clicks a button
 * and then calls assertStarts, which drains the main looper before taking the next started intent
 * from Host.
 */
package com.daltato.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.daltato.mcpeaioml.Host;
import com.daltato.mcpeaioml.MainActivity;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.SetMeUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ModVersionsTest {

	@Test
	public void versionButtonsOpenTheirListsOlderVersionsAndBack() {
		MainActivity menu = Host.menu();
		// myClickHandler is called directly with a null View to open Mods.
		menu.myClickHandler(null);
		Mod_Versions versions = (Mod_Versions) Host.follow(menu);
		// No Mods folder yet: the help dialog offers the set-up wizard.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The set-up wizard is started with its type extra set to "mod".
		assertStarts(SetMeUp.class, "type", "mod");
		assertOpens(versions, R.id.button5, SetMeUp.class, "type", "mod");
		assertOpens(versions, R.id.button9, Scripts.class, "version", "1.0.0");
		assertOpens(versions, R.id.button8, Scripts.class, "version", "0.16.x");

		// button3 switches to the older versions; the same ids then carry older labels, so button5
		// reads 0.12.x and button3 reads 0.11.x.
		versions.findViewById(R.id.button3).performClick();
		Host.settle();
		assertEquals("0.12.x", ((Button) versions.findViewById(R.id.button5)).getText().toString());
		assertEquals("0.11.x", ((Button) versions.findViewById(R.id.button3)).getText().toString());
		for (int id : new int[] { R.id.button2, R.id.button7, R.id.button6, R.id.button5, R.id.button3, R.id.button1 })
			assertTrue(versions.findViewById(id).isShown() && versions.findViewById(id).getTranslationY() == 0);
		assertOpens(versions, R.id.button2, Scripts.class, "version", "0.15.x");
		assertOpens(versions, R.id.button7, Scripts.class, "version", "0.14.x");
		// The 0.13 to 0.10 buttons open their own screen classes, which are checked without a
		// version extra, so key is null.
		assertOpens(versions, R.id.button6, Scripts_0130.class, null, null);
		assertOpens(versions, R.id.button5, Scripts_0120.class, null, null);
		assertOpens(versions, R.id.button3, Scripts_0110.class, null, null);
		assertOpens(versions, R.id.button1, Scripts_0100.class, null, null);

		versions.onBackPressed();
		Host.settle();
		assertTrue(versions.isFinishing());
		// Back from the older panel finishes this screen and starts a new Mod_Versions, rather
		// than returning to the first panel in place.
		assertStarts(Mod_Versions.class, null, null);
	}

	static void assertOpens(Activity activity, int button, Class<?> screen, String key, String value) {
		activity.findViewById(button).performClick();
		assertStarts(screen, key, value);
	}

	static void assertStarts(Class<?> screen, String key, String value) {
		// Idling the main looper first runs posted work, so an intent started from a posted task
		// is counted too.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = Host.nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		if (key != null)
			assertEquals(value, next.getStringExtra(key));
	}
}
