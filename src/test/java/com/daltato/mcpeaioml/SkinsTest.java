/*
 * Robolectric tests for the skins screen reached from the main menu, whose five tabs each list
 * skin pictures and set-skin buttons. views finds a tab's fragment by its class in TABS and
 * collects that page's direct children of one exact type. setSkin writes an options.txt, taps a
 * button and returns the custom.png that results, which the tests compare with the bundled asset
 * of the same name. A final test checks the enlarged preview laid over the main layout.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelveno.tabswipe.CharacterSkins;
import com.pelveno.tabswipe.MiscSkins;
import com.pelveno.tabswipe.MobSkins;
import com.pelveno.tabswipe.PeopleSkins;
import com.pelveno.tabswipe.YoutuberSkins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {

	/**
	 * Tab classes in tab-strip order, so TABS[tab] matches the tab index clicked in setSkin.
	 */
	static final Class<?>[] TABS = { PeopleSkins.class, MobSkins.class, CharacterSkins.class, YoutuberSkins.class, MiscSkins.class };
	/**
	 * Only the tests that expect a skin to be written create this folder; without it, set-skin
	 * shows the error dialog instead.
	 */
	File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");

	/** Main menu, then its Skins button. */
	static SkinsNew skins() {
		MainActivity menu = Host.menu();
		menu.findViewById(R.id.skinsbutton).performClick();
		return (SkinsNew) Host.follow(menu);
	}

	/** The views of one type on a tab's page, in order. */
	static <T extends View> List<T> views(SkinsNew skins, int tab, Class<T> type) {
		// page stays null if no fragment of that class has been created, and the child loop below
		// then fails, so the tab's fragment must already exist.
		ViewGroup page = null;
		for (Fragment f : skins.getSupportFragmentManager().getFragments())
			if (f.getClass() == TABS[tab])
				page = (ViewGroup) f.getView().findViewById(R.id.layout);
		List<T> views = new ArrayList<T>();
		for (int i = 0; i < page.getChildCount(); i++)
			if (page.getChildAt(i).getClass() == type)
				views.add(type.cast(page.getChildAt(i)));
		return views;
	}

	/** Taps a tab's "set skin" button and returns what custom.png and options.txt then hold. */
	byte[] setSkin(SkinsNew skins, int tab, int index, String skinType) throws Exception {
		// options.txt starts with the given skin type; after the tap it must read Standard_Custom
		// with the username line untouched.
		FileUtils.writeStringToFile(new File(game, "options.txt"), "mp_username:Steve\ngame_skintypefull:" + skinType + "\n");
		((ViewGroup) skins.findViewById(R.id.tabs)).getChildAt(tab).performClick();
		views(skins, tab, Button.class).get(index).performClick();
		// settle lets posted work finish before the two files are read.
		Host.settle();
		assertEquals("mp_username:Steve\ngame_skintypefull:Standard_Custom\n", FileUtils.readFileToString(new File(game, "options.txt")));
		return FileUtils.readFileToByteArray(new File(game, "custom.png"));
	}

	static byte[] asset(SkinsNew skins, String name) throws Exception {
		return IOUtils.toByteArray(skins.getAssets().open(name + ".png"));
	}

	@Test
	public void eachTabShowsItsSkinsAndSetsOneAsTheCustomSkin() throws Exception {
		game.mkdirs();
		SkinsNew skins = skins();
		int[] counts = { 41, 30, 55, 6, 54 };
		String[] firsts = { "autumngirl", "stevehd", "princessleia", "dogger20011", "iceknight" };
		for (int tab = 0; tab < 5; tab++) {
			assertEquals(counts[tab], views(skins, tab, ImageView.class).size());
			// Even tabs start from Standard_Steve and odd tabs from Standard_Alex, so both
			// starting types are shown to become Standard_Custom.
			String type = tab % 2 == 0 ? "Standard_Steve" : "Standard_Alex";
			assertArrayEquals(firsts[tab], asset(skins, firsts[tab]), setSkin(skins, tab, 0, type));
		}
	}

	@Test
	public void shortNamesSetTheirFullNamedTexture() throws Exception {
		game.mkdirs();
		SkinsNew skins = skins();
		// Index 38 on tab 0, 26 on tab 1 and 6 on tab 2 are buttons whose written texture must
		// equal the full-named assets surpriseddude, slendermancreeper and lukeskywalker.
		assertArrayEquals(asset(skins, "surpriseddude"), setSkin(skins, 0, 38, "Standard_Steve"));
		assertArrayEquals(asset(skins, "slendermancreeper"), setSkin(skins, 1, 26, "Standard_Alex"));
		assertArrayEquals(asset(skins, "lukeskywalker"), setSkin(skins, 2, 6, "Standard_Steve"));
	}

	@Test
	public void withoutTheGameFolderSetSkinShowsTheErrorDialog() {
		SkinsNew skins = skins();
		// The game folder is never made here, so each first set-skin tap on tabs 0, 2 and 4 must
		// show "Error!" and no toast; resetting both shadows per tab keeps earlier results from
		// counting.
		for (int tab : new int[] { 0, 2, 4 }) {
			ShadowAlertDialog.reset();
			ShadowToast.reset();
			views(skins, tab, Button.class).get(0).performClick();
			assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			assertNull(ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void tappingAPictureShowsItLargeUntilTappedAgain() {
		SkinsNew skins = skins();
		RelativeLayout main = (RelativeLayout) skins.findViewById(R.id.mainLayout);
		int before = main.getChildCount();
		views(skins, 1, ImageView.class).get(0).performClick();
		// The enlarged image is added as the next child of mainLayout, at the old child count;
		// tapping it removes it and restores the count.
		ImageView large = (ImageView) main.getChildAt(before);
		assertEquals(R.drawable.stevehd, shadowOf(large.getDrawable()).getCreatedFromResId());
		large.performClick();
		assertEquals(before, main.getChildCount());
	}
}
