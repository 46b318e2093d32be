/*
 * Checks the Custom IP screen reached from the Servers menu. A typed name, address and port are
 * appended to the game's server file as one line, and earlier lines are left untouched.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomIPTest {

	@Test
	public void typedServerIsAppendedAsOneEntry() throws Exception {
		File game = ServersTest.gameServers();
		// One existing entry in the same colon-separated form the new line must take.
		FileUtils.writeStringToFile(game, "1:Old:old.example:19132");
		Activity custom = ServersTest.open(ServersTest.open(Host.menu(), "Servers"), "Custom IP");
		((EditText) custom.findViewById(R.id.editText1)).setText("My World");
		((EditText) custom.findViewById(R.id.editText2)).setText("home.example");
		((EditText) custom.findViewById(R.id.editText3)).setText("19133");
		Host.button(custom.getWindow().getDecorView(), "Add server").performClick();
		List<String> lines = FileUtils.readLines(game);
		assertEquals(2, lines.size());
		assertEquals("1:Old:old.example:19132", lines.get(0));
		// The first field is not fixed, so only its four digits are checked. The rest must match
		// the typed values exactly, and the line itself is the failure message.
		assertTrue(lines.get(1), lines.get(1).matches("\\d{4}:My World:home\\.example:19133"));
		assertEquals("This server has been added to your game!", ShadowToast.getTextOfLatestToast());
	}
}
