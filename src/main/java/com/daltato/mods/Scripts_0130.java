/*
 * Lists downloadable mod scripts for one game version, shows a detail dialog with a star rating
 * for the chosen mod, and installs it on request. Each list button handler stores the mod's title,
 * description and local path in shared fields, then starts DownloadFileAsync. That task's
 * onPreExecute opens the detail dialog, and its onPostExecute turns the downloaded ratings file
 * into an average through getRatings and calculateAverage. The dialog's Install button either
 * hands an .apk to the package installer or opens the local script with a view intent, importing a
 * texture zip first when one was set. On first launch onCreate downloads and unzips a bundle of
 * scripts behind a shared progress dialog, and setRating lets each title be rated once, tracked
 * through preferences and marker files.
 */
package com.daltato.mods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.Decompress;
import com.daltato.mcpeaioml.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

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

public class Scripts_0130 extends Activity {
	
/**
 * Id handed to showDialog, dismissDialog and removeDialog by both download tasks, so the two share
 * one progress dialog slot; onCreateDialog builds the dialog for it.
 */
public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
/**
 * Assigned in onCreateDialog and updated by both tasks' onProgressUpdate; each task calls
 * showDialog in onPreExecute, so the field is set before any progress can be published.
 */
private ProgressDialog mProgressDialog;
/**
 * title, message and file describe the currently selected mod. The click handlers write them and
 * DownloadFileAsync.onPreExecute reads them, so they must be set before execute is called.
 * ratingURL receives the URL each download task opens.
 */
String title = "", message = "", file = "", ratingURL = "";
/**
 * Replaced on every dialog() call, so getRatings and calculateAverage always write to the views of
 * the dialog built most recently.
 */
TextView txtView;
RatingBar rtgBar;
/**
 * Average of the last parsed ratings, or 0 when there were none; it also seeds the rating bar of
 * the next dialog before its own ratings arrive.
 */
double rating = 0;
/**
 * When true, the next dialog() builds the variant with a Recipes button; dialog() clears it on
 * use, and the recipes dialog's Go Back sets it again.
 */
boolean recipes = false;
/**
 * Path of a texture zip to import when Install is pressed, with "0" meaning none; Close, cancel
 * and Share reset it so one mod's texture is not imported along with the next mod.
 */
String texture = "0";
/**
 * Text shown by recipesDialog; only the recipes handler assigns it.
 */
String recipesList = "";
/**
 * Set only by the PC Crafting handler; tells the plain dialog's Install button to unzip that mod's
 * zip into the game folder after the script step.
 */
boolean pccrafting = false;
/**
 * Read by onCreateDialog to pick the progress message; true only from the start of the bundle
 * download until its onPostExecute.
 */
boolean downloadingMods = false;

