/*
 * Walks a first launch. The splash's button2 leads to the user agreement, and ticking its box and
 * running myClickHandler opens the main menu. The test then checks for an "agreed" file in the
 * files folder and five shown menu buttons.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherReachesMainMenuAfterSplashAndAgreement() {
		Activity splash = Host.launch();
		assertEquals(Splash.class, splash.getClass());
		splash.findViewById(R.id.button2).performClick();
		Activity agreement = Host.follow(splash);
		assertEquals(UserAgreement.class, agreement.getClass());
		((CheckBox) agreement.findViewById(R.id.checkBox1)).setChecked(true);
		((UserAgreement) agreement).myClickHandler(null);
		Activity menu = Host.follow(agreement);
		assertEquals(MainActivity.class, menu.getClass());
		assertTrue(new File(menu.getFilesDir(), "agreed").exists());
		// isShown also needs every parent to be visible, so this checks that each button is really
		// on screen.
		for (int id : new int[] { R.id.button2, R.id.button3, R.id.skinsbutton, R.id.button8, R.id.button1234566 })
			assertTrue(((Button) menu.findViewById(id)).isShown());
	}
}
