/*
 * Robolectric tests that go from the main menu into the server version screen and then into each
 * server list. They check which screen or first entry each button reaches, and how the
 * older-versions panel swaps in and out with the back key. They also check what the 0.14 and 0.13
 * lists append to the game's external_servers.txt. The open and firstServer helpers chain clicks
 * through Host, and gameServers prepares the file's folders before a list writes to it.
 */
package com.daltato.mcpeaioml;

import static com.daltato.mcpeaioml.Host.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

	/** Clicks the shown button with this text and follows the screen it starts. */
	static Activity open(Activity screen, String text) {
		// Host.button looks the button up by its label in the screen's view tree; the isShown
		// check uses the label as the failure message, so a button sitting in a hidden panel fails
		// by name.
		Button b = button(screen.getWindow().getDecorView(), text);
		assertTrue(text, b.isShown());
		b.performClick();
		// Host.follow returns the activity the click started, which lets open calls chain from
		// screen to screen.
		return Host.follow(screen);
	}

	/** The game's server list, with its folder made as the game has it. */
	static File gameServers() {
		File file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/external_servers.txt");
		// Only the parent folders are made; the file itself is left for the lists to create and
		// append to.
		file.getParentFile().mkdirs();
		return file;
	}

	static String firstServer(Activity list) {
		// The first child of the list's R.id.layout container is read as text, so that child must
		// be a TextView or the cast throws.
		return ((TextView) ((LinearLayout) list.findViewById(R.id.layout)).getChildAt(0)).getText().toString();
	}

	@Test
	public void versionMenuOpensEachList() {
		Activity versions = open(Host.menu(), "Servers");
		assertEquals(Server_Versions.class, versions.getClass());
		assertEquals("SkyCastle", firstServer(open(versions, "1.0.0 Servers")));
		assertEquals("RiverFactions", firstServer(open(versions, "0.16.x Servers")));
		assertEquals("OldRealm", firstServer(open(versions, "0.15.x Servers")));
		// The plain "Servers" button reaches the same list as 0.15.x, since both start with
		// OldRealm.
		assertEquals("OldRealm", firstServer(open(versions, "Servers")));
		assertEquals(CustomIP.class, open(versions, "Custom IP").getClass());

		// The result of open is not used here: the click switches panels inside this same screen,
		// and settle lets that finish before visibility is checked.
		open(versions, versions.getString(R.string.olderv));
		Host.settle();
		// first is the scroll view holding the newer version buttons, which must be hidden while
		// the older panel is up.
		View first = versions.findViewById(R.id.scrollView);
		assertFalse(first.isShown());
		assertEquals(Servers_0140.class, open(versions, "0.14.x Servers").getClass());
		assertEquals(Servers_0130.class, open(versions, "0.13.x Servers").getClass());
		assertEquals("PixelHills", firstServer(open(versions, "0.12.x Servers")));
		assertEquals("StoneAge", firstServer(open(versions, "0.11.x Servers")));

		// The first back press only returns from the older panel (scrollView shown again,
		// scrollView2 hidden) and keeps the screen open; the second back finishes it.
		versions.onBackPressed();
		Host.settle();
		assertTrue(first.isShown());
		assertFalse(versions.findViewById(R.id.scrollView2).isShown());
		assertFalse(versions.isFinishing());
		versions.onBackPressed();
		assertTrue(versions.isFinishing());
	}

	/** Each button writes "<id>:<its own text>:<address>", ids 401.. and 301.. in button order. */
	static void assertEntries(Activity list, int count, int base, List<String> lines, int from) {
		for (int n = 1; n <= count; n++) {
			// Buttons are found through getIdentifier by the resource name "buttonN", so the
			// layout must keep that naming for every index up to count.
			Button b = list.findViewById(list.getResources().getIdentifier("button" + n, "id", list.getPackageName()));
			String line = lines.get(from + n);
			assertTrue(line, line.startsWith((base + n) + ":" + b.getText() + ":"));
		}
	}

	@Test
	public void fixedListsAppendEachServerAndTipShowsOnce() throws Exception {
		File game = gameServers();
		Activity versions = open(Host.menu(), "Servers");
		versions.findViewById(R.id.button2).performClick();
		Host.settle();
		Activity list14 = open(versions, "0.14.x Servers");
		// The 0.14 list shows its "Quick tip!" dialog on this first open.
		assertEquals("Quick tip!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		for (int n = 1; n <= 34; n++)
			list14.findViewById(list14.getResources().getIdentifier("button" + n, "id", list14.getPackageName())).performClick();
		assertEquals("This server has been added to your game!", ShadowToast.getTextOfLatestToast());
		List<String> lines = FileUtils.readLines(game);
		assertEquals("", lines.get(0));
		assertEntries(list14, 34, 400, lines, 0);

		// Resetting the dialog shadow makes the null check below prove the 0.13 list showed no tip
		// of its own, instead of seeing the 0.14 one.
		ShadowAlertDialog.reset();
		Activity list13 = open(versions, "0.13.x Servers");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowToast.reset();
		// One "Add all servers" tap must append all 33 entries yet show a single toast, as
		// shownToastCount checks.
		button(list13.getWindow().getDecorView(), "Add all servers").performClick();
		assertEquals("All 0.13 servers have been added to your game!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		lines = FileUtils.readLines(game);
		assertEquals(1 + 34 + 33, lines.size());
		assertEntries(list13, 33, 300, lines, 34);
	}
}