	@Override
     protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scripts_0130);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		
		// The optional "mod" extra may name a list button, and checkButtons scrolls to it and
		// clicks it. Any exception during that lookup, such as a button id with no view in the
		// layout, is swallowed so the screen still opens.
		try {
		Intent intent = getIntent();
		String mod = intent.getStringExtra("mod");
		
			// Matching starts at button 1; checkButtons advances by one per call up to 28.
			checkButtons(mod, 1);
		} catch(Exception e) {
			
		}
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // mkdir creates only the last folder in the path, so this succeeds only when the parent
	    // app folder already exists.
	    File newMods = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/");
	    if (!newMods.exists()) {
	    	newMods.mkdir();
	    }
	    
	    // the bundled mod scripts are fetched once, when one of them is missing
	    File bundledMod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Momentum Mod.js");
	    if (!bundledMod.exists()) {
	    	// Must be true before execute, because execute runs onPreExecute at once, which calls
	    	// showDialog, and onCreateDialog reads this flag to choose the "Downloading mods..."
	    	// message.
	    	downloadingMods = true;
	    	new DownloadModsTask().execute("https://mods.example/mcpe_mod_locator/0130Modscripts.zip");
	    }
	    
	    File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
	    if (settings.exists()) {
	    	try {
				// The fourth line (index 3) holds the transitions setting. A file with fewer than
				// four lines throws here, and the catch skips the animation.
				List<String> data = FileUtils.readLines(settings);
				String line = data.get(3);
				
				if (!line.equals("transitionsdisabled=true")) {
				
				TextView txtView = (TextView) findViewById(R.id.textView2);

				// The text fades from transparent to opaque over 1200 ms, starting after 400 ms:
				// the out-animation's start offset is the default 0, so 400 + 0.
				AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
			    AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
			    txtView.startAnimation(inAnimation);


			    inAnimation.setDuration(1200);
			    inAnimation.setFillAfter( true );
			    inAnimation.setStartOffset(400+outAnimation.getStartOffset());
				}
				} catch(Exception e) {
					
				}
	    }
	    
	    SharedPreferences preferences;
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);  
	    // The preference defaults to true, so the interstitial is loaded only when false has been
	    // stored under BANRUN.
	    boolean banRun = preferences.getBoolean("BANRUN", true);
	    if (banRun != true) {
	    String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	    final InterstitialAd interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(AD_UNIT_ID);

	    AdRequest interstitialRequest = new AdRequest.Builder()
	        .build();

	    interstitial.loadAd(interstitialRequest);
	    
	    // A 3000 ms countdown with 1000 ms ticks. The ticks do nothing, and the interstitial is
	    // shown when the countdown ends, giving the load three seconds.
	    new CountDownTimer(3000, 1000) {

	        public void onTick(long millisUntilFinished) {
	        }

	        public void onFinish() {
	        	interstitial.show();
	        }
	     }.start();
	    
	  }
	}
	
   /**
    * Every list handler follows the same pattern: set title, message and file, then fetch the
    * ratings list stored in a folder named after the title. The detail dialog opens immediately
    * from the task's onPreExecute, using the fields as they stand at execute.
    */
   public void myClickHandler(View view) {
	   title = "Damage Indicator by PixelSmith";
		 message = "This is a really neat mod that displays your enemies remaining health while in battle! After engaging in battle, your opponents health will appear in the top left corner of your screen!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Damage Indicator.js";
		 // Spaces in the title become %20 in the URL path, so "PC Crafting" fetches
		 // ".../0.13.x/PC%20Crafting/list.txt". replace leaves a title without spaces unchanged,
		 // so both branches build the same form of URL.
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
   }
   
   public void myClickHandler2(View view) {
	   title = "Debug PE by BlockTinker";
		 message = "Debug PE adds the debug menu to MCPE! This is very similar to the debug menu found on MCPC when you press the 'F5' button. This mod adds a 'D' button under the chat button, and when selected you can see the debug menu!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Debug PE.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
   }
   
   public void myClickHandler3(View view) {
	   title = "SimpleCommands by CubeCrafter";
		 message = "SimpleCommands is a great addition to MCPE that adds a bunch of very useful commands to the game. Some of which are /coords, /weather, /gamemode, and /spawnpoint! You can also use /help ingame to see a list of all available commands!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/SimpleCommands.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
   }
   
   public void myClickHandler4(View view) {
	   title = "TooManyItems by CraftWizard42";
		 message = "TooManyItems is one of the most well known mods for Minecraft! With this mod you can quickly add any item to your inventory using an ingame menu! You can also enter the quantity of the item when selecting it!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/TooManyItems.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
   }
	
	public void myClickHandler5(View view) {
		title = "Tree Capitator by LeafCutter";
		 message = "This mod is very useful for those of you that enjoy playing in Survival! What it does is after you break the base of any tree using a pickaxe, it will knock down the entire tree and let you pick up the dropped items! It makes gathering wood much faster!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Tree Capitator.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler6(View view) {
		title = "Minimap Mod by MapMaker7";
		 message = "This is a very basic minimap for MCPE! It has a few different options that you can configure using an ingame menu, but other than that its very straightforward and shows the area around you!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Minimap Mod.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler7(View view) {
		title = "Too Many Effects by Frost Builder";
		 message = "This is a really great mod that allows you to set any potion effect you want for any duration! Just select the 'E' button and enter the information you want. It also has a list of all the available effects built in!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Too Many Effects.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler8(View view) {
		title = "Piston Mod by RedDust";
		 message = "Unfortunately in the release of MCPE 0.13 we didn't see any sort of Pistons. But fortunately with this mod, you can get pistons now! It adds regular Pistons (ID: 199) and Sticky Pistons (200).";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Piston Mod.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler9(View view) {
		title = "Redstone+ by CraftWizard42";
		 message = "This mod adds a few of the Redstone items that were missing in the new 0.13 update! Some of which are, repeaters, Pistons, and a Redstone dedicated tab! More are planned to be added soon!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Redstone+.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler10(View view) {
		title = "PocketDecoration by DecoMason";
		 message = "PocketDecoration adds a ton of awesome decorations and items to MCPE! Some of the items are tabls, Refriderators, Colored Glass, a Computer, and more! All items are accesible in your creative inventory!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/PocketDecoration.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
		 // Assigned after execute, yet it still takes effect: dialog() does not capture texture,
		 // and the Install button reads the field only when pressed.
		 texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/PocketDecoration.zip";
	}
	
	public void myClickHandler11(View view) {
		title = "Ride Animals by saddler123";
		 message = "This mods title is very self explanatory, but if you haven't guessed already, this mod allows you to ride animals! *gasp*\nTo ride the animals simple tab one while holding a saddle and you will be on your way!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Ride Animals.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler12(View view) {
		title = "PC Crafting";
		 message = "This mod replaces the MCPE crafting screen with the PC crafting screen, which is favored by many Minecraft fans. All crafting recipes are the same as they are on the PC version!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/PC Crafting.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
		 // Both fields are set after the dialog is already built; the Install button reads them at
		 // click time, and Close, cancel and Share reset both.
		 pccrafting = true;
		 texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/PC Crafting.zip";
	}
	
	public void myClickHandler13(View view) {
		title = "Christmas Gifts by GiftWrapper";
		 message = "This mod adds three Christmas gifts to MCPE which can be opened to retrieve different blocks and items! Simply type '/xmas kit' in the chat to get your gifs. Then break them open to see whats inside!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Christmas Gifts.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
		 texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Christmas Gifts.zip";
	}
	
	public void myClickHandler14(View view) {
		title = "Inventory Save by KEEPER500";
		 message = "Inventory Save is a very simple, yet extremely useful mod for MCPE! It will save your inventory, so everytime you die your inventory will remain unchanged and you wont lose your items!";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Inventory Save.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler15(View view) {
		// Desnoguns has no ratings fetch; it opens its own dialog, whose Install button runs
		// downloadDesno.
		desnogunsDialog();
	}
	
	public void myClickHandler16(View view) {
		title = "ServerManager by HostKeeper";
		 message = "ServerManager allows you to edit settings for the built in LAN multiplayer in MCPE! Under the regular options menu you will see some new options, and you can also use commands such as /kick, /ban, /op, and /help while in-game!\n\n*NOTICE* This is an addon mod, which means you will be prompted to install an apk file. Once installed enable it under the Manage Addons page in Blocklauncher!";
		 // The .apk extension makes the dialog's Install button open the package installer instead
		 // of the script view intent.
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/ServerManager.apk";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler17(View view) {
		title = "World Edit Terra by terrafox and stonebird";
		 message = "World Edit Terra is a terraforming mod for MCPE that adds tool and commands for creating awesome terrains in your world! For example, use '/sphere tool' to enable Sphere. Then type '/sphere <radius> <blodId>' to make a sphere out of that specific block type. You can see all available commands with '/help'";
		 file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/World Edit Terra.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler18(View view) {
		title = "Pause Mod by FreezeFrame";
		message = "This mod adds a pause button up to the top right hand side of your game (similar to iOS), but instead of bringing up the pause menu, this mod will actually freeze your game. Its most helpful when you are about to die and you pause to switch gamemodes.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Pause Mod.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler19(View view) {
		title = "Meteors by Dr Comet";
		message = "This mod adds random meteors that will fall from the sky! Use '/met star' to start the meteor shower, and then use '/met stop' to disable it!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Meteors.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
		 texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Meteors.zip";
	}
	
	public void myClickHandler20(View view) {
		title = "Super Mob Remover 2000 by steelskull77";
		message = "This mod makes it easy to remove specific types of mobs from an area with ease! Just get the spawn egg of the mob you want to remove, place it in the 3rd or 4th slot in the item bar, and after a few seconds that area will be cleared of that type of mob! You can use '/smr2k giveeggs' to get all the spawn eggs.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Super Mob Remover 2000.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler21(View view) {
		title = "Metallurgy Classic Machines by OreSmelter";
		message = "This mod adds 2 machines, 29 metals, and 5 chests to MCPE! The point is to improve mining and building machines which can transform tedious tasks, such as getting XP, into easier tasks. The first machine is the Abstractor, which converts ingots into experience. To use it, tap on it with some coal to fill it up, and then tap on it with the desired ingot to get experience! The chests added are the Wood Chest, Brass Chest, Silver Chest, Electrum Chest, and Gold Chest. Each chest contains significantly more storage than the default chest.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Metallurgy Classic Machines.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
		 texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Metallurgy Classic Machines.zip";
	}
	
	public void myClickHandler22(View view) {
		title = "X-Commands by xCommandoX";
		message = "X-Commands is a very impressive commands mod that adds 64 new commands to MCPE! Adding commands such as '/gamemode', '/speed', '/weather', '/godmode', '/nuke' and much much more! Use '/x-help' in game to see all useable commands!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/X-Commands.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler23(View view) {
		title = "SetHome by HomeBound";
		message = "SetHome is a very useful mod, that is often built into multiplayer servers, but not as common in singleplayer. The idea is to make it easier to return home, and really comes in handy if you're lost. Use '/sethome' to set the home (DUH!) and '/home' to teleport back home!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/SetHome.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler24(View view) {
		title = "AGameR MoreOptions PE by BlockTinker";
		message = "This mod is an absolute beast, no joke. It adds over 25 hacks, options, and features to MCPE! Such as, walk through blocks, fly, 2x gamespeed, instakill, X-Ray, JetPack, and much much more! All can be enabled with the in-game menu that is added (X button in top right!)";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Agamer MoreOptions PE.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler25(View view) {
		title = "Momentum Mod by _Sw1ftPan3l_";
		message = "This mod allows you to access a new control panel that lets you do all kinds of new and awesome stuff! To access this control panel, select the star shaped icon in the bottom right after loading up your world. Once opened you will have options such as inventory sorting, smart tools, no stack limit, time speed, time travel, display time played, and more!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Momentum Mod.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler26(View view) {
		title = "Mob Commanders by MobMarshal";
		message = "Mob Commanders adds some extra difficulty to killing monsters in MCPE! For most existing mobs a mob commander has been added which is a stronger version of the original mob. Out of the 7 added 4 of them are hostile and 3 are friendly. To make a hostile mob commander spawn, you have to kill 20 mobs of the type of mob it belong too. For example, if you kill 20 spiders it will spawn the Spider Queen. With a friendly mob commander that number is reduced to 5.\nThe different mob commanders are Spider Queen (hostile), Creeper Lord (hostile), Skeleton King (hostile), Zombie Warlord (hostile), Iron Golemn Overlord, Snow Golem Commando, and Pigmen Leader.";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Mob Commanders.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler27(View view) {
		title = "Switch Mod by Toggle Night Walker";
		message = "The Switch Mod adds plenty of new features to MCPE! Some of the options include walking on water, riding any mob by tapping on it, kill any mods within a 12 block radius, and mob health indicators. To access these, simply tap the S button in the top-right corner once you have loaded up your world. From there you can see the wide variety of enhancements this mod adds!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Switch Mod.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
	}
	
	public void myClickHandler28(View view) {
		// Set before execute, because onPreExecute builds the dialog right away and dialog() picks
		// the Recipes variant only while this is true.
		recipes = true;
		title = "MoCraft by Rcpmk";
		message = "MoCraft is a simple mod that allows you to craft items that by default cannot be crafted! Items such as bedrock, vines, ores, nether reactor core, and more can now be crafted! Select the Recipes button to learn how to craft them!";
		file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/MoCraft.js";
		 if (title.contains(" ")) {
				String newTitle = title.replace(" ", "%20");
			new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + newTitle + "/list.txt");
			} else {
		 new DownloadFileAsync().execute("http://mods.example/mcpe_mod_locator/Ratings/0.13.x/" + title + "/list.txt");
			}
		// Assigned after the dialog is open, which is enough because only recipesDialog reads it,
		// and that runs when the Recipes button is pressed.
		recipesList = "Bedrock: 4 Obsidian and 4 Cobbles.\nVines: 7 Seeds.\nOres: 1 Ingot / Coal / Emerald / Diamond / Lapis lazuli or Redstone and 4 Stones.\nNether quartz ore: 4 Netherracks and 1 Nether quartz.\nGrass: 1 Seed and 1 Dirt.\nDead bush: 1 sapling.\nCobweb: 5 Strings.\nNether Reactor Core: 6 Iron and 3 Diamonds.";
	}
	
	   /**
	    * Walks the layout ids "button1" to "button28", looked up by name at run time. The first
	    * button whose label equals mod is scrolled into view and clicked, and the walk stops
	    * there. With no match the recursion ends after 28.
	    */
	   public void checkButtons(String mod, int buttonNumber) {
		   if (buttonNumber <= 28) {
		   String buttonName = "button" + Integer.toString(buttonNumber);
		   int buttonID = getResources().getIdentifier(buttonName, "id", getPackageName());
		   final Button button = (Button) findViewById(buttonID);
		   // A null mod never equals a label, so the search runs through all 28 buttons and does
		   // nothing.
		   if (button.getText().toString().equals(mod)) {
			      final ScrollView scroll = (ScrollView) findViewById(R.id.scrollView);
			       // Posted to the view's queue so the scroll runs after onCreate returns, once
			       // layout has given the button its position.
			       scroll.post(new Runnable() {        
			            public void run() {        
			                scroll.scrollTo(0,(int) button.getY());   
			            }
			        });
			       // The click runs that button's handler, which sets the mod fields and opens the
			       // detail dialog through DownloadFileAsync.
			       button.performClick();
			       
		   } else {
			   checkButtons(mod, buttonNumber+1);
		   }
		   }
		   
		  }
	
   /**
    * Shows the dialog for the one mod that is installed by download on demand. ID's opens a web
    * page in a browser, and Install starts downloadDesno, which fetches the script and texture and
    * then installs both.
    */
   public void desnogunsDialog() {
	new AlertDialog.Builder(this)
	.setTitle("Desnoguns by Gunsmith123")
	.setMessage("Desnoguns is one of the most popular mods in the MCPE modding community! It adds an incredible amount of weapons to the game, and each are fully functional! Select the 'IDs' button to go to the Dev's blog with all the recipes!\n\n*NOTICE* This mod requires an internet connetion to be installed! Required files will be downloaded, which are roughly 8mb!")
	.setPositiveButton("Close", null)
	.setNeutralButton("ID's", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://gunsmith.example/minecraft/desnoguns-mod/#how-to-craft-and-items-ids"));
    		startActivity(intent);
        }

    })
    .setNegativeButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
         		new downloadDesno().execute();
            }
     
        }).show();
    }
    
	    /**
	     * showDialog calls this only when no dialog is cached for the id. DownloadModsTask uses
	     * removeDialog to drop the cached one, so a later Desnoguns download builds a fresh dialog
	     * with its own message. downloadDesno only dismisses its dialog, which stays cached.
	     */
	    @Override
	    protected Dialog onCreateDialog(int id) {
	 
	        switch (id) {
	        case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
	            mProgressDialog = new ProgressDialog(this);
	            if (downloadingMods) {
	            mProgressDialog.setMessage("Downloading mods...");
	            } else {
	            mProgressDialog.setMessage("Downloading Desnoguns...");
	            }
	            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            mProgressDialog.setCancelable(false);
	            mProgressDialog.show();
	            return mProgressDialog;
	        // Any other id returns the existing progress dialog, which is null until case 0 has
	        // run once.
	        default:
	            return mProgressDialog;
	        }
	    }
    
    /**
     * Shown by downloadDesno when doInBackground returned "bad".
     */
    public void desnoError() {
    	new AlertDialog.Builder(this)
    .setTitle("Error")
    .setMessage("There was an error download Desnogusn! Please try again later!")
    .setPositiveButton("Close", null).show();
	    }
   
   /**
    * Parses rating.txt, written by DownloadFileAsync, as one number per line, then hands the list
    * to calculateAverage. That call sets the bar, the counter text and the rating field, and
    * deletes the file.
    */
   public void getRatings() {
	   final List<Double> allRatings = new ArrayList<Double>();
	   final File file = new File(getFilesDir() + "/rating.txt");
	   BufferedReader input =  null;
	    try {
	        	input = new BufferedReader(new FileReader(file));
	            String line = null;
	            while (( line = input.readLine()) != null){
	            	// an HTML page means the server has no ratings for this mod
	            	if (line.equals("<!DOCTYPE html>")) {
	            		rating = 0;
	            		txtView.setText("Number of Ratings: 0");
	            		// Returning here skips calculateAverage, so the bar keeps the value it was
	            		// built with, and rating.txt stays until the next download overwrites it.
	            		return;
	            	}
	            	// A line that does not parse, such as a blank one, only sets the counter text;
	            	// the loop goes on, and a later calculateAverage overwrites that text.
	            	try{
	            		double rating = Double.parseDouble(line);
	            		allRatings.add(rating);
	            	} catch(Exception ex) {
	            		rating = 0;
	            		txtView.setText("Numer of Ratings: 0");
	            	}
	            	
	            }
	            
	        } catch (FileNotFoundException e) {
	            // When the file is missing, for instance because the download failed before
	            // creating it, the list stays empty and calculateAverage shows zero ratings.
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	             try {
	                 if ( input != null ) {
	                     input.close();
	                 }
	             }
	             catch (IOException e) {
	                 
	             }
	         }
	   
		// Runs after the reader is closed, so countLines can read and delete the same file.
		calculateAverage(allRatings);
   }
	
	/**
	 * Sums the values and divides by their count: "4", "5" and "3" give 12 / 3 = 4.0, and the bar
	 * shows four stars. With an empty list, sum stays 0.0 and the rating becomes 0. The result
	 * goes to the rating field and the dialog views as well as the return value.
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
			    // countLines deletes rating.txt after counting, so the file exists only between
			    // the download and this call. A file of "4\n5\n3\n" shows three ratings.
			    txtView.setText("Number of ratings: " + Integer.toString(countLines(getFilesDir() + "/rating.txt")));
		    } catch(IOException e) {
		    	txtView.setText("Number of Ratings: 0");
		    }
		    return sum.doubleValue() / marks.size();
		  }
		  // The empty-list branch leaves the bar untouched, so it keeps the value from dialog().
		  rating = sum;
		  txtView.setText("Number of Ratings: 0");
		  return sum;
		}
	
	// counts the lines of the file and deletes it afterwards
	public static int countLines(String filename) throws IOException {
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
	        // A non-empty file with no newline counts as one line, so "5" gives 1; an empty file
	        // gives 0; "4\n5\n" gives 2.
	        return (count == 0 && !empty) ? 1 : count;
	    } finally {
	        // The finally block closes and deletes the file even when reading throws. An exception
	        // from opening the stream happens before the try, so the file is not deleted in that
	        // case.
	        is.close();
	        File f = new File(filename);
	        f.delete();
	    }
	}
	
   /**
    * Builds the detail dialog: a rating bar with the count text below it, placed in a scroll view
    * under the message. The buttons read the shared texture and pccrafting fields at click time,
    * while title, message and file are captured from the arguments.
    */
   public void dialog(final String title, final String message, final String file) {
	   
	   // The banner ad is reloaded each time a detail dialog opens.
	   AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    final ScrollView scroll = new ScrollView(this);
	    scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	    
	    RelativeLayout parent = new RelativeLayout(this);
	    parent.setGravity(Gravity.CENTER);
	    parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	   
		   // New views on every call replace the fields, so the ratings that arrive later fill in
		   // this dialog's bar and text.
		   txtView = new TextView(this);
		   rtgBar = new RatingBar(this);
		   // A fixed id lets the text view's BELOW rule position it under the bar inside the
		   // RelativeLayout.
		   rtgBar.setId(2);
		   txtView.setText("Retrieving ratings...");
		   RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		   p.addRule(RelativeLayout.BELOW, 2);
		   txtView.setLayoutParams(p);
		   txtView.setTextSize(20);
		   rtgBar.setNumStars(5);
		   rtgBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		   // Starts from the previous average, which getRatings replaces once the download
		   // finishes.
		   rtgBar.setRating((float) rating);
		   rtgBar.setOnTouchListener(new View.OnTouchListener() {

			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        // Only the finger lift starts the rating flow. Returning false leaves the
			        // touch for the bar itself to handle.
			        if(event.getAction() == MotionEvent.ACTION_UP){       
			        	setRating(rtgBar, rtgBar.getRating());
			        }
			        return false;
			    }
			});
		   parent.addView(rtgBar);
		   parent.addView(txtView);
		   scroll.addView(parent);
		   // The recipes variant clears the flag immediately, so the next mod's dialog is plain
		   // unless a handler or Go Back sets it again.
		   if (recipes) {
		    recipes = false;
			 new  AlertDialog.Builder(this)
		    	    .setTitle(title)
		    	    .setMessage(message)
		    	    .setView(scroll)
		    	    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
		    	        public void onClick(DialogInterface dialog, int whichButton) {
		    	        	texture = "0";
		    	        }
		    	    })
		    	    .setOnCancelListener(new DialogInterface.OnCancelListener() {
		    	        public void onCancel(DialogInterface dialog) {
		    	        	texture = "0";
		    	        }
		    	    })
		    	    .setNegativeButton(R.string.install, new DialogInterface.OnClickListener() {
		    	        public void onClick(DialogInterface dialog, int whichButton) {
		    	        	if (file.toString().endsWith(".apk")) {
		    	        		Intent intent = new Intent(Intent.ACTION_VIEW);
		    	        		Uri uri = Uri.fromFile(new File(file));
		    	        		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		    	        		startActivity(intent);
		    	        	} else {
		    	            Intent intent = new Intent();
		    	            	intent.setAction(android.content.Intent.ACTION_VIEW);
		    	            	File file2 = new File(file);
		    	            	intent.setDataAndType(Uri.fromFile(file2), "js/*");
		    	            // When the script file is absent, Install does nothing, so no texture
		    	            // is imported either.
		    	            if (file2.exists()) {
		    	            	try { 
		    	            		// The texture is imported before the script is launched, then
		    	            		// reset to "0" so a second Install press does not import it
		    	            		// again.
		    	            		if (!texture.equals("0")) {
		    	            			importBlockLauncherTexture(texture);
		    	            			texture = "0";
		    	            		}
		    	            		startActivity(intent);
		    	            	} catch (ActivityNotFoundException e) {
		    	            		showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
		    	            	}
		    	            }
		    	        	}
		    	        }
		    	    })
		    	    .setNeutralButton("Recipes", new DialogInterface.OnClickListener() {
		    	        public void onClick(DialogInterface dialog, int whichButton) {
		    	        	// Passes the same arguments on so the recipes dialog's Go Back can
		    	        	// rebuild this dialog.
		    	        	recipesDialog(title, message, file);
		    	        }
		    	    })
		    	    
		    	    .show();
		   } else {
			   // The plain variant also resets pccrafting on Close, cancel and Share, so the PC
			   // Crafting unzip happens only through Install.
			   new  AlertDialog.Builder(this)
	    	    .setTitle(title)
	    	    .setMessage(message)
	    	    .setView(scroll)
	    	    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	    	        public void onClick(DialogInterface dialog, int whichButton) {
	    	        	texture = "0";
	    	        	pccrafting = false;
	    	        }
	    	    })
	    	    .setOnCancelListener(new DialogInterface.OnCancelListener() {
	    	        public void onCancel(DialogInterface dialog) {
	    	        	texture = "0";
	    	        	pccrafting = false;
	    	        }
	    	    })
	    	    .setNegativeButton(R.string.install, new DialogInterface.OnClickListener() {
	    	        public void onClick(DialogInterface dialog, int whichButton) {
	    	        	if (file.toString().endsWith(".apk")) {
	    	        		Intent intent = new Intent(Intent.ACTION_VIEW);
	    	        		Uri uri = Uri.fromFile(new File(file));
	    	        		intent.setDataAndType(uri, "application/vnd.android.package-archive");
	    	        		startActivity(intent);
	    	        	} else {
	    	            Intent intent = new Intent();
	    	            	intent.setAction(android.content.Intent.ACTION_VIEW);
	    	            	File file2 = new File(file);
	    	            	intent.setDataAndType(Uri.fromFile(file2), "js/*");
	    	            if (file2.exists()) {
	    	            	try { 
	    	            		if (!texture.equals("0")) {
	    	            			importBlockLauncherTexture(texture);
	    	            			texture = "0";
	    	            		}
	    	            		startActivity(intent);
	    	            	} catch (ActivityNotFoundException e) {
	    	            		showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
	    	            	}
	    	            }
	    	        	// Sits outside the script-exists check, so the PC Crafting zip is
	    	        	// extracted into the game folder whenever that mod's Install is pressed.
	    	        	if (pccrafting) {
	    	        		pccrafting = false;
	    	        		Decompress d = new Decompress(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/PC Crafting.zip", Environment.getExternalStorageDirectory() + "/games/com.mojang/");
		    				d.unzip();
	    	        	}
	    	        	}
	    	        }
	    	    })
	    	    .setNeutralButton("Share", new DialogInterface.OnClickListener() {
	    	        // Share only resets the pending texture and unzip flags before the dialog
	    	        // closes.
	    	        public void onClick(DialogInterface dialog, int whichButton) {
	    	        	texture = "0";
	    	        	pccrafting = false;
	    	        }
	    	    })
	    	    .show();
		   }
   }
   
   /**
    * Builds a string of the given length by drawing each character independently from the alphabet
    * for mode. For example, length 3 with NUMERIC gives three digits. Length 0 or less returns an
    * empty string.
    */
   public static String randomString(int length, Mode mode) throws Exception {
	    StringBuffer buffer = new StringBuffer();
	    String characters = "";
	 
	    switch(mode){
	 
	    case ALPHA:
	        characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	        break;
	 
	    case ALPHANUMERIC:
	        characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
	        break;
	 
	    case NUMERIC:
	        characters = "1234567890";
	        break;
	    }
	 
	    int charactersLength = characters.length();
	 
	    for (int i = 0; i < length; i++) {
	        // Math.random() is in [0, 1), so the truncated index lies between 0 and length − 1.
	        // With NUMERIC, 0.73 × 10 = 7.3 gives index 7, which is '8'.
	        double index = Math.random() * charactersLength;
	        buffer.append(characters.charAt((int) index));
	    }
	    return buffer.toString();
	}
   
