/*
 * Shows a catalogue of downloadable texture packs. Each button opens a dialog with a preview image
 * fetched in the background and a button that downloads the pack's zip into the Download folder.
 * At creation the activity reads a settings file and, while on mobile data, decides whether
 * fetching is allowed, allowed after a password, or blocked. That decision is stored in the
 * restricted field, which every click handler and preview task consults. A preview fetch skipped
 * by the restriction returns nothing, and that empty result raises the blocked notice or the
 * password prompt; a correct password sets the field back to "false" for this activity instance. A
 * finished download goes to an installer app if one is installed, otherwise to an importer chosen
 * by marker files in the settings folder.
 */
package com.daltato.texturepacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.ViewImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;

public class Packs_0100 extends Activity{
	/**
	 * Assigned only when transitions are enabled; it holds the title view that gets the fade-in.
	 */
	TextView txtView;
	/**
	 * Holds one of three strings. "false" lets previews and downloads run, "withpass" means a
	 * password archive was found so a correct password can lift the block, and "true" blocks with
	 * no way round on this screen. Every check uses equals, so any other value would match no
	 * branch.
	 */
	String restricted = "false";
	/**
	 * The archive whose password restrictedWithPass tests. onCreate replaces it with the first
	 * candidate archive found; it matters only when restricted is "withpass".
	 */
	File passZip = new File("");
	/**
	 * Runs the restriction check before any handler can fire, then shows a one-time tip and the
	 * optional title fade. A banner ad is requested on every creation.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packs_0100);
        // Uses the same fade pair as onBackPressed, so entering and leaving look alike.
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
		if (settings.exists()) {
			try {
				// get(4) is the fifth line, and it must match exactly, so "restrictdata=true "
				// with a trailing space would leave restricted at "false".
				String line5 = FileUtils.readLines(settings).get(4);
				if (line5.equals("restrictdata=true")){
					// These are the three possible password archives, tried in this order: the
					// app's private files folder, the settings folder on external storage, then
					// assets.zip under the game folder on external storage.
					File internalPassZip = new File(getFilesDir() + "/pass.zip");
					File extraZip = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/extra.zip");
					File assetsZip = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/assets.zip");
			    	// Any exception in this block, from the network query or elsewhere, is caught
			    	// below and leaves restricted at "false".
			    	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    	// The restriction only applies while on mobile data
			    	if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()==true){
						// nopass stays true until a candidate is found, so only the first existing
						// archive is used. For example, if both pass.zip and extra.zip exist,
						// passZip points at pass.zip and the later checks are skipped.
						boolean nopass = true;
						if (internalPassZip.exists()){
							nopass = false;
							restricted = "withpass";
							passZip = internalPassZip;
						}
						if(nopass == true){
							if (extraZip.exists()){
								nopass = false;
								restricted = "withpass";
								passZip = extraZip;
							}
						}
						if(nopass == true){
							if (assetsZip.exists()){
								nopass = false;
								restricted = "withpass";
								passZip = assetsZip;
							}
						}
						// No archive exists, so the block is absolute: the preview task will show
						// restricted(), which has no password field.
						if(nopass == true){
							restricted = "true";
						}
			    	}
			    }
			}catch (Exception e) {}
		}
		// The tip shows once. The flag defaults to true and is written false right after the first
		// show; apply() saves it asynchronously.
		boolean imageTip = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("imageTip", true);
    	if (imageTip){
        	// A plain titleless Dialog with a custom layout; its close button only dismisses it.
        	final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tipdialog);
            TextView text = (TextView) dialog.findViewById(R.id.dialogText);
            text.setText("When viewing images you can now select the image to make it go fullscreen! You can also zoom in on it if you like! Enjoy!");
            Button btn = (Button)dialog.findViewById(R.id.closeButton);
            btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
            });
            dialog.show();
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("imageTip", false).apply();
    	}
		// Reads the same settings file a second time. A missing fourth line throws and skips the
		// fade. A present line other than exactly "transitionsdisabled=true" runs it.
		if (settings.exists()) {
			try {
	    		String line = FileUtils.readLines(settings).get(3);
	    		if(!line.equals("transitionsdisabled=true")){
	    			txtView=(TextView)findViewById(R.id.textView2); 
	    			// fadeOut is not started; it only supplies getStartOffset(), which is 0 for a
	    			// fresh animation, so the offset works out to 400 + 0 = 400 ms.
	    			AlphaAnimation fadeIn = new AlphaAnimation( 0, 1 ); 
	    			AlphaAnimation fadeOut = new AlphaAnimation( 1, 0 ); 
	    			txtView.startAnimation(fadeIn); 
	    			fadeIn.setDuration( 1200 ); 
	    			// Fill-after keeps the final alpha of 1 once the 1200 ms fade ends, so the
	    			// view stays visible.
	    			fadeIn.setFillAfter( true ); 
	    			fadeIn.setStartOffset( 400 + fadeOut.getStartOffset() ); 

	    		}
	    	}catch (Exception e) {}
		}
    }  
	/**
	 * Every numbered handler follows this pattern for one pack. It refreshes the banner ad, starts
	 * the preview fetch into a new ImageView, and builds a dialog around that view. Its download
	 * button passes the pack's zip URL and the file name to save under to DownloadFileAsync.
	 */
	public void myClickHandler(View target) {
    	// The banner is requested again on each pack tap, not only in onCreate.
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	// The ImageView is still empty when the dialog appears; DownloadImageTask fills it later
    	// on the UI thread, at double size.
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/malte.jpg");
		// Tapping the preview hands viewImage the URL, not the fetched bitmap.
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/malte.jpg");
		    }
		});
    	// The positive button is labelled close and the negative one download; only the negative
    	// button starts a transfer.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Malte Pack")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
  		   public void onClick(DialogInterface dialog, int which) {
  			   String url = "http://texturehost.example/texturepacks/Malte.zip";
  			   // The second argument becomes both the file name under Download and the name given
  			   // to the installer, so it must be a valid file name. It may contain spaces, while
  			   // the URL encodes spaces as %20.
  			   new DownloadFileAsync().execute(url, "Malte Pack.zip");
           } 
        })
        .setView(image);
        builder.create();
        // show() builds and displays the dialog and returns it, so the restriction check below can
        // close it at once.
        AlertDialog myAlert = builder.show();
        // In either restricted state the pack dialog closes immediately. The user then sees only
        // the notice or password prompt raised by the preview task, whose fetch was skipped.
        if (restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same flow as myClickHandler for another pack; only the preview URL, message, zip URL and
     * saved name differ.
     */
    public void myClickHandler2(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/idnaya.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/idnaya.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Realm of Idnaya by PixelSmith")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   String url = "http://texturehost.example/texturepacks/Idnaya.zip";
    			   new DownloadFileAsync().execute(url, "Idnaya.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if (restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern; this pack's saved name, "iCraftings Western.zip", differs from the server file
     * iCraftings.zip.
     */
    public void myClickHandler3(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/icraftings.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/icraftings.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("iCraftings Western by PixelSmith")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
   		   public void onClick(DialogInterface dialog, int which) {
   			   String url = "http://texturehost.example/texturepacks/iCraftings.zip";
   			   new DownloadFileAsync().execute(url, "iCraftings Western.zip");
          } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if (restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler4(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/willpack.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/willpack.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("WillPack by PixelSmith")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   String url = "http://texturehost.example/texturepacks/Willpack.zip";
    			   // The saved name differs from the server's Willpack.zip only in letter case.
    			   new DownloadFileAsync().execute(url, "WillPack.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern; the message, zip URL and saved name each spell this pack differently, so an
     * edit must change all three.
     */
    public void myClickHandler5(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/ozo.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/ozo.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("OzoCraft by PixelSmith")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   String url = "http://texturehost.example/texturepacks/oZoCraft.zip";
    			   new DownloadFileAsync().execute(url, "OzoCraft.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler6(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		// The preview URL appears twice, once for the fetch and once for the full-screen view, and
		// both must change together.
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/borealis.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/borealis.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Borealis by PixelSmith")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   String url = "http://texturehost.example/texturepacks/Borealis.zip";
    			   new DownloadFileAsync().execute(url, "Borealis.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern; the message text is the only label for the pack inside the dialog.
     */
    public void myClickHandler7(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/core.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/core.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("OneCore by BlockArtisan")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   String url = "http://texturehost.example/texturepacks/OneCore.zip";
    			   new DownloadFileAsync().execute(url, "OneCore.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler8(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/dc.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/dc.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("DC Pack by CubeForge")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   // The %20 in the URL is an encoded space; the saved name uses a literal space,
    			   // "DC Pack.zip".
    			   String url = "http://texturehost.example/texturepacks/DC%20Pack.zip";
    			   new DownloadFileAsync().execute(url, "DC Pack.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern; this pack's message carries a size warning.
     */
    public void myClickHandler9(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/ck.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/ck.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("CK Realistic by PixelSmithPE\n*NOTICE* This is a 25mb download! Download on WIFI if possible.")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
    		   public void onClick(DialogInterface dialog, int which) {
    			   String url = "http://texturehost.example/texturepacks/CK%20Realistic.zip";
    			   // With restricted at "false", this large transfer proceeds on mobile data like
    			   // any other; the warning text is the only caution.
    			   new DownloadFileAsync().execute(url, "CK Realistic.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler10(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/faithful.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/faithful.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Faithful PE by IronCousin")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
  		   public void onClick(DialogInterface dialog, int which) {
  			   String url = "http://texturehost.example/texturepacks/Faithful.zip";
  			   new DownloadFileAsync().execute(url, "Faithful.zip");
           } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler11(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/christmas.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/christmas.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Christmas Pack by PixelSmithPE")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
      		   public void onClick(DialogInterface dialog, int which) {
      			   // The server file "Christmas TexturePack.zip" is saved under the shorter name
      			   // "Christmas Pack.zip".
      			   String url = "http://texturehost.example/texturepacks/Christmas%20TexturePack.zip";
      			   new DownloadFileAsync().execute(url, "Christmas Pack.zip");
              } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler12(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/jspe.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/jspe.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("JSPE by TileWeaver")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
      		   public void onClick(DialogInterface dialog, int which) {
      			   String url = "http://texturehost.example/texturepacks/JSPE.zip";
      			   new DownloadFileAsync().execute(url, "JSPE.zip");
             } 
        })
        .setView(image);
        builder.create();
        // As in every handler, the dialog reference is kept only for the restriction check that
        // follows.
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler13(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/basicshaders.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/basicshaders.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Basic Shaders by ShadeMaker")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
     		   public void onClick(DialogInterface dialog, int which) {
     			   String url = "http://texturehost.example/texturepacks/Basic%20Shaders.zip";
     			   new DownloadFileAsync().execute(url, "Basic Shaders.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler14(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/bdcraft.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/bdcraft.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("BDCraft by GridPainter")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
      		   public void onClick(DialogInterface dialog, int which) {
      			   // The server file is Sphax.zip, but it is saved as BDCraft.zip, the name shown
      			   // in the message.
      			   String url = "http://texturehost.example/texturepacks/Sphax.zip";
      			   new DownloadFileAsync().execute(url, "BDCraft.zip");
              } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler15(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/watershaders.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/watershaders.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Water Shaders!")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
      		   public void onClick(DialogInterface dialog, int which) {
      			   String url = "http://texturehost.example/texturepacks/Water%20Shaders.zip";
      			   new DownloadFileAsync().execute(url, "Water Shaders.zip");
              } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler16(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/shades.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/shades.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Shaders with waving tree's and water!")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
     		   public void onClick(DialogInterface dialog, int which) {
     			   String url = "http://texturehost.example/texturepacks/Shaders.zip";
     			   // Saved under the generic name Shaders.zip, so a later download with the same
     			   // name overwrites it.
     			   new DownloadFileAsync().execute(url, "Shaders.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler17(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/rys.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/rys.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Rys OpenGL ES 3.0 Shaders\nOlder devices not supported!")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
     		   public void onClick(DialogInterface dialog, int which) {
     			   // The server file names use "Ryes", while the saved names use "Rys".
     			   String url = "http://texturehost.example/texturepacks/Ryes%203.0%20Shaders.zip";
     			   new DownloadFileAsync().execute(url, "Rys Shaders.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for the companion pack of myClickHandler17.
     */
    public void myClickHandler18(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/rys2.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/rys2.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Rys OpenGL ES 2.0 Shaders")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
     		   public void onClick(DialogInterface dialog, int which) {
     			   String url = "http://texturehost.example/texturepacks/Ryes%202.0%20Shaders.zip";
     			   // The saved name "Rys 2.0 Shaders.zip" differs from myClickHandler17's "Rys
     			   // Shaders.zip", so both packs can sit in Download together.
     			   new DownloadFileAsync().execute(url, "Rys 2.0 Shaders.zip");
             } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler19(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/naphapols.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/naphapols.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("NaphapolSCraft by LeafWorks")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
      		   public void onClick(DialogInterface dialog, int which) {
      			   String url = "http://texturehost.example/texturepacks/NaphapolSCraft.zip";
      			   new DownloadFileAsync().execute(url, "NaphapolSCraft.zip");
              } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for another pack.
     */
    public void myClickHandler20(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/ocd.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/ocd.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("oCd Pack by PixelSmithPE")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
          		   public void onClick(DialogInterface dialog, int which) {
           			   String url = "http://texturehost.example/texturepacks/oCdPack.zip";
          			   new DownloadFileAsync().execute(url, "oCd Pack.zip");
               } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
    /**
     * Same pattern for the last pack in the list.
     */
    public void myClickHandler21(View target) {
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	ImageView image = new ImageView(this);
		new DownloadImageTask(image).execute("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/nightcraft.jpg");
		image.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        viewImage("http://texturehost.example/mcpe_mod_locator/texture%20images/0.10.x/nightcraft.jpg");
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setMessage("Nightcraft by PixelSmithPE")
        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener(){
		   public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            } 
        }).setNegativeButton(R.string.download, new DialogInterface.OnClickListener(){
          		   public void onClick(DialogInterface dialog, int which) {
           			   String url = "http://texturehost.example/texturepacks/Nightcraft.zip";
          			   new DownloadFileAsync().execute(url, "Nightcraft.zip");
               } 
        })
        .setView(image);
        builder.create();
        AlertDialog myAlert = builder.show();
        if(restricted.equals("true")){myAlert.dismiss();}
		else if(restricted.equals("withpass")){myAlert.dismiss();}
	}
	/**
	 * Fetches one preview bitmap off the UI thread and places it in the ImageView given at
	 * construction. It reads the restricted field in both phases: the background phase to decide
	 * whether to fetch, and the UI phase to pick a prompt.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }
        /**
         * Returns null without touching the network unless restricted is exactly "false". That
         * null is the signal onPostExecute uses to raise the restriction prompt.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            if (restricted.equals("true")){}
    		else if(restricted.equals("withpass")){}
    		else if(restricted.equals("false")){
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                // decodeStream returns null when the bytes cannot be decoded, and a caught
                // exception also leaves mIcon11 null.
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            }
            return mIcon11;
        }
        /**
         * Runs on the UI thread. A null result while restricted is "false", such as a failed
         * fetch, matches neither branch, so the dialog keeps an empty image.
         */
        protected void onPostExecute(Bitmap result) {
        	if(result == null){
    			if (restricted.equals("true")){restricted();}
    			else if(restricted.equals("withpass")){restrictedWithPass();}
        	}
        	else{
            // Each side is doubled with filtering; for example, a 320x180 preview becomes 640x360
            // before display.
            Bitmap resized = Bitmap.createScaledBitmap(result, (int)(result.getWidth()*2.0), (int)(result.getHeight()*2.0), true);
            bmImage.setImageBitmap(resized);
        	}
        }
	}
	/**
	 * The id passed to showDialog and removeDialog; onCreateDialog switches on it.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Created in onCreateDialog and updated by onProgressUpdate. onPreExecute calls showDialog
     * before any background work, so it exists before the first progress update.
     */
    private ProgressDialog mProgressDialog;    
    /**
     * For DIALOG_DOWNLOAD_PROGRESS, builds a horizontal progress dialog showing 0 to 100. Any
     * other id returns the current field unchanged, which is null before the first download.
     */
    @Override
    protected ProgressDialog onCreateDialog(int id) {
        switch (id) {
        case DIALOG_DOWNLOAD_PROGRESS:
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Downloading...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so back cannot close it; only removeDialog in onPostExecute does.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            return mProgressDialog;
        default:
            return mProgressDialog;
        }
    }  
    /**
     * Takes two strings, the zip URL and the file name to save under. It returns null on success
     * or "fail" when an exception escapes, and onPostExecute turns "fail" into a toast.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {  
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first showDialog for this id runs onCreateDialog, which sets mProgressDialog on
            // the UI thread before doInBackground starts.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }  
        @Override
        protected String doInBackground(String... aurl) {
            int count;  
            try {
            	URL url = new URL(aurl[0]);
            	// This connection only supplies the content length; url.openStream() below opens a
            	// second request that carries the data.
            	URLConnection conexion = url.openConnection();
                conexion.connect();
                // The length in bytes as reported by the server; the percentage below divides by
                // it.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                InputStream input = new BufferedInputStream(url.openStream());
                // Writes into the Download folder on external storage under the name aurl[1].
                // FileOutputStream truncates any existing file of that name.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);
                // Copies in 1 KB chunks and publishes a percentage after every read.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 cannot overflow for large files. For example,
                    // 5,120 of 20,480 bytes gives 512000 / 20480 = 25.
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }
                // The output is flushed and closed before the path goes to another app, so the
                // file on disk is complete.
                output.flush();
                output.close();
                input.close();
                // If this installer package is installed, the zip path goes to its Import
                // activity. getPackageInfo throws NameNotFoundException when the package is
                // absent, which selects the fallback below.
                String packageName = "com.dogger20011.mcpetextureinstaller";
                PackageManager pm = getPackageManager();
                try{
                	pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        // Two extras are passed: "texture" is the full path and "texturename" is
                        // the saved name.
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        String text = Environment.getExternalStorageDirectory() + "/Download/" +aurl[1];
                        i.setComponent(new ComponentName("com.dogger20011.mcpetextureinstaller", "com.dogger20011.mcpetextureinstaller.Import"));
                        i.putExtra("texture", text);
                        i.putExtra("texturename", aurl[1]);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(i);
                        try {
                        	getPackageManager().getPackageInfo("com.dogger20011.mcpetextureinstaller", 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                }catch (PackageManager.NameNotFoundException e){
                	// The fallback is chosen by marker files in the settings folder. The three
                	// checks are separate ifs, so several can act when more than one marker
                	// exists, and none acts when no marker exists.
                	File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
                	File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
                	File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
            		if(pro.exists()){
	                	Intent i = new Intent(Intent.ACTION_MAIN);  
	                	String text = Environment.getExternalStorageDirectory() + "/Download/" +aurl[1];
		    			// Opens the importer activity of the launcher's pro package, with the file
		    			// path as the intent data.
		    			i.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		    			i.setData(Uri.parse(text));	
		    			i.addCategory(Intent.CATEGORY_LAUNCHER);
		    			startActivity(i);
            		}
            		if(free.exists()){
	                	Intent i = new Intent(Intent.ACTION_MAIN);  
	                	String text = Environment.getExternalStorageDirectory() + "/Download/" +aurl[1];
		    			// The same import through the launcher's free package.
		    			i.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
		    			i.setData(Uri.parse(text));	
		    			i.addCategory(Intent.CATEGORY_LAUNCHER);
		    			startActivity(i);
            		}
            		// The none marker only shows a notice; the zip stays in Download.
            		if(none.exists()){
            			// Toasts must be shown from the UI thread
            			runOnUiThread(new Runnable() {
            				public void run() {
            					Toast.makeText(Packs_0100.this, "BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!", Toast.LENGTH_LONG).show();
            				}
            			});
            		}
            		// Shows a failure notice if the saved zip is missing. This check runs only on
            		// the fallback path, not after a hand-off to the installer.
            		File zip = new File(Environment.getExternalStorageDirectory() + "/Download/" +aurl[1]);
            		if(!zip.exists()){
            			runOnUiThread(new Runnable() {
            				public void run() {
            					Toast.makeText(Packs_0100.this, "Download failed!", Toast.LENGTH_LONG).show();
            				}
            			});
            		}
                }
            } catch (Exception e) {
            	// Any exception ends here with "fail": a failed connection, an unwritable Download
            	// folder, or a runtime error from startActivity.
            	return "fail";
            }
            return null;            
        }  
        /**
         * Runs on the UI thread and parses back the percentage string that publishProgress sent.
         */
        protected void onProgressUpdate(String... progress) {
             Log.d("ANDRO_ASYNC",progress[0]);
             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
        @Override
        protected void onPostExecute(String failed) {
            // removeDialog dismisses and forgets the managed dialog, so the next download's
            // showDialog builds a fresh one through onCreateDialog.
            removeDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (failed != null)
            	showToast("Download failed!");
        }
    }  
	/**
	 * Opens ViewImage with the picture URL under the "URL" extra; any failure to start it is
	 * ignored.
	 */
	public void viewImage(String url){
		try {
	        Intent i = new Intent(this, ViewImage.class);
	        i.putExtra("URL", url);
	        startActivity(i);
		} catch (Exception e) {}
	}
	 /**
	  * Finishes the activity itself so the fade transition can be applied right after.
	  */
	 @Override
		public void onBackPressed() {
			finish();
			overridePendingTransition(R.anim.fadein,R.anim.fadeout);
		}
	 /**
	  * The notice for the "true" state. Its only button closes it; nothing on this screen lifts
	  * the block.
	  */
	 public void restricted(){
			new AlertDialog.Builder(Packs_0100.this)
					.setTitle("Restricted!")
					.setMessage("Viewing/downloading texturepacks is currently restricted! To download this without WiFi you must go to the settings and disable 'Restric Usage'!")
					.setPositiveButton(R.string.close,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {}
							})
					.setIcon(android.R.drawable.ic_dialog_alert).show();
	 }
	 /**
	  * The password prompt for the "withpass" state. The entered text is used twice: as the
	  * password that extracts passZip into the private files folder, and as the value compared
	  * with the first line of extra.txt from that folder.
	  */
	 public void restrictedWithPass(){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Unlock");
			builder.setMessage("Please enter password to download!");
			final EditText input = new EditText(this);
			// Masks the typed characters as a password field.
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			builder.setView(input);
			builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() 
			{ 
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					String password = input.getText().toString();
					// Looked up in the private files folder, where extractAll writes the archive
					// contents just before the read.
					File extra = new File(getFilesDir() + "/extra.txt");
					try {
						// A wrong archive password makes extraction throw; the empty catch drops
						// it, so neither toast appears.
						ZipFile zipFile = new ZipFile(passZip);
						zipFile.setPassword(password);
						zipFile.extractAll(getFilesDir()+"/");
						// Only the first line is compared, case-sensitively; for example, a file
						// holding "abc" accepts "abc" but not "ABC".
						String storedPass = FileUtils.readLines(extra).get(0);
						if(storedPass.equals(password)){
							// Lifts the block for this activity instance only; onCreate decides
							// again on the next creation. The pack dialog that led here was
							// already closed, so the user taps the pack again to fetch and
							// download.
							restricted = "false";
							showToast("You may now download texturepacks on THIS page!");
						}
						else{
							showToast("Incorrect password!");
						}
					} catch (Exception e) {}
					
				} 
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{ 
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					dialog.cancel();
				}
			});
			builder.show();
    }
	/**
	 * Must run on the UI thread. Its callers, onPostExecute and the dialog button listeners, all
	 * run there.
	 */
	public void showToast(String message){
	     Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
