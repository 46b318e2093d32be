/*
 * Shows a catalog of downloadable game mod scripts, each with a details dialog, a star rating and
 * an install button. On first open, a missing marker script makes onCreate download one zip of all
 * scripts and unpack it into the 0.11.0 folder. Each click handler stores the mod's title,
 * description and script path in fields, then starts a ratings fetch whose onPreExecute opens the
 * dialog at once. onPostExecute then averages the fetched list into the dialog's rating bar. The
 * flag gettingRating switches the one AsyncTask class between zip-download mode and ratings mode,
 * while musicmod, texture and recipes carry per-mod install options from a handler to the dialog
 * buttons that consume and reset them.
 */
package com.daltato.mods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.Decompress;
import com.daltato.mcpeaioml.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Scripts_0110 extends Activity {
	/**
	 * Progress dialog for the zip download, built in onCreateDialog and advanced by
	 * onProgressUpdate; it is only shown or updated while gettingRating is false.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Id passed to showDialog and removeDialog so the managed-dialog callbacks build and discard
	 * the download progress dialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Set to 1 only by the music mod's handler; install then moves the bundled mp3 into the game's
	 * music folder, and every close, cancel or share resets it to 0.
	 */
	int musicmod = 0;
	/**
	 * Path of a texture-pack zip to import on install, or the sentinel "0" meaning none; handlers
	 * for mods with textures set it, and dialog buttons put "0" back so the next mod starts clean.
	 */
	String texture = "0";
	/**
	 * When true, dialog() builds the variant with a Recipes button and sets it back to false; the
	 * recipes dialog's Go Back sets it true again before reopening.
	 */
	boolean recipes = false;
	/**
	 * Text for the recipes dialog; only the two recipe handlers write it, and nothing clears it,
	 * so it keeps the last value written.
	 */
	String recipesList = "";
	/**
	 * False means DownloadFileAsync downloads and unzips the script bundle; true means it fetches
	 * a ratings list. onPostExecute always sets it to true, so only the run started in onCreate
	 * can be a download.
	 */
	boolean gettingRating = true;
	/**
	 * Average of the last ratings list; dialog() seeds a new bar with it, so the bar shows the
	 * previous value until getRatings or calculateAverage overwrites it.
	 */
	double rating = 0;
	String ratingURL;
	/**
	 * The title, message and file fields hold the selected mod; onPreExecute reads them to build
	 * the dialog, and title also names the ratings folder on the server and the preference key in
	 * setRating.
	 */
	String title = "";
    String message = "";
    String file = "";
    /**
     * Both views are created anew in each dialog() call and written later by getRatings and
     * calculateAverage; onPreExecute always runs before onPostExecute, so they exist by then.
     */
    TextView txtView = null;
	RatingBar rtgBar = null;
	/**
	 * Sets up the layout, banner ad and opening fade, and decides whether the script bundle must
	 * be downloaded before anything else.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scripts_0110);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// darkness.js serves as the marker that the bundle is already unpacked; if it is missing,
		// download mode is chosen and the second argument names the file saved under .temp.
		File mod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/darkness.js");
		if(!mod.exists()) {
			gettingRating = false;
			new DownloadFileAsync().execute("https://modlocator.example/mcpe_mod_locator/0110modscripts.zip", "0110Modscripts.zip"); 
		} else {
		// Scripts already present, so every task from now on is a ratings fetch.
		gettingRating = true;
		}
		// Only the fourth line (index 3) of settings.txt is read; anything but
		// "transitionsdisabled=true" enables the fade. A file with fewer than four lines throws,
		// and the empty catch simply skips the animation.
		File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
		if(settings.exists()){
			List<String> lines;
			try {
				lines = FileUtils.readLines(settings);
				if(!lines.get(3).equals("transitionsdisabled=true")){
					// This local view shadows the txtView field, which stays null until dialog()
					// runs.
					TextView txtView = (TextView) findViewById(R.id.textView2);

					final AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
					final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

					txtView.startAnimation(fadeInAnimation);

					fadeInAnimation.setDuration(1200);
					fadeInAnimation.setFillAfter(true);
					// fadeOutAnimation keeps its default start offset of 0, so the fade-in waits
					// 400 + 0 = 400 ms and then runs for 1200 ms.
					fadeInAnimation.setStartOffset(400 + fadeOutAnimation.getStartOffset());
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Each handler sets title, message and file before calling execute, because execute runs
	 * onPreExecute synchronously on this thread and that builds the dialog from these fields.
	 * Spaces in the title become %20 for the URL path, e.g. "Not Enough Items by Author01" becomes
	 * "Not%20Enough%20Items%20by%20Author01".
	 */
	public void myClickHandler(View v){
		title = "Not Enough Items by Author01";
		message = "Not Enough Items is a very useful mod that highly resembles the Too Many Items mod. It allows you to spawn any item in, change your gamemode, switch between day and night, and set your health to full... all with an in-game menu!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Not Enough Items.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			// Only one argument is passed, so no local file name is given; ratings mode writes to
			// rating.txt instead.
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			// Reached only for titles with no spaces, which need no encoding.
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same pattern as myClickHandler: fields first, then the ratings fetch that opens the dialog.
	 */
	public void myClickHandler2(View v){
		title = "Simple Commands by Author02";
		message = "Simple Commands adds all kind of new commands to MCPE! Such as /tp, /effects, /give, and /gamemode. Use /help to see all the available commands!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Simple Commands.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Plain script mod with no texture or music extras, so install only opens the script.
	 */
	public void myClickHandler3(View v){
		title = "Trampoline by Author03";
		message = "This mod makes the sponge block a trampoline! Just place a sponge and walk on top of it to start bouncing!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Trampoline.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow; texture stays "0", so install skips the texture import.
	 */
	public void myClickHandler4(View v){
		title = "Diamond Portal by Author04";
		message = "This mod allows you to make a portal out of diamonds! Build it just like you would a nether portal, except with diamonds, light it, and when you walk through it you will be teleported to another dimension in your world where everything is diamonds!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Diamondportal.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Its script file is the same darkness.js that onCreate uses as the bundle marker.
	 */
	public void myClickHandler5(View v){
		title = "Darkness by Author05";
		message = "This mod makes MCPE much much for difficult, but in a really amazing way. You get three days to prepare, and after those three days night will come and never go away, and if you die you lose everything! This will also track how many days/nights you survive, so you can compete with friends!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/darkness.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow; the lowercase file name must match the name inside the unpacked bundle for
	 * install to find it.
	 */
	public void myClickHandler6(View v){
		title = "Colorable Planks by Author06";
		message = "This mod allows you to make planks any color you want! Its really simple, just place a plank that you want to color and tap it with any color of dye and it will change!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/colorableplanks.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * The title is written here already encoded instead of going through the space replacement.
	 */
	public void myClickHandler7(View v){
		title = "Trails Mod";
		message = "This mod adds trails behind your player as you walk! To use, type /trails and then select between crit, redstone, cloud, or flame. (Ex. /trails flame).";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/trails.js";
		new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/Trails%20Mod/list.txt");
	}
	/**
	 * texture is set after execute, which is fine because only the install button reads it, after
	 * the dialog is already shown.
	 */
	public void myClickHandler8(View v){
		title = "Lots of Mobs PE by Author07";
		message = "This mod adds several new mobs to MCPE, they will spawn randomly but you can also use spawn eggs to add them to your world!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/lots of mobs.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/lots of mobs.zip";
	}
	/**
	 * Same flow as the other plain script mods.
	 */
	public void myClickHandler9(View v){
		title = "One Click Effect";
		message = "This mod adds an awesome in-game menu that lets you select a certain potion effect and once selected you will get that effect!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/oneclickeffect.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow; only title, message and file differ.
	 */
	public void myClickHandler10(View v){
		title = "ZoomPlus by Author08";
		message = "With this mod you can zoom in closely on objects far away. Just use the zoom button in the bottom right corner and select how far in you want to zoom!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/ZoomPlus.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow; the description is shown as the dialog message.
	 */
	public void myClickHandler11(View v){
		title = "TNT Snake by Author09";
		message = "TNT Snake is a fun little mod where you placed a block of TNT, tap it, and a trail of TNT follows you and you try to escape it before it kills you! At the end of each game it will tell how long you lasted, so you can compete with friends!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/tntsnake.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * musicmod = 1 makes the install button also move the bundled mp3 before opening the script.
	 */
	public void myClickHandler12(View v){
		title = "Minecraft PC Music by Author10";
		message = "Enjoy the great Minecraft PC music in MCPE! MCPE Mod Locator will create all folders and files needed for you, so all you need to do is enable in Blocklauncher!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/ingamemusic.js";
		musicmod = 1;
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Adds a texture pack path, so install imports it before opening the script.
	 */
	public void myClickHandler13(View v){
		title = "Pocket Potions";
		message = "This mod adds all kinds of potions from Minecraft PC to MCPE!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/pocketpotions.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/pocketpotions.zip";
	}
	/**
	 * Another mod with a texture pack; the zip sits beside the script in the 0.11.0 folder.
	 */
	public void myClickHandler14(View v){
		title = "MoSwords by Author11";
		message = "This mod adds all kinds of new swords to MCPE! The swords are: Lava Sword, Water Sword, Explosive Sword, Ore Sword, Flames Sword, Master Sword, Life Sword, Bouncing Sword";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/moswords.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/moswords.zip";
	}
	/**
	 * Plain script mod; title and file are all that differ.
	 */
	public void myClickHandler15(View v){
		title = "Jump Button by Author12";
		message = "This mod moves the jump button to the right hand side of the screen to make jumping easier to do, especially in parkour!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/jumpbutton.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow with no extras.
	 */
	public void myClickHandler16(View v){
		title = "Face View";
		message = "This mod adds a 'F5' button on screen that when pressed lets you view the front of your player, just like on Minecraft PC!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/faceview.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow with no extras; the message carries the usage note for the user.
	 */
	public void myClickHandler17(View v){
		title = "X-Ray by Author13";
		message = "This is probably one of the most well known mods in the Minecraft community. What it does is lets you see through other blocks so that you can see certain types of blocks, such as diamond ore. This mod adds an in-game menu and you get to select the types of blocks you want to see, which is really cool! For this to work properly, you must have fancy graphics turned ON.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/xray.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow with no extras.
	 */
	public void myClickHandler18(View v){
		title = "Chest Editor by Author14";
		message = "This mod allows you to view the contents of chests while in creative mode! Not only that, but you can also modify the chest and put in whatever item you want, and whatever quantity as well!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/chesteditor.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow with no extras.
	 */
	public void myClickHandler19(View v){
		title = "SmoothCube by Author15";
		message = "This mod makes Mineraft look much more realistic. It modifys 15 different blocks to make them more sloped, so that certain buildings, hills, and more look real and allow for you to make even better creations!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/smoothcube.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * The script file name contains a space; it goes to File as a plain path, so no encoding is
	 * needed.
	 */
	public void myClickHandler20(View v){
		title = "Smart Zombies by Author16";
		message = "This mod adds a new type of zombie to MCPE! These zombies are harder to get away from, they can pile up blocks to get to you, destroy blocks in any direction, and also does not burn in daylight. If you're looking for more of a challenge, than this mod is for you!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/smart zombies.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Same flow with no extras.
	 */
	public void myClickHandler21(View v){
		title = "Fly in Survival";
		message = "Simply use /fly while in game and you will be able to fly while in survival!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/survivalfly.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Mod with a texture pack imported on install.
	 */
	public void myClickHandler22(View v){
		title = "Tree Ores";
		message = "This mod turns some tree's into ore trees! You will be able to get diamonds, gold, iron, etc. just from chopping down tree's!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/treeores.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/treeores.zip";
	}
	/**
	 * Same flow with no extras.
	 */
	public void myClickHandler23(View v){
		title = "F3 Mod by Author17";
		message = "This mod adds a button that when pressed, it displays information on the screen, similar to pressing F3 in Minecraft PC. Information like, your FPS, coordinates, biome, etc. are displayed.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/f3mod.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * The message holds embedded newlines, which the AlertDialog shows as separate lines.
	 */
	public void myClickHandler24(View v){
		title = "Inventory Tweaks by Author18";
		message = "Inventory Tweaks is a great mod which allows for better inventory management. You can sort your inventory and chests with commands so they are no longer a mess! The commands are:\n" +
				"/sort inv\n" +
				"/sort chest\n" +
				"/sort large chest";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/inventory_tweaks.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Mod with a texture pack whose zip name contains a space.
	 */
	public void myClickHandler25(View v){
		title = "Doors Mod by Author19";
		message = "The doors mod adds five new doors to MCPE! These doors are available in Minecraft PC 1.8, and now with this mod you can use them in MCPE! You now have spruce, birch, jungle, acacia, and dark oak doors! To craft, just use 6 wood planks that are the same type as the door you're trying to make.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Doors Mod.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Doors Mod.zip";
	}
	/**
	 * recipes must be true before execute, since onPreExecute calls dialog() at once and reads it
	 * to add the Recipes button; recipesList can be set afterwards because only that button reads
	 * it.
	 */
	public void myClickHandler26(View v){
		recipes = true;
		title = "Armor Movement by Author19";
		message = "Armor Movement is a fantastic mod that adds all kinds of different armors and machines to MCPE! The different types of armor/items are:\n" +
				"Parachute\n" +
				"Glider\n" +
				"Jet Pack\n" +
				"Flippers\n" +
				"Heelys\n" +
				"Spring Boots\n" +
				" Mountain Boots\n" +
				"Ice Skates\n" +
				"Helicopter Hat\n" +
				"Scuba Helmet\n" +
				"Grappling Hook\n" +
				"Banana";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Armor Movement.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Armor Movement.zip";
		recipesList = "Parachute (1221) – 3 leather + 4 strings + 1 leather tunic\n"
		+"Glider (1223) – 4 sticks + 2 strings + 2 papers + 1 leather tunic\n"
		+"JetPack (1224) – 4 iron ingots + 2 lava buckets + 1 glider\n"
		+"Flippers (1225) – 6 leathers + 2 strings\n"
		+"Heelys (1226) – 2 strings + 1 leather boots + 2 iron ingots + 1 ender pearl\n"
		+"Spring Boots (1227) – 1 leather boots + 1 piston\n"
		+"Mountain Boots (1228) – 2 iron ingots + 1 leather boots\n"
		+"Ice Skates (1229) – 3 iron ingots + 1 leather boots\n"
		+"Helicopter Hat (1230) – 3 iron ingots + 1 stick + 1 leather cap\n"
		+"Scuba Helmet (1231) – 5 leathers + 1 glass pane\n"
		+"Grappling Hook (1232) – 3 iron ingots + 1 stick + 1 string\n"
		+"Banana(1233)";
	}
	/**
	 * Second recipe mod: it sets recipes, texture and recipesList like myClickHandler26.
	 */
	public void myClickHandler27(View v){
		recipes = true;
		title = "The Flash by Author20";
		message = "This mod does exactly what you might think it does... IT LETS YOU BE THE FLASH! To obtain the necessary items, select the 'Recipes' button below. Being the flash gives you the following powers, increased spped and jump, health regeneration, damage resistance, and more health!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/The Flash.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
		texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/The Flash.zip";
		recipesList = "Speed Gems (378) – 4 redstones + 1 gold ingot\n"
		+"Speed Force (448) – 8 gold blocks + 1 diamond sword\n"
		+"Flash Mask (632) – 1 speed gems + 4 red wool\n"
		+"Flash Suit (633) – 1 speed gems + 7 red wool\n"
		+"Flash Leggings (634) – 1 speed gems + 6 red wool\n"
		+"Speed Boots (635) – 2 speed gems + 2 red wool";
	}
	/**
	 * Plain mod; the crafting recipe is inside the message instead of a recipes list.
	 */
	public void myClickHandler28(View v){
		title = "Item Frames by Author21";
		message = "This mod adds item frames to MCPE, which can be hung on a wall and display your favorite items! They are similar to picture frames, but display an item instead of a lame picture. To craft an item frame, you need 8 sticks and 1 leather. The item ID is 389.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/Item Frame.js";
		if(title.contains(" ")){
			String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+newTitle+"/list.txt");
		} else {
			new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.11.x/"+title+"/list.txt");
		}
	}
	/**
	 * Builds a rating bar with a count line under it and shows the mod dialog. Its parameters
	 * shadow the fields of the same names, and the button listeners capture these parameters, so
	 * reopening from the recipes dialog reuses the values passed in.
	 */
	public void dialog(String title, String message, String file){
		
		// A fresh ad request is made each time a mod dialog opens.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		RelativeLayout parent = new RelativeLayout(this);
		parent.setGravity(Gravity.CENTER);
		parent.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		txtView = new TextView(this);
		rtgBar = new RatingBar(this);
		// The bar needs an id so the text view's BELOW rule can refer to it; 2 is used only as
		// that reference.
		rtgBar.setId(2);
		txtView.setText("Retrieving ratings...");
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW, rtgBar.getId());
		txtView.setLayoutParams(p);
		txtView.setTextSize(20);
		rtgBar.setNumStars(5);
		rtgBar.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Starts from the stored average; getRatings replaces it when the fetch ends.
		rtgBar.setRating((float) rating);

		// On finger lift the bar's current value goes to setRating for confirmation; returning
		// false lets the bar's own touch handling still run, so the stars follow the finger.
		rtgBar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					setRating(rtgBar, rtgBar.getRating());
				}

				return false;
			}
		});

		parent.addView(rtgBar);
		parent.addView(txtView);
		// Recipe variant: the flag is consumed here so the next mod's dialog is plain unless its
		// handler sets it again.
		if(recipes){
			recipes = false;
			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(parent)
			.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Closing or cancelling drops the pending music and texture options so another
					// mod's install does not inherit them.
					musicmod = 0;
					texture = "0";
					}
				})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					musicmod = 0;
					texture = "0";
					}
				})
			.setNegativeButton(R.string.install, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					File file2 = new File(file);
					intent.setDataAndType(Uri.fromFile(file2), "js/*");
					if(file2.exists()){
						try {
							if(musicmod == 1){
								// The music mod's install creates the inGame folder (mkdir makes
								// only the last level) and moves the bundled mp3 into it under a
								// fixed track file name.
								File filesrc = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/ingamemusic.mp3");
								File filedest = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/inGame/" + "C418_-_Minecraft_-_Volume_Alpha_-_18_Sweden.mp3");
								File ingame = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/inGame/");
								ingame.mkdir();
								filesrc.renameTo(filedest);
								musicmod = 0;
							}
							// The texture import starts before the script viewer; any
							// ActivityNotFoundException it throws is caught by the same handler.
							if(!texture.equals("0")){
								importTexture(texture);
								texture = "0";
							}
							startActivity(intent);
						} catch (android.content.ActivityNotFoundException e){
							Toast.makeText(Scripts_0110.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
						}
					}
			   
			    }
			})
			.setNeutralButton("Recipes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Opens the recipe list with the same title, message and file, so its Go Back
					// can rebuild this dialog.
					recipesDialog(title, message, file);
			   
			    }
			})
			.show();
		} else {
		// Plain variant; the same install logic as above, with a Share button in the neutral slot.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(parent)
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				musicmod = 0;
				texture = "0";
				}
			})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				musicmod = 0;
				texture = "0";
				}
			})
		.setNegativeButton(R.string.install, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				File file2 = new File(file);
				intent.setDataAndType(Uri.fromFile(file2), "js/*");
				if(file2.exists()){
					try {
						if(musicmod == 1){
							File filesrc = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/ingamemusic.mp3");
							File filedest = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/inGame/" + "C418_-_Minecraft_-_Volume_Alpha_-_18_Sweden.mp3");
							File ingame = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/inGame/");
							ingame.mkdir();
							filesrc.renameTo(filedest);
							musicmod = 0;
						}
						if(!texture.equals("0")){
							importTexture(texture);
							texture = "0";
							}
						startActivity(intent);
					}  catch (android.content.ActivityNotFoundException e){
						Toast.makeText(Scripts_0110.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
					}
				}
		   
		    }
		})
		.setNeutralButton("Share", new DialogInterface.OnClickListener() {
			// Share only resets the pending music and texture options before the dialog closes.
			public void onClick(DialogInterface dialog, int which) {
				musicmod = 0;
				texture = "0";
		    }
		})
		.show();
		}
	}
	/**
	 * Shows a long toast with the given text.
	 */
	public void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	/**
	 * Selects the character set randomString draws from.
	 */
	public enum Mode {ALPHA, ALPHANUMERIC, NUMERIC};
	/**
	 * Builds a string of the given length, each character chosen independently by Math.random. The
	 * index is random × set size truncated to int, so it always falls in 0..size-1; for
	 * ALPHANUMERIC (62 chars), 0.5 gives 31.0, which is index 31 and 'F'. A length of 0 returns an
	 * empty string.
	 */
	public static String randomString( int length, Mode mode ) throws Exception 
	{
	StringBuffer buffer = new StringBuffer();
	String characters = "";
	switch(mode){
	case ALPHA: characters =  "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" ; break; 
	case ALPHANUMERIC: characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890" ; break;
	case NUMERIC: characters = "1234567890"; break;
	}
	int charactersLength = characters.length();
	for ( int i=0; i<length; i++ ) {
	double index = Math.random() * charactersLength;
	buffer.append( characters.charAt( (int) index ) );
	}
	return buffer.toString(); 
	}
	/**
	 * Shows recipesList for the mod. Close and cancel reset the pending options. Go Back sets
	 * recipes and calls dialog() again, which builds a new bar seeded from the stored average
	 * without starting a new fetch.
	 */
	public void recipesDialog(String title, String message, String file){
		
		new AlertDialog.Builder(this).setTitle("Recipes and IDs for " + title).setMessage(recipesList)
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		    	 texture = "0";
		    	 musicmod = 0;
				}
			})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
		    	 texture = "0";
		    	 musicmod = 0;
				}
			})
			.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			    	 recipes = true;
			    	 dialog(title, message, file);
				}
			})
			.show();
		
	}
	/**
	 * Marker files in the app folder select which launcher edition receives the texture-import
	 * intent, with the texture path parsed as the intent data. The three checks are independent:
	 * if both pro and free exist, both activities are started, and if none exists nothing happens.
	 */
	public void importTexture(String texture){
		File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
		File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
		File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
		if(pro.exists()){
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			intent.setData(Uri.parse(texture));
			intent.addCategory("android.intent.category.LAUNCHER");
			startActivity(intent);
		}
		if(free.exists()){
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			intent.setData(Uri.parse(texture));
			intent.addCategory("android.intent.category.LAUNCHER");
			startActivity(intent);
		}
		if(none.exists()){
			Toast.makeText(Scripts_0110.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();;
		}
	}

	/**
	 * Managed-dialog callback that showDialog(0) reaches; the dialog is cached until removeDialog
	 * discards it, so a later download builds a new one. It is not cancelable, so the user waits
	 * for the download, and its horizontal bar takes 0-100 percent values. Any other id returns
	 * whatever dialog is currently stored, which may be null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
	    case DIALOG_DOWNLOAD_PROGRESS: 
	        mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage("Downloading Mods...");
	        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        mProgressDialog.setCancelable(false);
	        if(!gettingRating){
	        	mProgressDialog.show();
	        }
	        return mProgressDialog;
	    default:
	        return mProgressDialog;
	    }
	}

	    /**
	     * Parameters: [0] is the URL and [1] is the file name under .temp in download mode. The
	     * result is null on success and "fail" on any exception or unzip failure.
	     */
	    class DownloadFileAsync extends AsyncTask<String, String, String> {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            if(!gettingRating){
	            	showDialog(DIALOG_DOWNLOAD_PROGRESS);
	            } else {
	            	dialog(title, message, file);
	            }
	        }

	        @Override
	        protected String doInBackground(String... aurl) {
	            int count;

	            try {

	                URL url = new URL(aurl[0]);
	                ratingURL = url.toString();
	                URLConnection conexion = url.openConnection();
	                conexion.connect();

	                // The content length is used only as the divisor for progress percentages.
	                int lenghtOfFile = conexion.getContentLength();
	                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

	                InputStream input = new BufferedInputStream(url.openStream());
	                OutputStream output;
	                // Download mode saves to .temp under the given name; ratings mode overwrites
	                // the private rating.txt on each fetch.
	                if (!gettingRating){
	                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/" + aurl[1]);
	                } else {
	                	output = new FileOutputStream(getFilesDir() + "/rating.txt");
	                }
	                byte data[] = new byte[1024];

	                long total = 0;

	                // Copies in 1 KB blocks; total counts all bytes read so far.
	                while ((count = input.read(data)) != -1) {
	                    total += count;
	                    // total is a long, so total*100 does not overflow int for large files;
	                    // e.g. 300000 of 600000 bytes gives 30000000 / 600000 = 50.
	                    publishProgress(""+(int)((total*100)/lenghtOfFile));
	                    output.write(data, 0, count);
	                }

	                output.flush();
	                output.close();
	                input.close();
	                // Unpacks a fixed zip name, which must match the name onCreate passes as
	                // aurl[1], into the 0.11.0 folder; a false result from unzip reports failure.
	                if(!gettingRating){
	                String zip;
	                String location;
	               		zip = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/" + "0110Modscripts.zip";
	               		location = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/";
	               		Decompress d = new Decompress(zip, location);
	               		   if(!d.unzip()) return "fail";
	                }
	            } catch (Exception e) {
	            	// Any error, including an unreachable server or a missing aurl[1], ends the
	            	// task with "fail".
	            	return "fail";
	            }
	            return null;

	        }
	        /**
	         * Progress values arrive as strings and are parsed back to int; only download mode
	         * moves the progress bar.
	         */
	        protected void onProgressUpdate(String... progress) {
	             Log.d("ANDRO_ASYNC",progress[0]);
	             if(!gettingRating){
	             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	             }
	        }       
	        
	        @Override
	        protected void onPostExecute(String failed) {
	            if(!gettingRating){
	            removeDialog(DIALOG_DOWNLOAD_PROGRESS);
	            Toast.makeText(Scripts_0110.this, failed == null ? "Mods downloaded!" : "Download failed!", Toast.LENGTH_LONG).show();
	            } else {
	            	// what a failed fetch leaves is not this mod's ratings
	            	if(failed != null) new File(getFilesDir() + "/rating.txt").delete();
	            	// With rating.txt deleted, getRatings hits FileNotFoundException and ends with
	            	// an empty list, which shows zero ratings.
	            	getRatings();
	            }
	            gettingRating = true;
	        }
	    }
	    /**
	     * Reads rating.txt one value per line into a list and hands it to calculateAverage, which
	     * sets the bar and the count.
	     */
	    public void getRatings(){
	    	List<Double> list = new ArrayList<Double>();
	    File f = new File(getFilesDir() + "/rating.txt");
	        BufferedReader b = null;
	        String dataRow = ""; 
	        try {
			    b = new BufferedReader(new FileReader(f));
	            while ((dataRow = b.readLine()) != null) {
					// An HTML page instead of a ratings list means there are no ratings yet
					if(dataRow.equals("<!DOCTYPE html>")){
						// This early return leaves rating.txt in place and never reaches
						// calculateAverage.
						rating = 0;
						rtgBar.setRating(0);
						txtView.setText("Number of Ratings: 0");
						return;
					}
					try{
						list.add(Double.parseDouble(dataRow));
					} catch (Exception e) {
						// An unparsable line zeroes the average and text, but the loop goes on;
						// later numeric lines are still added, and calculateAverage overwrites
						// both.
						rating = 0;
						txtView.setText("Numer of Ratings: 0");
					}
	            }
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }finally{
	        	if(b != null)
	            try {
	            	b.close(); 
	            } catch (IOException e) {
	            }
	        }
	        // Called even after a read error, so an unreadable file shows as zero ratings.
	        calculateAverage(list);
	    }
	    /**
	     * Averages the values and updates the bar. The count comes from newline bytes in
	     * rating.txt via countLines, not from the list size; e.g. "4\n5\n3\n" gives a mean of 12 /
	     * 3 = 4.0 and a count of 3. An empty list sets rating to 0.0 and shows 0.
	     */
	    private double calculateAverage(List <Double> marks) {
	          Double sum = 0.0;
	          if(!marks.isEmpty()) {
	              for (Double mark : marks) {
	                  sum += mark;
	              }
	              rating = sum.doubleValue() / marks.size();
	              rtgBar.setRating((float) rating);
	              try {
					txtView.setText("Number of ratings: " + Integer.toString(countLines(getFilesDir() + "/rating.txt")));
				} catch (IOException e) {
					txtView.setText("Number of Ratings: 0");
				}
	              return sum.doubleValue() / marks.size();
	          }
	          rating = sum.doubleValue();
	          rtgBar.setRating(0);
	          txtView.setText("Number of Ratings: 0");
	          return sum;
	    }
	    /**
	     * The rating parameter shadows the field. A banned device gets only a notice. Otherwise a
	     * preference keyed by title tells whether this device already rated the mod: first time, a
	     * confirm dialog unless the hide marker exists; later, an "already sent" notice unless the
	     * hidemultiple marker exists.
	     */
	    public void setRating(RatingBar r, final float rating){
	    	// One checkbox is built per call and used as the view of whichever dialog is shown;
	    	// checking it creates the matching marker file.
	    	final CheckBox chkBox = new CheckBox(this);
	    	final RatingBar bar = r;
	    	final float rtgBarRating = r.getRating();
	    	chkBox.setText("Do not show this dialog in the future!");
	    	final File f = new File(getFilesDir() + "/hide");
	    	final File f2 = new File(getFilesDir() + "/hidemultiple");
	    	if(!banned()){
	    		SharedPreferences preferences;
	    		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    		final SharedPreferences.Editor editor = preferences.edit();
	    		// Missing key defaults to true, meaning not yet rated; the key is the full title,
	    		// e.g. "Trampoline by Author03".
	    		boolean hasSetRating = preferences.getBoolean(title, true);
	    		if(hasSetRating) {
	    			if(!f.exists()){
				    	new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Are you sure you would like to leave a review of " + Float.toString(rating) + "?").setView(chkBox)
				    	.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only Yes records the mod as rated; No leaves the key unset, so
								// the confirm dialog appears again next time.
								editor.putBoolean(title, false);
								editor.commit();
								if(chkBox.isChecked()){
									try {
										f.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
						    }
						})
						.setPositiveButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
						    }
						})
						.show();
	    			}
	    		} else {
	    			if(!f2.exists()){
	    				// rtgBarRating was read from this same bar at the start of the call, so
	    				// the bar is set to the value it held then.
	    				bar.setRating(rtgBarRating);
	    				new AlertDialog.Builder(this).setTitle("Attention").setMessage("You have already sent a review for this mod! You are limited to sending one review!").setView(chkBox)
	    				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog, int which) {
	    						if(chkBox.isChecked()){
	    							try {
	    								f2.createNewFile();
	    							} catch (IOException e) {
	    								e.printStackTrace();
	    							}
	    						}
	    					}
					})
	    				.show();
	    			} else {
	    				// With the notice suppressed, only the bar reset happens.
	    				bar.setRating(rtgBarRating);
	    			}
	    		}
	    	} else {
	    		new AlertDialog.Builder(this).setTitle("Banned").setMessage("You have been banned from rating mods. If you have been banned from submitting servers/mods you will not be able to submit ratings")
	    		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
				    }
				})
	    		.show();
	    	}
	    }
	    // Counts the lines of the file and deletes it afterwards
	    public static int countLines(String filename) throws IOException {
	        // Counts '\n' bytes in 1 KB blocks. A non-empty file with no newline counts as 1 and
	        // an empty file as 0; e.g. "4" gives 1 and "4\n5\n" gives 2. The finally block closes
	        // the stream and deletes the file even when reading throws.
	        InputStream is = new BufferedInputStream(new FileInputStream(filename));
	        try {
	            byte[] c = new byte[1024];
	            int count = 0;
	            int readChars = 0;
	            boolean empty = true;
	            while ((readChars = is.read(c)) != -1) {
	                empty = false;
	                for (int i = 0; i < readChars; ++i) {
	                    if (c[i] == '\n') {
	                        ++count;
	                    }
	                }
	            }
	            return (count == 0 && !empty) ? 1 : count;
	        } finally {
	            is.close();
	            File f = new File(filename);
	            f.delete();
	        }
	    }
	    // The user counts as banned if any of these marker files exists
	    public boolean banned(){
	    	// Each marker is only tested for existence; no file contents are read, and the first
	    	// one found ends the check.
	    	File banned1 = new File(getFilesDir() + "/banned");
	    	File banned2 = new File(getFilesDir() + "bn");
	    	File banned3 = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/MCPE/mcpe_download.zip");
	    	File banned4 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/mcpemodlocator");
	    	File banned5 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/extra.cvc");
	    	File banned6 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/snooper/multiplayerdata.dat");
	    	File banned7 = new File(getFilesDir() + "/reasonbanned.txt");
	    	File banned8 = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.daltato.mcpeaioml/temp.zip");
	    	return (banned1.exists() || banned2.exists() || banned3.exists() || banned4.exists() || banned5.exists() || banned6.exists() || banned7.exists() 
	    			|| banned8.exists());
	    }
	    @Override
		public void onBackPressed(){
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}

}
