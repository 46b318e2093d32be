/*
 * Shows the server entries for one version folder as a column of buttons and lets the user add a
 * server to the game's external server list. onCreate first builds buttons from the server
 * subfolders already saved for the version, oldest first. It then starts getServersList, which
 * downloads a list file and each server's server.txt on a background thread and rebuilds the
 * buttons in list order on the UI thread. A button click reads lines of that server's server.txt
 * and either appends the server straight away or opens a plain or blurred detail dialog. A
 * settings panel swaps places with the list through paired animations, tracked by inSettings, and
 * writes its checkboxes to two preference files and an interval file.
 */
package com.daltato.mcpeaioml;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class Servers_New extends Activity {

	/**
	 * Snapshot taken once in onCreate and used only to build the first set of buttons; refreshes
	 * read the downloaded list instead.
	 */
	File[] files; //all files in the version's Servers directory
	/**
	 * Raised by one for every button created and never reset, so buttons made after a refresh keep
	 * counting up from the earlier ones.
	 */
	int id = 0; //first dynamic button id
	/**
	 * Holds only the most recently created button; each createButton call overwrites it.
	 */
	Button btn;
	String version; //the version folder to put content in
	/**
	 * Flipped by settings, closeSettings and onBackPressed so that the settings button and Back
	 * both know which way to animate.
	 */
	boolean inSettings = false;

	// Debugging
	boolean useDevTestFiles = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servers_new);
		overridePendingTransition(R.anim.fadein,R.anim.fadeout);
		
		//initiate ad view
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // Final so the refresh listener and its branches can stop the spinner themselves.
	    final SwipeRefreshLayout swipe = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	((View) swipe.getParent()).setBackgroundResource(R.drawable.modbackground_land);
	    }
	    
	    //get shared preferences and checkbox
		final SharedPreferences preferences = getSharedPreferences("TextureSettings", MODE_PRIVATE);
		// Reflects the "Servers" key in TextureSettings; it is set before the listener is
		// attached, so restoring the state does not show a toast.
		CheckBox chkBox = (CheckBox)findViewById(R.id.checkBox1);
		
		//if subscribed check the box
		if (preferences.getBoolean("Servers", false))
			chkBox.setChecked(true);
		
		//use development files instead of public ones
		if (getSharedPreferences("newsettings", MODE_PRIVATE).getBoolean("useDevTestFiles", false)) {
			useDevTestFiles = true;
		}
		
		//checkbox listener
		chkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			// One editor is created with the listener and reused for every toggle; commit writes
			// synchronously before the toast is shown.
			Editor editor = preferences.edit();
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked){ //if checked
					editor.putBoolean("Servers", true);
					editor.commit();
					showToast("Subscribed to Servers!");
				}else { //if unchecked
					editor.putBoolean("Servers", false);
					editor.commit();
					showToast("Unsubscribed from Servers!");
				}
				
			}
		});
		
		//swipe refresh listener
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
		    @Override
		    public void onRefresh() { 
		    	// The "refresh" argument tells onPostExecute to stop this spinner, while the
		    	// start-up load passes " " and leaves the spinner alone.
		    	swipe.setRefreshing(true);
		    	if (networkIsAvailable()){
			    	new getServersList().execute("refresh");
		    	}else {
		    		// With no active network no task is started, so the spinner has to be stopped
		    		// here or it would keep turning.
		    		swipe.setRefreshing(false);
		    		showToast("You are not online! Cannot refresh!");
		    	}
		    }
		});
		
		//get the version from the intent
		try {
	      Intent intent = getIntent();
	      // If the extra is absent, version stays null and every path built from it contains the
	      // text "null" as the folder name.
	      version = intent.getStringExtra("version");
		}catch (Exception e){
			showToast("You shouldn't see this error...");
		}
		
		//on first run create the main directory
		File newFolder = new File(getFilesDir() + "/Servers/");
		File version_folder = new File(getFilesDir() + "/Servers/" + version + "/");
		try {
			// mkdir creates only one level, so the Servers folder must exist before the version
			// folder inside it; both return false rather than throwing when the folder already
			// exists.
			newFolder.mkdir();
			version_folder.mkdir();
		}
		catch (Exception e){
			showToast("Servers directory could not be created!");
		}
		
		//setup files for button creation
		files = new File(getFilesDir() + "/Servers/" + version + "/").listFiles();
		// The comparator orders by ascending modification time, so the oldest saved server gets
		// the first button.
		Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

		// Only directories become buttons, which skips the downloaded list file stored in the same
		// folder; saved servers are always drawn with the "old" style.
		for (File f : files){//create the initial buttons from files
			if (f.isDirectory()){
				createButton(f.getName(), "old");
			}
		}
		//if network is available refresh the list
		if (networkIsAvailable()){
			// The " " argument marks this as the start-up load, so no spinner is touched when it
			// finishes.
			new getServersList().execute(" ");
		}
	}

	public void cantConnect(){
		// Shown when the list download succeeded but its contents lacked the header line that
		// getServersList checks for.
		new AlertDialog.Builder(this).setTitle("Error!").setMessage("An internet connection was made, but a connection to the server list failed. It is possible that the server is blocked on your current network. Any previously saved Servers will be shown. Please connect to a network without web filtering to view newly added servers.").setPositiveButton("Okay", null).show();
	}
	
	@SuppressWarnings("deprecation")
	public void createButton(final String name, String age){
		// Every call appends a button and an empty spacer view to this layout, so callers clear it
		// first when they want a fresh list.
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout); //get linear layout
		
		//instantiate views
		btn = new Button(this);
		TextView spacer = new TextView(this);
		
		//store densities
		final float scale = getResources().getDisplayMetrics().density;

		//set default button width/height
        int btnwidth = (int) (250f*scale+.5f);        
        int btnheight = (int) (50f*scale+.5f);
        
        // Only the width depends on screen size: large screens get 450dp in landscape and 400dp in
        // portrait, xlarge screens get 650dp and 550dp, and all others keep 250dp, while the
        // height stays 50dp.
        if ((getResources().getConfiguration().screenLayout
    		    & Configuration.SCREENLAYOUT_SIZE_MASK)
    		    == Configuration.SCREENLAYOUT_SIZE_LARGE){
        	if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE){
        		btnwidth = (int) (450f*scale+.5f);
        	}else {
        		btnwidth = (int) (400f*scale+.5f);
        	}
        } else if ((getResources().getConfiguration().screenLayout
    		    & Configuration.SCREENLAYOUT_SIZE_MASK)
    		    == Configuration.SCREENLAYOUT_SIZE_XLARGE){
        	if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE){
        		btnwidth = (int) (650f*scale+.5f);
        	}else {
        		btnwidth = (int) (550f*scale+.5f);
        	}
        }
                
        btn.setId(id);
        id++;
        
        //set button attributes and add button to layout
        btn.setLayoutParams(new LayoutParams(btnwidth, btnheight));
        
        // "new" comes from the list entry in onPostExecute and selects the highlighted background;
        // any other text, including "old", gets the plain one.
        if (age.equals("new")){
        	btn.setBackgroundResource(R.drawable.new_button);
        }else {
        	btn.setBackgroundResource(R.drawable.button);
        }
        btn.setText(name);
        btn.setTextColor(getResources().getColor(R.color.white));
      
        btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The preference is read on each click, so toggling quick add in settings takes
				// effect without rebuilding the buttons.
				SharedPreferences preferences = getSharedPreferences("TextureSettings", MODE_PRIVATE);
				if (preferences.getBoolean("quickServerAdd", false)){
					try{
						File servFile = new File(getFilesDir() + "/Servers/" + version + "/" + name + "/server.txt");
						// The second line of server.txt holds the address; a missing file or a
						// file with fewer than two lines throws here and ends in the failure
						// toast.
						String address = FileUtils.readLines(servFile).get(1);
						addServer(name, address);
					}catch (Exception e){
						showToast("Failed to add server!");
					}
				}
				else {
					try {
						// The plain AlertDialog is used for the "0.15.x" folder (whose server.txt
						// uses the shorter layout), on API 18 and below, or when the user chose
						// the old style; otherwise the blurred dialog is sized from this button's
						// width and height.
						if (version.equals("0.15.x"))
							serverDialog(name);
						else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
							serverDialog(name);
						else if (preferences.getBoolean("useOldDialogStyle", false)){
							serverDialog(name);
						}
						else
							newServerDialog(name, v.getWidth(), v.getHeight());
					} catch (IOException e) {
						showToast("Failed to open server!");
					}
				}
			}
		});
        
		//spacer layout params
        spacer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        //add buttons and spacer
        layout.addView(btn);
	    // The empty spacer TextView adds a gap between consecutive buttons.
	    layout.addView(spacer);
	}
	
	public void serverDialog(final String name) throws IOException{
		// Reads the address before building the dialog so that a missing or short server.txt
		// throws before anything is shown.
		File servFile = new File(getFilesDir() + "/Servers/" + version + "/" + name + "/server.txt");
		final String address = FileUtils.readLines(servFile).get(1);
		String description;
		// The "0.15.x" folder uses a server.txt without current-player, country or uptime lines,
		// so it gets the shorter message format.
		if (version.equals("0.15.x")){
			description = getDialogMessageOld(servFile, name);
		}
		else{
			description = getDialogMessage(servFile, name, false);
		}
		new AlertDialog.Builder(this)
		   .setTitle(name)
		   .setMessage(Html.fromHtml(description))
		   .setPositiveButton("Close", null)
		   .setNegativeButton("Add to MCPE", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					addServer(name, address);
				} catch (IOException e) {
					showToast("Failed to add server!");
				}
			}
		   }).show();
	}
	
	/**
	 * The width and height are those of the tapped list button, reused so the dialog's buttons
	 * match it.
	 */
	public void newServerDialog(String name, int width, int height) throws IOException{
		File servFile = new File(getFilesDir() + "/Servers/" + version + "/" + name + "/server.txt");
		final String address = FileUtils.readLines(servFile).get(1);
		ScrollView scroll = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		final Dialog d = new Dialog(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		scroll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView message = new TextView(this);
		message.setTextColor(getResources().getColor(R.color.white));
		// Passing true selects the double-spaced message layout meant for this taller dialog.
		message.setText(Html.fromHtml(getDialogMessage(servFile, name, true)));
		message.setTypeface(Typeface.DEFAULT_BOLD);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setTextSize(scaleText(14));

        final Button addServer = new Button(this);
        final Button cancel = new Button(this);
        final Button copyIP = new Button(this);
        formatButtons(addServer, height, width);
        formatButtons(cancel, height, width);
        // The copy button is two-thirds the size of the others; for a 500x100 px list button it
        // becomes (int)333.3 = 333 by (int)66.7 = 66 px.
        formatButtons(copyIP, (int) (height / 1.5), (int) (width / 1.5));
        addServer.setText(R.string.addServer);
        cancel.setText(R.string.close);
        copyIP.setText(R.string.copyIP);
        // Wires the click handlers to this dialog before any of the buttons can be shown.
        newServerButtons(addServer, cancel, copyIP, d, name, address);
                
		layout.addView(message);
		layout.addView(copyIP);
        layout.addView(addServer);
        layout.addView(cancel);
		
        scroll.addView(layout);
		
		//blur code, falls back to the plain dialog if blurring fails
		try {
	        	// blurDialog already shows the dialog, so the content below is attached to a
	        	// visible window; if any blur step throws, the plain dialog is opened instead and
	        	// this one is left unused.
	        	blurDialog(d, this, false);
		}catch (Exception e){
			serverDialog(name);
			return;
		}
		d.setContentView(scroll);
	}
	
	/**
	 * Every handler closes the same dialog d; Add closes it even when writing the server fails,
	 * after the failure toast.
	 */
	public void newServerButtons(Button addServer, Button cancel, Button copyIP, final Dialog d, final String name, final String address){
		addServer.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View view) {
	                try {
	                        addServer(name, address);
	                } catch (IOException e) {
	                        showToast("Failed to add server!");
	                }
	                d.cancel();
	        }
		});
        
        cancel.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View view){
        		d.cancel();
        	}
        });
        
        copyIP.setOnClickListener(new OnClickListener(){
        	@SuppressWarnings("deprecation")
        	@Override
        	public void onClick(View view){
        		// Below Honeycomb only the older text clipboard exists; newer versions store the
        		// address as a plain-text ClipData labelled "IP Address".
        		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(address);
            	} else {
            		android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
            				getSystemService(Context.CLIPBOARD_SERVICE);
            		android.content.ClipData clip = android.content.ClipData
            				.newPlainText("IP Address", address);
            		clipboard.setPrimaryClip(clip);

            	}
        		showToast(getResources().getString(R.string.ipCopied));
        	}
        });
	}

	/**
	 * Applies the list-button look, a 20dp top margin rounded to whole pixels, and horizontal
	 * centering inside the vertical layout.
	 */
	public void formatButtons(Button btn, int height, int width){
		float scale = getResources().getDisplayMetrics().density;
		btn.setBackgroundResource(R.drawable.button);
		btn.setTextColor(getResources().getColor(R.color.white));
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
    	params.topMargin = (int) (20*scale + 0.5f);
    	params.gravity = Gravity.CENTER_HORIZONTAL;
		btn.setLayoutParams(params);
	}
	
	/**
	 * Adds 4 on large screens and 6 on xlarge screens, so 14 becomes 18 or 20; applyDimension with
	 * COMPLEX_UNIT_PX returns the value unchanged, and the caller's setTextSize treats the result
	 * as sp.
	 */
	public int scaleText(int num){		
		if ((getResources().getConfiguration().screenLayout
    		    & Configuration.SCREENLAYOUT_SIZE_MASK)
    		    == Configuration.SCREENLAYOUT_SIZE_LARGE){
    		num += 4;
		}else if ((getResources().getConfiguration().screenLayout
    		    & Configuration.SCREENLAYOUT_SIZE_MASK)
    		    == Configuration.SCREENLAYOUT_SIZE_XLARGE){
    		num += 6;
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, num, getResources().getDisplayMetrics());
	}

	public String getDialogMessageOld(File servFile, String name) throws IOException{
		final String address = FileUtils.readLines(servFile).get(1);
		final String players = FileUtils.readLines(servFile).get(2);
		String status = FileUtils.readLines(servFile).get(3);
		// Only the exact words Online and Offline get colored; any other status text is shown as
		// written.
		if (status.equals("Online")){
			status = "<font color=\"#01FF01\">Online</font>";
		}else if (status.equals("Offline")){
			status = "<font color=\"#FF0101\">Offline</font>";
		}
		// Without a network the stored status may be stale, so it is shown as the result of the
		// last check.
		if (!networkIsAvailable()){
			status = "Unknown. Last server check was " + status;
		}
		return "Server Name: " + name + "<br>Server address: " + address + "<br>Max Players: " + players + "<br>Current Status: " + status;
	}
	
	public String getDialogMessage(File servFile, String name, boolean newDialog) throws IOException{
		final String address = FileUtils.readLines(servFile).get(1);
		final String currentPlayers = FileUtils.readLines(servFile).get(2);
		final String maxPlayers = FileUtils.readLines(servFile).get(3);
		String status = FileUtils.readLines(servFile).get(4);
		if (status.equals("Online")){
			status = "<font color=\"#01FF01\">Online</font>";
		}else if (status.equals("Offline")){
			status = "<font color=\"#FF0101\">Offline</font>";
		}
		if (!networkIsAvailable()){
			status = "Unknown. Last server check was " + status;
		}
		String country = FileUtils.readLines(servFile).get(5);
		// Only this one country name is shortened; any other value is shown as stored.
		if (country.equals("United States of America"))
			country = "USA";
		String uptime = FileUtils.readLines(servFile).get(6);
		int percentage;
		// Uptime values without a percent sign are shown uncolored. With one, "85%" gives 85 and
		// green, "60%" yellow, and "30%" red; the last branch covers every whole number below 50.
		if (uptime.contains("%")){
			percentage = Integer.valueOf(uptime.replace("%", ""));
			if (percentage >= 80){
				uptime = "<font color=\"#01FF01\">" + uptime + "</font>";
			}else if (percentage >= 50){
				uptime = "<font color=\"#FFFF00\">" + uptime + "</font>";
			}else if (percentage <= 49){
				uptime = "<font color=\"#FF0101\">" + uptime + "</font>";
			}
		}
		// Both layouts carry the same fields; the new dialog separates them with blank lines,
		// while the AlertDialog uses single breaks.
		return newDialog ? "Server Name: " + name + "<br><br>Server Address: " + address + "<br><br>Current Players: " + currentPlayers + "<br><br>Max Players: " + maxPlayers + "<br><br>Current Status: " + status + "<br><br>Country: " + country + "<br><br>Uptime: " + uptime
				: "Server Name: " + name + "<br>Server Address: " + address + "<br>Current Players: " + currentPlayers + "<br>Max Players: " + maxPlayers + "<br>Current Status: " + status + "<br>Country: " + country + "<br>Uptime: " + uptime;
	}
	
	/**
	 * Runs the download on a background thread and reports "fail", "cantconnect" or "pass" to
	 * onPostExecute, which updates the buttons on the UI thread.
	 */
	class getServersList extends AsyncTask<String, String, String> {
		
		/**
		 * Filled in doInBackground and read back in onPostExecute, which only uses it after a
		 * "pass" result, when it is known to be set.
		 */
		List<String> servers = null;
		String refresh = " ";
		
		@Override
		public String doInBackground(String... params) {
			// Keeps the caller's mode flag for onPostExecute, which needs it to decide whether to
			// stop the refresh spinner.
			refresh = params[0];
			String fileName;
			if (useDevTestFiles) {
				fileName = "serverstest.txt";
			} else {
				fileName = "Servers.txt";
			}
			String listURL = "http://modlocator.example/MCPE_Mod_Locator/Content/Servers/" + version + "/" + fileName;
			File listFile = new File(getFilesDir() + "/Servers/" + version + "/" + fileName);
			try {
				// The download overwrites the local copy of the list; on any failure the task
				// returns "fail" before reading it, so the buttons already shown stay as they are.
				FileUtils.copyURLToFile(new URL (listURL), listFile);
			} catch (MalformedURLException e1) {
				return "fail";
			} catch (IOException e1) {
				return "fail";
			}
			try {
				servers = FileUtils.readLines(listFile);
			} catch (IOException e) {
				return "fail";
			}
			
			// The list must contain this exact header line; a download that lacks it is treated as
			// a blocked or wrong response and reported as "cantconnect".
			if (servers.contains("Mod Locator for MCPE Servers")){
				for (String str : servers){
					if (!str.equals("Mod Locator for MCPE Servers")){
						String servName;
						// The server name is the text before the first "-"; a line with no "-"
						// gives index -1, substring throws, and that line is skipped.
						int index = str.indexOf("-");
						try {
							servName = str.substring(0, index);
						}catch (Exception e){
							continue;
						}
						File versionFolder = new File(getFilesDir() + "/Servers/" + version + "/");
						File servFolder =	new File(versionFolder + "/" + servName + "/");
						// Entries whose name would resolve outside the version folder, such as a
						// name containing "..", are skipped before any folder is made.
						if (!isWithinFolder(versionFolder, servFolder))
							continue;
						File desc = new File(servFolder + "/server.txt");
						if (!versionFolder.exists())
							versionFolder.mkdir();
						if (!servFolder.exists())
							servFolder.mkdir();
						// Each description is downloaded separately, and errors are ignored so one
						// missing server.txt does not stop the rest; a previous copy of that file
						// is kept.
						try {
							URL servDescFile = new URL("http://modlocator.example/MCPE_Mod_Locator/Content/Servers/" + version + "/" + servName + "/server.txt");
		        			FileUtils.copyURLToFile(servDescFile, desc);		         	
		        		} catch (MalformedURLException e) {
		        			
		        		} catch (IOException e) {
		        			
		        		}
					}
				}
			}else {
				return "cantconnect";
			}
			return "pass";
		}

		@SuppressLint("NewApi")
		@Override
		public void onPostExecute (String returned){
			// Only a swipe-started task owns the spinner, so the start-up load leaves it alone.
			if (refresh.equals("refresh")){
				SwipeRefreshLayout swipe = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
				swipe.setRefreshing(false);
			}
			// A "fail" result changes nothing, leaving the buttons built from the saved folders.
			if (!returned.equals("fail")){
				if (returned.equals("pass")){
					LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
					// Old buttons are removed so the list is rebuilt in the order of the
					// downloaded file, replacing the modification-time order used at start-up.
					layout.removeAllViews();
					for (String str : servers){
						if (!str.equals("Mod Locator for MCPE Servers")){
							String servName, age;
							try {
								int index = str.indexOf("-");
								// For an entry "Alpha-new|x" the indexes are 5 and 9, giving name
								// "Alpha" and age "new"; an entry without "|" makes substring
								// throw and is skipped by the empty catch.
								int index2 = str.indexOf("|");
								servName = str.substring(0, index);
								age = str.substring(index+1, index2);
								File versionFolder = new File(getFilesDir() + "/Servers/" + version + "/");
								// Repeats the folder check from doInBackground so no button is
								// made for a name that was refused there.
								if (!isWithinFolder(versionFolder, new File(versionFolder + "/" + servName + "/")))
									continue;
								createButton(servName, age);
							}catch (Exception e){
							}
						}
					}
				}
				else if (returned.equals("cantconnect")){
					cantConnect();
				}
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The separator appended to
	 * the base means a sibling such as "1.0x" is not accepted for base "1.0", and an empty name,
	 * whose path equals the base itself, is refused too.
	 */
	private boolean isWithinFolder(File base, File child) {
		try {
			return child.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Appends one entry to the game's external server list file on external storage. The newline
	 * is written first so the entry starts on its own line even if the file did not end with one.
	 */
	public void addServer(String name, String IP) throws IOException{
		File mainFile = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/external_servers.txt");
		// An entry looks like "417:Alpha:" followed by the address, with a three-digit number from
		// random as its first field.
		String toWrite = Integer.toString(random()) + ":" + name + ":" + IP;
		// Append mode adds to the file and creates it if missing, but not its folders; an
		// IOException goes to the caller, which shows the failure toast.
		FileWriter fw = new FileWriter(mainFile,true);
		BufferedWriter bw = new BufferedWriter(fw);
		bw.newLine();
		bw.write(toWrite);
		bw.close();
		showToast("Added server '" + name + "' to your game!");
	}
	
	public int random(){
	int min = 100;
    int max = 999;
    // Math.random is in [0,1), so the result ranges from 100 up to 998.
    int random = (int) (Math.random() * (max - min) + min);
    return random;
	}
	
	/**
	 * Shows the subscription help text in a dialog with a single Close button.
	 */
	public void help(View view){
		new AlertDialog.Builder(this).setTitle("Subscribe to servers").setMessage(R.string.subscribeHelp).setPositiveButton("Close", null).show();
	}
	
	public void backgroundCheckHelp(View view){
		helpDialog("Background Check", getResources().getString(R.string.backgroundHelp));
	}
	
	public void newModsOnlyHelp(View view){
		helpDialog("Restrict Mod Downloads", getResources().getString(R.string.restrictHelp));
	}
	
	/**
	 * Shared by the help handlers above; it shows a plain dialog with the given title and message
	 * and one Close button.
	 */
	public void helpDialog(String title, String message){
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("Close", null).show();
	}
	
	/**
	 * Opens the settings panel, or closes it if it is already open, so the same control works both
	 * ways.
	 */
	public void settings (View view){
		if (inSettings){
			inSettings = false;
			closeSettings(null);
		}
		else{
			inSettings = true;
			
			// Restores the checkbox states and re-attaches their listeners each time the panel
			// opens.
			handleCheckboxes();
			File interval = new File(getFilesDir() + "/Mods/interval.txt");
			EditText edtTxt = (EditText)findViewById(R.id.editText1);
			if (interval.exists()){
				try {
					// The file stores milliseconds, so 3600000 is shown as 60 minutes; an
					// unreadable or non-numeric file leaves the field as it is.
					int minutes = Integer.parseInt(FileUtils.readLines(interval).get(0)) / 60000;
					edtTxt.setText(Integer.toString(minutes));
				} catch (Exception e) {
				}
			}
				
			final LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
			final ScrollView scroll = (ScrollView)findViewById(R.id.settingsScrollView);
	
			AccelerateInterpolator accel = new AccelerateInterpolator(2);		
	        final DecelerateInterpolator decel = new DecelerateInterpolator(2); 
	        // The list drops 8000 px over 900 ms while the settings panel jumps 8000 px up in 1
	        // ms, ready to slide back in.
	        layout.animate()
		        .setDuration(900)
		        .translationY(8000)
		        .setInterpolator(accel);
	        
	        scroll.animate()
	        	.setDuration(1)
	        	.translationY(-8000);
	        
			// The 1000 ms timer outlasts the 900 ms drop, so the views swap only after the list is
			// off screen; the panel then slides down into place.
			new CountDownTimer(1000, 1000){
				@Override
				public void onFinish(){
					layout.setVisibility(View.GONE);
					scroll.setVisibility(View.VISIBLE);
					scroll.animate()
			        	.setDuration(900)
			        	.translationY(0)
			        	.setInterpolator(decel);
				}
				@Override
				public void onTick(long milliseconds){}
			}.start();
		}
	}
	
	public void closeSettings (View view){
		inSettings = false;
		File interval = new File(getFilesDir() + "/Mods/interval.txt");
		EditText edtTxt = (EditText)findViewById(R.id.editText1);
		// Limits the minutes field to five characters for later edits.
		edtTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		// The default is one hour in milliseconds; an empty or non-numeric field keeps it, while
		// 30 minutes becomes 30 * 60000 = 1800000.
		int milli = 3600000;
		try {
			milli = Integer.parseInt(edtTxt.getText().toString()) * 60000;
		} catch (NumberFormatException e) {
			// an empty field keeps the hour the Receiver uses when no interval is saved
		}
		
		SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
		// The interval is only saved and scheduled when the background-interval box is set in
		// ModSettings.
		if (preferences.getBoolean("backgroundCheckInterval", false)){
			FileWriter fw = null;
			// FileWriter does not create folders, so the Mods folder must exist before the file is
			// opened.
			new File(getFilesDir() + "/Mods/").mkdir();
			try {
				// If the file cannot be opened, the activity restarts with the same version
				// instead of continuing with no writer.
				fw = new FileWriter(interval);
			} catch (IOException e) {
				finish();
				startActivity(new Intent(this, Servers_New.class).putExtra("version", version));
				return;
			}
			BufferedWriter bw = new BufferedWriter(fw);
			if (interval.exists()){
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
			}else {
				try {
					interval.createNewFile();
					bw.write(Integer.toString(milli));
					bw.close();
				} catch (Exception e) {
				}
			}
			
			// Passes the interval in milliseconds to Receiver's setAlarm, the same value just
			// written to interval.txt.
			Receiver rec = new Receiver();
			rec.setAlarm(this, milli);
		}
		
		
		final LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
		final ScrollView scroll = (ScrollView)findViewById(R.id.settingsScrollView);

		AccelerateInterpolator accel = new AccelerateInterpolator(2);		
        final DecelerateInterpolator decel = new DecelerateInterpolator(2); 
        // Mirrors the opening animation: the panel drops out, the list jumps above the screen, and
        // after one second the list slides back in.
        scroll.animate()
	        .setDuration(900)
	        .translationY(8000)
	        .setInterpolator(accel);
        
        layout.animate()
        	.setDuration(1)
        	.translationY(-8000);
        
		new CountDownTimer(1000, 1000){
			@Override
			public void onFinish(){
				layout.setVisibility(View.VISIBLE);
				scroll.setVisibility(View.GONE);
		        layout.animate()
			        .setDuration(900)
			        .translationY(0)
			        .setInterpolator(decel);
			}
			@Override
			public void onTick(long milliseconds){}
		}.start();
	}
	
	/**
	 * The first three boxes write to ModSettings (mod = true) and the last two to TextureSettings.
	 * States are restored before the listeners are attached, so restoring does not write anything
	 * back; getSettings restores four boxes, and checkBox6 keeps whatever checked state it already
	 * has.
	 */
	public void handleCheckboxes(){
		final CheckBox cellDataBox = (CheckBox)findViewById(R.id.checkBox2);
		final CheckBox intervalBox = (CheckBox)findViewById(R.id.checkBox3);
		final CheckBox disableBox = (CheckBox)findViewById(R.id.checkBox4);
		final CheckBox quickAdd = (CheckBox)findViewById(R.id.checkBox5);
		final CheckBox oldDialog = (CheckBox)findViewById(R.id.checkBox6);
		getSettings(cellDataBox, intervalBox, disableBox, quickAdd);
		
		cellDataBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cellDataBox.isChecked()){
					changeSetting("backgroundCheckOnCellData", true, true);
				}else {
					changeSetting("backgroundCheckOnCellData", false, true);
				}
			}
		});
		intervalBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (intervalBox.isChecked()){
					changeSetting("backgroundCheckInterval", true, true);
				}else {
					changeSetting("backgroundCheckInterval", false, true);
				}
			}
		});
		disableBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (disableBox.isChecked()){
					changeSetting("disableAllBackgroundChecks", true, true);
				}else {
					changeSetting("disableAllBackgroundChecks", false, true);
				}
			}
		});
		quickAdd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (quickAdd.isChecked()){
					changeSetting("quickServerAdd", true, false);
				}else {
					changeSetting("quickServerAdd", false, false);
				}
			}
		});
		oldDialog.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked){
					changeSetting("useOldDialogStyle", true, false);
				}else {
					changeSetting("useOldDialogStyle", false, false);
				}
			}
		});
	}
	
	/**
	 * The mod flag chooses the preference file: true writes to ModSettings, false to
	 * TextureSettings, which the server buttons read.
	 */
	public void changeSetting(String name, boolean set, boolean mod){
		if (!mod){
			SharedPreferences preferences = getSharedPreferences("TextureSettings", MODE_PRIVATE);
			Editor edit = preferences.edit();
			edit.putBoolean(name, set);
			edit.commit();
		}else {
			SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
			Editor edit = preferences.edit();
			edit.putBoolean(name, set);
			edit.commit();
		}
	}
	
	/**
	 * Only checks boxes whose key is true; a box that is already checked stays checked even when
	 * its key is false.
	 */
	public void getSettings(CheckBox chk1, CheckBox chk2, CheckBox chk3, CheckBox chk4){
		SharedPreferences txtPrefs = getSharedPreferences("TextureSettings", MODE_PRIVATE);
		SharedPreferences modPrefs = getSharedPreferences("ModSettings", MODE_PRIVATE);
		if (modPrefs.getBoolean("backgroundCheckOnCellData", false)){
			chk1.setChecked(true);
		}
		if (modPrefs.getBoolean("backgroundCheckInterval", false)){
			chk2.setChecked(true);
		}
		if (modPrefs.getBoolean("disableAllBackgroundChecks", false)){
			chk3.setChecked(true);
		}
		if (txtPrefs.getBoolean("quickServerAdd", false)){
			chk4.setChecked(true);
		}
	}

	@SuppressWarnings("deprecation")
	public int getscrOrientation() {
	    // At any rotation other than 0 the configuration's orientation is returned. At rotation 0
	    // the configuration value is also used, and is replaced by ORIENTATION_SQUARE only when it
	    // is undefined and the display's width equals its height.
	    Display getOrient = getWindowManager().getDefaultDisplay();
	    int orientation = getOrient.getRotation();
	    if (orientation == Surface.ROTATION_0) {
	        Configuration config = getResources().getConfiguration();
	        orientation = config.orientation;
	        // Display.getSize needs API 13; older versions use the deprecated getWidth and
	        // getHeight for the same check.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	            Point size = new Point();
	            getOrient.getSize(size);
	            int width = size.x;
	            int height = size.y;
	            if (orientation == Configuration.ORIENTATION_UNDEFINED && width == height) {
	                orientation = Configuration.ORIENTATION_SQUARE;
	                if (width < height) {
	                    orientation = Configuration.ORIENTATION_LANDSCAPE;
	                }
	            }
	        } else if (orientation == Configuration.ORIENTATION_UNDEFINED && getOrient.getWidth() == getOrient.getHeight()) {
	            orientation = Configuration.ORIENTATION_SQUARE;
	            if (getOrient.getWidth() < getOrient.getHeight()) {
	                orientation = Configuration.ORIENTATION_LANDSCAPE;
	            }
	        }
	    } else {
	        orientation = getResources().getConfiguration().orientation;
	    }
	    return orientation;
	}
	
	private boolean networkIsAvailable() {
	    ConnectivityManager connectivityManager
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True whenever any network is active, even if it cannot reach the server; onCreate and
	    // the refresh use this to decide whether to start a download.
	    return activeNetworkInfo != null;
	}
	
	@SuppressLint("ShowToast")
	public void showToast(String toast){
		Toast.makeText(this,toast, Toast.LENGTH_LONG).show();
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void blurDialog(Dialog d, Activity context, boolean darken) throws Exception{
		// Title removal must happen before the dialog's content is set, which is why
		// newServerDialog sets its content only after this method returns.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the dialog's title
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Remove dialog window's rectangular box and replace with transparent box to adhere with blur
		SkinsNew.centerDialogContent(d);
        
        Bitmap screenshot = SkinsNew.takeScreenShot(context); // Store a screenshot of the current window in a Bitmap
        RenderScript rs = RenderScript.create(context); // Store a RenderScript object
        Allocation input = Allocation.createFromBitmap(rs, screenshot); // Store a Bitmap object in an Allocation object
        Allocation output = Allocation.createTyped(rs, input.getType()); // Store a typed Allocation object
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)); // Create the blur script

        // Blurs the whole screenshot at the maximum radius into the output allocation, which
        // shares the input's type.
        script.setRadius(25f); // Set radius of blur --> must be > 0 and <= 25
        script.setInput(input); // Set the screenshot Allocation as the blur input
        script.forEach(output);
        output.copyTo(screenshot); // Copy blurry data to previous screenshot Bitmap
        
        // Darkening is applied to the already blurred bitmap; newServerDialog passes false, so its
        // background is only blurred.
        if (darken)
            screenshot = darkenBitMap(screenshot);
        
        Drawable draw = new BitmapDrawable(context.getResources(), screenshot); // Create a new BitmapDrawable object
        d.getWindow().setBackgroundDrawable(draw); // Set the blurry dialog background
        d.getWindow().getAttributes().windowAnimations = R.style.dialog_animation; // Apply custom animation
        // Clears the dimming so the blurred screenshot is shown at its own brightness; show is
        // called last, after every window setting is in place.
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // Remove dark overlay

        // Any exception before this point goes to the caller, and the dialog is never shown.
        d.show();
	}
	
	// Darken the background bitmap
    public static Bitmap darkenBitMap(Bitmap bm) {
        // Draws the bitmap onto itself through a lighting filter that scales each color channel by
        // 0x7F/0xFF, so a white pixel becomes 127,127,127. The same bitmap is changed and
        // returned, so it must be mutable.
        Canvas canvas = new Canvas(bm);
        Paint p = new Paint(Color.RED);
        ColorFilter filter = new LightingColorFilter(0xFF7F7F7F, 0x00000000);
        p.setColorFilter(filter);
        canvas.drawBitmap(bm, new Matrix(), p);

        return bm;
    }
    
    @Override
    public void onBackPressed(){
    	// While the settings panel is open, Back closes it, which also saves the interval, instead
    	// of leaving the screen.
    	if (inSettings){
    		inSettings = false;
    		closeSettings(null);
    	}
    	else{
    		finish();
    		overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    	}
    }
}