/**
 * Selects the alphabet for randomString: letters, letters plus digits, or digits only.
 */
public enum Mode{

	    ALPHA, ALPHANUMERIC, NUMERIC
	}
   
   /**
    * Shows recipesList for the current mod. Close and cancel clear the pending texture, and Go
    * Back reopens the detail dialog with the same title, message and file.
    */
   public void recipesDialog(final String title, final String message, final String file) {
	   new  AlertDialog.Builder(this)
	    .setTitle("Recipes and IDs for " + title)
	    .setMessage(recipesList)
	    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	texture = "0";
	        }
	    })
	    .setOnCancelListener(new DialogInterface.OnCancelListener() {
	        public void onCancel(DialogInterface dialog) {
	        	texture = "0";
	        }
	    })
	    .setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	// Without this flag, the rebuilt dialog would lose its Recipes button; the rebuilt
	        	// dialog starts its bar from the current rating field.
	        	recipes = true;
	        	dialog(title, message, file);
	        }
	    })
	    .show();
}
	   
/**
 * Marker files in the app folder decide which launcher build receives the texture path through an
 * explicit-component intent: "pro" for the paid build and "free" for the free build. "none" shows
 * a toast instead.
 */
public void importBlockLauncherTexture(String texture) {
	   final File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
	   final File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
	   final File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
	   
	   
	   // The checks are independent, so if both "pro" and "free" exist, both import activities are
	   // started.
	   if (pro.exists()) {
		   Intent i2 = new Intent(Intent.ACTION_MAIN);
			 i2.setComponent(ComponentName.unflattenFromString( "net.zhuoweizhang.mcpelauncher.pro/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity")); 
			 // The texture value is a plain filesystem path parsed as a Uri with no scheme.
			 i2.setData(Uri.parse(texture)); 
		       i2.addCategory(Intent.CATEGORY_LAUNCHER); 
		       startActivity(i2);
	   }
	   
	   if (free.exists()) {
		   Intent i2 = new Intent(Intent.ACTION_MAIN);
			 i2.setComponent(ComponentName.unflattenFromString( "net.zhuoweizhang.mcpelauncher/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity")); 
			 i2.setData(Uri.parse(texture)); 
		       i2.addCategory(Intent.CATEGORY_LAUNCHER); 
		       startActivity(i2);
	   }
	   
	   if (none.exists()) {
		   showToast("BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!");
	   }
   }
   
