/*
 * Lists downloadable game worlds from a remote colon-separated text file and installs a chosen
 * world by downloading its zip into the Download folder and unzipping it into
 * games/com.mojang/minecraftWorlds/. onCreate picks the list file and URL, sizes the layout for
 * the screen, and then either loads at once or first shows a password or limited-data dialog when
 * on mobile data. The same getWorlds task handles both the list download and the world download,
 * and the shared dm flag chooses between them. The worlds field keeps the raw list lines so that
 * category filtering can rebuild the buttons in layout without downloading again.
 */
package com.daltato.maps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.AndroidFileBrowserExampleActivity;
import org.mindrot.jbcrypt.BCrypt;
import com.daltato.mcpeaioml.Decompress;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;
import com.daltato.mods.Scripts;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class WorldsNew extends Activity
{
	String sdDir;
	File worldsFile;
	File pFile;
	URL worldsFileURL;
	/**
	 * Base folder for each world; a world's image and zip are fetched from worldsURL + name +
	 * "/image.jpg" or "/world.zip".
	 */
	String worldsURL = "http://mods.example/MCPE_Mod_Locator/Content/Worlds/";
	/**
	 * Screen class from screen(): 1 normal, 2/4 large, 3/5 xlarge. It stays 1 until onCreate sets
	 * it, and newButton reads it for button widths.
	 */
	int sType = 1;
	/**
	 * When false, getWorlds downloads the list; when true, it downloads a world zip. Only the
	 * install button sets it, and nothing here sets it back.
	 */
	boolean dm = false;
	/**
	 * Raw lines of the list file, header line included; loadNewCategory filters these again.
	 */
	List<String> worlds = new ArrayList<String>();
	LinearLayout layout;
	SharedPreferences settings;
	boolean jellyBeanOrNewer;
	String category = "All Maps";
	boolean limitNet = false;
	boolean passProt = false;
	ProgressDialog pd;
	ProgressBar p;
	AlertDialog.Builder d;
	boolean devVersion = false;
	boolean cellData = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worldsnew);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		jellyBeanOrNewer = jellyOrNewer();
		loadAd();
		layout = (LinearLayout) findViewById(R.id.layout);
		settings = getSharedPreferences("newsettings", MODE_PRIVATE);
		sdDir = Environment.getExternalStorageDirectory() + "/";
		// The mere presence of this file turns on both network limiting and password protection;
		// its first line holds a bcrypt hash.
		pFile = new File(getFilesDir() + "/hash");
		
		worldsFile = new File(getFilesDir() + "/worlds.txt");
		
		try 
		{
			worldsFileURL = new URL("http://mods.example/MCPE_Mod_locator/Content/Worlds/worlds.txt");
		}
		catch (MalformedURLException e)
		{
			showToast("You shouldn't see this error... :(");
		}
	
		if (pFile.exists())
		{
			cellData = isCellData();
			limitNet = true;
			passProt = true;
		}
		// The limitNetwork setting limits network use without a password, so passProt keeps
		// whatever the hash check set.
		if (settings.getBoolean("limitNetwork", false))
		{
			cellData = isCellData();
			limitNet = true;
		}
		// The test setting replaces both the local cache file and the source URL, so test and
		// normal lists never overwrite each other.
		if (settings.getBoolean("useDevTestFiles", false))
		{
			devVersion = true;
			worldsFile = new File(getFilesDir() + "/worldstest.txt");
			try {worldsFileURL = new URL("http://mods.example/MCPE_Mod_locator/Content/Worlds/worldstest.txt");}
			catch (MalformedURLException e) {}
		}
		// Only shows a dialog; loading below goes ahead whether or not permission is granted.
		if (ContextCompat.checkSelfPermission(WorldsNew.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{noPermissions();}
		handleSubscribe();
		// sType must be set before adjustView and before any button is built, because both size
		// views from it.
		sType = screen();
		adjustView();
		// No limit loads at once. A limit while on mobile data shows the password dialog when the
		// hash file exists, otherwise Scripts.limitedDataDialog. A limit on any other connection
		// loads at once.
		if (limitNet == false) {loadWorlds();}
		else 
		{
			if (cellData == true) 
			{
				if (passProt == true) {passwordDialog(WorldsNew.this);}
				else {Scripts.limitedDataDialog(WorldsNew.this, 3);}
			}
			else {loadWorlds();}
		}
	}
	
	public void loadWorlds()
	{
		// The dialog cannot be cancelled; getWorlds.onPostExecute closes it on both success and
		// failure.
		pd = new ProgressDialog(WorldsNew.this);
		pd.setCancelable(false);
		pd.setTitle("Please wait...");
		pd.setMessage("Retrieving worlds, please wait...");
		pd.show();
		// Runs with no parameters, which is valid only while dm is false.
		new getWorlds().execute();
	}
	
	// Downloads either the world list or, when dm is set, a world zip (params: url, target path)
	class getWorlds extends AsyncTask<String, String, String>
	{
		/**
		 * Returns "pass" only if the copy finished; any exception is caught and yields
		 * "downloadError". params[0] is the zip URL and params[1] the local target.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			String error = "downloadError";
			try
			{
				if (dm == false) {FileUtils.copyURLToFile(worldsFileURL, worldsFile);}
				else 
				{
					// Stored in a field so onPostExecute can unzip and delete the same file.
					downloadedWorld = new File(params[1]);
					// The target is built from the world name, so the check is done first. For
					// example, a name of "../x" gives Download/../x.zip, whose canonical path lies
					// outside Download/, so the task reports "downloadError".
					if (!isInsideFolder(new File(sdDir + "Download/"), downloadedWorld))
					{throw new IOException("World file path is outside the download folder");}
					FileUtils.copyURLToFile(new URL(params[0]), downloadedWorld);
				}
				error = "pass";
			}
			catch (Exception e) {}
			return error;
		}
		File downloadedWorld;
		String[] data;
		String creator = "";
		String name = "";
		
		@Override
		protected void onPostExecute(String downloadError)
		{
			// The cached file is read even when the download failed, so an older copy still fills
			// worlds for category filtering, though no buttons are built in that case.
			if (dm == false) 
			{
				try {worlds = FileUtils.readLines(worldsFile);} 
				catch (Exception e) {}
			}
			if (downloadError.equals("pass"))
			{
				if (dm == true)
				{
					Decompress d = new Decompress(downloadedWorld.toString(), sdDir + "games/com.mojang/minecraftWorlds/");
					boolean unzipped = d.unzip();
					// The zip is deleted whether extraction succeeded or not.
					downloadedWorld.delete();
					if (pd.isShowing()) {if (pd != null) {pd.cancel();}}
					if (unzipped) {showToast("Your world has been added to MCPE! Enjoy! :D");}
					else {showToast("Failed to extract world!");}
				}
				else
				{
					if (pd.isShowing()) {pd.cancel();}
					for (String item : worlds)
					{
						// The first line of the list is a header and makes no button.
						if (item.equals("Mod Locator for MCPE Worlds") == false)
						{
							// Line format is name[ by creator]:category:story:instructions:rules.
							// For example, "Castle by Builder:Adventure:noStory:Walk
							// north:noRules" gives name "Castle", creator "Builder", data[1]
							// "Adventure" and only instructions.
							data = item.split("[:]");
							if (data[0].contains(" by "))
							{
								String s = data[0];
								// start + 4 skips the four characters of " by ". In "Castle by
								// Builder", start is 6, so the name is "Castle" and the creator
								// begins at index 10.
								int start = s.indexOf(" by ");
								int end = s.length();
								
								creator = s.substring(start + 4, end);
								name = s.substring(0, start);
							}
							else {name = data[0];}
							if (jellyBeanOrNewer == true) {createButton(name, creator, data, true);}
							else {createButton(name, creator, data, false);}
						}
					}
				}
			}
			else
			{
				if (pd.isShowing()) {pd.cancel();}
				if (dm == true) {showToast("Failed to download world!");}
				else {showToast("Failed to retrieve worlds!");}
			}
		}
	}
		
	/**
	 * data needs at least five elements; indexes 2 to 4 are read only when clicked, and the
	 * sentinels noStory, noInstruc and noRules mean the text is absent.
	 */
	public void createButton(final String name, final String creator, final String[] data, boolean anim)
	{
		Button btn = newButton();
		btn.setText(name);
		btn.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override public void onClick(View v) 
			{
				String story = null;
				String instruc = null;
				String rules = null;
				if (data[2].equals("noStory") == false) {story = data[2];}
				if (data[3].equals("noInstruc") == false) {instruc = data[3];}
				if (data[4].equals("noRules") == false) {rules = data[4];}
				
				worldDialog(name, creator, story, instruc, rules);
			} 
		}); 	
		layout.addView(btn);
		// The fade is chosen from jellyBeanOrNewer here, not from the anim argument.
		if (jellyBeanOrNewer == true) {fadeIn(btn, 500);}
	}
	
	public void worldDialog(final String name, final String creator, final String story, final String instruc, final String rules)
	{
		// Stored in the field p so DownloadImageTask can hide the spinner of the newest dialog
		// once the image arrives.
		p = new ProgressBar(WorldsNew.this);
		final ImageView imgView = new ImageView(WorldsNew.this);
		LinearLayout layout = new LinearLayout(WorldsNew.this);
		layout.setGravity(Gravity.CENTER);
		imgView.setVisibility(View.GONE);
		layout.addView(p);
		layout.addView(imgView);
		p.isIndeterminate();
		d = new AlertDialog.Builder(WorldsNew.this);
		d.setTitle(name);
		d.setView(layout);
		// Spaces become %20 for the URL, so "Sky Castle" fetches worldsURL +
		// "Sky%20Castle/image.jpg".
		if (name.contains(" ")) {new DownloadImageTask(imgView).execute(worldsURL+name.replaceAll(" ", "%20")+"/image.jpg");}
		else {new DownloadImageTask(imgView).execute(worldsURL+name+"/image.jpg");}
		d.setPositiveButton(R.string.close, null);
		d.setNegativeButton(R.string.install, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				loadAd();
				String worldName = name;
				// Switches getWorlds into world-download mode before the task below starts.
				dm = true;
				if (worldName.contains(" ")) {worldName = worldName.replaceAll(" ", "%20");}
				pd = new ProgressDialog(WorldsNew.this);
				pd.setTitle("Downloading...");
				pd.setMessage("Download and extracting world, please wait!");
				pd.show();
				// The remote path uses the encoded name and the local zip uses the plain name, for
				// example Download/Sky Castle.zip.
				new getWorlds().execute(worldsURL+worldName+"/world.zip", sdDir+"Download/"+name+".zip");
			}
		});
		
		// A neutral button is added only when at least one text exists; neutralButton then uses
		// the first of story, instructions or rules.
		if (story != null) {neutralButton(name, creator, d, story, instruc, rules);}
		else if (instruc != null) {neutralButton(name, creator, d, story, instruc, rules);}
		else if (rules != null) {neutralButton(name, creator, d, story, instruc, rules);}
		d.show();
	}
	
	public void neutralButton(final String name, final String creator, final AlertDialog.Builder d, final String story, final String instruc, final String rules)
	{
		String typeTemp = "";
		String messageTemp = "";
		// The first non-null text, in order story, instructions, rules, sets the button label,
		// which alertDialog later also uses as its title.
		if (story != null) {typeTemp = "Story"; messageTemp = story;}
		else if (instruc != null) {typeTemp = "Instructions"; messageTemp = instruc;}
		else if (rules != null) {typeTemp = "Rules"; messageTemp = rules;}
		final String title = typeTemp;
		final String message = messageTemp;
		d.setNeutralButton(typeTemp, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				alertDialog(name, creator, title, message, story, instruc, rules);
			}
		});
	}
	
	/**
	 * Each text dialog links to the next one: Story to Instructions or Rules, and Instructions to
	 * Rules. "Go Back" rebuilds the world dialog, which downloads the image again.
	 */
	public void alertDialog(final String name, final String creator, final String title, String message, final String story, final String instruc, final String rules)
	{
		AlertDialog.Builder d = new AlertDialog.Builder(WorldsNew.this);
		d.setTitle(title);
		// The message is shown as HTML, so the list's text fields may hold markup.
		d.setMessage(Html.fromHtml(message));
		d.setPositiveButton(R.string.close, null);
		d.setNegativeButton("Go Back", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				worldDialog(name, creator, story, instruc, rules);
			}
		});
		
		if (title.equals("Story"))
		{
			// Passing null for story makes neutralButton fall through to the next text that
			// exists.
			if (instruc != null || rules != null) {neutralButton(name, creator, d, null, instruc, rules); }
		}
		else if (title.equals("Instructions"))
		{
			if (rules != null) {neutralButton(name, creator, d, null, null, rules); }
		}
		d.show();
	}
	
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
		ImageView bmImage;
		Bitmap resize;
		/**
		 * 0 when the remote image was fetched, 1 when the fallback drawable was used.
		 */
		int failed = 0;
		String urldisplay;

	    public DownloadImageTask(ImageView bmImage) {this.bmImage = bmImage;}

	    protected Bitmap doInBackground(String... urls) 
	    {
	        urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try 
	        {
	            InputStream in = new java.net.URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } 
	        catch (Exception e) 
	        {
	            failed = 1;
	        	// Any network or decode error falls back to the bundled notfound image, so result
	        	// is null only when decoding returned null without an exception.
	        	mIcon11 = BitmapFactory.decodeResource(getResources(), R.drawable.notfound);
	        }
	        return mIcon11;
	    }
	    protected void onPostExecute(Bitmap result) 
	    {
	    	// BitmapFactory.decodeStream returns null when the data is not a decodable image,
	    	// which leads to this toast.
	    	if (result == null) {showToast("Failed to retrieve image!");}
	    	else
	    	{
	    		if (failed == 0) {resize = result;}
		    	else if (failed == 1) {resize = BitmapFactory.decodeResource(getResources(), R.drawable.notfound);}
	    		try
	    		{
		    		bmImage.setImageBitmap(resize);
		    		// p is the field, so this hides the spinner of the most recently opened world
		    		// dialog.
		    		p.setVisibility(View.GONE);
		    		bmImage.setVisibility(View.VISIBLE);
		    		bmImage.setOnClickListener(new View.OnClickListener() 
			    	{
						@Override public void onClick(View v) 
						{
							Intent i = new Intent(WorldsNew.this, ViewImage.class);
							// The remote URL is passed even when the fallback image is shown.
							i.putExtra("URL", urldisplay);
							startActivity(i);
						}
					});
	    		}
	    		catch (Exception e) 
	    		{
	    			showToast("Error displaying image");
	    		}
	    	}
	    }
	}
	
	public Button newButton()
	{
		Button btn = new Button(WorldsNew.this);
		btn.setTextColor(getResources().getColor(R.color.white));
		btn.setBackgroundResource(R.drawable.button);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(250), dpToPx(50));
		// Buttons are 50 dp high. Width is 250 dp for normal screens, 400/450 dp for large
		// portrait/landscape and 550/650 dp for xlarge portrait/landscape.
		if (sType == 2) {params = new LinearLayout.LayoutParams(dpToPx(400), dpToPx(50));}
		else if (sType == 3) {params = new LinearLayout.LayoutParams(dpToPx(550), dpToPx(50));}
		else if (sType == 4) {params = new LinearLayout.LayoutParams(dpToPx(450), dpToPx(50));}
		else if (sType == 5) {params = new LinearLayout.LayoutParams(dpToPx(650), dpToPx(50));}
		params.bottomMargin = dpToPx(10);
		params.topMargin = dpToPx(10);
		btn.setLayoutParams(params);
		return btn;
	}
	
	public Integer dpToPx(int dp)
	{
	    float density = getResources().getDisplayMetrics().density;
	    // Adding 0.5 rounds to the nearest pixel. At density 1.5, 250 dp gives 375.5, which the
	    // cast makes 375 px.
	    return (int)(dp * density + 0.5f);
	}
	
	// 1 = normal, 2/4 = large portrait/landscape, 3/5 = xlarge portrait/landscape
	public Integer screen()
	{
		int type = 1;
		// The size bits of screenLayout are masked out first, so the other flags in that field do
		// not affect the comparison.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			if (landscape() == true) {type = 4;}
			else {type = 2;}
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			if (landscape() == true) {type = 5;}
			else {type = 3;}
		}
		else {type = 1;}
		return type;
	}
	
	public boolean landscape()
	{
		int orientation = getResources().getConfiguration().orientation;
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {return true;}
	    else {return false;}
	}

	public void mapCategories(View v)
	{
		LinearLayout layout = new LinearLayout(WorldsNew.this);
		AlertDialog.Builder dialog = new AlertDialog.Builder(WorldsNew.this);
		dialog.setView(layout);
		dialog.setTitle("Select Category");
		dialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() 
		{ 
			@Override public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss();} 
		});
		
		// The dialog is shown before the radio buttons are added; they still appear because layout
		// is already its view.
		AlertDialog d = dialog.show();
		layout.setOrientation(LinearLayout.VERTICAL);
		// Ids 1 to 8 identify the categories; only id 1 is handled differently in newRadioButton.
		RadioButton btn = newRadioButton("All Maps", 1, d);
		layout.addView(btn);
		btn = newRadioButton("Creation", 2, d);
		layout.addView(btn);
		btn = newRadioButton("Adventure", 3, d);
		layout.addView(btn);
		btn = newRadioButton("Mini-Game", 4, d);
		layout.addView(btn);
		btn = newRadioButton("PVP", 5, d);
		layout.addView(btn);
		btn = newRadioButton("Survival", 6, d);
		layout.addView(btn);
		btn = newRadioButton("Parkour", 7, d);
		layout.addView(btn);
		btn = newRadioButton("Pixel Art", 8, d);
		layout.addView(btn);
	}
	
	public RadioButton newRadioButton(final String name, final int id, final AlertDialog d)
	{
		RadioButton btn = new RadioButton(WorldsNew.this);
		btn.setId(id);
		btn.setText(name);
		btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override public void onClick(View v) 
			{
				if (id == 1) 
				{
					// "All Maps" restarts the activity, which downloads and rebuilds the full list
					// again.
					WorldsNew.this.finish();
					startActivity(new Intent(WorldsNew.this, WorldsNew.class)); 
				}
				else
				{
					d.cancel();
					// Choosing the category already shown does nothing apart from closing the
					// dialog.
					if (name.equals(category) == false)
					{
						category = name;
						if (jellyBeanOrNewer == true)
						{
							// layout here is the field holding the world buttons. At most the
							// first 16 children are faded, and the last faded one triggers the
							// reload. With 20 buttons, index 15 is flagged last and the loop stops
							// at 16; with 5 buttons, index 4 is last.
							for (int i = 0; i < layout.getChildCount(); i++)
							{
								View child = layout.getChildAt(i);
								if (layout.getChildCount() < 16) {fadeOut(child, 500, true, name, i == layout.getChildCount() - 1);}
								else
								{
									if (i >= 16) {break;}
									if (i == 15) {fadeOut(child, 500, true, name, true);}
									else {fadeOut(child, 500, true, name, false);}
								}
							}
							// With no buttons there is no fade to finish, so the category loads at
							// once.
							if (layout.getChildCount() == 0) {loadNewCategory(name);}
						}
						else 
						{
							layout.removeAllViews();
							loadNewCategory(name);
						}
					}
				}
			}
		});
		return btn;
	}
	
	public void loadNewCategory(String category)
	{
		for (String s : worlds)
		{
			// A line of length 0 or 1, such as a blank line, is taken as a bad list: the activity
			// shows a toast and restarts.
			if (s.length() > 1) 
			{
				String[] data = s.split("[:]");
				if (s.equals("Mod Locator for MCPE Worlds") == false)
				{
					// The category must match data[1] exactly, so the names in mapCategories must
					// equal the category field in the list.
					if (data[1].equals(category))
					{
						String creator = "";
						String name = "";
						if (data[0].contains(" by "))
						{
							String t = data[0];
							int start = t.indexOf(" by ");
							int end = t.length();
							
							creator = t.substring(start + 4, end);
							name = t.substring(0, start);
						}
						else {name = data[0];}
						if (jellyBeanOrNewer == true) {createButton(name, creator, data, true);}
						else {createButton(name, creator, data, false);}
					}
				}
			}
			else 
			{
				showToast("Failed to load category!");
				finish();
				startActivity(new Intent(WorldsNew.this, WorldsNew.class));
			}
		}
	}
	
	public void fadeOut(final View viewToAnimate, int duration, final boolean remChildViews, final String categoryToPass, final boolean lastButton)
	{
		viewToAnimate.animate().setDuration(duration).alpha(0f).setInterpolator(new AccelerateInterpolator())
	    .withEndAction(new Runnable() 
	    {
	        public void run() 
	        {
	        	// Only the animation flagged as the last button clears the layout, so the other
	        	// buttons vanish together with it.
	        	if (remChildViews == true && lastButton == true) 
	        	{
	        		layout.removeAllViews();
	        		final String category = categoryToPass;
		        	// Waits one second after the layout is cleared before building the new
		        	// buttons; onFinish runs on the main thread.
		        	new CountDownTimer(1000, 1000) 
		        	{
						public void onTick(long millisUntilFinished) {}
						public void onFinish() {loadNewCategory(category);}
		        	}.start();
	        	}
	        }
	     }).start();
	}
	
	public void fadeIn(View viewToAnimate, int duration)
	{
		// Setting alpha to 0 first makes every fade start from invisible, even for a view that was
		// already showing.
		if (viewToAnimate.getAlpha() != 0) {viewToAnimate.setAlpha(0f);}
		viewToAnimate.animate().setDuration(duration).alpha(1f);
	}
	
	public void loadAd()
	{
		AdView adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		adView.loadAd(adRequestBuilder.build());
	}
	
	public void handleSubscribe()
	{
		final CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);
		boolean worlds = settings.getBoolean("Worlds", false);
		if (worlds == true) {chkBox.setChecked(true);}
		chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			// One editor is created per listener and reused; commit writes synchronously before
			// the toast.
			SharedPreferences.Editor editor = settings.edit();
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				if (isChecked)
				{
					editor.putBoolean("Worlds", true);
					editor.commit();
					showToast("Subscribed to worlds!");
				}
				else
				{
					editor.putBoolean("Worlds", false);
					editor.commit();
					showToast("Unsubscribed from worlds!");
				}

			}
		});
	}
	
	public boolean jellyOrNewer()
	{
		boolean newer = false;
		// Jelly Bean is API 16, which adds withEndAction, used in fadeOut.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {newer = true;} 
		else {newer = false;}
		return newer;
	}
	
	public void installZip(View v)
	{
		try 
		{
			// Clears games/temp before opening the file browser; a failed delete is only logged
			// and the browser still opens.
			File temp = new File(Environment.getExternalStorageDirectory() + "/games/temp/");
			FileUtils.deleteDirectory(temp);
		}
		catch (IOException e) {e.printStackTrace();}
		Intent i  = new Intent(WorldsNew.this, AndroidFileBrowserExampleActivity.class); 
		// The browser is started with "browse" set to the string "false".
		i.putExtra("browse", "false");
		startActivity(i);
	}
	
	public void adjustView()
	{
		TextView header = (TextView) findViewById(R.id.textView);
		Button categories = (Button) findViewById(R.id.button);
		Button installZip = (Button) findViewById(R.id.installZip);
		CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) categories.getLayoutParams();
		RelativeLayout.LayoutParams installZipParams = (RelativeLayout.LayoutParams) installZip.getLayoutParams();
		// sType 1 keeps the sizes from the XML layout. Landscape classes 4 and 5 also switch to
		// the landscape background.
		if (sType == 2)
		{
			header.setTextSize(dpToPx(40));
			btnParams.height = dpToPx(35); btnParams.width = dpToPx(175);
			installZipParams.height = dpToPx(35); installZipParams.width = dpToPx(175);
			chkBox.setTextSize(dpToPx(16));
		}
		if (sType == 3)
		{
			header.setTextSize(dpToPx(46));
			btnParams.height = dpToPx(45); btnParams.width = dpToPx(195);
			installZipParams.height = dpToPx(45); installZipParams.width = dpToPx(195);
			chkBox.setTextSize(dpToPx(18));
		}
		if (sType == 4)
		{
			mainLayout.setBackgroundResource(R.drawable.newbackground_land);
			header.setTextSize(dpToPx(40));
			btnParams.height = dpToPx(35); btnParams.width = dpToPx(175);
			installZipParams.height = dpToPx(35); installZipParams.width = dpToPx(175);
			chkBox.setTextSize(dpToPx(16));
		}
		if (sType == 5)
		{
			mainLayout.setBackgroundResource(R.drawable.newbackground_land);
			header.setTextSize(dpToPx(42));
			btnParams.height = dpToPx(45); btnParams.width = dpToPx(200);
			installZipParams.height = dpToPx(45); installZipParams.width = dpToPx(200);
			chkBox.setTextSize(dpToPx(18));
		}
	}
	
	public void noPermissions()
	{
	    AlertDialog.Builder d = new AlertDialog.Builder(WorldsNew.this);
		d.setTitle("No permission!");
		d.setMessage(R.string.noPermission);
		d.setPositiveButton(R.string.close, null);
		d.setNegativeButton(R.string.grant, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Request code 0; the dialog does not stop loading, which onCreate has already
				// decided.
				ActivityCompat.requestPermissions(WorldsNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
			}
		});
		d.show();
	}
	
	public void passwordDialog(final Context context)
	{
		final EditText edtText = new EditText(context);
		edtText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Password");
		alert.setMessage(R.string.enterPassword);
		alert.setView(edtText);
		alert.setPositiveButton(R.string.close, null);
		alert.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() 
		{ 
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				String password = "";
				// The stored value is a bcrypt hash. If the file cannot be read, wrongPassword is
				// shown and the check below still runs.
				try {password = FileUtils.readLines(pFile).get(0);} 
				catch (Exception e) {Scripts.wrongPassword(context);}
				// BCrypt.checkpw hashes the typed text with the salt stored in the hash and
				// compares, so the password itself is never stored.
				if (BCrypt.checkpw(edtText.getText().toString(), password)) 
				{
					Toast.makeText(context, "Correct password!", Toast.LENGTH_LONG).show();
					loadWorlds();
				}
				else {Scripts.wrongPassword(context);}
			} 
		});
		alert.show();
	}
	
	public boolean isCellData() 
	{
        boolean bool = false;
        try {
            // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE. Any exception,
            // such as a missing mobile network entry, leaves the result false, so loading is not
            // blocked.
            ConnectivityManager localConnectivityManager = (ConnectivityManager) getSystemService("connectivity");
            NetworkInfo local3G = localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (local3G.isConnected()) bool = true;
        } 
        catch (Exception localException) {}
        return bool;
    }
	
	public void showToast(String text) {Toast.makeText(WorldsNew.this, text, Toast.LENGTH_LONG).show();}
	
	private boolean isInsideFolder(File base, File file) throws IOException
	{
		String basePath = base.getCanonicalPath();
		// The trailing separator stops sibling folders from matching by prefix. With a base of
		// /sdcard/Download, the file /sdcard/Downloads/x.zip fails because it does not start with
		// "/sdcard/Download/".
		if (!basePath.endsWith(File.separator)) {basePath = basePath + File.separator;}
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	@Override
	public void onBackPressed() 
	{
		// finish comes first so the fade transition applies to leaving this activity.
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
