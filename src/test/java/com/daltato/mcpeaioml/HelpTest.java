/*
 * Robolectric tests for the help screen. They cover its tutorial buttons, the welcome guide it
 * opens page by page back to the main menu, and the wider landscape buttons on a large rotated
 * screen. turn drives the guide by its last button, and tap drives it by real touch events.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** Taps the last button of the guide page, its "Next" or "Finish", and waits for the next page. */
	static String turn(NewWelcome guide) {
		LinearLayout page = (LinearLayout) guide.findViewById(R.id.secondlayout);
		// The page's last child is its Next or Finish button. The label is read before clicking,
		// since the click moves the guide on.
		Button button = (Button) page.getChildAt(page.getChildCount() - 1);
		String label = button.getText().toString();
		button.performClick();
		Host.settle();
		return label;
	}

	/** A finger's tap: unlike performClick, it does nothing on a disabled view. */
	static void tap(View view) {
		// A down then an up at (1, 1) with zero times; dispatchTouchEvent routes them through the
		// view's own touch handling.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void tutorialLinksAndWelcomeGuideBackToMenu() {
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button8).performClick();
		Help help = (Help) Host.follow(menu);
		help.modsBtn.performClick();
		MainMenuTest.assertViews("https://www.youtube.com/watch?v=ah57Ol5BE9g");
		help.addonsBtn.performClick();
		MainMenuTest.assertViews("https://www.youtube.com/watch?v=9ISj-XnWFsY");
		help.textureBtn.performClick();
		MainMenuTest.assertViews("https://www.youtube.com/watch?v=6az6qZlSwlM");

		help.guideBtn.performClick();
		NewWelcome guide = (NewWelcome) Host.follow(help);
		tap(guide.findViewById(R.id.button1));
		// The second tap arrives while the first page slides out, and the guide must still add the
		// first page only once, giving eight children.
		tap(guide.findViewById(R.id.button1)); // again during the slide-out
		Host.settle();
		assertEquals(View.GONE, guide.findViewById(R.id.firstlayout).getVisibility());
		assertEquals("the first page once", 8, ((LinearLayout) guide.findViewById(R.id.secondlayout)).getChildCount());
		assertEquals("Next", turn(guide));
		LinearLayout page = (LinearLayout) guide.findViewById(R.id.secondlayout);
		assertEquals("Fullscreen Images", ((TextView) page.getChildAt(1)).getText().toString());
		// The page's image opens the viewer with URL "skin", so ViewImage decodes the bitmap bytes
		// passed in the intent instead of downloading.
		MainMenuTest.find(page, ImageView.class).performClick();
		Intent image = MainMenuTest.started();
		assertEquals("skin", image.getStringExtra("URL"));
		Activity viewer = Host.start(image);
		ImageView shown = MainMenuTest.find(viewer.getWindow().getDecorView(), ImageView.class);
		assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
		// The guide has six pages in all: Next on the first five, and Finish on the last, which
		// returns to MainActivity.
		for (String label : new String[] { "Next", "Next", "Next", "Next" })
			assertEquals(label, turn(guide));
		assertEquals("Finish", turn(guide));
		assertEquals(MainActivity.class, Host.follow(guide).getClass());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void aLargeScreenTurnedAQuarterGetsTheLandscapeButtons() {
		// Large landscape qualifiers plus a quarter turn. The mods button must then be 450 dp
		// wide, converted by the screen's own dpToPx.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.button8).performClick();
		Help help = (Help) Host.follow(menu);
		assertEquals(help.dpToPx(450), help.modsBtn.getLayoutParams().width);
	}
}
