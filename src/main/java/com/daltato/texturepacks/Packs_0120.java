/*
 * Lists texture packs as buttons. Tapping one stores its title, download URL and file name in
 * fields and starts DownloadImageTask, whose result opens a preview dialog with a download button.
 * Downloads run in DownloadFileAsync, which saves the archive to the Download folder and passes
 * its path to an external importer through an explicit intent. onCreate first reads a settings
 * file to decide whether to start a silent version check, which later feeds processUpdate, and
 * whether mobile-data use is blocked or password-gated through the restricted field. updateCheck
 * must become 1 only after the version-check task is constructed, because each DownloadFileAsync
 * copies that field to choose its mode.
 */
package com.daltato.texturepacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;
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
import java.util.List;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;

public class Packs_0120 extends Activity {
	/**
	 * Preview bitmap passed to downloadDialog: either the fetched image scaled to twice its size
	 * or the bundled not-found drawable.
	 */
	Bitmap resiz;
	/**
	 * title, URL and fileName hold the pack chosen by the last myClickHandlerN call;
	 * DownloadImageTask's onPostExecute reads them when it builds the preview dialog.
	 */
	String title;
	/**
	 * Stays 0 only until onCreate has started the version-check download, then becomes 1; each
	 * DownloadFileAsync copies it at construction to tell the version check apart from a pack
	 * download.
	 */
	int updateCheck = 0;
	String URL;
	String fileName;
	/**
	 * One of "false", "true" or "withpass": "true" blocks previews with an info dialog, "withpass"
	 * asks for a password, and "false" lets previews load and show.
	 */
	String restricted = "false";
	/**
	 * Last preview URL a DownloadImageTask started on, kept so a correct password can fetch that
	 * preview again.
	 */
	String imageURL;
	/**
	 * Archive the password is tested against; onCreate replaces this placeholder only when
	 * restricted becomes "withpass".
	 */
	File passZip = new File("");
	