/**
 * Gatekeeps a rating for the mod in the shared title field. Banned users get a notice. A title
 * already rated gets a one-time-only notice. Otherwise a confirmation is shown, and its "Yes"
 * marks the title as rated in default preferences.
 */
public void setRating(final RatingBar bar, final float rating) {
	final CheckBox chkBox = new CheckBox(this);
	
	float rtgBarRating = bar.getRating();
	
	chkBox.setText("Do not show this dialog in the future!");
	final File f = new File(getFilesDir() + "/hide");
	final File f2 = new File(getFilesDir() + "/hidemultiple");
	
	if (banned() != true) {
	SharedPreferences preferences;
	preferences = PreferenceManager.getDefaultSharedPreferences(this); 
	final SharedPreferences.Editor editor = preferences.edit();
	// The key is the mod's title, and the default true means not yet rated, so only an earlier
	// "Yes" makes this false.
	boolean hasSetRating = preferences.getBoolean(title, true);  
	
	if (hasSetRating != true) {
		// The "hidemultiple" file, created by ticking the box, suppresses this notice for every
		// later repeat attempt.
		if (!f2.exists()) {
			bar.setRating(rtgBarRating);
			new  AlertDialog.Builder(this)
    	    .setTitle("Attention")
    	    .setMessage("You have already sent a review for this mod! You are limited to sending one review!")
    	    .setView(chkBox)
    	    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int whichButton) {
    	        	if (chkBox.isChecked()) {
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
			bar.setRating(rtgBarRating);
		}
		return;
	}
	// Once the "hide" file exists, no confirmation appears, and the title is not marked as rated.
	if (!f.exists()) {
		new  AlertDialog.Builder(this)
		.setTitle("Confirm")
		.setMessage("Are you sure you would like to leave a review of " + Float.toString(rating) + "?")
		.setView(chkBox)
		.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        		editor.putBoolean(title, false);
	    	        editor.commit();
					if (chkBox.isChecked()) {
						try {
							f.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
	    	}
	        
	    }) 
		.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
	        	
	        }
		})
		
		.show();
		}
	} else {
		new  AlertDialog.Builder(this)
		.setTitle("Banned")
		.setMessage("You have been banned from rating mods. If you have been banned from submitting servers/mods you will not be able to submit ratings")
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
	        	
	        }
		})
		.show();
	}
	}
   
   // any of these marker files marks the user as banned from rating
   public boolean banned() {
		final File banned1 = new File(getFilesDir() + "/banned");
		final File banned2 = new File(getFilesDir() + "bn");
		final File banned3 = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/MCPE/mcpe_download.zip");
		final File banned4 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/mcpemodlocator");
		final File banned5 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/extra.cvc");
		final File banned6 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/snooper/multiplayerdata.dat");
		final File banned7 = new File(getFilesDir() + "/reasonbanned.txt");
		final File banned8 = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.daltato.mcpeaioml/temp.zip");
		
		// Any one of the eight paths is enough, whether it lies in the app's internal files folder
		// or in shared external storage.
		if (banned1.exists() || banned2.exists() || banned3.exists() || banned4.exists() || banned5.exists() || banned6.exists() || banned7.exists() || banned8.exists()) {
			return true;
		} else {
			return false;
		}
	}
   
   /**
    * Fetches the ratings list into rating.txt. onPreExecute opens the detail dialog first, on the
    * UI thread, and onPostExecute parses the result whether or not the download succeeded.
    */
   class DownloadFileAsync extends AsyncTask<String, String, String> {
		   
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        // Runs synchronously inside execute, so the dialog uses the field values set just
		        // before execute was called.
		        dialog(title, message, file);
		    }
		   
		    @Override
		    protected String doInBackground(String... aurl) {
		                int count;

		                try {

		                    URL url = new URL(aurl[0]);
		                    ratingURL = url.toString();
		                    URLConnection conexion = url.openConnection();
		                    conexion.connect();

		                    int lenghtOfFile = conexion.getContentLength();
		                    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

		                    InputStream input = new BufferedInputStream(url.openStream());
		                    // Overwrites rating.txt in the internal files folder, which getRatings
		                    // reads and countLines later deletes.
		                    OutputStream output = new FileOutputStream(getFilesDir() + "/rating.txt");

		                    byte data[] = new byte[1024];

		                    long total = 0;

		                    while ((count = input.read(data)) != -1) {
		                        total += count;
		                        // Percent of the reported content length: 512 of 2048 bytes gives
		                        // 25. This task has no onProgressUpdate, so the values are not
		                        // displayed.
		                        publishProgress(""+(int)((total*100)/lenghtOfFile));
		                        output.write(data, 0, count);
		                    }

		                    output.flush();
		                    output.close();
		                    input.close();
		                } catch (Exception e) {}
		        return null;

		    }
		    protected void onPostExecute(String unused) {
		            getRatings();
		    }
		}
   
   public void showToast(final String toast) {
       Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
   }
   
   @Override
   public void onBackPressed() {
       finish();
       overridePendingTransition(R.anim.fadein, R.anim.fadeout);
   }
   
   /**
    * Downloads the Desnoguns script and texture zip behind the shared progress dialog, then opens
    * the script and imports the texture. It returns "bad" if either copy throws.
    */
   class downloadDesno extends AsyncTask<String, String, String> {
	  
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        showDialog(DIALOG_DOWNLOAD_PROGRESS);
	    }
	    
	    @Override
	    protected String doInBackground(String... aurl) {
	    	final File script = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Desnoguns.js");
	    	final File texture = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Desnoguns.zip");
	    	String result = "bad";
	    	try {
	    		// Files that already exist are skipped, so a retry fetches only what is still
	    		// missing.
	    		if (!script.exists()) {
	    			FileUtils.copyURLToFile(new URL("http://mods.example/MCPE_Mod_Locator/Desnoguns/desnoguns.js"), script);
	    		}
	    		if (!texture.exists()) {
	    			FileUtils.copyURLToFile(new URL("http://mods.example/MCPE_Mod_Locator/Desnoguns/Desnoguns.zip"), texture);
	    		}
	    		// Reached only when both copies finish without an exception.
	    		result = "good";
	    	} catch(Exception e) {
	    		
	    	}
	    	return result;
	    }
	    
	    @Override
	    protected void onProgressUpdate(String... progress) {
	            Log.d("ANDRO_ASYNC",progress[0]);
	            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	   }
	    
	    @Override
	    protected void onPostExecute(String returnValue) {
	        dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
	        
	        // doInBackground returns one of the two literals "bad" or "good", and this check picks
	        // the error dialog for the first.
	        if (returnValue == "bad") {
	        	desnoError();
	        } else {
	        	final File script = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Desnoguns.js");
		    	final String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/Desnoguns.zip";
		    	Intent intent = new Intent();
 	            intent.setAction(android.content.Intent.ACTION_VIEW);
 	            intent.setDataAndType(Uri.fromFile(script), "js/*");
 	            startActivity(intent);
 	            // The texture import is started after the script intent, so both activities are
 	            // launched one after the other.
 	            importBlockLauncherTexture(texture);
	        }
		    }
	}
   
   	/**
   	 * Downloads the bundled mod scripts zip into the app's .temp folder, then unzips it into the
   	 * version folder. onCreate starts it only when the check file is missing.
   	 */
   	class DownloadModsTask extends AsyncTask<String, String, String> {
	  
	    @Override
	    public void onPreExecute() {
	        showDialog(DIALOG_DOWNLOAD_PROGRESS);
	    }
	    
	   @Override
	   public String doInBackground(String... aurl) {
	               int count;

	               try {

	                   URL url = new URL(aurl[0]);
	                   ratingURL = url.toString();
	                   URLConnection conexion = url.openConnection();
	                   conexion.connect();

	                   int lenghtOfFile = conexion.getContentLength();
	                   Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

	                   InputStream input = new BufferedInputStream(url.openStream());
	                   // FileOutputStream does not create folders, so the .temp folder must
	                   // already exist; otherwise the catch returns "fail".
	                   OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/0130Modscripts.zip");

	                   byte data[] = new byte[1024];

	                   long total = 0;

	                   while ((count = input.read(data)) != -1) {
	                       total += count;
	                       // Same percentage as the ratings task: 1 MiB of a 4 MiB zip gives 25,
	                       // which onProgressUpdate feeds to the progress dialog.
	                       publishProgress(""+(int)((total*100)/lenghtOfFile));
	                       output.write(data, 0, count);
	                   }

	                   output.flush();
	                   output.close();
	                   input.close();
	               } catch (Exception e) {
	            	   // A non-null result tells onPostExecute to skip the unzip; success returns
	            	   // null.
	            	   return "fail";
	               }
	       return null;

	   }
	   
	   @Override
	   protected void onProgressUpdate(String... progress) {
	           Log.d("ANDRO_ASYNC",progress[0]);
	           mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	  }
	   
	   @Override
	   public void onPostExecute(String failed) {
		   	// removeDialog, unlike dismissDialog, drops the cached dialog, so its "Downloading
		   	// mods..." message is not reused by a later Desnoguns download.
		   	removeDialog(DIALOG_DOWNLOAD_PROGRESS);   
		   	if (failed != null) {
		   		downloadingMods = false;
		   		showToast("Download failed!");
		   		return;
		   	}
		   	String modFolderString = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.13.0/";
    		String zipString = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/0130Modscripts.zip";
    		Decompress d = new Decompress(zipString, modFolderString);
    		// Extracts into the version folder, which supplies the check file onCreate looks for,
    		// so a later launch skips this download.
    		d.unzip();
    		// Reset after the unzip, so any later progress dialog shows the Desnoguns message.
    		downloadingMods = false;
	   }
	}
}
