/*
 * Exercises the server list screen for several game versions, reached from the menu through
 * ServersTest.open. Adding a server is checked against the game's server file from
 * ServersTest.gameServers: its last line must be a three-digit prefix, the name and the address
 * with port, joined by colons. Details dialogs are read by flattening their view tree to text. A
 * pull to refresh is simulated by calling the swipe layout's listener through reflection.
 */
package com.daltato.mcpeaioml;

import static com.daltato.mcpeaioml.Host.button;
import static com.daltato.mcpeaioml.ServersTest.gameServers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServersNewTest {

	/** All the text a view tree shows. */
	static String text(View root) {
		// Each TextView, buttons included, adds its text and a newline, and children follow in
		// order, depth-first.
		String all = root instanceof TextView ? ((TextView) root).getText() + "\n" : "";
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				all += text(((ViewGroup) root).getChildAt(i));
		return all;
	}

	static Servers_New list(String versionButton) {
		// The inner open presses Servers on the menu; the outer one presses the version button on
		// the screen that opens.
		return (Servers_New) ServersTest.open(ServersTest.open(Host.menu(), "Servers"), versionButton);
	}

	static String lastLine(File file) throws Exception {
		// readLines uses the platform charset. An empty file makes the index -1 and throws.
		List<String> lines = FileUtils.readLines(file);
		return lines.get(lines.size() - 1);
	}

	@Test
	public void downloadedListShowsDetailsCopiesAndAddsServer() throws Exception {
		File game = gameServers();
		Servers_New list = list("1.0.0 Servers");
		LinearLayout layout = list.findViewById(R.id.layout);
		// Children 0 and 2 are the servers under test; child 1 is not used.
		Button sky = (Button) layout.getChildAt(0);
		Button town = (Button) layout.getChildAt(2);
		assertEquals("BlockTown", town.getText().toString());
		// The first server's background is new_button, while BlockTown's is the plain button
		// drawable.
		assertEquals(R.drawable.new_button, shadowOf(sky.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.button, shadowOf(town.getBackground()).getCreatedFromResId());

		sky.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		String details = text(content);
		for (String s : new String[] { "Server Address: play.skycastle.example:19132", "Current Players: 12", "Max Players: 100",
				"Current Status: Online", "Country: USA", "Uptime: 97%" })
			assertTrue(details, details.contains(s));
		// Copy puts the bare address with port on the clipboard and toasts ipCopied.
		button(content, list.getString(R.string.copyIP)).performClick();
		ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("play.skycastle.example:19132", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(list.getString(R.string.ipCopied), ShadowToast.getTextOfLatestToast());
		button(content, list.getString(R.string.addServer)).performClick();
		assertTrue(lastLine(game).matches("\\d{3}:SkyCastle:play\\.skycastle\\.example:19132"));
		assertEquals("Added server 'SkyCastle' to your game!", ShadowToast.getTextOfLatestToast());
	}

	/** Pulls the list down: the layout calls the listener the screen set, as its gesture ends. */
	static void pull(Activity list) throws Exception {
		// mListener is a private field of the support SwipeRefreshLayout. If that field is
		// renamed, the lookup throws NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swiperefresh))).onRefresh();
		// The settle lets the reload the listener starts finish before the caller checks the list.
		Host.settle();
	}

	@Test
	public void pullReloadsListAndOfflineShowsSavedServers() throws Exception {
		Servers_New list = list("0.16.x Servers");
		File saved = new File(list.getFilesDir(), "Servers/0.16.x/RiverFactions/server.txt");
		// Deleting one saved server file and pulling shows the reload writes it back. Afterwards
		// two servers are listed and the spinner has stopped.
		assertTrue(saved.delete());
		pull(list);
		assertTrue(saved.exists());
		assertEquals(2, ((LinearLayout) list.findViewById(R.id.layout)).getChildCount());
		assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swiperefresh)).isRefreshing());

		// With no active network a pull only toasts. Restarting the screen with its own intent
		// then builds the list from the saved files.
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(list);
		assertEquals("You are not online! Cannot refresh!", ShadowToast.getTextOfLatestToast());
		Servers_New offline = (Servers_New) Host.start(list.getIntent());
		Button river = (Button) ((LinearLayout) offline.findViewById(R.id.layout)).getChildAt(0);
		assertEquals("RiverFactions", river.getText().toString());
		assertEquals(R.drawable.button, shadowOf(river.getBackground()).getCreatedFromResId());
		river.performClick();
		String details = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The offline entry uses the plain drawable, and its details report an unknown status
		// along with the last checked one.
		assertTrue(details, details.contains("Current Status: Unknown. Last server check was Online"));
	}

	@Test
	public void version015ShowsPlainDetailsAndAddsFromThem() throws Exception {
		File game = gameServers();
		Servers_New list = list("0.15.x Servers");
		((LinearLayout) list.findViewById(R.id.layout)).getChildAt(0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String details = shadowOf(dialog).getMessage().toString();
		for (String s : new String[] { "Server address: pe.oldrealm.example:19132", "Max Players: 50", "Current Status: Offline" })
			assertTrue(details, details.contains(s));
		// On 0.15.x the details are an AlertDialog message, and its negative button adds the
		// server to the game file.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertTrue(lastLine(game).matches("\\d{3}:OldRealm:pe\\.oldrealm\\.example:19132"));
	}

	@Test
	public void subscribeAndSettingsAreKeptAndUsed() throws Exception {
		File game = gameServers();
		Servers_New list = list("0.16.x Servers");
		View screen = list.getWindow().getDecorView();
		list.findViewById(R.id.checkBox1).performClick();
		// checkBox1 subscribes, stored as Servers in the TextureSettings file.
		assertTrue(list.getSharedPreferences("TextureSettings", 0).getBoolean("Servers", false));
		assertEquals("Subscribed to Servers!", ShadowToast.getTextOfLatestToast());

		button(screen, "Settings").performClick();
		Host.settle();
		assertTrue(list.findViewById(R.id.settingsScrollView).isShown());
		list.findViewById(R.id.checkBox3).performClick();
		list.findViewById(R.id.checkBox5).performClick();
		((EditText) list.findViewById(R.id.editText1)).setText("90");
		button(screen, "Close settings").performClick();
		Host.settle();
		// 90 minutes is saved as 90 × 60 × 1000 = 5400000 ms in interval.txt and used as the alarm
		// interval.
		assertEquals("5400000", FileUtils.readFileToString(new File(list.getFilesDir(), "Mods/interval.txt")));
		AlarmManager alarms = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
		assertEquals(5400000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
		View river = ((LinearLayout) list.findViewById(R.id.layout)).getChildAt(0);
		assertTrue(river.isShown());
		// The reset clears the recorded dialogs, so a null latest dialog proves the tap added the
		// server without showing one.
		ShadowDialog.reset();
		river.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(lastLine(game).matches("\\d{3}:RiverFactions:river\\.example:19132"));

		button(screen, "Settings").performClick();
		Host.settle();
		assertEquals("90", ((EditText) list.findViewById(R.id.editText1)).getText().toString());
		// After toggling checkBox5 and checkBox6 and closing settings with back, a tap shows the
		// details dialog again.
		list.findViewById(R.id.checkBox5).performClick();
		list.findViewById(R.id.checkBox6).performClick();
		list.onBackPressed();
		Host.settle();
		river.performClick();
		assertEquals("RiverFactions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A restarted screen still has the subscription ticked.
		assertTrue(((CheckBox) ((Servers_New) Host.start(list.getIntent())).findViewById(R.id.checkBox1)).isChecked());

		// An emptied interval field closes with the hour; an interval file that cannot be opened reopens the screen.
		File interval = new File(list.getFilesDir(), "Mods/interval.txt");
		button(screen, "Settings").performClick();
		Host.settle();
		((EditText) list.findViewById(R.id.editText1)).setText("");
		list.onBackPressed();
		// The emptied field is saved as 3600000, one hour.
		assertEquals("3600000", FileUtils.readFileToString(interval));
		// Replacing interval.txt with a directory makes it unopenable. Closing settings then
		// finishes the screen and starts it again.
		assertTrue(interval.delete() && interval.mkdir());
		button(screen, "Settings").performClick();
		Host.settle();
		list.onBackPressed();
		assertTrue(list.isFinishing());
		assertEquals(Servers_New.class.getName(), Host.nextStarted().getComponent().getClassName());
	}
}
