/*
 * Robolectric tests for the importer activity, whose "browse" extra chooses the job. "false"
 * installs a world zip, "addon" installs a behavior pack and optionally a resource pack, and
 * "true" copies the picked file to the storage root. Each test builds zips in Download. pick then
 * runs the file browser the importer started and returns its result by hand, and press answers the
 * dialog that follows.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.daltato.maps.Maps_Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileImportTest {
	Application app = RuntimeEnvironment.getApplication();
	File sd = Environment.getExternalStorageDirectory();
	/**
	 * Target folder for installed worlds; tests that expect a world install create it first.
	 */
	File worlds = new File(sd, "games/com.mojang/minecraftWorlds");

	/** A zip in Download; names ending in / are folder entries, files hold their own name. */
	private void zip(String name, String... entries) throws IOException {
		new File(sd, "Download").mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sd, "Download/" + name)))) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				// Folder entries stay empty, and each file entry holds its own name's bytes. For
				// example, "Lava/pack_manifest.json" stores those 23 characters.
				if (!entry.endsWith("/"))
					zip.write(entry.getBytes());
			}
		}
	}

	private Activity importer(String browse) {
		return Host.start(new Intent(app, AndroidFileBrowserExampleActivity.class).putExtra("browse", browse));
	}

	/** Taps the named items in the browser the importer opened (none: backs out) and returns its result. */
	private void pick(Activity importer, String... names) {
		// The browser intent is taken before starting it, so the very same intent can key
		// receiveResult.
		Intent browse = Host.nextStarted();
		FileBrowserActivity browser = (FileBrowserActivity) Host.start(browse);
		ListView list = (ListView) browser.findViewById(ua.com.syravio.androidfilebrowser.R.id.fileListView);
		for (String name : names) {
			int i = 0;
			// A linear scan by name; a name that is not listed runs past the end and throws,
			// failing the test.
			while (!((File) list.getItemAtPosition(i)).getName().equals(name))
				i++;
			list.performItemClick(null, i, i);
		}
		// With no names the browser is backed out of, which leaves its result cancelled with no
		// data.
		if (names.length == 0)
			browser.onBackPressed();
		assertTrue(browser.isFinishing());
		shadowOf(importer).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		Host.settle();
	}

	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Host.settle();
	}

	@Test
	public void worldZipPickedFromMapsIsMovedIntoMinecraftWorlds() throws IOException {
		// The zip has only a file entry and no folder entry, so the world folder must come from
		// the entry's path.
		zip("skyisland.zip", "SkyIsland/level.dat");
		worlds.mkdirs();
		((Maps_Selector) Host.start(new Intent(app, Maps_Selector.class))).myClickHandler2(null);
		Activity importer = Host.start(Host.nextStarted());
		// Tapping Download opens that folder first, then the zip inside it is tapped.
		pick(importer, "Download", "skyisland.zip");
		assertTrue(new File(worlds, "SkyIsland/level.dat").isFile());
		assertEquals("Completed! Map has been installed to your game!", ShadowToast.getTextOfLatestToast());
		assertTrue(importer.isFinishing());
	}

	@Test
	public void existingWorldIsReplacedOnlyAfterYes() throws IOException {
		zip("skyisland.zip", "SkyIsland/", "SkyIsland/level.dat");
		new File(worlds, "SkyIsland").mkdirs();
		File old = new File(worlds, "SkyIsland/old.txt");
		old.createNewFile();
		Activity importer = importer("false");
		pick(importer, "Download", "skyisland.zip");
		press(AlertDialog.BUTTON_POSITIVE); // R.string.no
		// Declining leaves the old world untouched and still finishes the importer.
		assertTrue(old.exists());
		assertTrue(importer.isFinishing());
		pick(importer = importer("false"), "Download", "skyisland.zip");
		press(AlertDialog.BUTTON_NEGATIVE); // R.string.yes
		// After yes the old folder is replaced, not merged: old.txt is gone and the new level.dat
		// is present.
		assertFalse(old.exists());
		assertTrue(new File(worlds, "SkyIsland/level.dat").isFile());
	}

	@Test
	public void addonBehaviorPackAndOnYesItsResourcePackAreInstalled() throws IOException {
		zip("lava.zip", "Lava/", "Lava/pack_manifest.json");
		zip("lavatex.zip", "LavaTex/", "LavaTex/pack_manifest.json");
		pick(importer("addon"), "Download", "lava.zip");
		assertTrue(new File(sd, "games/com.mojang/behavior_packs/Lava/pack_manifest.json").isFile());
		// Any temp folder used while unpacking must not remain in behavior_packs.
		assertFalse(new File(sd, "games/com.mojang/behavior_packs/temp").exists());
		press(AlertDialog.BUTTON_NEGATIVE); // "Yes": also a resource pack
		// Yes starts a second importer for the resource pack, which is started and given its own
		// pick.
		Activity resource = Host.start(Host.nextStarted());
		pick(resource, "Download", "lavatex.zip");
		assertTrue(new File(sd, "games/com.mojang/resource_packs/LavaTex/pack_manifest.json").isFile());
		assertTrue(resource.isFinishing());
	}

	@Test
	public void packWithItsManifestAtTheRootIsInstalledUnderTheArchiveName() throws IOException {
		zip("frost.zip", "pack_manifest.json");
		pick(importer("addon"), "Download", "frost.zip");
		// With the manifest at the root, the pack folder is named after the archive without .zip,
		// so frost.zip gives "frost".
		assertTrue(new File(sd, "games/com.mojang/behavior_packs/frost/pack_manifest.json").isFile());
	}

	@Test
	public void archiveWithoutAWorldFailsAndLeftoversAreNotInstalled() throws IOException {
		// A stale world under games/temp must not be installed when the picked archive has no
		// world of its own.
		new File(sd, "games/temp/Stale").mkdirs();
		new File(sd, "games/temp/Stale/level.dat").createNewFile();
		zip("notes.zip", "notes.txt");
		worlds.mkdirs();
		Activity importer = importer("false");
		pick(importer, "Download", "notes.zip");
		assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(importer.isFinishing());
		assertFalse(new File(worlds, "Stale").exists());
	}

	@Test
	public void browseCopiesThePickedFileToTheStorageRoot() throws IOException {
		zip("notes.zip", "notes.txt");
		pick(importer("true"), "Download", "notes.zip");
		// With "true", the picked zip is copied to the storage root under its own name.
		assertTrue(new File(sd, "notes.zip").isFile());
	}

	@Test
	public void backingOutOfThePickerSaysSo() {
		Activity importer = importer("false");
		pick(importer);
		assertEquals("Received NO result from file browser", ShadowToast.getTextOfLatestToast());
		assertTrue(importer.isFinishing());
	}
}
