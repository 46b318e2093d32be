/*
 * Shows a catalogue of game mod scripts and installs each one by passing a local .js file, and for
 * some mods a texture zip, to an external launcher app through intents. onCreate loads the banner
 * ad and starts a bulk download of a script bundle when a marker script is missing. It also
 * deletes one old script, hides an uninstall button when its package is absent and may fade in the
 * title. Each myClickHandler method shows a dialog whose install button opens the script if it is
 * on disk, or else starts a DownloadFileAsync task. That task copies a URL to disk under the
 * progress dialog built by onCreateDialog, then opens, imports or unzips the file. The
 * isGettingMods flag is set before the bulk download and cleared in onPostExecute, and it picks
 * the dialog text, the target folder and whether the bundle is unpacked.
 */
package com.daltato.mods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.Decompress;
import com.daltato.mcpeaioml.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.FileUtils;

/**
 * Every public method that takes a single View has the signature Android needs for an onClick
 * attribute in a layout, and nothing in this class calls them itself. DownloadFileAsync is an
 * inner class, so it can use this activity's fields and its methods such as startActivity,
 * showDialog and runOnUiThread directly.
 */
public class Scripts_0100 extends Activity {
	/**
	 * The one progress dialog that all downloads share. onCreateDialog builds it when showDialog
	 * asks for DIALOG_DOWNLOAD_PROGRESS and no managed dialog exists for that id. onProgressUpdate
	 * moves its bar, and onPostExecute drops it through removeDialog, so the next download builds
	 * a new one.
	 */
	private ProgressDialog mProgressDialog;
	 /**
	  * Set to this activity only inside the install listeners of the two APK handlers,
	  * myClickHandler41 and myClickHandler49, just before it starts the package installer prompt.
	  */
	 Context context;
	 /**
	  * Mode flag that holds 0 or 1. onCreate sets it to 1 before starting the bundle download.
	  * While it is 1, onCreateDialog shows the fetching message, doInBackground writes into the
	  * hidden .temp folder instead of Download and skips opening the file, and onPostExecute
	  * unpacks the bundle. onPostExecute sets it back to 0 on success and on failure.
	  */
	 int isGettingMods = 0;
	 /**
	  * Title view that gets the fade-in. It is assigned only when the settings file allows
	  * transitions, so otherwise it stays null.
	  */
	 TextView txtView;

	 
	 /**
	  * Runs the start-up steps in a fixed order. The layout comes first because every later
	  * findViewById depends on it, then the enter transition, the ad, the bundle check, the
	  * cleanup, the button hiding and the optional fade.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must come before any findViewById. Without it every lookup below returns null, and
	        // the ad and button calls would throw.
	        setContentView(R.layout.scripts_0100);
	        //---Transition Animation ---//
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			
	        // Requests a banner ad into the ad view from the layout. Every click handler repeats
	        // these three lines, so each tap on a mod also asks for a new ad.
	        AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			
			//deletes old mods and downloads new ones
			File defaultMod = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Christmas.js");
			// Path of an older script that this method removes on every creation where it exists.
			// myClickHandler30 later builds the same path for its view intent.
			File oldGhost = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ghost Hack.js");
			// Christmas.js in the 0.10.0 folder acts as the marker for the bundle. While that file
			// is missing, every creation of this activity starts the whole bundle download again.
			if (defaultMod.exists() == false) {
				// The flag has to be set before execute. execute calls onPreExecute on this thread
				// before returning, onPreExecute calls showDialog, and onCreateDialog reads the
				// flag at that moment to pick the "Fetching mods" message.
				isGettingMods = 1;
				// The second argument is the bare file name. In bundle mode doInBackground saves
				// it as .temp/Modscripts.zip under external storage, and onPostExecute unpacks
				// exactly that path into the 0.10.0 folder, so the two names must stay in step.
				new DownloadFileAsync().execute("https://modlocator.example/MCPE_Mod_Locator/0.10.xMods.zip", "Modscripts.zip");
			}
			if (oldGhost.exists() == true) {
	        	// File.delete returns false when it cannot remove the file, and the result is
	        	// ignored here, so a file that survives is simply tried again on the next
	        	// creation.
	        	oldGhost.delete();
	        }
			try {
			// findViewById returns null when the layout has no view with this id. The
			// NullPointerException from setVisibility is swallowed by the empty catch, so the
			// screen still opens either way.
			Button button = (Button) findViewById(R.id.button30);
			button.setVisibility(View.GONE);
			}
			catch (Exception e) {
			}
			
			//---Hide uninstall pocketpower ---
			Button btn = (Button) findViewById(R.id.uninstallPP);

			// Package whose install state decides whether the uninstall button stays visible.
			// uninstallPocketPower targets the same package name, so the two strings must match.
			String packageName = "com.byteandahalf.mcperedstone";
			// The activity's PackageManager answers the install query. Only the exception matters
			// here: the returned package info is never read.
			PackageManager pm = getPackageManager();
			try {
				// getPackageInfo throws PackageManager.NameNotFoundException when the package is
				// not installed. That lands in the outer catch and hides the button.
				pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				
				// throws exception if app is not installed
				try {
					// A second lookup of the same package with no flags. It runs only after the
					// first lookup succeeded, so its catch is reached only if the package
					// disappears between the two calls.
					getPackageManager().getPackageInfo("com.byteandahalf.mcperedstone", 0);
				} catch (PackageManager.NameNotFoundException e) {
					// GONE already takes the button out of the layout. The one-pixel height is
					// also written into its layout params, which only matters if the button is
					// made visible again later.
					btn.setVisibility(View.GONE);
					btn.getLayoutParams().height=1;
				}
				
			} catch (PackageManager.NameNotFoundException e) {
				// The usual path on devices without the package. The button is removed from layout
				// in the same way as in the inner catch.
				btn.setVisibility(View.GONE);
				btn.getLayoutParams().height=1;
			}
			
	        
	        //---Stop transitions if user chose to---//
			File settingsFile = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
			// The settings file is optional. When it is absent the fade is skipped and the title
			// keeps whatever state the layout gives it.
			if (settingsFile.exists() == true) {
				try {
					// readLines returns the file as a list of lines, and index 3 is the fourth
					// line. A file with fewer than four lines makes get throw
					// IndexOutOfBoundsException, which the empty catch below swallows, so such a
					// file also means no fade.
					String sets = FileUtils.readLines(settingsFile).get(3);
					// Only the exact text "transitionsdisabled=true" turns the fade off. Any other
					// fourth line enables it, for example "transitionsdisabled=false" or the same
					// text with a trailing space.
					if (sets.equals("transitionsdisabled=true") == false) {
						// The view is looked up only on this path, after the settings check, which
						// is why the field stays null when transitions are off.
						txtView = (TextView) findViewById(R.id.textView2);

						AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
						// This animation is never started. It exists only so that its start
						// offset, the default 0 of a new animation, can be added below.
						AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
						
						// The animation is handed to the view first and then configured by the
						// next three calls, which act on the same instance the view now holds.
						txtView.startAnimation(fadeInAnimation);
						fadeInAnimation.setDuration(1200);
						fadeInAnimation.setFillAfter(true);
						// Worked numbers: 400 plus the other animation's offset of 0 gives a 400
						// ms delay. Alpha then rises from 0 to 1 over 1200 ms, so the title is
						// fully shown about 1600 ms after the animation begins. setFillAfter(true)
						// keeps alpha at 1 after it ends.
						fadeInAnimation.setStartOffset(400+fadeOutAnimation.getStartOffset());
					}
				}
				catch (Exception e) {}
			}
	 }
	
	
	/**
	 * World Edit dialog. Pressing install opens the script if it is already in the 0.10.0 folder.
	 * Otherwise it downloads the file into the public Download folder, and DownloadFileAsync opens
	 * that copy once the transfer finishes.
	 */
	public void myClickHandler(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The dialog is built and shown in one chain. Close is the positive button and install the
		// negative one, so their order on screen follows the platform's placement of those two
		// slots.
		new AlertDialog.Builder(this).setTitle("World Edit by Alex Rivers").setMessage("Use '/we on' to activate the mod. Use a hoe to select first and second position. Then use '/set [block id]' to set that area to that block.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			// An empty listener is enough to close the dialog, because AlertDialog dismisses
			// itself after any of its buttons is pressed.
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	//Install mod
	        	Intent intent = new Intent();
	        	// ACTION_VIEW with a file URI asks the system for any activity that can view this
	        	// data and type. No component is named, so the single matching app, or the user's
	        	// choice, decides who receives the script.
	        	intent.setAction(android.content.Intent.ACTION_VIEW);
	        	String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/World Edit.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
				// The check looks in the 0.10.0 folder under external storage, where onPostExecute
				// unpacks the bundle. Downloads started by this listener are written to the
				// Download folder instead.
				if (file.exists() == true) {
		        	try {
		        		// startActivity throws ActivityNotFoundException when no installed app
		        		// accepts the intent. That is the only failure caught here, and it becomes
		        		// a long toast saying the launcher app is needed.
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	// Worked trace: the task saves the response as Download/World Edit.js. It
		        	// splits the name at the dot into "World Edit" and "js", sees the js extension
		        	// and fires the same view intent at the downloaded copy.
		        	String url = "https://doc-0k-c4-docs.googleusercontent.com/docs/securesc/3lc79b4buv4k36r6dptaqdq6h5l4akfk/vo7rrrm6f6uv54tf682e88pl2mdmg8es/1416686400000/02235106372200725703/02235106372200725703/0B6ocq4LWhNJkY3R4VGZraWNvdEU?e=download";
					new DownloadFileAsync().execute(url, "World Edit.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Ruby Craft dialog, which pairs its script with a texture zip. If Ruby Craft.js exists, it is
	 * opened and Ruby Craft.zip from the same folder is sent to a launcher's texture import.
	 * Otherwise both files are downloaded and each task handles its own file.
	 */
	public void myClickHandler2(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Ruby Craft by BlockSmith7").setMessage("Adds awesome new armor and weapons!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	//Install mod
	        	Intent intent = new Intent();
	        	intent.setAction(android.content.Intent.ACTION_VIEW);
	        	String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ruby Craft.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
				if (file.exists() == true) {
		        	try {
		        		// The texture import below runs even when this start threw, because the
		        		// catch only shows a toast and then falls through.
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				//Import texure pack zip
					File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
					// Three marker files choose the importer. pro targets the package ending in
					// .pro, free targets the package without that suffix, and none shows a toast.
					// The checks are independent: if both pro and free exist, both import
					// activities are started, and if none of the three exists, nothing is
					// imported.
					File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
					File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
					if (pro.exists() == true) {
						// An explicit component makes this a direct launch of the import activity
						// instead of a search by action. The MAIN action, the LAUNCHER category
						// and the zip path as data are what that activity receives.
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ruby Craft.zip"; 
		        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		            	importer.setData(Uri.parse(texture));
		            	importer.addCategory("android.intent.category.LAUNCHER");
		            	startActivity(importer);
					}
					if (free.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ruby Craft.zip"; 
	            		// Same import as the branch above. Only the package in the component
	            		// differs, so the zip path and the intent shape must be kept identical in
	            		// both branches.
	            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
	            		importer.setData(Uri.parse(texture));
	            		importer.addCategory("android.intent.category.LAUNCHER");
	            		startActivity(importer);
	            		}
					if (none.exists() == true) {
		        		// Listener callbacks run on the main thread, so the toast is shown
		        		// directly here. The same message inside DownloadFileAsync has to be
		        		// posted through runOnUiThread instead.
		        		Toast.makeText(Scripts_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
					}
				} else {
				//Download Script and texture
				String url = "https://www.dropbox.com/sh/7lxja22o3xzfhhj/AABPBecQWduC4BldIjiFJwmKa/ARC.js?dl=1";
				// Two tasks are started back to back. On current platform levels AsyncTask.execute
				// uses a serial executor, so the zip download begins after the script download
				// ends. Each task picks its follow-up step from its own file name.
				new DownloadFileAsync().execute(url, "Ruby Craft.js");
				String textureUrl = "https://www.dropbox.com/sh/7lxja22o3xzfhhj/AAAhcBWQJUtnu7qpTKTm_zt9a/ARC%20Textures.zip?dl=1";
				new DownloadFileAsync().execute(textureUrl, "Ruby Craft.zip");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	
	/**
	 * Beacons dialog, with the same open-or-download pattern as World Edit and no texture.
	 * Beacons.js is opened from the 0.10.0 folder when present, and otherwise downloaded into
	 * Download and opened by the task.
	 */
	public void myClickHandler3(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Beacons Mod by PixelPilot").setMessage("To use a beacon place an Obsidian block on top of either a Iron block, Gold block, Emerald block, or Lapiz Block.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Beacons.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	// The choice between opening and downloading is made when install is pressed, not
	        	// when the dialog opens, so a file that arrives while the dialog is showing is
	        	// still found.
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://doc-0k-c4-docs.googleusercontent.com/docs/securesc/3lc79b4buv4k36r6dptaqdq6h5l4akfk/5km98u73v8s2007pmf990sfpl92epdmi/1416708000000/02235106372200725703/02235106372200725703/0B6ocq4LWhNJkZ2p4cTY1YzJ3Nm8?e=download";
					// The local name given here, Beacons.js, is what the task saves to and then
					// opens. The remote address has no bearing on the saved name.
					new DownloadFileAsync().execute(url, "Beacons.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Morph dialog: script only. Install opens Morph.js from the 0.10.0 folder or, when it is
	 * missing, downloads it and lets the js branch of the task open it.
	 */
	public void myClickHandler4(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Morph Mod by BlockSmith7").setMessage("This mod lets you transform into any mob in MCPE! Use the in-game menu to select which mob you want to be!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Morph.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkTGRHRGctaE9YakE&export=download";
					// This task runs with isGettingMods at 0 as long as no bundle download is in
					// progress, so the file goes to Download and is opened after the copy.
					new DownloadFileAsync().execute(url, "Morph.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Wife dialog, handled like Ruby Craft. Install opens the script and imports Wife.zip when the
	 * script exists, and otherwise queues separate downloads for the script and the zip.
	 */
	public void myClickHandler5(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Wife Mod").setMessage("Have you ever wanted to skip dating and just be married? Probably not. But with this mod you can just try it I guess. Hehe")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Wife.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				//Import texure pack zip
					File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
					File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
					File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
					// Both marker branches build the same zip path. They differ only in the
					// package of the explicit component, so a change to the zip name must be made
					// in both.
					if (pro.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Wife.zip"; 
		        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		            	importer.setData(Uri.parse(texture));
		            	importer.addCategory("android.intent.category.LAUNCHER");
		            	startActivity(importer);
					}
					if (free.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Wife.zip"; 
	            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
	            		importer.setData(Uri.parse(texture));
	            		importer.addCategory("android.intent.category.LAUNCHER");
	            		startActivity(importer);
	            		}
					if (none.exists() == true) {
		        		Toast.makeText(Scripts_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
					}
				} else {
				//Download Script and texture
					String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkQzg0blRXOFZ3UUk&export=download";
					// Worked trace for the two tasks: "Wife.js" ends in js and is opened with the
					// view intent. "Wife.zip" ends in zip and is not the crafting archive, so it
					// goes through the same marker-file import as the branch above, but from
					// Download/Wife.zip.
					new DownloadFileAsync().execute(url, "Wife.js");
		        	String textureUrl = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkRWluUXJ6eE1LVG8&export=download";
					new DownloadFileAsync().execute(textureUrl, "Wife.zip");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Achievements dialog: script only, opened from the 0.10.0 folder or downloaded. The checked
	 * path and the download name both use Achievements.js.
	 */
	public void myClickHandler6(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Achievements Mod").setMessage("Achievements in MCPE! Use /achvs to view the achievements you've earned!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Achievements.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	// When this listener downloads the file, opening it falls to the task, which
		        	// opens the copy in Download after the transfer.
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkYnNHblJwUUZHdnM&export=download";
					new DownloadFileAsync().execute(url, "Achievements.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Auto Torch dialog: script only, with the usual choice between the view intent and a download
	 * named Auto Torch.js.
	 */
	public void myClickHandler7(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Auto Torch by torchfan42").setMessage("This mod places a torch behind you as you walk. Its very useful when walking through dark areas. Touch a glass block with a torch to activate this mod!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Auto Torch.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkS1IwZEpHN1drRXc&export=download";
					new DownloadFileAsync().execute(url, "Auto Torch.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Basic Commands dialog. The \n breaks in the message put each command on its own line in the
	 * dialog body, and install follows the script-only pattern with Basic Commands.js.
	 */
	public void myClickHandler8(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Basic Commands").setMessage("A simple mod that brings basic commands to MCPE. The commands are\n/creative\n/survival\n/day\n/night")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Basic Commands.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkWTB2V3c1VUZwa3c&export=download";
					new DownloadFileAsync().execute(url, "Basic Commands.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Instant Tree dialog: script only. Instant Tree.js is opened when present, and otherwise
	 * downloaded and opened by the task.
	 */
	public void myClickHandler9(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Instant Tree by GreenSapling").setMessage("Useful mod that makes sapling instantly grow!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Instant Tree.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkZUM1Tzk5QUNJdlE&export=download";
					new DownloadFileAsync().execute(url, "Instant Tree.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Magic Wand dialog: script only, keyed by Magic Wand.js in both the existence check and the
	 * download name.
	 */
	public void myClickHandler10(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Magic Wand by WandWorks").setMessage("With this mod you can use a stick and tap and item and it will give you 64 of that item!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Magic Wand.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkVWRiNGlTLU9BMjQ&export=download";
					new DownloadFileAsync().execute(url, "Magic Wand.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Random Wand dialog: script only, keyed by Random Wand.js in both the existence check and the
	 * download name.
	 */
	public void myClickHandler11(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Random Wand by WandWorks").setMessage("With this mod if you tap a block with a stick it changes it into a random block. Just for fun!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Random Wand.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkMG1IUGdZVFRnZ1E&export=download";
					new DownloadFileAsync().execute(url, "Random Wand.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Single player commands dialog. The local name, SPC.js, is shorter than the title, and the
	 * same name is used for the existence check and the download, so the task opens
	 * Download/SPC.js.
	 */
	public void myClickHandler12(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Single Player Commands by Quill2201").setMessage("Single Player Commands for Pocket Edition! Adds lots of useful and fun commands! Use /commands to view all the commands.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/SPC.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkU1k3Tms2M3lOd3c&export=download";
					new DownloadFileAsync().execute(url, "SPC.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Melting Stick dialog: script only, following the same open-or-download rule with Melting
	 * Stick.js.
	 */
	public void myClickHandler13(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Melting Stick").setMessage("This mod allows to you to turn obsidian into lava and ice into water by simpling tapping the block with your hand.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Melting Stick.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkXzV4QzE2UGRXUG8&export=download";
					new DownloadFileAsync().execute(url, "Melting Stick.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Mine Value dialog: script only, keyed by Mine Value.js.
	 */
	public void myClickHandler14(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Mine Value").setMessage("With this mod, use a stick and touch the ground beneath you. It will tell you all of the best ore directly below you along with its coordinates.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Mine Value.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkRndGZWJVLUFqeFU&export=download";
					new DownloadFileAsync().execute(url, "Mine Value.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * SuperGamer dialog: script only, keyed by SuperGamer.js. Its close listener differs from the
	 * others only in whitespace.
	 */
	public void myClickHandler15(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("SuperGamer").setMessage("This mod adds lots of stuff to MCPE! Including spriting, crouching, and an in-game menu with lots of different options. And you don't need to enter a single command!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box	
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/SuperGamer.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkaGk1UDBwTVFxSVU&export=download";
					new DownloadFileAsync().execute(url, "SuperGamer.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Too Many Items dialog: script only, keyed by Too Many Items.js in both the check and the
	 * download.
	 */
	public void myClickHandler16(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Too Many Items by ItemKeeper").setMessage("Just like on Minecraft PC, this mod lets you give yourself items, change your gamemode, and more with just an in-game menu!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Too Many Items.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkUm1oUFUyLVgwNXM&export=downloadd";
					new DownloadFileAsync().execute(url, "Too Many Items.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Tree Chopper dialog: script only, keyed by Tree Chopper.js.
	 */
	public void myClickHandler17(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Tree Chopper").setMessage("With this mod, when you break the bottom block of a tree, all the wood from that tree breaks with it and you can collect it!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Tree Chopper.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkLVhRbnczQlpGZGs&export=download";
					new DownloadFileAsync().execute(url, "Tree Chopper.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * FPS Increaser dialog: script only. The saved name FPS Increaser.js comes only from the
	 * second task argument, not from the remote file's own name.
	 */
	public void myClickHandler18(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("FPS Increaser by Framewise").setMessage("Boost your MCPE performance! This mod automatically removes lag from the game!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/FPS Increaser.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://www.dropbox.com/s/vglu5vuf93ffybh/Mcpe_0.10_Fps_Increaser.js?dl=1";
					new DownloadFileAsync().execute(url, "FPS Increaser.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * FOV dialog: script only. The second argument alone fixes the local name, FOV.js, which is
	 * also the name the existence check looks for.
	 */
	public void myClickHandler19(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("FOV Changer by CubeCoder").setMessage("This mod adds a slider under the health indicator that allows you set your FOV (field of view).")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/FOV.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://www.dropbox.com/s/5ack5777dali389/FOV%20Mod.js?dl=1";
					new DownloadFileAsync().execute(url, "FOV.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Ride dialog: script only, saved and checked as Ride.js.
	 */
	public void myClickHandler20(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Ride Any Mob").setMessage("This mod allows you to ride any mob in MCPE! Keep in mind that you can't control the mob, so stay away from drop offs!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ride.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://www.dropbox.com/s/wa05e631z8qzkjw/Ride%20Any%20Animal%20Mod.js?dl=1";
					new DownloadFileAsync().execute(url, "Ride.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Zelda Items dialog: script plus texture zip, with the same flow as Ruby Craft. The message
	 * is joined from several string pieces, each ending in a line break.
	 */
	public void myClickHandler21(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Zelda Items").setMessage("Use Zelda Items in MCPE! Here are the item IDs:\n"+"Kokiri Sword: 510\n"+"Heroes Bow: 326\n"+"Hylian Shield: 509")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Zelda Items.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
					//Import texure pack zip
						File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
						// Same three marker files as the other texture handlers. The zip is looked
						// up in the 0.10.0 folder, next to the script that was just opened.
						File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
						File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
						if (pro.exists() == true) {
							Intent importer = new Intent("android.intent.action.MAIN");
							String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Zelda Items.zip"; 
			        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			            	importer.setData(Uri.parse(texture));
			            	importer.addCategory("android.intent.category.LAUNCHER");
			            	startActivity(importer);
						}
						if (free.exists() == true) {
							Intent importer = new Intent("android.intent.action.MAIN");
							String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Zelda Items.zip"; 
		            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		            		importer.setData(Uri.parse(texture));
		            		importer.addCategory("android.intent.category.LAUNCHER");
		            		startActivity(importer);
		            		}
						if (none.exists() == true) {
			        		Toast.makeText(Scripts_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
						}
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkUFZQZzZLQXFoNUU&export=download";
					new DownloadFileAsync().execute(url, "Zelda Items.js");
					//Download texture pack
					String textureUrl = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkX0lCOXZQWUgyVHM&export=download";
					new DownloadFileAsync().execute(textureUrl, "Zelda Items.zip");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Commands Craft dialog. Besides close and install it has a neutral Commands button that opens
	 * a two-page list of commands. Each page carries its own copy of the install logic, so install
	 * works from any page.
	 */
	public void myClickHandler22(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Commands Craft by Cmdsmith5").setMessage("This mod adds 30 new commands to MCPE! Select the commands button to view all of the commands!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Commands Craft.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	// Download named Commands Craft.js. The same name and address appear in all
		        	// three install listeners of this handler, so any change has to be made three
		        	// times.
		        	String url = "https://www.dropbox.com/s/41scfssjggt60hs/Commandcraft%2C%20v3.0.1.js?dl=1";
					new DownloadFileAsync().execute(url, "Commands Craft.js");
				}
	        }
	    }).setNeutralButton("Commands",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	// Declared final so that the Back listener of the second page can call
	        	// commands.show() again. Each show on a builder creates a new dialog from the
	        	// builder's current settings.
	        	final AlertDialog.Builder commands = new AlertDialog.Builder(Scripts_0100.this);
	    		commands.setTitle("Commands 1/2");
	    		commands.setMessage("/about\n"+"/help\n"+"/biome\n"+"/clear\n"+"/dropitem\n"+"/entity\n"+"/blockdata\n"+"/explode\n"+"/fly\n"+"/fov\n"+"/gamemode\n"+"/me\n"+"/gamespeed\n"+"/give\n"+"/heal");
	    		commands.setPositiveButton("Close", new DialogInterface.OnClickListener()
	    		{
	    			@Override
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				//Close box
	    			}
	    		});
	    		// Page one repeats the main dialog's install logic exactly, with the same path,
	    		// type and download name.
	    		commands.setNegativeButton(R.string.install, new DialogInterface.OnClickListener()
	    		{
	    			@Override
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				Intent intent = new Intent();
	    				intent.setAction(android.content.Intent.ACTION_VIEW);
	    				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Commands Craft.js");
	    				File file = new File(filename);
	    				intent.setDataAndType(Uri.fromFile(file), "js/*");
	    	        	if (file.exists() == true) {
	    		        	try {
	    		        		startActivity(intent);
	    		        	       }
	    		        	catch (ActivityNotFoundException e) {
	    		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	    		        	       }
	    				} else {
	    		        	String url = "https://www.dropbox.com/s/41scfssjggt60hs/Commandcraft%2C%20v3.0.1.js?dl=1";
	    					new DownloadFileAsync().execute(url, "Commands Craft.js");
	    				}
	    			}
	    		});
	    		// Next builds the second page from scratch every time it is pressed. The first
	    		// page closes on that press because a button click dismisses the dialog.
	    		commands.setNeutralButton("Next", new DialogInterface.OnClickListener()
	    		{
	    			@Override
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				AlertDialog.Builder commands2 = new AlertDialog.Builder(Scripts_0100.this);
	    	    		commands2.setTitle("Commands 2/2");
	    	    		commands2.setMessage("/health\n"+"/coords\n"+"/ignite\n"+"/itemdata\n"+"/spawnpoint\n"+"/ip\n"+"/kill\n"+"/name\n"+"/playsound\n"+"/print\n"+"/say\n"+"/time\n"+"/stop\n"+"/summon\n"+"/tile\n"+"/title\n"+"/tp\n"+"/version\n"+"/world");
	    	    		commands2.setPositiveButton("Close", new DialogInterface.OnClickListener()
	    	    		{
	    	    			@Override
	    	    			public void onClick(DialogInterface dialog, int which)
	    	    			{
	    	    				//Close box
	    	    			}
	    	    		});
	    	    		commands2.setNegativeButton(R.string.install, new DialogInterface.OnClickListener()
	    	    		{
	    	    			@Override
	    	    			public void onClick(DialogInterface dialog, int which)
	    	    			{
	    	    				Intent intent = new Intent();
	    	    				intent.setAction(android.content.Intent.ACTION_VIEW);
	    	    				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Commands Craft.js");
	    	    				File file = new File(filename);
	    	    				intent.setDataAndType(Uri.fromFile(file), "js/*");
	    	    	        	if (file.exists() == true) {
	    	    		        	try {
	    	    		        		startActivity(intent);
	    	    		        	       }
	    	    		        	catch (ActivityNotFoundException e) {
	    	    		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	    	    		        	       }
	    	    				} else {
	    	    		        	String url = "https://www.dropbox.com/s/41scfssjggt60hs/Commandcraft%2C%20v3.0.1.js?dl=1";
	    	    					new DownloadFileAsync().execute(url, "Commands Craft.js");
	    	    				}
	    	    			}
	    	    		});
	    	    		// Back reopens the first page from the retained builder, while the second
	    	    		// page closes because its button was pressed.
	    	    		commands2.setNeutralButton("Back", new DialogInterface.OnClickListener()
	    	    		{
	    	    			@Override
	    	    			public void onClick(DialogInterface dialog, int which)
	    	    			{
	    	    				commands.show();
	    	    			}
	    	    		});
	    	    		commands2.setIcon(android.R.drawable.ic_dialog_alert);
	    	    		commands2.show();
	    			}
	    		});
	    		commands.setIcon(android.R.drawable.ic_dialog_alert);
	    		// The icon is set after all buttons, then the first page is shown. Nothing here
	    		// depends on the order of these builder calls.
	    		commands.show();
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Meteor dialog: script only, saved and checked as Meteor Mod.js.
	 */
	public void myClickHandler23(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Meteors Mod by StarMiner").setMessage("This mod will drop meteors from the sky! There are several types of meteors you can find in your creative inventory, or use these commands to start a meteor shower!\n"+"/metspawn [on or off]\n"+"metstart\n"+"/spawnmet")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Meteor Mod.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkOWRNWFdjWXdfdnM&export=download";
					new DownloadFileAsync().execute(url, "Meteor Mod.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Ore Scanner dialog: script only, keyed by Ore Scanner.js.
	 */
	public void myClickHandler24(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Ore Scanner by StarMiner").setMessage("This mod gives compasses an all new purpose! Use a compass to tap a wall and scan all the nearby ores!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ore Scanner.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkbUZVb2czM3l4WUE&export=download";
					new DownloadFileAsync().execute(url, "Ore Scanner.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Fill Tool dialog: script only, keyed by Fill Tool.js.
	 */
	public void myClickHandler25(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Fill Tool by StarMiner").setMessage("This mod actually makes the bowl useful! You can either fill or erase an ENTIRE area with this mod. Use either /fill or /erase then select a block, then select a block on the opposite side of it to fill or erase that area!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Fill Tool.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkaFlIZmFfaHRwWUk&export=download";
					new DownloadFileAsync().execute(url, "Fill Tool.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * LapisCraft dialog: script plus texture zip. Lapiscraft.js is opened and Lapiscraft.zip
	 * imported when the script exists, and otherwise both are downloaded.
	 */
	public void myClickHandler26(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("LapisCraft").setMessage("Craft lapis armor swords with this mod! The crafting recipe is just like any other sword, armor, etc. but using lapis instead!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Lapiscraft.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				//Import texure pack zip
					File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
					File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
					File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
					if (pro.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Lapiscraft.zip"; 
		        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		            	importer.setData(Uri.parse(texture));
		            	importer.addCategory("android.intent.category.LAUNCHER");
		            	startActivity(importer);
					}
					if (free.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Lapiscraft.zip"; 
	            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
	            		importer.setData(Uri.parse(texture));
	            		importer.addCategory("android.intent.category.LAUNCHER");
	            		startActivity(importer);
	            		}
					if (none.exists() == true) {
		        		Toast.makeText(Scripts_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
					}
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkYmVYUUhESjczV28&export=download";
					new DownloadFileAsync().execute(url, "Lapiscraft.js");
					// The texture download uses the name Lapiscraft.zip. The task's zip branch
					// imports it from Download, not from the 0.10.0 folder used above.
					String textureUrl = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkNXJVYlAxQVh2WXM&export=download";
					new DownloadFileAsync().execute(textureUrl, "Lapiscraft.zip");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Give dialog: script only, keyed by Give.js.
	 */
	public void myClickHandler27(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Give Command by GiftGiver9").setMessage("Simple give command to cheat some items into your game! Just use /give [item]")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Give.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://www.dropbox.com/s/f9woqhvbn0zwhjz/GiveItemsModByJeric0.10.x.js?dl=1";
					new DownloadFileAsync().execute(url, "Give.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Christmas dialog. It opens the same Christmas.js that onCreate uses as the bundle marker,
	 * and once that file exists in the 0.10.0 folder onCreate no longer starts the bundle
	 * download.
	 */
	public void myClickHandler28(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Christmas Morning Mod by  StarMiner").setMessage("Every morning is Christmas morning with this mod! And Santa will decide whether you are naughty or nice. If you're nice, you get gifts, and if you are naughty you get coal. Use /tree to spawn a tree where Santa will give his gifts!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Christmas.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkdVR0eXZvXzFqeDg&export=download";
					new DownloadFileAsync().execute(url, "Christmas.js");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Halo dialog: script plus texture zip, with the same flow as LapisCraft but with Halo.js and
	 * Halo.zip.
	 */
	public void myClickHandler29(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Halo Items Mod").setMessage("Halo weapons in MCPE! Item IDs:\n401\n419\n421\n423")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Halo.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
				//Import texure pack zip
					File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
					File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
					File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
					if (pro.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Halo.zip"; 
		        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		            	importer.setData(Uri.parse(texture));
		            	importer.addCategory("android.intent.category.LAUNCHER");
		            	startActivity(importer);
					}
					if (free.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Halo.zip"; 
	            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
	            		importer.setData(Uri.parse(texture));
	            		importer.addCategory("android.intent.category.LAUNCHER");
	            		startActivity(importer);
	            		}
					if (none.exists() == true) {
		        		Toast.makeText(Scripts_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
					}
				} else {
		        	String url = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkeG1XeG4wQ0JlelE&export=download";
					new DownloadFileAsync().execute(url, "Halo.js");
					String textureUrl = "https://docs.google.com/uc?authuser=0&id=0B6ocq4LWhNJkWW1feXI1dFN5WGM&export=download";
					new DownloadFileAsync().execute(textureUrl, "Halo.zip");
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Ghost Hack dialog. Install fires the view intent straight away, with no existence check and
	 * no download, at the same path that onCreate deletes.
	 */
	public void myClickHandler30(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Ghost Hack by ShadowPeak").setMessage("Similar to a Minecraft PC hacked client, this mod lets you have awesome cheats such as 'One Hit Kill', 'Speed Mine', 'God Mode', and much much more!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ghost Hack.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	// Only a missing handler app is caught here. Whether the file exists is left to
	        	// the receiving app.
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Debug menu dialog. Install opens DebugPE.js directly and has no download branch, so the
	 * script has to be on disk already.
	 */
	public void myClickHandler31(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Debug Menu by CubeCoder").setMessage("A debug menu just like on Minecraft PC where you can view your FPS, coordinates, world info, and more!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/DebugPE.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Damage Indicator dialog. The file it opens is named Health Indicator.js, and it has no
	 * download branch.
	 */
	public void myClickHandler32(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Damage Indicator by RedHeart88").setMessage("Yet another mod for viewing your enemies health!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Health Indicator.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Night Vision dialog. Install opens Night Vision.js directly, with no existence check or
	 * download.
	 */
	public void myClickHandler33(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Night Vision by NightOwlDev").setMessage("Even after the brightness slider came to MCPE, when night time rolls around it makes it difficult to see, until this mod! This mod lights up the night and caves so you can see what you're doing!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Night Vision.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * PC Crafting dialog. Install first queues a download of the crafting archive and then opens
	 * PC Crafting.js right away, without waiting for that download.
	 */
	public void myClickHandler34(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("PC Crafting by CubeCoder").setMessage("This mod has a crafting menu just like Minecraft PC! All the crafting recipes are also the same as PC!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String url = "https://www.dropbox.com/s/b9k3g9myhm5rlek/PC%20Crafting.zip?dl=1";
				// This exact string literal is what makes the task's special zip branch match,
				// because that branch compares names with ==. Renaming the file here without
				// changing the task stops the archive from being unpacked.
				new DownloadFileAsync().execute(url, "PC Crafting.zip");
				// The script is opened while the archive download is still running. The view
				// intent and the download are independent of each other.
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/PC Crafting.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
		
	
	/**
	 * Ore Tree dialog. Install opens Ore Tree.js directly, with no download branch.
	 */
	public void myClickHandler35(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Ore Tree").setMessage("Spawns random tree's with gold, diamond, lapis, and more!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ore Tree.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Explosive Sheep dialog. Install opens Explosive Sheep.js directly, with no download branch.
	 */
	public void myClickHandler36(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Explosive Sheep by WoolWizard").setMessage("This mod lets you craft an explosive sheep spawner that will spawn a sheep with a 5 second timer and after that 5 seconds it explodes! The item ID is 450, but if you want to craft it use 5 white wool and 4 TNT!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Explosive Sheep.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Text recorder dialog. Install opens TextBox.js directly, with no download branch.
	 */
	public void myClickHandler37(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Text Recorder by NightOwlDev").setMessage("Once you're in a world or server type /textbox record to record the current chat session and use the buttons in the bottom right or left corners to either stop or replay the recording. Also you can use /textbox replay to see previous recordings.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/TextBox.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * MoreOptions dialog. Install opens MoreOptions PE.js directly, with no download branch.
	 */
	public void myClickHandler38(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("AGamer MoreOptions PE by CalmBreeze").setMessage("This mod adds and awesome in-game GUI with some great features, such as flying, walk through blocks, sneaking, and more!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/MoreOptions PE.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Minimap dialog. Install opens Smooth Minimap.js directly, with no download branch.
	 */
	public void myClickHandler39(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Smooth MiniMap by MapMaker3").setMessage("This mod adds an impressive looking minimap to MCPE! View the world around you and your coordinates with this mod!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Smooth Minimap.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * MineKart dialog. Install opens MineKart.js directly, with no download branch.
	 */
	public void myClickHandler40(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("MineKart by NightOwlDev").setMessage("This fun mod turns ordinary Minecarts into Go-Karts! They travel at high speeds and best of all, you don't need rails to drive them! Use the + and - buttons to control the speed and the touch pad to control the direction")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/MineKart.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Redstone add-on dialog. Instead of a script, install asks the system package installer to
	 * install PocketPower.apk from the 0.10.0 folder. The check in onCreate and
	 * uninstallPocketPower refer to the installed package.
	 */
	public void myClickHandler41(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("PocketPower Redstone Mod by CircuitSmith").setMessage("The best Redstone Mod for MCPE! This adds lots of functional redstone items!\n \nNote: This will prompt you to install an addon instead of importing. Once you have make sure to disable textures and modscripts, and enable addons in BlockLauncher.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				context = Scripts_0100.this;
				   // The package-archive MIME type is what routes this view intent to the system
				   // installer. The APK is passed as a file URI built from the fixed path.
				   Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/PocketPower.apk")), "application/vnd.android.package-archive");
				   context.startActivity(promptInstall);
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * AutomatedCraft dialog. Install opens Automatedcraft.js directly, and a neutral Recipes
	 * button opens a web page.
	 */
	public void myClickHandler42(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("AutomatedCraft by GearTurner").setMessage("This mod adds several new items to make mining and other tasks easier (or automated, whatever works). This is a fun mod, but also a very helpful one. Click the recipes button to view the Minecraft Forums page to get started with this mod!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Automatedcraft.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setNeutralButton("Recipes",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	// A view intent for an http address goes to whatever browser handles web links.
	        	// Nothing catches ActivityNotFoundException on this call.
	        	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.minecraftforum.net/forums/minecraft-pocket-edition/mcpe-mods-tools/2314350-automatedcraft-v1-5-1-beta-release-automatic")));
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * SuperModMenu dialog. Install opens SuperModMenu.js directly, with no download branch.
	 */
	public void myClickHandler43(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("SuperModMenu by MenuMaster").setMessage("Another in game menu mod! This mod includes letting you speed up your gameplay up to 5x faster, fly hack, wall hack, ride mod, and much much more!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/SuperModMenu.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Huge TNT dialog. Install opens hugetnt.js directly, with no download branch.
	 */
	public void myClickHandler44(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Huge TNT").setMessage("This adds a massive TNT block to the creative inventory!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/hugetnt.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Galactic dialog. When galactic.js exists it is opened, and galactic.zip from the same folder
	 * is imported through the marker-file choice.
	 */
	public void myClickHandler45(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Galactic Mod by BlockSmith7").setMessage("This mod adds a galactic rocket that launches you way up into space! The item ID is 500, once you have spawned the item, place it, tap it, and get launched into space!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/galactic.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
						//Import texure pack zip
						
							File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
							File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
							File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
							// The marker checks are repeated here unchanged from the other texture
							// handlers. Only the zip name, galactic.zip, is specific to this mod.
							if (pro.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/galactic.zip"; 
				        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
				            	importer.setData(Uri.parse(texture));
				            	importer.addCategory("android.intent.category.LAUNCHER");
				            	startActivity(importer);
							}
							if (free.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/galactic.zip"; 
			            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			            		importer.setData(Uri.parse(texture));
			            		importer.addCategory("android.intent.category.LAUNCHER");
			            		startActivity(importer);
			            		}
							if (none.exists() == true) {
							}
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Name Your Mob dialog. Install opens nameyourmob.js directly, with no download branch.
	 */
	public void myClickHandler46(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Name Your Mob").setMessage("This mod allows you to name your mobs! (duh) Use '/pet [name]' and then tap the mob you want to name to name it!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/nameyourmob.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Creative chest dialog. Install opens creativechest.js directly, with no download branch.
	 */
	public void myClickHandler47(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Chests in Creative by ChestFox").setMessage("Yeah, if the title isn't clear enough for you, you either speak another language or are just dumb. Gotta be honest here.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/creativechest.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Iron Man dialog. When ironman.js exists it is opened, and a texture zip with a different
	 * base name, Ironman texture.zip, is imported.
	 */
	public void myClickHandler48(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Iron Man Mod by SteelSuit").setMessage("This mod lets you be Iron Man! When you are Iron Man you will be indestructible, be able to fly and run extra fast and zoom in your view point on things ahead of you.\n"+"Item ID's:\n"+"Armor: 322\n"+"Power Boost: 471\n"+"Punch: 472\n"+"Rocket: 478\n"+"Bullets: 373")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/ironman.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
						
							File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
							File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
							File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
							if (pro.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								// The texture name does not follow the script name, so each
								// handler spells out its own zip path.
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ironman texture.zip"; 
				        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
				            	importer.setData(Uri.parse(texture));
				            	importer.addCategory("android.intent.category.LAUNCHER");
				            	startActivity(importer);
							}
							if (free.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/Ironman texture.zip"; 
			            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			            		importer.setData(Uri.parse(texture));
			            		importer.addCategory("android.intent.category.LAUNCHER");
			            		startActivity(importer);
			            		}
							if (none.exists() == true) {
							}
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Super Speed dialog: a second APK handler. Install hands superspeed.apk from the 0.10.0
	 * folder to the system installer in the same way as the redstone add-on.
	 */
	public void myClickHandler49(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Super Speed Mod by SpeedyOtter").setMessage("This mod adds a 'Speed Settings' button to the main menu in MCPE where you can adjust your players speed. This an addon, so when you click install you will be prompted to install an APK, once installed go to Blocklauncher and click 'Enable addons'.")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				context = Scripts_0100.this;
				  // Same installer intent shape as in myClickHandler41; only the APK file name
				  // differs.
				  Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/superspeed.apk")), "application/vnd.android.package-archive");
				  context.startActivity(promptInstall);	 
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Squid dialog. When squid.js exists it is opened, and squidtexture.zip is imported through
	 * the marker files.
	 */
	public void myClickHandler50(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Squid Mod by CubeCoder").setMessage("This mod makes 0.10.5 more like 0.11.0 by adding squids! Squids spawn in the water automatically, but if you want to get a spawn egg, the item ID is: 502")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/squid.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
						
							File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
							File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
							File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
							if (pro.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/squidtexture.zip"; 
				        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
				            	importer.setData(Uri.parse(texture));
				            	importer.addCategory("android.intent.category.LAUNCHER");
				            	startActivity(importer);
							}
							if (free.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/squidtexture.zip"; 
			            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			            		importer.setData(Uri.parse(texture));
			            		importer.addCategory("android.intent.category.LAUNCHER");
			            		startActivity(importer);
			            		}
							if (none.exists() == true) {
							}
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Horse dialog. When horse.js exists it is opened, and horsetexture.zip is imported through
	 * the marker files.
	 */
	public void myClickHandler51(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Horse Mod by SaddleUp").setMessage("This will add horses to MCPE, and they look just like the MCPC horses! View the item ID's to get a horse and ride it!\n"+"Saddle: 329\n"+"White Spawn Egg: 488\n"+"Black Spawn Egg: 493\n"+"Chestnut Spawn Egg: 490")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/horse.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	if (file.exists() == true) {
		        	try {
		        		startActivity(intent);
		        	       }
		        	catch (ActivityNotFoundException e) {
		        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
		        	       }
						
							File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
							File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
							File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
							if (pro.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/horsetexture.zip"; 
				        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
				            	importer.setData(Uri.parse(texture));
				            	importer.addCategory("android.intent.category.LAUNCHER");
				            	startActivity(importer);
							}
							if (free.exists() == true) {
								Intent importer = new Intent("android.intent.action.MAIN");
								String texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/horsetexture.zip"; 
			            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			            		importer.setData(Uri.parse(texture));
			            		importer.addCategory("android.intent.category.LAUNCHER");
			            		startActivity(importer);
			            		}
							if (none.exists() == true) {
							}
				}
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Multiplayer coordinates dialog. Install opens mpcoords.js directly, with no download branch.
	 */
	public void myClickHandler52(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Multiplayer Coordinates by CubeCoder").setMessage("This mod lets you view your coordinates even while you are in multiplayer! There are no commands required, one applied it will just work!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/mpcoords.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	/**
	 * Wireless interactor dialog. Install opens interactor.js directly, with no download branch.
	 */
	public void myClickHandler53(View view) {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		new AlertDialog.Builder(this).setTitle("Wireless Interactors by LinkRunner").setMessage("This mod allows you to interact with chests and furnaces while you aren't even near them! Place a wireless interactor on the gronnd by your furnaces or chests, and than use a wireless connector to access them from anywhere!\n" + "ID's:\n" + "Wireless Interactor: 198\n" + "Wireless Connector: 511")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//Close box
			}
		}).setNegativeButton(R.string.install,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String filename = (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/interactor.js");
				File file = new File(filename);
				intent.setDataAndType(Uri.fromFile(file), "js/*");
	        	try {
	        		startActivity(intent);
	        	       }
	        	catch (ActivityNotFoundException e) {
	        		Toast.makeText(Scripts_0100.this, "Blocklauncher not installed! Blocklauncher MUST be installed before using mods!", Toast.LENGTH_LONG).show();
	        	       }
	        }
	    }).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	 // Progress Dialog Type (Horizontal)
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    
    /**
     * Called by the deprecated managed-dialog mechanism the first time showDialog asks for an id,
     * and again only after removeDialog drops it. It shows the dialog itself and returns it, and
     * the activity keeps it for later showDialog calls with the same id.
     */
    @SuppressWarnings("deprecation")
    @Override
	protected ProgressDialog onCreateDialog(int id) {
        switch (id) {        
        case DIALOG_DOWNLOAD_PROGRESS:    //we set this to 0
            mProgressDialog = new ProgressDialog(this);
            // The message is fixed once, when the dialog is created. Because onPostExecute removes
            // the dialog after each task, the next download creates it again and gets the message
            // for its own mode.
            if (isGettingMods == 1) {
            	mProgressDialog.setMessage("Fetching mods, please wait...");
            }
            	else {
            	mProgressDialog.setMessage("Downloading...");
            	}
            // The horizontal style is what lets setProgress in onProgressUpdate show a bar. The
            // maximum stays at the default 100, which matches the percentages the task publishes.
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so Back cannot close it. Only removeDialog in onPostExecute takes it
            // away.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            return mProgressDialog;
        default:
            // Any other id returns whatever dialog already exists, which is null before the first
            // download.
            return mProgressDialog;
        }
    }
    
    
    /**
     * Downloads one URL to one file off the main thread. The arguments are the URL and the bare
     * file name, progress values are percentage strings, and the result is null for success or
     * "fail" for an I/O error or a missing texture pack.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
    	
        @Override
		protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside execute, so the dialog is visible before any bytes
            // are transferred.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
 
        @Override
        protected String doInBackground(String... aurl) {
            int count;
 
            try {
 
                URL url = new URL(aurl[0]);
                // openConnection and connect are used only to read the content length. The bytes
                // themselves come through a second request opened by url.openStream below.
                URLConnection conexion = url.openConnection();
                conexion.connect();
 
                // The length in bytes that the server reports, used as the 100 percent mark.
                // getContentLength gives -1 when the length is unknown.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
 
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output;
                // The target folder depends on the shared flag: the bundle goes to .MCPE Mod
                // Locator/.temp and each single download to the public Download folder.
                // FileOutputStream throws FileNotFoundException, an IOException, when the folder
                // is missing, and that becomes "fail".
                if (isGettingMods == 1) {
                	output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/" + aurl[1]);
                }
                else {
                	output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);
                }
                // A 1 KB buffer. read returns how many bytes it filled, or -1 at the end of the
                // stream, and only that many bytes are written.
                byte data[] = new byte[1024];
                 
                long total = 0;
 
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Worked number: for a 4096-byte file the first full read gives total 1024, so
                    // (1024*100)/4096 = 25. The product is computed as a long, so files larger
                    // than about 21 MB do not overflow before the division.
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }
 
                // Flushing and closing come before any open or import below, so the receiving app
                // sees the complete file.
                output.flush();
                output.close();
                input.close();
                // The follow-up actions apply only to single downloads. The bundle is left for
                // onPostExecute to unpack.
                if (isGettingMods == 0) {
                String str = aurl[1];
                String delims = "\\.";
                // The name is split at a literal dot, escaped because split takes a regular
                // expression, and the last piece is the extension. "Ruby Craft.zip" gives "zip",
                // while a name with no dot gives the whole name, which matches neither branch.
                String[] tokens = str.split(delims);
                String ext = tokens[tokens.length - 1];
                if (ext.equals("js") == true) {
    				try
    				{
    					Intent intent1 = new Intent();
    					intent1.setAction(android.content.Intent.ACTION_VIEW);
    					String filename = (Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);
    				  
    					File file = new File(filename);
    					intent1.setDataAndType(Uri.fromFile(file), "js/*");
    					// Started from the background thread. The view intent points at the copy
    					// in Download, which is where this mode saved the file.
    					startActivity(intent1);

    				} catch (ActivityNotFoundException e) {
    					// A Toast has to be created on a thread with a Looper, so the message is
    					// posted to the main thread.
    					runOnUiThread(new Runnable() {
    						public void run() {
    							Toast.makeText(Scripts_0100.this, "Blocklauncher not found. Please download either Blocklauncher Free or Pro to use mods. Mod is saved in your Downloads folder.", Toast.LENGTH_LONG).show();
    						}
    					});
    				}
                }
                if (ext.equals("zip") == true) {
                	// == compares references here. It matches because myClickHandler34 passes the
                	// identical string literal, and string literals are interned, so they share
                	// one instance. That archive is unpacked into the game data folder below, and
                	// returning null skips the texture import and the existence check.
                	if (aurl[1] == "PC Crafting.zip") {
                		String zipFile = Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]; 
                        String outputfolder = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
                        Decompress d = new Decompress(zipFile, outputfolder);
                        d.unzip();
                        return null;
                	}
                	// The same marker-file choice as in the handlers, but the zip path points at
                	// the fresh copy in Download.
                	File pro = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
					File free = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
					File none = new File (Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
					if (pro.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]; 
		        		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		            	importer.setData(Uri.parse(texture));
		            	importer.addCategory("android.intent.category.LAUNCHER");
		            	startActivity(importer);
					}
					if (free.exists() == true) {
						Intent importer = new Intent("android.intent.action.MAIN");
						String texture = Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]; 
	            		importer.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
	            		importer.setData(Uri.parse(texture));
	            		importer.addCategory("android.intent.category.LAUNCHER");
	            		startActivity(importer);
	            		}
					if (none.exists() == true) {
						// The toast is posted through runOnUiThread for the same reason as in the
						// js branch: this code runs on the worker thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(Scripts_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
							}
						});
					}
					File packFile = new File (Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);
					// This check runs only for zips. A missing pack returns "fail", which
					// onPostExecute turns into the failure toast.
					if(packFile.exists() == false) {
						return "fail";
					}
                }
                }
            } catch (IOException e) {
            	// Any I/O error gives "fail", including a malformed URL, because
            	// MalformedURLException is an IOException. Other exceptions reach the empty catch,
            	// and the method returns null, which onPostExecute treats as success.
            	return "fail";
            } catch (Exception e) {}
            
            return null;
 
        }
        /**
         * Runs on the main thread with the strings sent by publishProgress. Each string is parsed
         * back into the integer percentage for the bar.
         */
        protected void onProgressUpdate(String... progress) {
             Log.d("ANDRO_ASYNC",progress[0]);
             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
 
        @SuppressWarnings("deprecation")
		@Override
        protected void onPostExecute(String failed) {
            removeDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (failed != null) {
            	// The flag is cleared on failure as well. Otherwise the next single download would
            	// be written to .temp and treated as a bundle.
            	isGettingMods = 0;
            	Toast.makeText(Scripts_0100.this, "Download failed!", Toast.LENGTH_LONG).show();
            	return;
            }
            // Worked trace: onCreate queued "Modscripts.zip", so the file is .temp/Modscripts.zip.
            // It is unpacked here, on the main thread, into the 0.10.0 folder that the handlers
            // check.
            if (isGettingMods == 1) {
            	isGettingMods = 0;
            	String zipFile = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/Modscripts.zip"; 
                String outputfolder = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.10.0/";
                Decompress d = new Decompress(zipFile, outputfolder);
                d.unzip();
            }
        }
    }


    /**
     * ACTION_DELETE with a package: URI opens the system uninstall prompt for that package.
     * onCreate hides the button that calls this method when the package is absent.
     */
    public void uninstallPocketPower(View view) {
    	Intent intent = new Intent(Intent.ACTION_DELETE);
    	intent.setData(Uri.parse("package:com.byteandahalf.mcperedstone"));
    	startActivity(intent);
    }
    
    //---Transitions on back pressed---//
	@Override
	public void onBackPressed() {
		// finish comes first, then overridePendingTransition. Called after finish, it applies the
		// fade animations to the closing of this activity.
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
}