	/**
	 * Created by onCreateDialog and updated by DownloadFileAsync.onProgressUpdate while a pack
	 * download runs.
	 */
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Set to 1 after a failed preview so repeated failures for the same pick open no further
	 * dialogs; each click handler resets it to 0.
	 */
	int notFoundDialog = 0;
	/**
	 * Last preview dialog shown by downloadDialog; null until the first one appears.
	 */
	AlertDialog alertDialog = null;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packs_0120);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		
		// A "pack" extra that equals a button label scrolls to that button and clicks it; a
		// missing extra matches nothing, and any exception during the scan is swallowed so the
		// screen still opens.
		try
		{
			Intent intent = getIntent();
			String pack = intent.getStringExtra("pack");
			
			checkButtons(pack, 1);
		}
		catch(Exception e)
		{
			
		}
		
		//Start Animation
		TextView txtView = (TextView) findViewById(R.id.textView2);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f );
		txtView.startAnimation(fadeIn);
		fadeIn.setDuration(1200);
		fadeIn.setFillAfter(true);
		// fadeOut only supplies its default start offset of 0, so the text starts fading in after
		// 400 ms and takes 1200 ms; the settings apply even though startAnimation was called
		// first, because the animation begins on a later frame.
		fadeIn.setStartOffset(400 + fadeOut.getStartOffset());
		//End Animation
		
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// settings.txt is read by line index: index 5 (the sixth line) controls the version check
		// and index 4 (the fifth line) controls mobile-data restriction; a shorter file throws,
		// and the catch skips that feature.
		File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
		if(settings.exists())
		{
			try
			{
				@SuppressWarnings("unchecked")
				List<String> lines2 = FileUtils.readLines(settings);

				String disable = lines2.get(5);
				
				// The version check runs when this line reads exactly "textureloaderupdate=false",
				// and also when no settings file exists.
				if(disable.equals("textureloaderupdate=false"))
				{
					String URL = "http://packs.example/mcpe_texturepack_installer/version_and_source.txt";
					// Constructed while updateCheck is still 0, so this task writes to internal
					// storage, shows no progress dialog and ends by scheduling processUpdate.
					new DownloadFileAsync().execute(URL, "version.txt");
				}
			}
			catch(Exception e)
			{
				
			}
		}
		else
		{
			String URL = "http://packs.example/mcpe_texturepack_installer/version_and_source.txt";
			new DownloadFileAsync().execute(URL, "version.txt");
		}
		// Set only after the version task object exists, so every later DownloadFileAsync copies 1
		// and behaves as a pack download.
		updateCheck = 1;
		
		File internalPass = new File(getFilesDir() + "/pass.zip");
		File extraZip = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/extra.zip");
		File assetsZip = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/assets.zip");
		
		if(settings.exists())
		{
			try
			{
				@SuppressWarnings("unchecked")
				List<String> lines = FileUtils.readLines(settings);
				
				String answer = lines.get(4);
				
				// Restriction applies only when this setting is on and the mobile network reports
				// connected; otherwise restricted stays "false".
				if(answer.equals("restrictdata=true"))
				{
					ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					if(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected())
					{
						// The first archive found, in the order internal pass.zip, extra.zip,
						// assets.zip, is chosen; if none exists, previews are blocked outright
						// with "true".
						boolean nopass = true;
						
						if(internalPass.exists())
						{
							nopass = false;
							restricted = "withpass";
							passZip = internalPass;
						}
						
						if(nopass == true)
						{
							if(extraZip.exists())
							{
								nopass = false;
								restricted = "withpass";
								passZip = extraZip;
							}
						}

						if(nopass == true)
						{
							if(assetsZip.exists())
							{
								nopass = false;
								restricted = "withpass";
								passZip = assetsZip;
							}
						}
						
						if(nopass == true)
						{
							restricted = "true";
						}
					}
				}
			}
			catch(Exception e)
			{
				
			}
		}
		
		// These checks run in sequence, and each later archive that exists overwrites passZip:
		// with all three present, passZip ends as assetsZip. They reassign only when restricted is
		// already "withpass".
		if(restricted.equals("withpass") && internalPass.exists())
		{
			restricted = "withpass";
			passZip = internalPass;
		}
		
		if(restricted.equals("withpass") && extraZip.exists())
		{
			restricted = "withpass";
			passZip = extraZip;
		}
		
		if(restricted.equals("withpass") && assetsZip.exists())
		{
			restricted = "withpass";
			passZip = assetsZip;
		}

		// The tip dialog appears only while the "imageTip" flag is unset, and the flag is saved as
		// soon as it shows; on every later launch the loader-app check runs instead.
		SharedPreferences appData = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		Boolean isFirstTime = appData.getBoolean("imageTip", true);
		if(isFirstTime == true)
		{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tipdialog);
            
            TextView text = (TextView) dialog.findViewById(R.id.dialogText);
            text.setText("When viewing images/skins you can now select the image to make it go fullscreen! You can also zoom in on it if you like! Enjoy!");
            
            Button btn = (Button)dialog.findViewById(R.id.closeButton);
            btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
            }); 

            dialog.show();
            appData.edit().putBoolean("imageTip", false).apply();
		}
		else
		{
			String packageName = "com.daltato.mcpetploader";
	        PackageManager packageManager = getPackageManager();
	        try {
	            // getPackageInfo throws NameNotFoundException when the loader package is absent;
	            // both catches show the same dialog, whose second button opens the loader's store
	            // page.
	            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

	            try {
	                getPackageManager().getPackageInfo("com.daltato.mcpetploader", 0 );
	            } 
	            catch(PackageManager.NameNotFoundException e1)
	            {
	            	 new AlertDialog.Builder(this)
	                 .setTitle( "Missing Application!" )
	                 .setMessage("It appears that you do not have MCPE TexturePack Loader on your device! BlockLauncher is not used for texturepacks anymore, as I have created my own free app to do so. If you have received this in error you may close out of it and proceed to install a texturepack, but if you do not have MCPE TexturePack Loader get it now!")
	                 .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
		                 @Override
		                 public void onClick(DialogInterface dialog, int which) {
		
		                 }
	                 })
	                 .setNegativeButton("Get it now!", new DialogInterface.OnClickListener() {
		                 @Override
		                 public void onClick(DialogInterface dialog, int which) {
			            	 startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.daltato.mcpetploader")));
		                 }
	                 })
	                 .setIcon(android.R.drawable.ic_dialog_alert)
	                 .show();
	            }
	        } 
	        catch (PackageManager.NameNotFoundException e) 
	        {
	        	 new AlertDialog.Builder(this)
                 .setTitle( "Missing Application!" )
                 .setMessage("It appears that you do not have MCPE TexturePack Loader on your device! BlockLauncher is not used for texturepacks anymore, as I have created my own free app to do so. If you have received this in error you may close out of it and proceed to install a texturepack, but if you do not have MCPE TexturePack Loader get it now!")
                 .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	                 @Override
	                 public void onClick(DialogInterface dialog, int which) {
	
	                 }
                 })
                 .setNegativeButton("Get it now!", new DialogInterface.OnClickListener() {
	                 @Override
	                 public void onClick(DialogInterface dialog, int which) {
		            	 startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.daltato.mcpetploader")));
	                 }
                 })
                 .setIcon(android.R.drawable.ic_dialog_alert)
                 .show();
	        }
		}
	}
	/**
	 * Walks the ids button1 to button20 recursively, resolving each by name at run time, and
	 * clicks the first button whose label equals mod after posting a scroll to it; button16 is
	 * never compared. Example: mod "CoterieCraft" on button4 stops after four steps. A null or
	 * unmatched mod runs through all of them and does nothing.
	 */
	@SuppressWarnings("deprecation")
	public void checkButtons(String mod, int number)
	{
		if(number >= 21)
		{
			
		}
		else
		{
			if(number == 16)//button16 is skipped
			{
				checkButtons(mod, number + 1);
			}
			else
			{
				final String buttonID = "button" + Integer.toString(number);
				
				int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
				final Button button = (Button)findViewById(resID);
				final ScrollView scroll = (ScrollView)findViewById(R.id.scrollView);
				if(button.getText().toString().equals(mod))
				{
					// The scroll is posted so it runs after layout, when getY reports the button's
					// real position.
					scroll.post(new Runnable() {
                        public void run() {
                        	scroll.scrollTo(0, (int)button.getY());
                        }
                    });
					
					// performClick runs the button's onClick handler, which loads that pack's
					// preview just as a tap would.
					button.performClick();
				}
				else
				{
					checkButtons(mod, number + 1);
				}
			}
		}
	}
	/**
	 * Asks for confirmation; on "Yes" it opens the loader's Import activity with
	 * texture="restore". The positive slot carries "No" and does nothing. If the activity is
	 * missing, errorDialog is shown.
	 */
	public void restore(View v)
	{
		new AlertDialog.Builder(this)
        .setTitle( "Confirm" )
        .setMessage("This will restore all your worlds if they were deleted when installing a texturepack. Everytime you install a texturepack your worlds are backed up. Proceed?")
        .setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent importIntent = new Intent(Intent.ACTION_MAIN);
            	importIntent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
            	importIntent.putExtra("texture", "restore");
            	importIntent.putExtra("root", "noroot");
            	importIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            	 
            	try {
               	startActivity(importIntent);
               	}
               	catch (ActivityNotFoundException a) {
               		errorDialog();
               	 }
            }
        })
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
	}
	/**
	 * Same flow as restore, but it sends texture="original" to reset the textures, and it reloads
	 * the banner ad first.
	 */
	public void myClickHandler(View v)
	{
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		new AlertDialog.Builder(this)
	    .setTitle( "Revert to Default?" )
	    .setMessage("This will reset MCPE back to the original textures! No save data will be lost! Would you like to continue?")
	    .setPositiveButton("No", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {

	        }
	    })
	    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	Intent importIntent = new Intent(Intent.ACTION_MAIN);
	        	importIntent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
	        	importIntent.putExtra("texture", "original");
	        	importIntent.putExtra("root", "noroot");
	        	importIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        	 
	        	try {
	           	startActivity(importIntent);
	           	}
	           	catch (ActivityNotFoundException a) {
	           		errorDialog();
	           	 }
	        }
	    })
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .show();
	}
	
	/**
	 * Each myClickHandlerN starts the preview fetch first and sets title, URL and fileName
	 * afterwards. This works because onPostExecute runs on the main thread only after this handler
	 * returns, so it sees the new values. Resetting notFoundDialog lets a failed preview for this
	 * pick show its dialog.
	 */
	public void myClickHandler2(View v) 
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/simplepixelcraft.jpg");
		title = "SimplePixelCraft";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/SimplePixelCraft%20PE.zip";
		fileName = "SimplePixelCraft.zip";
	}
	public void myClickHandler3(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/kawaiiworld.jpg");
		title = "KawaiiWorld Pocket";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/kawaiiworld.zip";
		fileName = "Kawaii.zip";
	}
	public void myClickHandler4(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/coteriecraft.jpg");
		title = "CoterieCraft";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/coteriecraft.zip";
		fileName = "Coterie.zip";
	}
	public void myClickHandler5(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/shadersv2.jpg");
		title = "Shaders V2";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/shaders%20v2.zip";
		fileName = "Shaders.zip";
	}
	public void myClickHandler6(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/soartexfanver.jpg");
		title = "Soartex Fanver";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/soartex%20fanver.zip";
		fileName = "Soartex.zip";
	}
	public void myClickHandler7(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/adventuretimecraft.jpg");
		title = "AdventureTime Craft by PackAuthor1";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/adventuretime%20craft.zip";
		fileName = "AdventureTime.zip";
	}
	public void myClickHandler8(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/pixelperfection.jpg");
		title = "Pixel Perfection by PackAuthor2";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/pixel%20perfection.zip";
		fileName = "Pixel Perfection.zip";
	}
	public void myClickHandler9(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/realisticshaders.jpg");
		title = "Realistic Shaders by PackAuthor3";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/realistic%20shaders.zip";
		fileName = "Realistic Shaders.zip";
	}
	public void myClickHandler10(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/smoothcraft.jpg");
		title = "Smooth Craft by PackAuthor4";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/smoothcraft.zip";
		fileName = "Smooth Craft.zip";
	}
	public void myClickHandler11(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/liie.jpg");
		title = "LIIE's Pack by PackAuthor5";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/liie.zip";
		fileName = "LIIE Pack.zip";
	}
	public void myClickHandler12(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/dandelion.jpg");
		title = "Dandelion by PackAuthor6";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/dandelion.zip";
		fileName = "Dandelion.zip";
	}
	public void myClickHandler13(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/veristicraft.jpg");
		title = "Veristicraft by PackAuthor7";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/Veristicraft.zip";
		fileName = "Veristicraft.zip";
	}
	public void myClickHandler14(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/r3dcraft.jpg");
		title = "R3D Craft by PackAuthor8";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/r3dcraft.zip";
		fileName = "r3dcraft.zip";
	}
	public void myClickHandler15(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/wayukianpack.jpg");
		title = "Wayukian Pack by PackAuthor9";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/wayukian%20pack.zip";
		fileName = "Wayukian.zip";
	}
	public void myClickHandler16(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/supermario.jpg");
		title = "Super Mario";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/Super%20Mario.zip";
		fileName = "Super Mario.zip";
	}
	public void myClickHandler17(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/johnsmith.jpg");
		title = "John Smith Pack ported by PackAuthor10";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/John%20Smith.zip";
		fileName = "John Smith.zip";
	}
	public void myClickHandler18(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/kmpe.jpg");
		title = "KMPE Shaders by PackAuthor11";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/kmpe.zip";
		fileName = "KMPE.zip";
	}
	public void myClickHandler19(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/opengl.jpg");
		title = "OpenGL 2.0 Shaders by PackAuthor12";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/opengl.zip";
		fileName = "OpenGL.zip";
	}
	/**
	 * Its title contains "Adventurous Shaders", so downloadDialog routes its download through
	 * adventuousDialog.
	 */
	public void myClickHandler20(View v)
	{
		reloadAd();
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packs.example/mcpe_mod_locator/texture%20images/0.12.x/adventurousshaders.jpg");
		title = "Adventurous Shaders by PackAuthor13";
		URL = "http://packs.example/mcpe_mod_locator/0.12.0_packs/adventurousshaders.zip";
		fileName = "Adventurous.zip";
	}
	
	/**
	 * Requests a fresh banner ad in the same view; every pack handler calls this first.
	 */
	public void reloadAd()
	{
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Fetches one preview image off the main thread and turns the outcome into a dialog. The
	 * restricted modes skip the network and return null. A thrown error yields the not-found
	 * drawable with failed set to 1.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		
		int failed = 0;
		String urldisplay;
		Bitmap mIcon11L = null;
		protected Bitmap doInBackground(String... urls) {
			
			urldisplay = urls[0];
			
			// Stored on the activity so restrictedWithPass can run the fetch again for the same
			// preview after unlocking.
			imageURL = urls[0];
			
			// In both restricted modes nothing is fetched and mIcon11L stays null, which
			// onPostExecute reads as the signal to show the restriction dialog.
			if(restricted.equals("true"))
			{
				
			}
			else if(restricted.equals("withpass"))
			{
				
			}
			else
			{
			 try
			 {
				 InputStream in = new java.net.URL(urldisplay).openStream();
				 // decodeStream returns null without throwing when it cannot decode the data; with
				 // restricted "false", onPostExecute then shows nothing.
				 mIcon11L = BitmapFactory.decodeStream(in);
			 }
			 catch (Exception e) {
			 	// Any failure to open or read the URL marks the task as failed and substitutes the
			 	// bundled not-found image, so onPostExecute still receives a non-null bitmap.
			 	failed = 1;
			 	mIcon11L = BitmapFactory.decodeResource(getResources(),R.drawable.notfound);
			 }
			}
			
			return mIcon11L;
		}

		protected void onPostExecute(Bitmap result) {
			
			if(result == null)
			{
				if(restricted.equals("true"))
				{
					restricted();
				}
				else if(restricted.equals("withpass"))
				{
					restrictedWithPass();
				}
			}
			else
			{
				if(failed == 0)
				{
					notFoundDialog = 0;
					
					try
					{
						 // Doubles both sides with filtering, e.g. 320x180 becomes 640x360; if
						 // scaling throws, the unscaled bitmap is used.
						 resiz = Bitmap.createScaledBitmap(result, (int)(result.getWidth() * 2.0), (int)(result.getHeight() * 2.0), true);
					}
					catch(Exception error)
					{
						resiz = result;
					}
					// Dismisses the previous preview, such as a not-found one still open, so only
					// the new dialog remains on screen.
					if(alertDialog != null)
					{
						if (alertDialog.isShowing())
				        {
							alertDialog.dismiss();
				        }
					}
					
					downloadDialog(resiz, title, URL, fileName, urldisplay);
				}
				else if(failed == 1)
				{
					resiz = BitmapFactory.decodeResource(getResources(),R.drawable.notfound);
					
					// Only the first failure after a click opens the not-found preview; retries
					// that fail again add no dialog.
					if(notFoundDialog == 0)
					{
						downloadDialog(resiz, title, URL, fileName, urldisplay);
					}
					
					// While that preview is open, the same URL is fetched again. Each further
					// failure repeats this, and a success dismisses the not-found dialog and shows
					// the real image.
					if(alertDialog != null)
					{
						if (alertDialog.isShowing())
				        {
							new DownloadImageTask().execute(urldisplay);
				        }
					}
					
					notFoundDialog = 1;
				}
			}
			
		}
	}
	
	/**
	 * Managed-dialog hook reached through showDialog(DIALOG_DOWNLOAD_PROGRESS). When updateCheck
	 * is 1 it builds a fresh horizontal, non-cancelable progress dialog; otherwise it returns
	 * whatever mProgressDialog holds, which may be null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected ProgressDialog onCreateDialog(int id) {
	    switch (id) {
	    case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
	    	if(updateCheck == 1)
	    	{
	    		mProgressDialog = new ProgressDialog(this);
		        mProgressDialog.setMessage("Downloading...");
		        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        mProgressDialog.setCancelable(false);
		        mProgressDialog.show();
		        return mProgressDialog;
	    	}
	    	break;
	    default:	
	        return mProgressDialog;
	    }
	    return mProgressDialog;
	}
	
	/**
	 * Downloads aurl[0] to a file and passes it on. aurl[1] is the target file name; an optional
	 * aurl[2] of "blocklauncher" selects the launcher import path instead of the loader app.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		int updateCheck = Packs_0120.this.updateCheck; // 0 only for the version check onCreate starts
		
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // The progress dialog appears only for pack downloads; the version check runs
	        // silently.
	        if(updateCheck == 1)
	        {
	        	showDialog(DIALOG_DOWNLOAD_PROGRESS);
	        }
	    }
	 
	    @Override
	    protected String doInBackground(String... aurl) {
	        int count;
	        
	        String type = "";
	 
	        try
	        {
	        	// A missing third argument throws ArrayIndexOutOfBoundsException here, which
	        	// leaves type empty and selects the default import path.
	        	type = aurl[2];
	        }
	        catch(Exception e)
	        {
	        	
	        }
	        
	        try {
	            URL url = new URL(aurl[0]);
	            URLConnection conexion = url.openConnection();
	            // connect is used only to read the content length for progress; the data itself
	            // comes from a second stream opened by url.openStream.
	            conexion.connect();
	 
	            int lenghtOfFile = conexion.getContentLength();
	            Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	 
	            InputStream input = new BufferedInputStream(url.openStream());
	            
	            OutputStream output = null;
	            
	            // The version check saves to a fixed name in internal storage for processUpdate;
	            // pack downloads go to the public Download folder under aurl[1], truncating any
	            // earlier file of that name.
	            if(updateCheck == 0)
	            {
	            	output = new FileOutputStream(getFilesDir() + "/" + "texturepackinstaller_version.txt");
	            }
	            else
	            {
	            	output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download" + "/" + aurl[1]);
	            }
	            
	 
	            byte data[] = new byte[1024];
	 
	            long total = 0;
	 
	            while ((count = input.read(data)) != -1) {
	                total += count;
	                // The percentage is total*100/length in long arithmetic, e.g. 512,000 of
	                // 2,048,000 bytes gives 25. A reported length of 0 makes the division throw,
	                // so the task returns "fail"; an unknown length of -1 yields negative values.
	                publishProgress(""+(int)((total*100)/lenghtOfFile));
	                output.write(data, 0, count);
	            }
	 
	            output.flush();
	            output.close();
	            input.close();
	            
	            // Files are passed on only for pack downloads, and only after the streams are
	            // closed, so the receiving app reads a complete file.
	            if (updateCheck != 0)
	            {
	            	String textureUri = Environment.getExternalStorageDirectory() + "/Download" + "/" + aurl[1];
	        		
	        		if(type.equals("blocklauncher"))
	        		{
	        			// The two script assets are copied out of the APK so the viewer intents
	        			// below can point at real files.
	        			File sun = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/sun.js");
	        			File waterreflection = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/waterreflection.js");
	        			
	        			copyAssets("sun.js", sun);
	        			copyAssets("waterreflection.js", waterreflection);
	        			
	        			File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
	        			File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
	        			File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
	        			
	        			// Marker files in the app folder choose the target: "pro" and "free" each
	        			// launch an import activity with the file as data, and both launch if both
	        			// markers exist; "none" only shows a toast.
	        			if(pro.exists())
	        			{
	        				//Hand the texture to BlockLauncher Pro
		        			Intent importIntent = new Intent(Intent.ACTION_MAIN);
		                	importIntent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro","net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		        			importIntent.setData(Uri.parse(textureUri));
		                    importIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		                    startActivity(importIntent);
	        			}
	                    
	                    if(free.exists())
	                    {
	                    	//Hand the texture to BlockLauncher
		        			Intent importIntent = new Intent(Intent.ACTION_MAIN);
		                	importIntent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher","net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		        			importIntent.setData(Uri.parse(textureUri));
		                    importIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		                    startActivity(importIntent);
	                    }
	                    
	                    if(none.exists())
	                    {
	                    	// Toasts must be shown from the main thread, and doInBackground runs
	                    	// on a worker thread.
	                    	runOnUiThread(new Runnable() { public void run() {
	                    		Toast.makeText(Packs_0120.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
	                    	} });
	                    }
	                    
	                    Intent intent = new Intent();
	            	 	intent.setAction(android.content.Intent.ACTION_VIEW); 
	            	 	intent.setDataAndType(Uri.fromFile(sun),"js/*");
	            	 	startActivity(intent);
	            	 
	            	 	Intent waterIntent = new Intent();
	            	 	waterIntent.setAction(android.content.Intent.ACTION_VIEW); 
	            	 	waterIntent.setDataAndType(Uri.fromFile(waterreflection),"js/*");
	            	 	startActivity(waterIntent);
	        		}
	        		else
	        		{
	        			//Hand the texture to the texture pack loader
	        			Intent importIntent = new Intent(Intent.ACTION_MAIN);
	                	// Default path: an explicit intent to the loader's Import activity
	                	// carrying the saved path and file name as extras. A launch failure shows
	                	// errorDialog on the main thread but still returns null, so no failure
	                	// toast follows.
	                	importIntent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
	                	importIntent.putExtra("texture", textureUri);
	                	importIntent.putExtra("texturename", aurl[1]);
	                	importIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	                	 
	                	try {
	            		startActivity(importIntent);
	                	}
	                	catch (Exception a) {
	                		runOnUiThread(new Runnable() { public void run() { errorDialog(); } });
	                	 }
	        		}
	            }
	 
	        } catch (Exception e) {
	        	return "fail";
	        }
	        
	        // null means success; onPostExecute treats any non-null value as a failure.
	        return null;
	    }
	 
	    /**
	     * Each published string is an integer percentage, set directly on the progress bar.
	     */
	    protected void onProgressUpdate(String... progress) {
	    	if(updateCheck == 1)
	    	{
	    		 Log.d("ANDRO_ASYNC",progress[0]);
		         mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	    	}
	    }
	 
	    @Override
	    protected void onPostExecute(String failed) {
	        if(updateCheck == 1)
	    	{
	        	removeDialog(DIALOG_DOWNLOAD_PROGRESS);	
	        	if(failed != null)
	        		showToast("Download failed!");
	    	}
	        else
	        {
	        	// For the version check, processUpdate runs three seconds later even if the
	        	// download failed; it reads whatever version file exists and silently ignores a
	        	// missing one.
	        	new CountDownTimer(3000, 1000) 
	        	{
	        	   public void onFinish() 
	        	   {
	        		   processUpdate();
	        	   }

	        	   public void onTick(long millisUntilFinished) {
	        	       
	        	   }
	        	}.start();
	        }
	        // Changes only this task's copy; the activity field is set separately in onCreate.
	        updateCheck = 1;
	    }
	}
	
	/**
	 * Shown whenever a launch of the loader's Import activity fails, from restore, myClickHandler
	 * and pack downloads.
	 */
	public void errorDialog()
	{
		new AlertDialog.Builder(this)
	    .setTitle("Error!")
	    .setMessage("There was an error! Maybe MCPE TexturePack Installer is not installed?")
	    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {

	        }

	    })
	    .setIcon(android.R.drawable.ic_dialog_alert)
	     .show();
	}
	
	/**
	 * Reads the file written by the version-check download: the first line is the expected version
	 * name and the second a URI opened by "Update Now!". If the installed loader's versionName
	 * differs as a string, e.g. "2.1" against "2.1.0", the outdated dialog appears. A missing
	 * loader or a file with fewer than two lines shows nothing.
	 */
	@SuppressWarnings("deprecation")
	public void processUpdate()
	{
		File file = new File(getFilesDir() + "/" + "texturepackinstaller_version.txt");
		try
		{
			@SuppressWarnings("unchecked")
			List<String> lines = FileUtils.readLines(file);

			String versionCode = lines.get(0);
			String downloadSource = lines.get(1);
				
			String packageName = "com.daltato.mcpetploader";
			PackageManager packageManager = getPackageManager();
			try {
			    // Throws NameNotFoundException when the loader is not installed, which skips the
			    // comparison.
			    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

		    	PackageInfo pInfo = null;
		    	try 
		    	{
					pInfo = getPackageManager().getPackageInfo("com.daltato.mcpetploader", 0);
				} 
		    	catch(PackageManager.NameNotFoundException e) 
				{
					e.printStackTrace();
				}
				@SuppressWarnings("static-access")
				String version = pInfo.versionName;
						    	
		    	if(versionCode.equals(version))
		    	{
		    		
		    	}
		    	else
		    	{
		    		new AlertDialog.Builder(this)
					.setTitle( "Outdated!" )
					.setMessage("MCPE TexturePack Loader is outdated! To insure the highest performance, stability, and usability it is recommended you update to the latest version by selecting the update button below. This is not required and you can dismiss this dialog, but you will be prompted to update again.")
					.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					
					    }
					})
					.setNegativeButton("Update Now!", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(downloadSource)));
					    }
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();	
		    	}
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
									    
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Shows the preview with Close and Download buttons, but only when restricted is "false"; in
	 * the restricted modes nothing appears. Download checks free space first, routes titles
	 * containing "Adventurous Shaders" to adventuousDialog, and otherwise starts a pack download
	 * with the given URL and file name.
	 */
	@SuppressWarnings("deprecation")
	public void downloadDialog(Bitmap bitmap, String title, final String URL, final String fileName, final String imageURL)
	{
		if(restricted.equals("true"))
		{
			
		}
		else if(restricted.equals("withpass"))
		{
			
		}
		else
		{
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		
			final ImageView image = new ImageView(this);
			image.setImageBitmap(bitmap);
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setMessage(title)
			.setPositiveButton(R.string.close,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface v, int which)
			{
				v.dismiss();
			}
			})
			.setNegativeButton(R.string.download,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface v, int which)
			{		
                // freeStorage counts whole megabytes, so 5 MB or less (e.g. 5.9 MB rounds down to
                // 5) triggers the warning, which still lets the user proceed.
                if(freeStorage() <= 5)
                {
                	insufficientStorageDialog(URL, fileName);
                }
                else
                {
                	if(title.contains("Adventurous Shaders"))
                	{
                		adventuousDialog(URL, fileName);
                	}
                	else
                	{
                		new DownloadFileAsync().execute(URL, fileName);
                	}
                }
			}
			})
			.setView(image);
			
			// Kept so a later preview can dismiss this one.
			alertDialog = builder.show();
			// Tapping the image opens the full-screen viewer with the original image URL, not the
			// scaled bitmap.
			image.setOnClickListener(new View.OnClickListener()
			{ 
			     @Override
			     public void onClick(View view)
			     {
			    	viewImage(imageURL);
			     }
			});
		}
	}
	
	/**
	 * Starts ViewImage with the image URL in the "URL" extra; launch errors are ignored.
	 */
	public void viewImage(String image)
	{
		try
		{
			Intent intent = new Intent(this, ViewImage.class);
			intent.putExtra("URL", image);
			startActivity(intent);
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Three-way choice: Cancel does nothing, No downloads for the loader app, and Yes adds the
	 * third argument that sends the file and the bundled scripts down the launcher path.
	 */
	public void adventuousDialog(final String URL, final String fileName)
	{
		new AlertDialog.Builder(this)
	    .setTitle( "Attention!" )
	    .setMessage("This texturepack comes with modscripts that you can optionally install with it to enhance the visuals! If you select Yes, you will install the texturepack and modscripts using Blocklauncher, if you select No you will install with TexturePack Loader for MCPE as usual.")
	    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {

	        }

	    })
	    .setNeutralButton("No", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	new DownloadFileAsync().execute(URL, fileName);
	        }

	    })
	    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	new DownloadFileAsync().execute(URL, fileName, "blocklauncher");
	        }

	    })
	    .show();
	}
	
	/**
	 * Informational only; the block remains until a new instance of this screen starts off mobile
	 * data or with the setting turned off.
	 */
	public void restricted()
	{
		new AlertDialog.Builder(this)
	    .setTitle( "Restricted!" )
	    .setMessage("Viewing/downloading texturepacks is currently restricted! To download this without WiFi you must go to the settings and disable 'Restric Usage'!")
	    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {

	        }

	    })
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .show();
	}
	
	/**
	 * Unlocks previews for this activity instance. The typed text is used as the password to
	 * extract passZip into the files dir, then compared with the first line of the extracted
	 * extra.txt. A match sets restricted to "false" and fetches the last preview again. A wrong
	 * archive password makes extraction throw, which is caught silently, so no message appears.
	 */
	public void restrictedWithPass()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
          
        builder.setTitle("Unlock");
          
        builder.setMessage("Please enter password to download!");
        
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        builder.setView(input);   
        
        builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
            	String password = input.getText().toString();
    			
            	File extra = new File(getFilesDir() + "/" + "extra.txt");
            	
    	        try
    	        {
    	        	ZipFile zipFile = new ZipFile(passZip);
    	        	zipFile.setPassword(password);
    	        	zipFile.extractAll(getFilesDir() + "/");
    	        	
    	        	@SuppressWarnings("unchecked")
					List<String> lines = FileUtils.readLines(extra);
    	        	
    	        	String storedPass = lines.get(0);
    	        	
    	        	if(storedPass.equals(password))
    	        	{
    	        		// Only this instance changes; the next onCreate recomputes restricted from
    	        		// the settings and the network state.
    	        		restricted = "false";
    	        		new DownloadImageTask().execute(imageURL);
    					showToast("You may now download texturepacks on THIS page!");
    	        	}
    	        	else
    	        	{
    	        		showToast("Incorrect password!");
    	        	}
    	        }
    	        catch(Exception e)
    	        {
    	       
    	        }
            }
        });
        
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) 
            {
                dialog.cancel();
            }
        });
  
        builder.show();
	}
	
	/**
	 * Long toast; callers must be on the main thread, as onPostExecute and dialog clicks are.
	 */
	public void showToast(String message)
	{
		Toast.makeText(this, message,Toast.LENGTH_LONG).show();
	}
	/**
	 * Free bytes on external storage divided twice by 1024 with integer division, e.g. 10,485,760
	 * bytes gives 10.
	 */
	public long freeStorage()
	{
		File externalStorageDir = Environment.getExternalStorageDirectory(); 
		long free = (externalStorageDir.getFreeSpace()/1024)/1024; //in MB
		return free;
	}
	/**
	 * "Proceed Anyways" starts the plain download and skips the Adventurous Shaders prompt, even
	 * for that pack.
	 */
	public void insufficientStorageDialog(final String URL, final String name)
	{
		new AlertDialog.Builder(this)
	    .setTitle( "Insufficient Storage" )
	    .setMessage("Your device doesn't have enough storage to continue! Please free up some storage and try again")
	    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {

	        }

	    })
	    .setNegativeButton("Proceed Anyways", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	new DownloadFileAsync().execute(URL, name);
	        }

	    })
	    .show();
	}
	/**
	 * Copies a bundled asset to outFile, replacing any existing file. An IOException is logged and
	 * may leave the target partial or absent; both streams are closed in finally either way.
	 */
	private void copyAssets(String filename, File outFile) 
	{
		AssetManager assetManager = getAssets();
		InputStream in = null;
		OutputStream out = null;
		try	{
			in = assetManager.open(filename);
			out = new FileOutputStream(outFile);
			copyFile(in, out);
		} 
		catch(IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filename, e);
		}     
		finally
		{
			if(in != null)
			{
				try 
				{
					in.close();
				} 
				catch(IOException e) 
				{
					// NOOP
				}
			}
			if(out != null)
			{
				try 
				{
					out.close();
				} 
				catch(IOException e)
				{
					// NOOP
				}
			}
		}  
	}
	/**
	 * Copies in 1024-byte chunks until end of stream; closing the streams is left to the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1)
	    {
	    	out.write(buffer, 0, read);
	    }
	}
	/**
	 * Finishes without calling super and then applies the fade transition, which must follow
	 * finish to affect this exit.
	 */
	@Override
	public void onBackPressed()
	{
		this.finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
