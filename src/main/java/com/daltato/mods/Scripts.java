/*
 * Shows the downloadable add-ons for one game version, passed in as the "version" extra, and keeps
 * a copy of each under the app's files dir at /Mods/<version>/<name>/. It installs a chosen entry
 * by unzipping it into the external-storage pack folders, or by handing it to an outside importer
 * app through an intent. onCreate first lists the cached folders, then, if the network and the
 * data and password rules allow, runs getMods. getMods downloads the list file, fetches the files
 * of each new entry, and rebuilds the list as buttons or cards. A tap reads desc.txt into the
 * shared title and message fields, which modDialog and imageDialog then display. The settings and
 * installed-addon panels swap in with animations, and the inSettings and installedMods flags steer
 * the back button.
 */
package com.daltato.mods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.AndroidFileBrowserExampleActivity;
import org.mindrot.jbcrypt.BCrypt;
import com.daltato.mcpeaioml.Decompress;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.Receiver;
import com.daltato.mcpeaioml.Utilities;
import com.daltato.mcpeaioml.ViewImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * RtlHardcoded is suppressed because checkForUpdates falls back to Gravity.RIGHT on API levels
 * below 14.
 */
@SuppressLint("RtlHardcoded") public class Scripts extends Activity {

	/**
	 * version forms every cache path and download URL. A click handler must set title and message
	 * from desc.txt before it calls modDialog, because modDialog and imageDialog read these fields
	 * rather than taking them as arguments.
	 */
	String version = null, title = null, message = null, currentImageUrl;
	File[] files = null;
	/**
	 * id is the next view ID given to a created button or card, starting at 1. currentImage is the
	 * 1-based position in the image gallery. screenType comes from Utilities and picks the button
	 * width in createButton.
	 */
	int id = 1, currentImage = 1, screenType = 1;
	Button btn = null;
	/**
	 * p is the progress dialog shown only when the cache is empty; getMods cancels it on success,
	 * and onCreate cancels it before a password or limited-data prompt. pDialog belongs to the
	 * update flow in processUpdates and getUpdates.
	 */
	ProgressDialog pDialog = null, p = null;
	/**
	 * limitedData and passwordProtected come from the hash file and the limitNetwork preference;
	 * cellData is true when the mobile network is connected. completed makes getMods clear the
	 * list only once. changedType makes closeSettings restart the activity. exists is the result
	 * slot that imageExists writes.
	 */
	boolean inSettings = false, installedMods = false, completed = false, firstRun = false, cellData = false, changedType = false, exists = false, usingCard = false, limitedData = false, passwordProtected = false, useDevTestFiles = false;
	CardView card = null;
	/**
	 * Rebuilt empty on each checkForUpdates call; the checkbox listeners add and remove entries,
	 * and the Delete handler walks it on a background thread.
	 */
	List<File> modsToDelete;
	SharedPreferences settings;
	/**
	 * pFile holds a bcrypt hash on its first line. The three directories are the external-storage
	 * folders for resource packs, behavior packs and worlds, where installs unzip and deletes
	 * remove.
	 */
	File pFile, resourcePacksDir = null, addonsDir = null, worldsDir = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scripts);
		// Fade transition on entry, matching the one onBackPressed uses on exit.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		((Button)findViewById(R.id.installedModButton)).setText("Install Addon");
		((Button)findViewById(R.id.updateButton)).setText("Uninstall Addon");
		screenType = Utilities.screenType(this);
		resourcePacksDir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/");
		addonsDir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/behavior_packs/");
		worldsDir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/");
		settings = getSharedPreferences("newsettings", MODE_PRIVATE);
		// A stored password hash turns on both the password prompt and the data limit, while the
		// limitNetwork preference turns on only the data limit, so on mobile data a password
		// always wins over the plain limited-data notice.
		pFile = new File(getFilesDir() + "/hash");
		if(pFile.exists()){
			limitedData = true;
			passwordProtected = true;
		}
		if(settings.getBoolean("limitNetwork", false)){
			limitedData = true;
		}
		if(settings.getBoolean("useDevTestFiles", false)){
			useDevTestFiles = true;
		}
		// Without storage-write permission only the explanatory dialog is shown, and onCreate
		// carries on building the list.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			noPermissions();
		}
		final SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
		CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);
		// The saved state is restored before the listener is attached, so this setChecked does not
		// fire the subscribe toast or rewrite the preference.
		if(preferences.getBoolean("Mods", false)) chkBox.setChecked(true);
		chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// One editor is created with the listener and reused for every toggle; commit writes
			// synchronously each time.
			SharedPreferences.Editor editor = preferences.edit();
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					editor.putBoolean("Mods", true);
					editor.commit();
					showToast("Subscribed to mods!");
				}else{
					editor.putBoolean("Mods", false);
					editor.commit();
					showToast("Unsubscribed from mods!");
				}
			}
		});
		// Wires and restores the settings checkboxes from the same ModSettings preferences.
		getSettings(preferences);
		try{
			version = getIntent().getStringExtra("version");
		}catch(Exception e){
			showToast("You shouldn't see this error...");
		}
		// mkdir creates one level only, so the parent /Mods/ folder must be made before the
		// per-version folder.
		File parentDir = new File(getFilesDir() + "/Mods/");
		File modsDir = new File(getFilesDir() + "/Mods/" + version + "/");
		try{
			parentDir.mkdir();
			modsDir.mkdir();
		}catch(Exception e){showToast("Mods directory could not be created!");}
		// Any exception here, such as no mobile network info on the device, leaves cellData false,
		// which later counts as Wi-Fi.
		try{
			ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo m3G = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (m3G.isConnected()) {
				cellData = true;
			}
		}catch(Exception e){}
		// Only the cached mod folders are listed here; entries that are plain files, such as
		// mods.txt or updated.txt, are skipped by the isDirectory test. The comparator sorts
		// oldest-modified first, so older mods appear at the top.
		files = new File(getFilesDir() + "/Mods/" + version + "/").listFiles();
		Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
		for(File f : files){
			if(f.isDirectory()){
				// Version 0.14.x always gets plain buttons. Otherwise a card is used only with a
				// network, only when noCards is off, and on mobile data only if cardsOnData is on.
				// Cached cards show "Unknown" creator and type because only the folder name is
				// known here.
				if(version.equals("0.14.x")){
					createButton(f.getName().toString(), "old");
				}else{
					if(networkIsAvailable()){
						if(cellData){
							if(preferences.getBoolean("cardsOnData", false)){
								if(preferences.getBoolean("noCards", false)) createButton(f.getName().toString(), "old");
								else{
									usingCard = true;
									createCard(f.getName().toString(), "old", "Unknown", "Unknown");
								}
							}else createButton(f.getName().toString(), "old");
						}else{
							if(preferences.getBoolean("noCards", false)) createButton(f.getName().toString(), "old");
							else{
								usingCard = true;
								createCard(f.getName().toString(), "old", "Unknown", "Unknown");
							}
						}
					}else createButton(f.getName().toString(), "old");
				}
			}
		}
		// An empty cache means the first visit for this version, so a progress dialog stays up
		// until getMods finishes.
		if(files.length == 0){
			firstRun = true;
			p = new ProgressDialog(this);
			p.setTitle("Please Wait...");
			p.setMessage("Downloading mods...");
			p.show();
		}
		// Each line of updated.txt names one updated mod. countLines picks the list or single-name
		// form of the prompt, and the file is deleted even if reading fails, so the prompt appears
		// once.
		File updated = new File(getFilesDir() + "/Mods/" + version + "/updated.txt");
		if(updated.exists()){
			try{
				if(countLines(updated.toString()) != 1){
					String mods = "";
					List<String> names = FileUtils.readLines(updated);
					// Builds "a, b, " with a trailing comma and space, which the message text
					// joins directly to "would you like".
					for(String s : names) mods+=s + ", ";
					updatedModsDialog(mods, false, names);
				}else{
					String modName = FileUtils.readLines(updated).get(0);
					updatedModsDialog(modName, true, null);
				}
			}catch(Exception e){}
			updated.delete();
		}
		// No active network means no fetch and only cached entries. On mobile data the password
		// check comes first and then the data limit; on any other network the fetch starts without
		// either check.
		if(networkIsAvailable()){
			if(cellData){
				if(passwordProtected){
					if(p != null && p.isShowing()) p.cancel();
					passwordDialog(this);
				}else{
					if(limitedData){
						if(p != null && p.isShowing()) p.cancel();
						limitedDataDialog(this, 1);
					}else new getMods().execute();
				}
			}else new getMods().execute();
		}
	}
	/**
	 * The grant button requests storage-write permission with request code 0; the close button
	 * only dismisses.
	 */
	public void noPermissions(){
		new Builder(this).setTitle("No permission!").setMessage(R.string.noPermission).setPositiveButton(R.string.close, null).setNegativeButton(R.string.grant, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				ActivityCompat.requestPermissions(Scripts.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
			}
		}).show();
	}
	/**
	 * Same mobile-connection test onCreate runs, but without the try block around it.
	 */
	public boolean cellData(){
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo m3G = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return m3G.isConnected();
	}
	/**
	 * Static, so it takes any Context. Type 1 picks the mods message, 2 textures and 3 worlds; any
	 * other value keeps "Data restricted!".
	 */
	public static void limitedDataDialog(Context context, int type){
		String message = "Data restricted!";
		if(type == 1) message = context.getResources().getString(R.string.modDownloadRestricted);
		else if(type == 2) message = context.getResources().getString(R.string.textureDownloadRestricted);
		else if(type == 3) message = context.getResources().getString(R.string.worldDownloadRestricted);
		new Builder(context).setTitle("Limited Data").setMessage(message).setNegativeButton(R.string.close, null).show();
	}
	/**
	 * The close button is the positive one and confirm is the negative one. Confirm reads the
	 * stored bcrypt hash from the first line of pFile and checks the typed text with
	 * BCrypt.checkpw; a match starts getMods.
	 */
	public void passwordDialog(final Context context){
		final EditText edtText = new EditText(context);
		edtText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		new Builder(context).setTitle("Password").setMessage(R.string.enterPassword).setView(edtText).setPositiveButton(R.string.close, null).setNegativeButton(R.string.confirm, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String hash = "";
				try{
					hash = FileUtils.readLines(pFile).get(0);
				}catch(Exception e){
					// If the hash file cannot be read, the wrong-password dialog is shown here
					// before checkpw runs on the empty hash.
					wrongPassword(context);
				}
				if(BCrypt.checkpw(edtText.getText().toString(), hash)){
					Toast.makeText(context, "Correct password!", Toast.LENGTH_LONG).show();
					new getMods().execute();
				}else{
					wrongPassword(context);
				}
			}
		}).show();
	}
	public static void wrongPassword(Context context){
		new Builder(context).setTitle(R.string.error).setMessage(R.string.incorrectPass).setNegativeButton(R.string.close, null).show();
	}

	/**
	 * True when any active network exists; it does not test whether that network is connected.
	 */
	private boolean networkIsAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null; 
	}

	/**
	 * "No" is the positive button and "Yes" the negative one. Yes copies each named mod's .js out
	 * of the 0.14.x cache, whatever version is open, into the external folder, and then opens it
	 * with importMod.
	 */
	public void updatedModsDialog(String mods, boolean single, final List<String> names){
		String message = "New mod updates were downloaded while you were away! The updated mods are " + mods + "would you like to update these now?";
		if(single) message = "A new mod was updated while you were away! The mod is " + mods + ". Would you like to update it now?";
		new Builder(this).setTitle("New updates").setMessage(message).setPositiveButton("No", null).setNegativeButton("Yes", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(single){
					File copiedMod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + mods + ".js");
					try {
						FileUtils.copyFile(new File(getFilesDir() + "/Mods/" + "0.14.x" + "/" + mods + "/" + mods + ".js"), copiedMod);
						importMod(copiedMod);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					for(String s : names){
						File copiedMod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + s + ".js");
						try {
							FileUtils.copyFile(new File(getFilesDir() + "/Mods/" + "0.14.x" + "/" + s + "/" + s + ".js"), copiedMod);
							importMod(copiedMod);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).show();
	}
	public void importMod(File mod){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mod), "js/*");
		if(mod.exists()){
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
			}
		}
	}
	/**
	 * Maps the type tag in a list line to a label. The tags do not overlap: ":newaddon-" does not
	 * contain ":addon-" and ":notexture-" does not contain ":texture-", because a letter sits
	 * before the shorter tag. For example, "Foo:newaddontex-1.0|new" gives "Addon + texture".
	 */
	public String getType(String s){
		return s.contains(":notexture-") ? "ModScript" : s.contains(":texture-") ? "Script + texture" : s.contains(":addon-") ? "Blauncher Addon" : s.contains(":newaddon-") ? "Addon" : s.contains(":newaddontex-") ? "Addon + texture" : s.contains(":modpkg-") ? "modpkg" : "Unknown";
	}
	/**
	 * Walks view IDs upward from id until a button's text equals name, then gives that button the
	 * highlight background.
	 */
	public void checkIds(String name, int id){
		Button theButton = (Button)findViewById(id);
		if(theButton.getText().toString().equals(name)){
			theButton.setBackgroundResource(R.drawable.new_button);
		}else{
			checkIds(name, id+1);
		}
	}
	/**
	 * Adds one button and one spacer to the main list. Spaces become %20 only for the image URL;
	 * the desc.txt path keeps the raw name. age "new" selects the highlight background.
	 */
	public void createButton(String name, String age){
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
		String newName = name;
		if(newName.contains(" ")){
			newName = newName.replaceAll(" ", "%20");
		}
		final String newwName = newName;
		btn = new Button(this);
		TextView spacer = new TextView(this);    
		float scale = getResources().getDisplayMetrics().density;
		// Width is in dp, converted to pixels with +0.5 for rounding; at density 2.0 the default
		// 250 dp gives 500 px, and larger screenType values choose wider buttons.
		int width  = (int) (250 * scale + 0.5f);
		final int height = (int) (50 * scale + 0.5f);
		if(screenType == 3) width = (int)(450 * scale + 0.5f);
		else if(screenType == 2) width = (int)(400 * scale + 0.5f);
		else if(screenType == 5) width = (int)(650 * scale + 0.5f);
		else if(screenType == 4) width = (int)(550 * scale + 0.5f);
		btn.setId(id);
		id++;
		btn.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		if(age.equals("new")){
			btn.setBackgroundResource(R.drawable.new_button);
		}else{
			btn.setBackgroundResource(R.drawable.button);
		}
		btn.setText(name);
		btn.setTextColor(getResources().getColor(R.color.white));
		final String finalName = name;
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog opens even when desc.txt fails to read, and then it shows the title
				// and message of the previously read mod. Buttons pass no image and id 0.
				File desc = new File(getFilesDir() + "/Mods/" + version + "/" + finalName + "/desc.txt");
				try{
					title = FileUtils.readLines(desc).get(0);
					message = FileUtils.readLines(desc).get(1);
				}catch(Exception e){
					showToast("Error reading mod!");
				}
				modDialog(finalName, null, "http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newwName + "/image.jpg", 0, true);
			}
		});
		spacer.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(btn); //Add button to layout
		layout.addView(spacer); //Add spacer so buttons aren't crammed up
	}
	/**
	 * Adds a card holding a title, an image, the creator and the type. The image and the inner
	 * RelativeLayout get the same id, which modDialog carries so that reAddImage can find this
	 * card's layout and put the image back.
	 */
	public void createCard(String name, String age, String creator, String type){
		card = new CardView(this);
		final ImageView imgView = new ImageView(this);
		final int currentId = id;
		imgView.setId(currentId);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		RelativeLayout innerLayout = new RelativeLayout(this);
		innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		innerLayout.setId(currentId);
		float scale2 = getResources().getDisplayMetrics().density;
		int height = (int) (260 * scale2 + 0.5f);
		// Card height is 260 dp, raised to 350 dp on large screens and 540 dp on xlarge ones, each
		// converted to pixels with rounding.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) height = (int) (350 * scale2 + 0.5f);
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) height = (int) (540 * scale2 + 0.5f);
		String newName = name;
		if(newName.contains(" ")) newName = newName.replaceAll(" ", "%20");
		final String newwName = newName;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		// These margins are raw pixels, not dp.
		params.setMargins(50, 20, 50, 20);
		card.setLayoutParams(params);
		card.setCardBackgroundColor(getResources().getColor(R.color.black));
		card.setCardElevation(15f);
		card.setRadius(10f);
		final String finalName = name;
		card.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				File desc = new File(getFilesDir() + "/Mods/" + version + "/" + finalName + "/desc.txt");
				try{
					title = FileUtils.readLines(desc).get(0);
					message = FileUtils.readLines(desc).get(1);
				}catch(Exception e){
					showToast("Error reading mod!");
				}
				modDialog(finalName, imgView, "http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newwName + "/image.jpg", currentId, true);
			}
		});
		// The touch listener returns false, so the fade runs and the click listener set above
		// still fires.
		clickAnimation(card);
		// Exactly one id is used per card, shared by the image and the layout.
		id++;
		TextView title = new TextView(this);
		title.setText(name);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		title.setLayoutParams(titleParams);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(22f);
		title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		title.setSingleLine(true);
		// A marquee scrolls only while the view is selected; -1 repeats it forever.
		title.setSelected(true);
		title.setMarqueeRepeatLimit(-1);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 130 px top margin keeps the image clear of the title pinned to the top; reAddImage
		// must use the same values.
		imageParams.setMargins(0, 130, 0, 50);
		imgView.setLayoutParams(imageParams);
		imgView.setAdjustViewBounds(true);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image loads in the background, and the card shows without it until the download
		// completes.
		new DownloadImageTask(imgView).execute(new String[]{"http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/image.jpg"});
		TextView creatorTV = new TextView(this);
		creatorTV.setText("By: " + creator);
		RelativeLayout.LayoutParams creatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		creatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		creatorParams.setMargins(20, 20, 0, 0);
		creatorTV.setPadding(0, 0, 0, 20);
		creatorTV.setLayoutParams(creatorParams);
		creatorTV.setTextColor(getResources().getColor(R.color.white));
		creatorTV.setTypeface(Typeface.DEFAULT_BOLD);
		TextView modTypeTV = new TextView(this);
		modTypeTV.setText("Type: " + type);
		RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		typeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		typeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		typeParams.setMargins(0, 20, 20, 0);
		modTypeTV.setPadding(0, 0, 0, 20);
		modTypeTV.setLayoutParams(typeParams);
		modTypeTV.setTextColor(getResources().getColor(R.color.white));
		modTypeTV.setTypeface(Typeface.DEFAULT_BOLD);
		innerLayout.addView(modTypeTV);
		innerLayout.addView(creatorTV);
		innerLayout.addView(imgView);
		innerLayout.addView(title);
		card.addView(innerLayout);
		layout.addView(card);
	}
	/**
	 * Lists the installed behavior packs with checkboxes and offers to delete the ticked ones. If
	 * the folder is missing, it is created and the user is told nothing is installed.
	 */
	public void checkForUpdates(View v){
		modsToDelete = new ArrayList<File>();
		ScrollView scrollView = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		if(addonsDir.exists()){
			File[] installedAddons = addonsDir.listFiles();
			try{
				// listFiles returns null when the folder cannot be read, so the length call throws
				// and is reported as a repair hint.
				if(addonsDir.listFiles().length == 0){
					showToast("You don't have any installed addons!");
					return;
				}
			}catch(NullPointerException e){
				showToast("Could not open addons folder. Use 'Repair MCPE' if problem persists");
				return;
			}
			for(final File f : installedAddons){
				// Shows the path from "/games/" on, so a pack at
				// <storage>/games/com.mojang/behavior_packs/Foo displays as
				// "/games/com.mojang/behavior_packs/Foo/".
				String shortPath = f.getAbsolutePath().substring(f.getAbsolutePath().indexOf("/games/")) + "/";
				TextView name = newTextView(), path = newTextView();
				final CheckBox chkBox = new CheckBox(this);
				name.setText(f.getName());
				path.setText(shortPath);
				chkBox.setText("");
				LinearLayout.LayoutParams chkBoxParams = layoutParams(), nameParams = layoutParams();
				if(Build.VERSION.SDK_INT >= 14) chkBoxParams.gravity = Gravity.END;
				else chkBoxParams.gravity = Gravity.RIGHT;
				nameParams.weight = 1.0f;
				chkBox.setLayoutParams(chkBoxParams);
				name.setLayoutParams(nameParams);
				name.setTextColor(getResources().getColor(R.color.black));
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				path.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				layout.addView(name);
				layout.addView(path);
				layout.addView(chkBox);
				chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Toggling keeps modsToDelete in step with the ticked boxes; remove relies
						// on File equality of the same object.
						if(isChecked) modsToDelete.add(f);
						else modsToDelete.remove(f);
					}
				});
				name.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A tap on the name or path toggles the checkbox, which runs the listener
						// above.
						chkBox.performClick();
					}
				});
				path.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						chkBox.performClick();
					}
				});
			}
			scrollView.addView(layout);
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle("Installed Addons");
			d.setView(scrollView);
			d.setPositiveButton(R.string.close, null);
			d.setNegativeButton("Delete", new OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// Deletion runs on a new thread so the dialog can show. Each selected pack is
					// deleted from every world first, then its first same-named resource pack,
					// then the pack folder itself. UI work goes back through runOnUiThread.
					final ProgressDialog pDialog = new ProgressDialog(Scripts.this);
					if(modsToDelete.size() == 0){
						showToast("No mods selected!");
					}else{
						pDialog.setTitle("Deleting");
						pDialog.setMessage("Deleting, please wait...");
						pDialog.setCancelable(false);
						pDialog.show();
						new Thread(new Runnable() {

							public void run() {
								for(final File f : modsToDelete){
									if(worldsDir.exists()) searchRecursive(worldsDir, f.getName());
									else worldsDir.mkdir();
									if(resourcePacksDir.exists()) for(File file : resourcePacksDir.listFiles()){
										if(file.isDirectory() && file.getName().equals(f.getName())){
											try{
												FileUtils.deleteDirectory(file);
												break;
											}catch(Exception e){}
										}
									}
									if(f.isDirectory()){
										try{
											FileUtils.deleteDirectory(f);
										}catch(Exception e){
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													pDialog.cancel();
													showToast("Could not delete " + f.getName() + ". Try to delete manually");
												}
											});
											// A failed pack delete cancels the progress and ends
											// the whole loop, so the packs after it stay and no
											// success toast appears.
											return;
										}
									}
								}
								runOnUiThread(new Runnable() {
									public void run() {
										showToast("Mod(s) deleted!");
										pDialog.cancel();
									}
								});
							}
						}).start();
					}
				}
			});
			d.show();
		}else{
			addonsDir.mkdir();
			showToast("You don't have any installed addons!");
		}
	}
	/**
	 * Depth-first search that deletes a directory whose name matches. A return leaves only the
	 * current directory level, so the caller keeps scanning its siblings and each world folder can
	 * still lose its own copy. It runs on the delete thread, hence runOnUiThread for the toast.
	 */
	public void searchRecursive(File dir, String name){
		for(final File f : dir.listFiles()){
			if(f.isDirectory()){
				if(f.getName().equals(name)){
					try{
						FileUtils.deleteDirectory(f);
						return;
					}catch(Exception e){
						runOnUiThread(new Runnable() {
							public void run() {
								showToast("Could not delete " + f.getName() + " from one or more worlds. Disable it in your worlds settings and try again!");
							}
						});
						return;
					}
				}else{
					searchRecursive(f, name);
				}
			}
		}
	}
	public TextView newTextView(){
		return new TextView(this);
	}
	public LinearLayout.LayoutParams layoutParams(){
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Offers updates for the installed mods recorded in the 014Mods preferences, which map a name
	 * to a version string. Each mods.txt line has the form name:type-version|age;
	 * "Foo:texture-1.2|new" gives the name Foo and version 1.2. A checkbox is added when the
	 * stored version parses lower than the list version.
	 */
	public void processUpdates(){
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Updating");
		pDialog.setMessage("Downloading updates, please wait...");
		final List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("Select Mod(s) to update!");
		d.setPositiveButton("Cancel", null);
		d.setNegativeButton("Update", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Each ticked box starts a getUpdates run with its "name:version" text, which
				// getUpdates splits at the colon.
				for(CheckBox chkbox : checkBoxes){
					if(checkBoxes != null && chkbox.isChecked()){
						String name = chkbox.getText().toString();
						showDialog();
						new getUpdates().execute(name, "mod");
					}
				}
			}
		});
		LinearLayout layout = new LinearLayout(this);
		d.setView(layout);
		File modsFile = new File(getFilesDir() + "/Mods/" + version + "/mods.txt");
		SharedPreferences preferences = getSharedPreferences("014Mods", MODE_PRIVATE);
		List<String> mods;
		try {
			mods = FileUtils.readLines(modsFile);
		} catch (IOException e) {
			return;
		}
		Map<String,?> allEntries = preferences.getAll();
		int entriesSize = allEntries.size();
		int counter = 0;
		for(Map.Entry<String,?> entry : allEntries.entrySet()){
			for(String s : mods){
				// The header line of the list file is skipped; any other line without ":" "-" or
				// "|" would throw from substring or parseDouble.
				if(!s.equals("Mod Locator for MCPE Mods List")){
					counter++;
					int indexOf = s.indexOf(":");
					int lastIndexOf = s.indexOf("|");
					int versionIndex = s.indexOf("-");
					String name = s.substring(0, indexOf);
					double modVersion = Double.valueOf(s.substring(versionIndex+1, lastIndexOf));
					double installedVersion = Double.valueOf(entry.getValue().toString());
					if(entry.getKey().toString().equals(name)){
						if(installedVersion < modVersion){
							CheckBox chkBox = new CheckBox(this);
							chkBox.setText(name + ":" + Double.toString(modVersion));
							checkBoxes.add(chkBox);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(0, 10, 0, 0);
							chkBox.setLayoutParams(params);
							layout.addView(chkBox);
							// counter counts the list lines visited across all entries, and the
							// dialog or the no-updates toast is shown only once it has reached the
							// number of stored entries.
							if(counter >= entriesSize){
								d.show();
							}
						}else{
							if(counter >= entriesSize) showToastShort("No updates available!");
						}
					}
				}
			}
		}
	}
	/**
	 * Shows the update progress dialog that processUpdates creates; getUpdates cancels it when
	 * done.
	 */
	public void showDialog(){
		pDialog.show();
	}
	/**
	 * Shows title and message with Install, Close and, except on 0.14.x, Image buttons. With
	 * remove set, the card image is detached because imageDialog may make it the content of
	 * another dialog and a view can have only one parent. The dialog cannot be cancelled, so a
	 * button always runs and puts it back.
	 */
	public void modDialog(final String name, final ImageView imgView, final String imageURL, final int id, boolean remove){
		if(imgView != null && remove){
			try{
				((ViewGroup)imgView.getParent()).removeView(imgView);
			}catch(Exception e){}
		}
		// A new ad request is sent each time the dialog opens.
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		final File dest = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + name + ".js");
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setCancelable(false);
		d.setTitle(title);
		d.setMessage(message);
		d.setPositiveButton("Close", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(imgView != null){
					try{
						((ViewGroup)imgView.getParent()).removeView(imgView);
					}catch(Exception e){}
					reAddImage(imgView, imageURL, name, id);
				}
			}
		});
		d.setNegativeButton("Install", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Install records the installed version as the last file in the mod folder whose
				// name ends in ".0", such as the "2.0" marker getMods creates, defaulting to
				// "1.0". It then routes by marker: temp.apk means an app download, .modpkg a
				// package import, newaddon an unzip into the game folders, and otherwise a .js
				// with an optional .zip texture.
				final File newAddon = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/newaddon");
				if(imgView != null){
					try{
						((ViewGroup)imgView.getParent()).removeView(imgView);
					}catch(Exception e){}
					reAddImage(imgView, imageURL, name, id);
				}
				File modDir = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/");
				final SharedPreferences preferences = getSharedPreferences("014Mods", MODE_PRIVATE);
				SharedPreferences modSettings = getSharedPreferences("ModSettings", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				FilenameFilter filter = new FileFilter(".0");
				String[] files = modDir.list(filter);
				String modVersion = "1.0";
				for (String s : files) modVersion = s;
				editor.putString(name, modVersion);
				editor.commit();
				File apk = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/temp.apk");
				if(apk.exists()) new getAddons().execute(name);
				else{
					File modPkg = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".modpkg");
					if(modPkg.exists()){
						// The package copy goes to "/.Mod Locator for MCPE/", not the "/.MCPE Mod
						// Locator/" folder that scripts and textures use.
						File newModPkg = new File(Environment.getExternalStorageDirectory() + "/.Mod Locator for MCPE/" + name + ".modpkg");
						try {
							FileUtils.copyFile(modPkg, newModPkg);
							if(!modSettings.getBoolean("importBlocklauncher", false)) importMCPEMasterMod(newModPkg, null);
							else importModPkg(newModPkg.toString());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else{
						if(newAddon.exists()){
							File dest = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".zip");
							File resourceDest = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + "tex.zip");
							// The behavior zip always unzips into addonsDir; the "tex" zip goes to
							// resource packs only if it was downloaded, which getMods does for the
							// newaddontex type.
							new Decompress(dest.toString(), addonsDir + "/").unzip();
							if(resourceDest.exists()){
								new Decompress(resourceDest.toString(), resourcePacksDir + "/").unzip();
								showToast("Addon and texture installed! Enable EACH in your WORLDS settings!");
							}else showToast("Addon installed! Enable in your worlds behavior-packs settings!");
						}else{
							try {
								FileUtils.copyFile(new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".js"), dest);
							} catch (IOException e) {}
							File texture = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".zip");
							if(texture.exists()){
								final String textureS = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + name + ".zip";
								try {
									FileUtils.copyFile(texture, new File(textureS));
								} catch (IOException e) {}
								// The importBlocklauncher preference, off by default, picks the
								// importer: the combined importMCPEMasterMod call, or the separate
								// script and texture intents.
								if(!modSettings.getBoolean("importBlocklauncher", false)) importMCPEMasterMod(dest, new File(textureS));
								else{
									importBlocklauncherJS(dest);
									importBlockLauncherTexture(textureS);
								}
							}else{
								if(!modSettings.getBoolean("importBlocklauncher", false)) importMCPEMasterMod(dest, null);
								else importBlocklauncherJS(dest);
							}
						}
					}
				}
			}
		});
		if(!version.equals("0.14.x")){
			d.setNeutralButton("Image", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The gallery always restarts at the first image. With no card image, a new
					// ImageView is downloaded so that the dialog has something to show.
					currentImage = 1;
					if(imgView != null){
						setImageListener(imageURL, imgView);
						imageDialog(name, imgView, imageURL, id);
					}else{
						ImageView image = new ImageView(Scripts.this);
						new DownloadImageTask(image).execute(new String[]{imageURL});
						setImageListener(imageURL, image);
						imageDialog(name, image, imageURL, id);
					}
				}
			});
		}
		d.show();
	}
	/**
	 * Probes 2.jpg through 5.jpg in order and stops at the first one missing, so the result is 1
	 * to 5; if 2 and 3 exist but 4 does not, it returns 3. Each probe can block for up to 10
	 * seconds.
	 */
	public int getImageNumbers(String name){
		String mainURL = "http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + name + "/";
		return imageExists(mainURL + "2.jpg") ? imageExists(mainURL + "3.jpg") ? imageExists(mainURL + "4.jpg") ? imageExists(mainURL + "5.jpg") ? 5 : 4 : 3 : 2 : 1;
	}
	/**
	 * Makes a HEAD request on an AsyncTask and waits for its result with get, for at most 10
	 * seconds; only a 200 reply sets exists. The CountDownTimer is a second 10-second limit that
	 * cancels the task and shows "Timeout!".
	 */
	public boolean imageExists(final String url){
		exists = false;
		try { 
			if(new AsyncTask<String, String, String>(){
				AsyncTask<String, String, String> task = this;
				CountDownTimer timer;
				@Override
				public void onPreExecute(){
					timer = new CountDownTimer(10000, 1000){
						public void onTick(long millisUntilFinished) {}
						public void onFinish(){
							showToast("Timeout!");
							task.cancel(true);
						}
					}.start();
				}
				@Override
				public String doInBackground(String... params) {
					try{
						// setFollowRedirects is a static switch that affects every
						// HttpURLConnection in the process, so a redirect reply here counts as
						// missing.
						HttpURLConnection.setFollowRedirects(false);
						HttpURLConnection con =  (HttpURLConnection) new URL(url).openConnection();
						con.setRequestMethod("HEAD");
						if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
							timer.cancel();
							return "pass";
						}else{
							timer.cancel();
							return "fail";
						}
					}catch(Exception e){
						timer.cancel();
						return "fail";
					}
				}
			}.execute().get(10, TimeUnit.SECONDS).equals("pass")) exists = true;
		} catch (InterruptedException e) { 
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {}//the timer then shows Timeout! and cancels the task
		return exists;
	}
	/**
	 * URLs containing "_small.jpg" get no tap-to-open; any other URL opens in ViewImage at full
	 * size.
	 */
	public void setImageListener(final String url, final ImageView image){
		if(!url.contains("_small.jpg")){
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(Scripts.this, ViewImage.class);
					i.putExtra("URL", url);
					startActivity(i);
				}
			});
		}
	}

	/**
	 * With one image, the card's ImageView itself becomes the dialog content. With more, a pager
	 * layout starts from a copy of its drawable, and next or previous swap "image.jpg" in the URL
	 * for "N.jpg". currentImageUrl follows the shown image so that a tap opens the right one.
	 */
	public void imageDialog(final String name, final ImageView imgView, final String url, final int id){
		boolean one = true;
		final int images = getImageNumbers(name);
		currentImageUrl = url;
		View multiImageDialog = null;
		if(images > 1){
			one = false;
			multiImageDialog = getLayoutInflater().inflate(R.layout.multiimagedialog, null);
			final ImageView imageView = (ImageView)multiImageDialog.findViewById(R.id.imageView1);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(Scripts.this, ViewImage.class);
					i.putExtra("URL", currentImageUrl);
					startActivity(i);
				}
			});
			imageView.setImageDrawable(imgView.getDrawable());
			final TextView counter = (TextView)multiImageDialog.findViewById(R.id.textView1);
			counter.setText("1 / " + images);
			Button next = (Button)multiImageDialog.findViewById(R.id.button2);
			Button previous = (Button)multiImageDialog.findViewById(R.id.button1);
			next.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Next wraps around: with 3 images, pressing it on 3 reloads image.jpg and
					// sets the counter to "1 / 3".
					if(images == currentImage){
						new DownloadImageTask(imageView).execute(url);
						currentImageUrl = url;
						currentImage = 1;
						counter.setText("1 / " + images);
					}else{
						String newUrl = url.replace("image.jpg", Integer.toString(currentImage+1) + ".jpg");
						currentImage++;
						currentImageUrl = newUrl;
						new DownloadImageTask(imageView).execute(newUrl);
						counter.setText(currentImage + " / " + images);
					}
				}
			});
			previous.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Previous from 2 returns to image.jpg, from 1 wraps to the last numbered
					// file, for example 3.jpg of 3, and otherwise steps down one.
					if(currentImage == 2){
						new DownloadImageTask(imageView).execute(url);
						currentImage = 1;
						currentImageUrl = url;
						counter.setText(currentImage + " / " + images);
					}else if(currentImage == 1){
						String newUrl = url.replace("image.jpg", Integer.toString(images) + ".jpg");
						currentImage = images;
						currentImageUrl = newUrl;
						new DownloadImageTask(imageView).execute(newUrl);
						counter.setText(currentImage + " / " + images);
					}else{
						String newUrl = url.replace("image.jpg", Integer.toString(currentImage-1) + ".jpg");
						currentImage--;
						currentImageUrl = newUrl;
						new DownloadImageTask(imageView).execute(newUrl);
						counter.setText(currentImage + " / " + images);
					}
				}
			});
		}
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setCancelable(false);
		d.setTitle(title);
		if(one) d.setView(imgView);
		else d.setView(multiImageDialog);
		final boolean one2 = one;
		d.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(imgView != null){
					// In single mode the image is this dialog's content, so it must be detached
					// before reAddImage returns it to the card.
					if(one2) ((ViewGroup)imgView.getParent()).removeView(imgView);
					reAddImage(imgView, url, name, id);
				}
			}
		});
		d.setNegativeButton("Go Back", new OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Going back reopens modDialog. remove is true only in single mode, where the
				// image is still inside this dialog and must be detached; in multi mode it was
				// already taken off the card.
				if(imgView == null) modDialog(name, null, url, id, false);
				else if(!one2) modDialog(name, imgView, url, id, false);
				else modDialog(name, imgView, url, id, true);
			}
		});
		d.show();
	}
	/**
	 * Puts the card image back into the RelativeLayout found by id, with the same params
	 * createCard used, and makes a tap on the image reopen modDialog. A missing layout, such as id
	 * 0 from a button, only logs an error.
	 */
	public void reAddImage(final ImageView imgView, final String url, final String name, final int id){
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout innerLayout = (RelativeLayout)findViewById(id);
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageParams.setMargins(0, 130, 0, 50);
		imgView.setLayoutParams(imageParams);
		imgView.setAdjustViewBounds(true);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				modDialog(name, imgView, url, id, true);
			}
		});
		try{
			innerLayout.addView(imgView);
		}catch(NullPointerException e){Log.e("reAddImage", "Failed to re-add view to layout");}
	}
	/**
	 * Marker files named pro, free and none in the external folder choose the target. pro and free
	 * select the paid or free launcher package's texture-import activity; none shows the failure
	 * dialog. With no marker, the intent goes out without a component, and any launch error also
	 * shows the failure dialog.
	 */
	public void importBlockLauncherTexture(String texture){
		File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
		File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
		File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setData(Uri.parse(texture));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		if(pro.exists()) intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		else if(free.exists()) intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		else if(none.exists()){
			bLauncherFailed();
			return;
		}
		try {
			startActivity(intent);
		} catch (Exception e) {
			bLauncherFailed();
		}
	}
	/**
	 * Same marker-file routing as importBlockLauncherTexture, but aimed at the script-import
	 * activity.
	 */
	public void importModPkg(String mod){
		File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
		File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
		File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setData(Uri.parse(mod));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		if(pro.exists()) intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportScriptActivity"));
		else if(free.exists()) intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportScriptActivity"));
		else if(none.exists()){
			bLauncherFailed();
			return;
		}
		try {
			startActivity(intent);
		} catch (Exception e) {
			bLauncherFailed();
		}
	}
	public void importBlocklauncherJS(File mod){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mod), "js/*");
		if(mod.exists()){
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				bLauncherFailed();
			}
		}
	}
	/**
	 * "Yes" clears importBlocklauncher, so later installs go through importMCPEMasterMod instead.
	 */
	public void bLauncherFailed(){
		new Builder(this).setTitle("Fail!").setMessage("Failed to open Blocklauncher! Chances are you do not have it installed or updated. The default application for installing mods is MCPE Master, would you like to switch to that instead?").setPositiveButton(R.string.close, null).setNegativeButton(R.string.yes, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences modSettings = getSharedPreferences("ModSettings", MODE_PRIVATE);
				modSettings.edit().putBoolean("importBlocklauncher", false).commit();
				showToast("MCPE Master set to default!");
			}
		}).show();
	}
	/**
	 * Sends one custom intent listing the script path. importType 1 means script only and 4 means
	 * script plus the given texture path. Any exception, such as no app handling the action,
	 * offers the fallback in noMCPEMaster.
	 */
	public void importMCPEMasterMod(File mod, File texture){
		try{
			ArrayList<String> al = new ArrayList<String>();
			List<String> col = Arrays.asList(mod.getAbsolutePath());
			al.addAll(col);
			Intent intent = new Intent();
			intent.setAction("com.groundhog.mcpemaster.action.SET_TEXTUREPACK");
			intent.putStringArrayListExtra("scripts", al);
			if(texture == null) intent.putExtra("importType", 1);
			else{
				intent.putExtra("importType", 4);
				intent.putExtra("texture", texture.getAbsolutePath());
			}
			startActivity(intent);
		}catch(Exception e){
			noMCPEMaster(mod, texture);
		}
	}
	/**
	 * The fallback sends .modpkg files to importModPkg; anything else goes out as a script plus
	 * the texture if one was given.
	 */
	public void noMCPEMaster(final File mod, final File texture){
		new Builder(this).setTitle("Whoops!").setMessage("It looks like you don't have MCPE Master installed! Would you like to try with Blocklauncher instead?").setPositiveButton("No", null).setNegativeButton("Yes", new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mod.getAbsolutePath().endsWith(".modpkg")){
					importModPkg(mod.getAbsolutePath());
				}else{
					importBlocklauncherJS(mod);
					if(texture != null) importBlockLauncherTexture(texture.getAbsolutePath());
				}
			}
		}).show();
	}
	/**
	 * Opens the file browser in "addon" mode to pick a behavior pack; this is the "Install Addon"
	 * button.
	 */
	public void installedMods(View v){
		showToastShort("Select behavior-pack");
		startActivity(new Intent(Scripts.this, AndroidFileBrowserExampleActivity.class).putExtra("browse", "addon"));
	}
	/**
	 * API 9 and 10 lack View.animate, so on them the panels swap without sliding.
	 */
	public boolean gingerbread(){
		int v = Build.VERSION.SDK_INT;
		return (v == 9 || v == 10);
	}
	/**
	 * Slides the installed panel 8000 px down over 900 ms and jumps the main list 8000 px up.
	 * After a 1-second timer, so after that animation, it swaps visibility and slides the main
	 * list back to 0.
	 */
	public void closeInstalledMods(){
		final ScrollView scrollView = (ScrollView)findViewById(R.id.installedScrollView);
		final LinearLayout layout = (LinearLayout)findViewById(R.id.installedLayout);
		final LinearLayout mainLayout = (LinearLayout)findViewById(R.id.layout);
		layout.removeAllViews();
		if(!gingerbread()){
			AccelerateInterpolator accel  = new AccelerateInterpolator(2);
			scrollView.animate().setDuration(900).translationY(8000).setInterpolator(accel);
			mainLayout.setTranslationY(-8000);
		}
		new CountDownTimer(1000, 1000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				scrollView.setVisibility(View.GONE);
				mainLayout.setVisibility(View.VISIBLE);
				if(!gingerbread()){
					DecelerateInterpolator decel  = new DecelerateInterpolator(2);
					mainLayout.animate().setDuration(900).translationY(0).setInterpolator(decel);
				}
			}
		}.start();
	}
	/**
	 * Re-install copies the 0.14.x script out again and opens it. Remove drops the stored version
	 * and takes the button and its label off the panel; when justOne says it was the last one, the
	 * panel closes.
	 */
	public void installedModDialog(final String name, final String value, final Button btn, final LinearLayout layout, final TextView txtView, final boolean justOne){
		SharedPreferences preferences = getSharedPreferences("014Mods", MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		new Builder(this).setTitle(name).setMessage("Mod Name: " + name + "\n\nInstalled Version: " + value).setPositiveButton("Close", null).setNeutralButton("Re-Install", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				final File copiedMod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + name + ".js");
				try {
					FileUtils.copyFile(new File(getFilesDir() + "/Mods/" + "0.14.x" + "/" + name + "/" + name + ".js"), copiedMod);
				} catch (IOException e) {}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(copiedMod), "js/*");
				if(copiedMod.exists()){
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
					}
				}
			}
		}).setNegativeButton("Remove", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				editor.remove(name);
				editor.commit();
				layout.removeView(btn);
				layout.removeView(txtView);
				if(justOne){
					installedMods = false;
					((Button)findViewById(R.id.installedModButton)).setText("Installed Mods");
					closeInstalledMods();
				}
			}
		}).show();
	}
	/**
	 * A second call while open closes settings. Opening also closes the installed panel, then
	 * slides the list off and the settings in with the same 900 ms and 1 s pattern as
	 * closeInstalledMods.
	 */
	public void settings(View v){
		if(inSettings){
			closeSettings(null);
			return;
		}
		inSettings = true;
		if(installedMods){
			installedMods = false;
			((Button)findViewById(R.id.installedModButton)).setText("Installed Mods");
			closeInstalledMods();
		}
		File interval = new File(getFilesDir() + "/Mods/" + "interval.txt");
		EditText edtTxt = (EditText)findViewById(R.id.editText1);
		if(interval.exists()){
			int minutes = 5;
			try{
				// interval.txt holds milliseconds and the field shows minutes: 1800000 shows as
				// 30. An unreadable file leaves the field unchanged.
				minutes = (Integer.parseInt(FileUtils.readLines(interval).get(0)))/60000;
				edtTxt.setText(Integer.toString(minutes));
			}catch(Exception e){}
		}
		final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		final ScrollView scroll = (ScrollView) findViewById(R.id.settingsScrollView);
		AccelerateInterpolator accel = new AccelerateInterpolator(2);
		final DecelerateInterpolator decel = new DecelerateInterpolator(2); 
		if(!gingerbread()){
			layout.animate().setDuration(900).translationY(8000).setInterpolator(accel);
			// A 1 ms animation parks the settings view above the screen so that it can slide down
			// into place after the timer.
			scroll.animate().setDuration(1).translationY(-8000);
		}
		new CountDownTimer(1000, 1000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				layout.setVisibility(View.GONE);
				scroll.setVisibility(View.VISIBLE);
				if(!gingerbread()) scroll.animate().setDuration(900).translationY(0).setInterpolator(decel);
			}
		}.start();
	}
	/**
	 * Minutes become milliseconds, so "15" gives 900000, and non-numeric text keeps 3600000, one
	 * hour. Only with backgroundCheckInterval on is the value written to interval.txt and passed
	 * to Receiver.setAlarm.
	 */
	public void closeSettings(View v){
		inSettings = false;
		File interval = new File(getFilesDir() + "/Mods/" + "interval.txt");
		int milli = 3600000;
		try{
			milli = Integer.parseInt(((EditText)findViewById(R.id.editText1)).getText().toString()) * 60000;
		}catch(NumberFormatException e){}
		SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
		if(preferences.getBoolean("backgroundCheckInterval", false)){
			FileWriter fw = null;
			try {
				// FileWriter creates or truncates interval.txt, so the exists branch below
				// normally runs even on first use.
				fw = new FileWriter(interval);
			} catch (IOException e) {
				e.printStackTrace();
			}
			BufferedWriter bw = new BufferedWriter(fw);
			if(interval.exists()){
				try {
					bw.write(Integer.toString(milli));
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				try{
					interval.createNewFile();
					bw.write(Integer.toString(milli));
					bw.close();
				}catch(Exception e){}
			}
			Receiver fire = new Receiver();
			fire.setAlarm(this, milli);
		}
			
		// Boxes 6 to 8 set changedType, and then the activity restarts with the same version so
		// that the list is rebuilt under the new card or import setting.
		if(changedType){
			finish();
			startActivity(new Intent(this, Scripts.class).putExtra("version", version));
			return;
		}else{
			final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
			final ScrollView scroll = (ScrollView) findViewById(R.id.settingsScrollView);
			AccelerateInterpolator accel = new AccelerateInterpolator(2);
			final DecelerateInterpolator decel = new DecelerateInterpolator(2); 
			if(!gingerbread()){
				scroll.animate().setDuration(900).translationY(8000).setInterpolator(accel);
				layout.animate().setDuration(1).translationY(-8000);
			}
			new CountDownTimer(1000, 1000) {
				public void onTick(long millisUntilFinished) {}
				public void onFinish() {
					layout.setVisibility(View.VISIBLE);
					scroll.setVisibility(View.GONE);
					if(!gingerbread()) layout.animate().setDuration(900).translationY(0).setInterpolator(decel);
				}
			}.start();
		}
	}
	/**
	 * Listeners are attached before checkIfTrue restores the saved states. Restoring a true value
	 * therefore runs handleCheck, which writes the same value back; for boxes 6 to 8 it also sets
	 * changedType, and for box 3 it creates interval.txt.
	 */
	public void getSettings(SharedPreferences preferences){
		CheckBox chkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleCheck(buttonView, isChecked);
			}
		});
		CheckBox chkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleCheck(buttonView, isChecked);
			}
		});
		CheckBox chkBox4 = (CheckBox) findViewById(R.id.checkBox4);
		chkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleCheck(buttonView, isChecked);
			}
		});
		CheckBox chkBox5 = (CheckBox) findViewById(R.id.checkBox5);
		chkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleCheck(buttonView, isChecked);
			}
		});
		CheckBox chkBox6 = (CheckBox) findViewById(R.id.checkBox6);
		chkBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changedType = true;
				handleCheck(buttonView, isChecked);
			}
		});
		CheckBox chkBox7 = (CheckBox) findViewById(R.id.checkBox7);
		chkBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changedType = true;
				handleCheck(buttonView, isChecked);
			}
		});
		CheckBox chkBox8 = (CheckBox) findViewById(R.id.checkBox8);
		chkBox8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changedType = true;
				handleCheck(buttonView, isChecked);
			}
		});
		checkIfTrue("backgroundCheckOnCellData", chkBox2, preferences);
		checkIfTrue("backgroundCheckInterval", chkBox3, preferences);
		checkIfTrue("onlyGetNewModsList", chkBox4, preferences);
		checkIfTrue("disableAllBackgroundChecks", chkBox5, preferences);
		checkIfTrue("noCards", chkBox6, preferences);
		checkIfTrue("cardsOnData", chkBox7, preferences);
		checkIfTrue("importBlocklauncher", chkBox8, preferences);
	}
	/**
	 * commit writes synchronously, so the value is stored before the next read, such as the read
	 * in onPostExecute.
	 */
	public void changeSetting(String name, boolean set){
		SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(name, set);
		edit.commit();
	}
	/**
	 * Maps each settings checkbox to its ModSettings key. Box 3 also makes sure interval.txt
	 * exists under /Mods/, which onCreate created.
	 */
	private void handleCheck(View v, boolean isChecked) {
		switch(v.getId()) {
		case R.id.checkBox2:
			if (((CompoundButton) v).isChecked()){
				changeSetting("backgroundCheckOnCellData", true);
			}else{
				changeSetting("backgroundCheckOnCellData", false);
			}
			break;
		case R.id.checkBox3:
			File interval = new File(getFilesDir() + "/Mods/" + "interval.txt");
			try{
				interval.createNewFile();
			}catch(Exception e){}
			if (((CompoundButton) v).isChecked()){
				changeSetting("backgroundCheckInterval", true);
			}else{
				changeSetting("backgroundCheckInterval", false);
			}
			break;
		case R.id.checkBox4:
			if (((CompoundButton) v).isChecked()){
				changeSetting("onlyGetNewModsList", true);
			}else{
				changeSetting("onlyGetNewModsList", false);
			}
			break;
		case R.id.checkBox5:
			if (((CompoundButton) v).isChecked()){
				changeSetting("disableAllBackgroundChecks", true);
			}else{
				changeSetting("disableAllBackgroundChecks", false);
			}
			break;
		case R.id.checkBox8:
			if (((CompoundButton) v).isChecked()){
				changeSetting("importBlocklauncher", true);
			}else{
				changeSetting("importBlocklauncher", false);
			}
			break;
		case R.id.checkBox6:
			if (((CompoundButton) v).isChecked()){
				changeSetting("noCards", true);
			}else{
				changeSetting("noCards", false);
			}
			break;
		case R.id.checkBox7:
			if (((CompoundButton) v).isChecked()){
				changeSetting("cardsOnData", true);
			}else{
				changeSetting("cardsOnData", false);
			}
			break;
		}
	}
	/**
	 * Only sets true; a false stored value leaves the layout default in place.
	 */
	public void checkIfTrue(String name, CheckBox chkBox, SharedPreferences preferences){
		if(preferences.getBoolean(name, false)){
			chkBox.setChecked(true);
		}
	}
	public void help(View v){
		new Builder(this).setTitle("Subscribe to mods").setMessage(R.string.subscribeHelp).setPositiveButton("Close", null).show();
	}
	public void backgroundCheckHelp(View v){
		helpDialog("Background Check", getResources().getString(R.string.backgroundHelp));
	}
	public void newModsOnlyHelp(View v){
		helpDialog("Restrict Mod Downloads", getResources().getString(R.string.restrictHelp));
	}
	/**
	 * Shared one-button help dialog used by the two help handlers above.
	 */
	public void helpDialog(String title, String message){
		new Builder(this).setTitle(title).setMessage(message).setPositiveButton("Close", null).show();
	}
	public void showToast(String message){
		Toast.makeText(Scripts.this, message, Toast.LENGTH_LONG).show();
	}
	public void showToastShort(String message){
		Toast.makeText(Scripts.this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Loads one URL into the given ImageView. On any download error, failed is set and the
	 * notfound drawable is used instead; a null result, when the stream decoded to nothing, shows
	 * a toast instead.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;
		String urldisplay;
		Bitmap resize;
		int failed = 0;
		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}
		protected Bitmap doInBackground(String... urls) {
			Bitmap bitmap = null;
			this.urldisplay = urls[0];
			try {
				InputStream in = new java.net.URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				failed = 1;
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.notfound);
			}
			return bitmap;
		}
		protected void onPostExecute(Bitmap result) {
			if(result == null){
				showToast("Failed to retrieve image!");
			}else{
				if(failed == 0){
					resize = result;
				}else if(failed == 1){
					// On failure the placeholder is decoded again here rather than reusing the
					// bitmap from doInBackground.
					resize = BitmapFactory.decodeResource(getResources(), R.drawable.notfound);
				}
				try{
					bmImage.setImageBitmap(resize);
				}catch(Exception e){
					showToast("Error displaying image");
				}
			}
		}
	}
	/**
	 * Downloads an app package over HTTPS into the mod folder, copies it to external storage, and
	 * opens the system installer on it with the package-archive MIME type.
	 */
	class getAddons extends AsyncTask<String, String, String>{
		/**
		 * Built when the task is constructed, which happens on the UI thread in modDialog's
		 * Install handler.
		 */
		final ProgressDialog pDialog = new ProgressDialog(Scripts.this);
		String name = "";
		public void onPreExecute(){
			pDialog.setTitle("Please Wait...");
			pDialog.setMessage("Downloading Mod...");
			pDialog.show();
		}
		@Override
		public String doInBackground(String... params){
			name = params[0];
			String newName = name;
			if(name.contains(" ")){
				newName = name.replaceAll(" ", "%20");
			}
			String s = "fail";
			try {
				FileUtils.copyURLToFile(new URL("https://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + ".apk"), new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".apk"));
				s = "pass";
			} catch (MalformedURLException e) {
			} catch (IOException e) {}
			return s;
		}
		public void onPostExecute(String returned){
			pDialog.cancel();
			if(returned.equals("pass")){
				// The mod name is shown as the toast text before the installer opens.
				showToast(name);
				File copiedPath = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + name + ".apk");
				try{ FileUtils.copyFile(new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".apk"), copiedPath); }catch(IOException e){
					showToast("Failed to download addon!");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(copiedPath);
				intent.setDataAndType(uri , "application/vnd.android.package-archive");
				startActivity(intent);
			}else{
				showToast("Failed to download addon!");
			}
		}
	}
	/**
	 * Downloads the list file and the files of each new mod, then rebuilds the main list.
	 * doInBackground returns "fail" when the download fails, "fail2" when the file cannot be read,
	 * "blocked" when the first line is not the expected header, and otherwise "pass".
	 */
	class getMods extends AsyncTask<String, String, String>{
		public getMods asyncTask;
		String modVersion = "blank";
		List<String> modsList = null;
		@Override
		protected void onPreExecute(){
			this.asyncTask = this;
			// If the task is still running after 30 seconds, it is cancelled. A cancelled
			// AsyncTask skips onPostExecute, so the cached entries from onCreate stay on screen.
			new CountDownTimer(30000, 1000) {//Time out page
				@Override
				public void onTick(long millisUntilFinished) {}
				@Override
				public void onFinish() {
					if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) { //If page is still retrieving
						asyncTask.cancel(true); //Cancel task
						showToast("Timed out retrieving new mods. Cached mods will be shown");
					}
				}
			}.start();
			// With cards in use, numbering restarts at 1 for the cards this run creates.
			if(usingCard) id = 1;
		}
		@Override
		protected String doInBackground(String... params) {
			String fileName = "mods.txt", urlName = "mods_new.txt";
			// The dev flag swaps both the remote list name and the local copy's name, so test and
			// normal lists are cached separately.
			if(useDevTestFiles){
				fileName = "mods_dev.txt";
				urlName = "modstest.txt";
			}
			File modsFile = new File(getFilesDir() + "/Mods/" + version + "/" + fileName);
			String s = "fail";
			try{
				FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + urlName), new File(getFilesDir() + "/Mods/" + version + "/" + fileName));
				s = "fail2";
			}catch(MalformedURLException e){
				return s;
			}catch(IOException e){
				return s;
			}
			try {
				modsList = FileUtils.readLines(modsFile);
				try{
					// The header line is dropped from the working list; the check below re-reads
					// the file to compare its first line.
					modsList.remove(0);
				}catch(Exception e){}
			} catch (IOException e) {
				return s;
			}
			if(modsList != null){
				try {
					if(!FileUtils.readLines(modsFile).get(0).equals("Mod Locator for MCPE Mods List")){
						return "blocked";
					}else{
						for(String s1 : modsList){
							int indexOf = s1.indexOf(":");
							int lastIndexOf = s1.indexOf("|");
							int versionIndex = s1.indexOf("-");
							String name = null;
							try{
								// Parses "Name by Creator:type-version|age". "Cool Mod by
								// Sam:texture-2.0|new" gives the name "Cool Mod", one character
								// before "by", and the version "2.0", between the first "-" and
								// the first "|".
								if(s1.contains(" by ")){
									name = s1.substring(0, s1.indexOf("by")-1);
								}else{
									name = s1.substring(0, indexOf);
								}
							}catch(Exception e){
								name = s1.substring(0, indexOf);
							}
							modVersion = s1.substring(versionIndex+1, lastIndexOf);
							// A leading or trailing "*" marks a mod as withdrawn: its cached
							// folder, named without the star, is deleted, and it is never listed.
							if(name.contains("*")){
								if(new File(getFilesDir() + "/Mods/" + version + "/" + name.replace("*", "") + "/").exists()){
									try{
										FileUtils.deleteDirectory(new File(getFilesDir() + "/Mods/" + version + "/" + name.replace("*", "") + "/"));
									}catch(IOException e){}
								}
							}else{
								File dir = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/");
								String newName = name.replaceAll(" ", "%20");
								// Only mods without a cached folder are downloaded, so an existing
								// folder is never refreshed here. desc.txt comes first; then one
								// branch per type tag fetches the content or creates an empty
								// marker file that modDialog routes on.
								if(!dir.exists()){
									dir.mkdir();
									try{
										File newAddon = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/newaddon");
										FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + "desc.txt"), new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + "desc.txt"));
										if(s1.contains("modpkg")){
											FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + ".modpkg"), new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".modpkg"));
										}
										else if(s1.contains(":addon-")){
											File apk = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/temp.apk");
											apk.createNewFile();
										}else if(s1.contains(":newaddon-")){
											if(!addonsDir.exists()){
												addonsDir.mkdir();
											}
											newAddon.createNewFile();
											File dest = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".zip");
											FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + ".zip"), dest);
										}else if(s1.contains(":newaddontex-")){
											if(!addonsDir.exists()){
												addonsDir.mkdir();
											}
											if(!resourcePacksDir.exists()){
												resourcePacksDir.mkdir();
											}
											newAddon.createNewFile();
											File dest = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".zip");
											File resourceDest = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + "tex.zip");
											FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + ".zip"), dest);
											FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + "tex.zip"), resourceDest);
										}else{
											FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + ".js"), new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".js"));
											if(s1.contains(":texture-")){
												FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + newName + "/" + newName + ".zip"), new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".zip"));
											}
										}
										// The empty file named after the version is made last;
										// modDialog and getUpdates treat it as the
										// installed-version marker.
										new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + modVersion).createNewFile();
									}catch(MalformedURLException e){
									}catch(IOException e){
										// An I/O failure removes the half-filled folder, so the
										// next run sees it as new and tries again.
										FileUtils.deleteQuietly(dir);
									}
								}
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return "pass";
		}
		@Override
		protected void onPostExecute(String returned) {
			SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
			if(returned.equals("fail")){
				showToast("Failed to retrieve mods!");
			}else if(returned.equals("fail2")){
				showToast("Failed to read mods!");
			}else if(returned.equals("blocked")){
				new Builder(Scripts.this).setTitle("Uh oh!").setMessage("Mod Locator for MCPE attempted to retrieve mods from the server, but no mods were returned. In most cases, this means that a connection to the server was blocked, so if you're on public WiFI (especially school WiFi) you may need to reconnect somewhere else. Any mods that have been previously downloaded will be shown.").setPositiveButton("Okay", null).show();
			}else if(returned.equals("pass")){
				// On first run the waiting dialog from onCreate is dismissed; the catch covers a
				// dialog whose window is already gone.
				if(firstRun){
					firstRun = false;
					try{
						p.cancel();
					}catch(IllegalArgumentException e){}
				}
				LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
				// The cached entries onCreate added are cleared only on the first successful run
				// in this activity.
				if(completed == false){
					layout.removeAllViews();
					completed = true;
				}

				for(String s : modsList){
					int length = s.length();
					int indexOf = s.indexOf(":");
					int lastIndexOf = s.indexOf("|");
					String name = s.substring(0, indexOf);
					String creator;
					if(s.contains(" by ")){
						try{
							// The creator is the text from three characters after "by" up to ":",
							// so "Cool Mod by Sam:..." gives "Sam".
							creator = s.substring(s.indexOf("by") + 3, indexOf);
							name = s.substring(0, s.indexOf("by") - 1);
						}catch(Exception e){
							creator = "Unknown";
						}
					}else{
						creator = "Unknown";
					}
					if(!name.contains("*")){
						// age is everything after "|"; "new" gets the highlighted background in
						// createButton.
						String age = s.substring(lastIndexOf+1, length);
						if(version.equals("0.14.x")){
							createButton(name, age);
						}else{
							String type = getType(s);
							// Same button-or-card rule as onCreate, without the network test,
							// since the list has just been downloaded.
							if(cellData){
								if(preferences.getBoolean("cardsOnData", false)){
									if(preferences.getBoolean("noCards", false)) createButton(name, age);
									else createCard(name, age, creator, type);
								}else createButton(name, age);
							}else{
								if(preferences.getBoolean("noCards", false)) createButton(name, age);
								else createCard(name, age, creator, type);
							}
						}
					}
				}
			} 
		}
	}
	/**
	 * With "mod", re-downloads name's script from the "name:version" argument and returns the
	 * name. With "list", refreshes mods.txt and returns " ", which makes onPostExecute call
	 * processUpdates.
	 */
	class getUpdates extends AsyncTask<String, String, String>{
		String modVersion = null;
		public String doInBackground(String... params){
			String mod = params[0];
			String instruction = params[1];
			String name = " ";
			if(instruction == "mod"){
				int index = mod.indexOf(":");
				int length = mod.length();
				name = mod.substring(0, index);
				modVersion = mod.substring(index+1, length);
				new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".js").delete();
				try {
					FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + name + "/" + name + ".js"), new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".js"));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(instruction == "list"){
				try {
					FileUtils.copyURLToFile(new URL("http://content-host.example/MCPE_Mod_Locator/Content/Mods/" + version + "/" + "mods.txt"), new File(getFilesDir() + "/Mods/" + version + "/" + "mods.txt"));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return name;
		}
		protected void onPostExecute(String name) {
			// After a script download, the copy goes to external storage, the version marker file
			// changes from the stored version to the new one, and the preference is updated before
			// the script is opened and the progress dialog cancelled.
			if(!name.equals(" ")){
				SharedPreferences preferences = getSharedPreferences("014Mods", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				String installedVersion = preferences.getString(name, "1.0");
				File mod = new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + name + ".js");
				File copiedMod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/" + name + ".js");
				try {
					FileUtils.copyFile(mod, copiedMod);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + installedVersion).delete();
				try {
					new File(getFilesDir() + "/Mods/" + version + "/" + name + "/" + modVersion).createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.remove(name);
				editor.commit();
				editor.putString(name, modVersion);
				editor.commit();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(copiedMod), "js/*");
				if(copiedMod.exists()){
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
					}
				}
				pDialog.cancel();
			}else{
				processUpdates();
			}
		}
	}
	/**
	 * Counts '\n' bytes in 1024-byte chunks. A non-empty file with none counts as 1 and an empty
	 * file as 0; "a\nb\n" gives 2, and a last line with no newline is not counted.
	 */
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
			return (count == 0 && !empty) ? 1 : count;
		} finally {
			is.close();
		}
	}
	/**
	 * On touch-down the card fades to 30% over 200 ms, and a 200 ms timer then fades it back.
	 * Returning false lets the click listener receive the touch.
	 */
	public void clickAnimation(final CardView card){
		card.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.3F);
					buttonClick.setDuration(200);
					buttonClick.setFillAfter(true);
					card.startAnimation(buttonClick);
					new CountDownTimer(200, 1000) {
						public void onTick(long millisUntilFinished) {}
						public void onFinish() {
							AlphaAnimation click = new AlphaAnimation(0.3F, 1F);
							click.setDuration(200);
							click.setFillAfter(true);
							card.startAnimation(click);
						}
					}.start();
					break;
				}
				return false;
			}
		});
	}
	/**
	 * Accepts file names ending in the given suffix; modDialog uses ".0" to find version marker
	 * files.
	 */
	class FileFilter implements FilenameFilter{
		private String fileExtension;
		public FileFilter(String fileExtension){
			this.fileExtension = fileExtension;
		}
		public boolean accept(File dir, String filename) {
			return filename.endsWith(fileExtension);
		}
	}
	/**
	 * Back closes settings first, then the installed panel, and only then leaves the screen with
	 * the fade transition.
	 */
	@Override
	public void onBackPressed(){
		if(inSettings) closeSettings(null);
		else if(installedMods){
			installedMods = false;
			((Button)findViewById(R.id.installedModButton)).setText("Installed Mods");
			closeInstalledMods();
		}
		else{
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
}
