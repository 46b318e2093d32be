/*
 * Shows a catalogue of downloadable texture packs, each with a preview image, and passes a
 * downloaded archive or a restore or revert request to a separate loader package through an
 * explicit Intent. Each myClickHandlerN stores the chosen pack's title, archive URL and file name,
 * then starts a DownloadImageTask; when the preview arrives, downloadDialog offers the download,
 * and DownloadFileAsync saves the archive under Download and starts the loader's Import activity.
 * onCreate reads settings.txt on external storage to decide whether to run a version check and
 * whether mobile-data use is restricted. It also uses marker files to remember whether root mode
 * is on, and in root mode copies the game's installed APK to a fixed zip path with su. The
 * restricted, rootIdentifier, title, URL, fileName, imageURL and alertDialog fields are shared
 * state written by these handlers and read by the async tasks' UI-thread callbacks.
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
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.CheckBox;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;

/**
 * Activity for one catalogue page; its handlers are bound by name from the layout, so they must
 * stay public with a single View parameter.
 */
public class Packs_0110 extends Activity {
	
	/**
	 * Id passed to showDialog/removeDialog for the progress dialog built in onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	
	/**
	 * Preview bitmap as shown in the dialog: the downloaded image scaled to double size, or the
	 * notfound drawable.
	 */
	Bitmap resize;
	/**
	 * Pack currently selected by the latest myClickHandlerN call; imageURL is overwritten by every
	 * DownloadImageTask so restrictedWithPass can reload the last requested preview.
	 */
	String title, URL, fileName, imageURL;
	/**
	 * Copied by each DownloadFileAsync when it is constructed: 0 marks the version-check download,
	 * 1 a pack download that shows progress and launches the loader.
	 */
	int updateCheck = 0;
    /**
     * Sent to the loader as the "root" extra; "root" only after the root checkbox, the saved root
     * marker file or the Enable button turns root mode on.
     */
    String rootIdentifier = "noroot";
    /**
     * One of "false", "true" (downloads blocked with a notice) or "withpass" (blocked until the
     * password typed in restrictedWithPass matches).
     */
    String restricted = "false";
    /**
     * Replaced by the pass archive found in onCreate; restrictedWithPass only reads it when
     * restricted is "withpass", which is set only together with a replacement.
     */
    File passZip = new File("");
    
    /**
     * 0 lets a failed preview open the placeholder dialog; set to 1 after that so the retries
     * started in DownloadImageTask do not stack more dialogs.
     */
    int notFoundDialog = 0;
    /**
     * Last dialog from downloadDialog, kept so a newer preview can dismiss it and so a retry loop
     * only continues while it is still showing.
     */
    AlertDialog alertDialog = null;
	
	/**
	 * Loads the banner ad, starts the optional version check, works out the data restriction and
	 * the root mode, and fades in the page heading.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.packs_0110);
	    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	    
	    AdView mAdView1 = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView1.loadAd(adRequest);
	    
	    // settings.txt is read by line position: index 3 holds the transitions flag, index 4 the
	    // data restriction and index 5 the loader update flag; a shorter file throws on get and
	    // the surrounding catch simply skips that setting.
	    File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
		
		if (settings.exists() == false) {
			  String url = "https://packs-host.example/mcpe_texturepack_installer/version_and_source.txt";
			  new DownloadFileAsync().execute(url, "version.txt");
		} else {
			try {
				String data = FileUtils.readLines(settings).get(5);
				if (data.equals("textureloaderupdate=false")) {
					String url = "https://packs-host.example/mcpe_texturepack_installer/version_and_source.txt";
					new DownloadFileAsync().execute(url, "version.txt");
				}
			} catch (Exception e) {}
		}
		// Every DownloadFileAsync created from here on captures 1 and is treated as a pack
		// download.
		updateCheck = 1;
		
		// Candidate pass archives: one in private app storage, one in the app's folder on external
		// storage and one in the game's folder.
		File pass = new File(getFilesDir() + "/pass.zip");
		File pass2 = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/extra.zip");
	    File pass3 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/assets.zip");
	    
	    if (settings.exists() == true) {
			try {
				String data = FileUtils.readLines(settings).get(4);
				if (data.equals("restrictdata=true")) {
					ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					
					if (mMobile.isConnected()) {
						// The first existing archive in the order pass, pass2, pass3 is taken;
						// with none present downloads are blocked outright.
						boolean nopass = true;
						
						if (pass.exists()) {
							nopass = false;
							restricted = "withpass";
							passZip = pass;
						}  
						
						if (nopass && pass2.exists()) {
							nopass = false;
							restricted = "withpass";
							passZip = pass2;
						}  
						
						if (nopass && pass3.exists()) {
							nopass = false;
							restricted = "withpass";
							passZip = pass3;
						}  
						
						if (nopass) {
							restricted = "true";
						}
					}
				}
			} catch (Exception e) {}
		}
		
		// These checks run again after the first pick, so the last existing archive wins: with
		// pass and pass3 both present, passZip ends up as pass3.
		if (restricted.equals("withpass") && pass.exists()) {
			restricted = "withpass";
			passZip = pass;
		}
		
		if (restricted.equals("withpass") && pass2.exists()) {
			restricted = "withpass";
			passZip = pass2;
		}
		
		if (restricted.equals("withpass") && pass3.exists()) {
			restricted = "withpass";
			passZip = pass3;
		}
	    
		SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		
        // The tip shows once per install, because the flag is stored as false right after the
        // dialog opens; the loader-package check below is skipped on that launch.
        boolean popup = prefs.getBoolean("imageTip", true);
        
        if (popup == true) {
	        final Dialog dialog = new Dialog(this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.tipdialog);
	 
	        TextView text = (TextView) dialog.findViewById(R.id.dialogText);
	        text.setText("When viewing images you can now select the image to make it go fullscreen! You can also zoom in on it if you like! Enjoy!");
	        Button dialogButton = (Button) dialog.findViewById(R.id.closeButton);
 
	        dialogButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });
	        
	        dialog.show();
	        
	        prefs.edit().putBoolean("imageTip", false).apply();
        } else {
	        // If the loader package cannot be looked up, either lookup's NameNotFoundException
	        // shows the same "Missing Application" dialog, whose second button opens the package's
	        // store page.
	        String packageName = "com.daltato.mcpetploader";
            PackageManager pm = getPackageManager();
	        
	        try {
				pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				
				try {
					getPackageManager().getPackageInfo("com.daltato.mcpetploader", 0);
				} catch (NameNotFoundException e) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
			                .setTitle("Missing Application!")
			            	.setMessage("It appears that you do not have MCPE TexturePack Loader on your device! BlockLauncher is not used for texturepacks anymore, as I have created my own free app to do so. If you have received this in error you may close out of it and proceed to install a texturepack, but if you do not have MCPE TexturePack Loader get it now!")
			                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			       
			                    }
			                })
			                .setNegativeButton("Get it now!", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			                    	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.daltato.mcpetploader")));
			                    }
			                })
			                .setIcon(android.R.drawable.ic_dialog_alert)
			                .show();
				}
			} catch (NameNotFoundException e) {
				AlertDialog alertDialog = new AlertDialog.Builder(this)
		                .setTitle("Missing Application!")
		            	.setMessage("It appears that you do not have MCPE TexturePack Loader on your device! BlockLauncher is not used for texturepacks anymore, as I have created my own free app to do so. If you have received this in error you may close out of it and proceed to install a texturepack, but if you do not have MCPE TexturePack Loader get it now!")
		                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		       
		                    }
		                })
		                .setNegativeButton("Get it now!", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                    	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.daltato.mcpetploader")));
		                    }
		                })
		                .setIcon(android.R.drawable.ic_dialog_alert)
		                .show();
			}
	        
	        
        }
        
        // findBinary's return value is ignored here; the static found field it sets is read by the
        // root checks further down.
        findBinary("su");
        
        final CheckBox chkbox = (CheckBox) findViewById(R.id.checkBox1);
        // The checkbox writes exactly one of the two marker files, root or rootdisabled, which the
        // next onCreate reads to restore the choice.
        chkbox.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	File MCPE1 = new File("/data/app/com.mojang.minecraftpe.apk");
            	File MCPE2 = new File("/data/app/com.mojang.minecraftpe-1.apk");
            	File MCPE3 = new File("/data/app/com.mojang.minecraftpe-2.apk");
            	File MCPESD1 = new File("/mnt/asec/com.mojang/minecraftpe/pkg.apk");
            	File MCPESD2 = new File("/mnt/asec/com.mojang/minecraftpe-1/pkg.apk");
            	File MCPESD3 = new File("/mnt/asec/com.mojang/minecraftpe-2/pkg.apk");
            	File dest = new File(Environment.getExternalStorageDirectory() + "/mcpe.zip");
            	File renamed = new File(Environment.getExternalStorageDirectory() + "/.MCPE Texture Installer/mcpe_extracted.zip");
            	File root = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/root");
            	File rootdisabled = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/rootdisabled");
            	
        		// Unchecking deletes the root marker and creates rootdisabled, so neither the Root
        		// Detected prompt nor the APK copy happens on later launches.
        		if (chkbox.isChecked() == false) {
        			root.delete();
        			rootIdentifier = "noroot";
        			try {
						rootdisabled.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
        		}
        		else {
        			// Checking tries six install locations in order: three under /data/app and
        			// three SD-card container paths. Each location that exists is copied with su
        			// to mcpe.zip and then moved into the installer folder, so a later match
        			// replaces the copy from an earlier one. exec(String) splits the command on
        			// whitespace, so cp writes to a path without spaces and renameTo does the move
        			// into the folder whose name has spaces.
        			rootdisabled.delete();
        			try {
						root.createNewFile();
						rootIdentifier = "root";
						if (MCPE1.exists()) {
            				String cmdcopy = "su -c cp " + MCPE1 + " " + dest;
					    	try {
								Runtime.getRuntime().exec(cmdcopy).waitFor();
								dest.renameTo(renamed);
							} catch (IOException | InterruptedException e) {
								e.printStackTrace();
							}
            			}
            			if (MCPE2.exists()) {
            				String cmdcopy = "su -c cp " + MCPE2 + " " + dest;
					    	try {
								Runtime.getRuntime().exec(cmdcopy).waitFor();
								dest.renameTo(renamed);
							} catch (IOException | InterruptedException e) {
								e.printStackTrace();
							}
        				}
		            	if (MCPE3.exists()) {
		            		String cmdcopy = "su -c cp " + MCPE3 + " " + dest;
				            try {
								Runtime.getRuntime().exec(cmdcopy).waitFor();
								dest.renameTo(renamed);
							} catch (IOException | InterruptedException e) {
								e.printStackTrace();
							}
		            	}
		            	if (MCPESD1.exists()) {
            				String cmdcopy = "su -c cp " + MCPESD1 + " " + dest;
					    	try {
								Runtime.getRuntime().exec(cmdcopy).waitFor();
								dest.renameTo(renamed);
							} catch (IOException | InterruptedException e) {
								e.printStackTrace();
							}
            			}
		            	if (MCPESD2.exists()) {
		            		String cmdcopy = "su -c cp " + MCPESD2 + " " + dest;
				            try {
								Runtime.getRuntime().exec(cmdcopy).waitFor();
								dest.renameTo(renamed);
							} catch (IOException | InterruptedException e) {
								e.printStackTrace();
							}
		            	}
		            	if (MCPESD3.exists()) {
		            		String cmdcopy = "su -c cp " + MCPESD3 + " " + dest;
				            try {
								Runtime.getRuntime().exec(cmdcopy).waitFor();
								dest.renameTo(renamed);
							} catch (IOException | InterruptedException e) {
								e.printStackTrace();
							}
		            	}
					} catch (IOException e) {
						e.printStackTrace();
					}
        		}
            }
        });
        
        // Root handling runs only if an su binary was found: with the root marker the APK is
        // copied again on every launch; with rootdisabled the checkbox is shown unchecked; with
        // neither the user is asked through rootFound. When found is false the checkbox keeps the
        // visibility set in the layout.
        if (found) {
        	File root = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/root");
        	File rootdisabled = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/rootdisabled");
        	
        	if (root.exists()) {
        		chkbox.setVisibility(View.VISIBLE);
        		chkbox.setChecked(true);
        		rootIdentifier = "root";
        		
        		File MCPE1 = new File("/data/app/com.mojang.minecraftpe.apk");
            	File MCPE2 = new File("/data/app/com.mojang.minecraftpe-1.apk");
            	File MCPE3 = new File("/data/app/com.mojang.minecraftpe-2.apk");
            	File dest = new File(Environment.getExternalStorageDirectory() + "/mcpe.zip");
            	File renamed = new File(Environment.getExternalStorageDirectory() + "/.MCPE Texture Installer/mcpe_extracted.zip");
            	
            	// Becomes "1" when any of the three /data/app paths exists; only these three paths
            	// are tried here, unlike the checkbox handler, which also tries the SD-card paths.
            	String mcpeFound = "0";
        		
            	if (MCPE1.exists()) {
            		mcpeFound = "1";
            		String cmdcopy = "su -c cp " + MCPE1 + " " + dest;
		            try {
						Runtime.getRuntime().exec(cmdcopy).waitFor();
						dest.renameTo(renamed);
					} catch (IOException | InterruptedException e) {
						e.printStackTrace();
					}
            	}
            	if (MCPE2.exists()) {
            		mcpeFound = "1";
            		String cmdcopy = "su -c cp " + MCPE2 + " " + dest;
		            try {
						Runtime.getRuntime().exec(cmdcopy).waitFor();
						dest.renameTo(renamed);
					} catch (IOException | InterruptedException e) {
						e.printStackTrace();
					}
            	}
            	if (MCPE3.exists()) {
            		mcpeFound = "1";
            		String cmdcopy = "su -c cp " + MCPE3 + " " + dest;
		            try {
						Runtime.getRuntime().exec(cmdcopy).waitFor();
						dest.renameTo(renamed);
					} catch (IOException | InterruptedException e) {
						e.printStackTrace();
					}
            	}
        		
        		// When no APK path matched, the markers are switched to rootdisabled so the next
        		// launch skips the copy, and the user is told why.
        		if (mcpeFound == "0") {
            		root.delete();
            		try {
						rootdisabled.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
            		AlertDialog root_found = new AlertDialog.Builder(this)
            			.setTitle("Uh oh!")
			        	.setMessage("You elected to root mode, but MCPE Mod Locator cannot find where MCPE is located! The main reasons for this is Android 5.0 (Lollipop) and/or you have MCPE installed to the SD card and not the device storage. You have been switched to non-root mode, please wait for a future update to resolve these issues.")
        		    	.setCancelable(false)
			        	.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			            	public void onClick(DialogInterface dialog, int id) {
		
			            	}
			        	})
			        	.setIcon(android.R.drawable.ic_dialog_alert).show();
            	}
        	} else {
        		if (rootdisabled.exists()) {
        			chkbox.setVisibility(View.VISIBLE);
            		chkbox.setChecked(false);
        		} else {
	        		rootFound();
        		}
        	}
        }
        
        if (settings.exists() == true) {
			try {
				String data = FileUtils.readLines(settings).get(3);
				if (data.equals("transitionsdisabled=true")) {
					
				} else {
					TextView textView1 = (TextView)findViewById(R.id.textView2);
				    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
				    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
				    textView1.startAnimation(fadeIn);
				    fadeIn.setDuration(1200);
				    fadeIn.setFillAfter(true);
				    // The animation starts on the next frame, so the duration, fill-after and
				    // start offset set after startAnimation still take effect.
				    fadeIn.setStartOffset(400 + fadeOut.getStartOffset());
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Asks for confirmation, then asks the loader's Import activity to restore backed-up worlds
	 * with texture "restore"; root is always sent as "noroot" for this request.
	 */
	public void restore(View view){ 
		  new AlertDialog.Builder(this)
	      .setTitle("Confirm")
	      .setMessage("This will restore all your worlds if they were deleted when installing a texturepack. Everytime you install a texturepack your worlds are backed up. Proceed?")
	      .setPositiveButton("No", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int which) {
	          }
	      })
	      .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) { 
              	Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName("com.daltato.mcpetploader", "com.daltato.mcpetploader.Import");
				intent.setComponent(cn);
				intent.putExtra("texture", "restore");
                intent.putExtra("root", "noroot");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					errorDialog();
				}
              }
	      })
	      .setIcon(android.R.drawable.ic_dialog_alert)
	      .show();
	 }
	
	/**
	 * Cached for the life of the process: once true it stays true and findBinary stops scanning;
	 * false results are rescanned on each call.
	 */
	static boolean found = false;
	
	/**
	 * Reports whether a file named binaryName exists in one of eight fixed directories, stopping
	 * at the first hit; only existence is checked, not whether the file can be executed.
	 */
	public static boolean findBinary(String binaryName) {
        if (!found) {
                String[] places = { "/sbin/", "/system/bin/", "/system/xbin/", 
                                    "/data/local/xbin/", "/data/local/bin/", 
                                    "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
                for (String where : places) {
                    if ( new File( where + binaryName ).exists() ) {
                        found = true;
                        break;
                    }
                }
        }
        return found;
    }
	
	/**
	 * Asks once whether to enable root mode; the dialog cannot be cancelled, so one of the two
	 * buttons always writes a marker file.
	 */
	public void rootFound() {
		new AlertDialog.Builder(this)
    	.setTitle("Root Detected")
    	.setMessage("It appears that your device is rooted! Would you like to enable root mode to allow for faster texturepack installs? The biggest advantage is you will not need to reinstall MCPE for each install!")
		.setCancelable(false)
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	
		    	File rootdisabled = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/rootdisabled");
		    	
		    	try {
					rootdisabled.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		})
		.setNegativeButton("Enable!", new DialogInterface.OnClickListener() {
		    // Enabling creates the root marker and copies the APK from the first of the three
		    // /data/app paths; if none exists, it undoes the choice by resetting rootIdentifier,
		    // deleting the marker and creating rootdisabled, then shows mcpeCantBeFound.
		    public void onClick(DialogInterface dialog, int id) {
		    	rootIdentifier = "root";
		    	File root = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/root");
		    	File MCPE1 = new File("/data/app/com.mojang.minecraftpe.apk");
		    	File MCPE2 = new File("/data/app/com.mojang.minecraftpe-1.apk");
		    	File MCPE3 = new File("/data/app/com.mojang.minecraftpe-2.apk");
		    	File dest = new File(Environment.getExternalStorageDirectory() + "/mcpe.zip");
            	File renamed = new File(Environment.getExternalStorageDirectory() + "/.MCPE Texture Installer/mcpe_extracted.zip");
		    	
		    	String mcpeFound = "0";
		    	
		    	try {
					root.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		    	
		    	if (MCPE1.exists()) {
		    		mcpeFound = "1";
		    		String cmdcopy = "su -c cp " + MCPE1 + " " + dest;
		            try {
						Runtime.getRuntime().exec(cmdcopy).waitFor();
						dest.renameTo(renamed);
					} catch (IOException | InterruptedException e) {
						e.printStackTrace();
					}
		    	}
		    	if (MCPE2.exists()) {
		    		mcpeFound = "1";
		    		String cmdcopy = "su -c cp " + MCPE2 + " " + dest;
		            try {
						Runtime.getRuntime().exec(cmdcopy).waitFor();
						dest.renameTo(renamed);
					} catch (IOException | InterruptedException e) {
						e.printStackTrace();
					}
		    	}
		    	if (MCPE3.exists()) {
		    		mcpeFound = "1";
		    		String cmdcopy = "su -c cp " + MCPE3 + " " + dest;
		            try {
						Runtime.getRuntime().exec(cmdcopy).waitFor();
						dest.renameTo(renamed);
					} catch (IOException | InterruptedException e) {
						e.printStackTrace();
					}
		    	}
		    	
		    	if (mcpeFound == "0") {
		    		rootIdentifier = "noroot";
		    		File rootdisabled = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/rootdisabled");
		    		root.delete();
		    		try {
						rootdisabled.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		mcpeCantBeFound();
		    	}
		    }
		})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Tells the user root mode was switched off because no install path matched; the caller has
	 * already written the rootdisabled marker.
	 */
	public void mcpeCantBeFound() {
		new AlertDialog.Builder(this)
    	.setTitle("Uh oh!")
    	.setMessage("You elected to root mode, but MCPE Mod Locator cannot find where MCPE is located! The main reasons for this is Android 5.0 (Lollipop) and/or you have MCPE installed to the SD card and not the device storage. You have been switched to non-root mode, please wait for a future update to resolve these issues.")
		.setCancelable(false)
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {

		    }
		})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	  
	  /**
	   * Reloads the banner ad, then after confirmation asks the loader's Import activity to
	   * restore the default textures with texture "original" and root "noroot"; the "Yes" and "No"
	   * labels sit on the swapped buttons as in restore.
	   */
	  public void myClickHandler(View view){
		  AdView mAdView1 = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView1.loadAd(adRequest);
		  
		  new AlertDialog.Builder(this)
	      .setTitle("Revert to Default?")
	      .setMessage("This will reset MCPE back to the original textures! No save data will be lost! Would you like to continue?")
	      .setPositiveButton("No", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int which) {
	          }
	      })
	      .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) { 
              	Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName("com.daltato.mcpetploader", "com.daltato.mcpetploader.Import");
				intent.setComponent(cn);
				intent.putExtra("texture", "original");
                intent.putExtra("root", "noroot");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					errorDialog();
				}
              }
	      })
	      .setIcon(android.R.drawable.ic_dialog_alert)
	      .show();
	 }
	
	  /**
	   * Every pack handler follows this pattern: reset notFoundDialog so a failing preview may
	   * show the placeholder dialog, start the preview download, then set the pack fields. The
	   * fields may be set after execute because onPostExecute runs on the UI thread only after
	   * this handler returns, so downloadDialog sees the new values.
	   */
	  public void myClickHandler2(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/pokecraft.jpg");
		  title = "PokeCraft";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/PokeCraft.zip";
		  fileName = "PokeCraft.zip";
	  }
	  
	  public void myClickHandler3(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/majorasmask_0110.jpg");
		  title = "Majoras Mask Craft";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Majoras%20Mask%20Craft.zip";
		  fileName = "Majoras Mask.zip";
	  }
	  
	  public void myClickHandler4(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/crazzymcpe_0110.jpg");
		  title = "CrazzyMCPE by PixelSmith";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Crazzy%20MCPE.zip";
		  fileName = "CrazzyMCPE.zip";
	  }
	  
	  public void myClickHandler5(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/retrocraft_0110.jpg");
		  title = "RetroCraft by BlockRunner42";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/RetroCraft.zip";
		  fileName = "RetroCraft.zip";
	  }	  
	  
	  public void myClickHandler6(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/universecraft_0110.jpg");
		  title = "Universe Craft";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Universe%20Craft.zip";
		  fileName = "Universe Craft.zip";
	  }	
	  
	  public void myClickHandler7(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/bdcraft_0110.jpg");
		  title = "BDCraft";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/BDCraft.zip";
		  fileName = "BDCraft.zip";
	  }
	  
	  public void myClickHandler8(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/pocketblock_0110.jpg");
		  title = "PocketBlock";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/PocketBlock.zip";
		  fileName = "PocketBlock.zip";
	  }
	  
	  public void myClickHandler9(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/leboy_0110.jpg");
		  title = "LeBoys Pack by tilemaker";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/LeBoysPack.zip";
		  fileName = "LeBoy.zip";
	  }
	  
	  public void myClickHandler10(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/clonwars_0110.jpg");
		  title = "Clon Wars";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Clon%20Wars.zip";
		  fileName = "Clon Wars.zip";
	  }
	  
	  public void myClickHandler12(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/legendarypvp_0110.jpg");
		  title = "Legendary PVP by CubeForge";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Legendary%20PVP.zip";
		  fileName = "Legendary.zip";
	  }
	  
	  public void myClickHandler13(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/coteriecraftpe_0110.jpg");
		  title = "CoterieCraftPE by StoneCutter";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/CoterieCraft.zip";
		  fileName = "Coteriecraft.zip";
	  }
	  
	  public void myClickHandler14(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/ottiecraft_0110.jpg");
		  title = "OttieCraft PE by Mapper77, StoneCutter";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/OttieCraftPE.zip";
		  fileName = "Ottiecraft.zip";
	  }
	  
	  public void myClickHandler15(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/technostimeless_0110.jpg");
		  title = "Technos Timeless by GlowLantern";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Technos%20Timeless.zip";
		  fileName = "Technos Timeless.zip";
	  }
	  
	  public void myClickHandler16(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/soartex_0110.jpg");
		  title = "Soartex Fanver by craft_fan_1";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Soartex%20Fanver.zip";
		  fileName = "Soartex.zip";
	  }
	  
	  public void myClickHandler17(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/xenocraft_0110.jpg");
		  title = "Xeno Craft by BrickLayer9";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Xeno%20Craft.zip";
		  fileName = "Xeno.zip";
	  }
	  
	  public void myClickHandler18(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/canterlot_0110.jpg");
		  title = "Canterlot Craft";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Canterlot%20Craft.zip";
		  fileName = "Canterlot.zip";
	  }
	  
	  public void myClickHandler19(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/threet3_0110.jpg");
		  title = "3T3 Pack by v0xel5mith";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/3T3.zip";
		  fileName = "3t3.zip";
	  }
	  
	  public void myClickHandler20(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/faithful_0110.jpg");
		  title = "Faithful HD";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Faithful%20HD.zip";
		  fileName = "faithful.zip";
	  }
	  
	  public void myClickHandler21(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/faithfulshaders_0110.jpg");
		  title = "Faithful HD Shaders";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Faithful%20HD%20Shaders.zip";
		  fileName = "faithful shaders.zip";
	  }
	  
	  public void myClickHandler22(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/funcraft_0110.jpg");
		  title = "FunCraft by GravelMiner";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/FunCraft.zip";
		  fileName = "FunCraft.zip";
	  }
	  
	  public void myClickHandler23(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/triton_0110.jpg");
		  title = "Triton";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Triton.zip";
		  fileName = "Triton.zip";
	  }
	  
	  public void myClickHandler24(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/stylepvp_0110.jpg");
		  title = "Style PVP";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Style%20PVP.zip";
		  fileName = "Style PVP.zip";
	  }

	  public void myClickHandler25(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/obsidian_0110.jpg");
		  title = "Obsidian Pack";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Obsidian%20Pack.zip";
		  fileName = "Obsidian Pack.zip";
	  }

	  public void myClickHandler26(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/adventuretime_0110.jpg");
		  title = "Adventure Time Craft by TorchBearer";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/Adventure%20Time%20Craft.zip";
		  fileName = "AdventureTime.zip";
	  }

	  public void myClickHandler27(View view){
		  notFoundDialog = 0;
		  new DownloadImageTask().execute("http://packs-host.example/mcpe_mod_locator/texture%20images/0.11.x/threedtextures_0110.jpg");
		  title = "3D Textures by Sir Quartz";
		  URL = "https://packs-host.example/mcpe_mod_locator/0.11.0_packs/3D%20Textures.zip";
		  fileName = "3D.zip";
	  }
	  
	  /**
	   * Shows the preview with Close, Share and Download buttons, only while downloads are not
	   * restricted; its parameters shadow the fields of the same names, so the pack captured here
	   * is the one the buttons act on.
	   */
	  public void downloadDialog(Bitmap mIcon11, String title, final String URL, final String fileName, final String imageURL) {
		  
		  if (!restricted.equals("true") && !restricted.equals("withpass")) {
		  
			  AdView mAdView1 = (AdView) findViewById(R.id.adView);
			    AdRequest adRequest = new AdRequest.Builder().build();
			    mAdView1.loadAd(adRequest);
		  
		  	ImageView image = new ImageView(this);
			image.setImageBitmap(mIcon11);
			
		  	AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this)
		  	.setMessage(title)
		  	.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			})
			.setView(image);
		  	
		  	alertDialogBuilder1.setNeutralButton("Share",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    }
	                });
		  	
		  	// Download checks free external space in whole megabytes and asks for confirmation at
		  	// 5 MB or less before starting DownloadFileAsync with the captured URL and file name.
		  	alertDialogBuilder1.setNegativeButton(R.string.download,
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    	
	                    	long freeStorage = freeStorage();
	                    	
	                    	if (freeStorage <= 5) {
	                    		insufficientStorageDialog(URL, fileName);
	                    	} else {
	                    		new DownloadFileAsync().execute(URL, fileName);
	                    	}
	                    }
	                });
		  	
		  	// The stored dialog is what DownloadImageTask later dismisses or checks, and tapping
		  	// the image opens the full-size viewer for imageURL.
		  	alertDialog = alertDialogBuilder1.show();
		  	image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewImage(imageURL);
				}
		  	});
		  }
	  }
	  
	  /**
	   * Opens ViewImage with the preview URL in the "URL" extra; a failure to start it is ignored.
	   */
	  public void viewImage(String image) {
		  try {
			  Intent i = new Intent(Packs_0110.this, ViewImage.class);
			  i.putExtra("URL", image);
			  startActivity(i);
		  } catch (Exception e) {
			  
		  }
	  }
	  
	  /**
	   * Created only in onCreateDialog; onProgressUpdate writes to it, so progress is only
	   * published by tasks that showed the dialog first.
	   */
	  private ProgressDialog mProgressDialog;
		
		/**
		 * Called through showDialog; when the id matches but updateCheck is not 1, the case falls
		 * through to default and returns the existing mProgressDialog field, which may still be
		 * null.
		 */
		@Override
		protected ProgressDialog onCreateDialog(int id) {
			 switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
				if (updateCheck == 1) {
		    mProgressDialog = new ProgressDialog(this);
		    mProgressDialog.setMessage("Downloading...");
		    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		    mProgressDialog.setCancelable(false);
		    mProgressDialog.show();
		    return mProgressDialog;
		    } 
			default:
			    return mProgressDialog;
			}
		}
		
		/**
		 * Downloads aurl[0] to a file and, for pack downloads, hands the saved file to the loader;
		 * aurl[1] is the target file name, and for the version check it is not used as a path.
		 */
		class DownloadFileAsync extends AsyncTask<String, String, String> {
			int updateCheck = Packs_0110.this.updateCheck; // 0 only for the version check onCreate starts
			
			        /**
			         * Shows the progress dialog for pack downloads only, so the silent version
			         * check started from onCreate gives no visible progress.
			         */
			        @Override
			        protected void onPreExecute() {
			            super.onPreExecute();
			            if (updateCheck == 1) {
			            showDialog(DIALOG_DOWNLOAD_PROGRESS);
			            }
			        }

			        @Override
			        protected String doInBackground(String... aurl) {
			            int count;

			            try {

			                // The URL is opened twice: once to read the content length, and once
			                // more through openStream for the actual bytes.
			                URL url = new URL(aurl[0]);
			                URLConnection conexion = url.openConnection();
			                conexion.connect();

			                // getContentLength is -1 when the server sends no length; the
			                // percentage below is then computed against -1.
			                int lenghtOfFile = conexion.getContentLength();
			                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

			                InputStream input = new BufferedInputStream(url.openStream());
			                OutputStream output;
			                // The version check is written to private storage for processUpdate to
			                // read; packs go to the shared Download folder under the given name,
			                // replacing a file of the same name.
			                if (updateCheck == 0) {
			                	output = new FileOutputStream(getFilesDir() + "/texturepackinstaller_version.txt");
			                } else {
			                	output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);
			                }
			                

			                byte data[] = new byte[1024];

			                long total = 0;

			                while ((count = input.read(data)) != -1) {
			                    total += count;
			                    // Percent is total*100/length in long arithmetic, cast to int:
			                    // with a 2048-byte file, the first 1024-byte read publishes "50"
			                    // and the second "100".
			                    publishProgress(""+(int)((total*100)/lenghtOfFile));
			                    output.write(data, 0, count);
			                }

			                output.flush();
			                output.close();
			                input.close();
			                
			                // After a pack is saved, the Import activity receives the absolute
			                // path, the file name and rootIdentifier; this runs on the background
			                // thread, so the error dialog is posted back to the UI thread.
			                if (updateCheck != 0) {
			                	Intent intent = new Intent(Intent.ACTION_MAIN);
								String texturePath = Environment.getExternalStorageDirectory() + "/Download/" + aurl[1];
								ComponentName cn = new ComponentName("com.daltato.mcpetploader", "com.daltato.mcpetploader.Import");
								intent.setComponent(cn);
								intent.putExtra("texture", texturePath);
					            intent.putExtra("texturename", aurl[1]);
						        intent.putExtra("root", rootIdentifier);
			                	intent.addCategory(Intent.CATEGORY_LAUNCHER);
					            try {
									startActivity(intent);
								} catch (Exception e) {
									runOnUiThread(new Runnable() { public void run() { errorDialog(); } });
								}
			                	
			                }
			                
			            } catch (Exception e) {
			            	// Any network or file error returns "fail" and skips the loader
			            	// launch; onPostExecute treats any non-null result as failure.
			            	return "fail";
			            }
			            return null;

			        }
			        protected void onProgressUpdate(String... progress) {
			        	if (updateCheck == 1) {
			        		Log.d("ANDRO_ASYNC",progress[0]);
			                mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			        	}
			        }

			        /**
			         * Pack downloads close the progress dialog and show a toast on failure; the
			         * version check waits three seconds and then calls processUpdate whether or
			         * not its download succeeded.
			         */
			        @Override
			        protected void onPostExecute(String failed) {
			         	if (updateCheck == 1) {
			            removeDialog(DIALOG_DOWNLOAD_PROGRESS);
			            if (failed != null)
			            	showToast("Download failed!");
			         	} else {
			         		// CountDownTimer(3000, 1000) ticks once a second with no effect and
			         		// calls onFinish after 3000 ms on the UI thread.
			         		new CountDownTimer(3000, 1000) {

			                      public void onTick(long millisUntilFinished) {

			                      }

			                      public void onFinish() {

			                       processUpdate();

			                      }

			                   }.start();
			         	}
			         	// This sets only the task's own copy; the Activity's updateCheck is
			         	// already 1 from onCreate.
			         	updateCheck = 1;
			        }
			   }
		
		/**
		 * Generic failure notice, used when the loader's Import activity cannot be started.
		 */
		public void errorDialog() {
			AlertDialog alertDialog = new AlertDialog.Builder(this)
	        .setTitle("Error!")
	    	.setMessage("There was an error! Maybe MCPE TexturePack Installer is not installed?")
	        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	               
	            }
	        })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .show();
		}
		
		public void processUpdate() {
			File versionFile = new File(getFilesDir() + "/texturepackinstaller_version.txt");
			String versionCode, downloadSource;
			try {
			versionCode = FileUtils.readLines(versionFile).get(0);
			downloadSource = FileUtils.readLines(versionFile).get(1);
			} catch (Exception e) {
				return;
			}
			String packageName = "com.daltato.mcpetploader";
            PackageManager pm = getPackageManager();
            try {
                // If the loader package is not installed, this throws NameNotFoundException into
                // the outer catch and no dialog appears.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                
                PackageInfo pInfo = null;
				try {
					pInfo = getPackageManager().getPackageInfo("com.daltato.mcpetploader", 0);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
    			String version = pInfo.versionName;
    			 
    			// Plain string equality, so an installed versionName newer than the file's line
    			// also triggers the Outdated prompt.
    			if (!versionCode.equals(version)) {
    				AlertDialog alertDialog = new AlertDialog.Builder(this)
			                .setTitle("Outdated!")
			            	.setMessage("MCPE TexturePack Loader is outdated! To insure the highest performance, stability, and usability it is recommended you update to the latest version by selecting the update button below. This is not required and you can dismiss this dialog, but you will be prompted to update again.")
			                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			       
			                    }
			                })
			                .setNegativeButton("Update Now!", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			                    	startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(downloadSource)));
			                    }
			                })
			                .setIcon(android.R.drawable.ic_dialog_alert)
			                .show();
    			}
                
            } catch (Exception e) {

            }
		}
		
		/**
		 * Notice shown instead of a preview when restricted is "true".
		 */
		public void restricted() {
			AlertDialog alertDialog = new AlertDialog.Builder(this)
	        .setTitle("Restricted!")
	    	.setMessage("Viewing/downloading texturepacks is currently restricted! To download this without WiFi you must go to the settings and disable 'Restric Usage'!")
	        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {

	            }
	        })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .show();
		}
		
		/**
		 * Asks for a password and unlocks downloads for this Activity instance only; the next
		 * onCreate works out restricted again from scratch.
		 */
		public void restrictedWithPass() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      builder.setTitle("Unlock");
		      builder.setMessage("Please enter password to download!");
		      

		      // Use an EditText view to get user input.
		      final EditText input = new EditText(this);
		      input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		      builder.setView(input);
		      
		      builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		          String password = input.getText().toString();
		          
		          File extra = new File(getFilesDir() + "/extra.txt");
		          
		          try {
			           // zip4j extracts passZip into the app's files directory using the typed
			           // text as its password; if the archive rejects it, extraction throws and
			           // the catch ends the handler without a toast.
			           ZipFile zipFile = new ZipFile(passZip);
			           zipFile.setPassword(password);
			           zipFile.extractAll(getFilesDir() + "/");
			           
			           // The first line of the extracted extra.txt must equal the typed text as
			           // well; only then is restricted set to "false" and the last requested
			           // preview loaded again, which now opens its download dialog.
			           String storedPass = FileUtils.readLines(extra).get(0);
			           
			           if (storedPass.equals(password)) {
			        	   restricted = "false";
			        	   new DownloadImageTask().execute(imageURL);
			        	   showToast("You may now download texturepacks on THIS page!");
			           } else {
			        	   showToast("Incorrect password!");
			           }
		          } catch (Exception e) {}
		          }
	      });
	      builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int which) {
	              dialog.cancel();
	          }
	      });
	      builder.show();
		}
		
		public enum Mode {
		    ALPHA, ALPHANUMERIC, NUMERIC
		}
		/**
		 * Builds a string of len characters drawn from a set chosen by mode: 52 letters, those
		 * plus 10 digits, or 10 digits alone; len 0 or below gives an empty string.
		 */
		public static String randomString(int len, Mode mode) throws Exception {
		    StringBuffer sb = new StringBuffer();
		    String characters = "";
		    switch (mode) {
		    case ALPHA:
		        characters += "abcdefghijklmnopqrstuvwxyz"+
		                      "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		        break;
		    case ALPHANUMERIC:
		        characters += "abcdefghijklmnopqrstuvwxyz"+
		                      "ABCDEFGHIJKLMNOPQRSTUVWXYZ"+
		                      "1234567890";
		        break;
		    case NUMERIC:
		        characters += "1234567890";
		        break;
		    }

		    int charactersLength = characters.length();

		    for (int i = 0; i < len; i++) {
		        // Math.random() is in [0,1), so with 62 characters the index truncates to 0..61
		        // and charAt stays in range.
		        double index = Math.random() * charactersLength;
		        sb.append(characters.charAt((int) index));
		    }
		    return sb.toString();
		}

		/**
		 * Finishes with the same fade animations used when the page opens in onCreate.
		 */
		public void onBackPressed()
		{
			finish();
			 overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
		
		public void showToast(String text) {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		
		/**
		 * Free space on external storage in whole megabytes, rounded down: 5,767,167 bytes gives
		 * 5, which triggers the low-storage prompt.
		 */
		public long freeStorage() {
			File externalStorageDir = Environment.getExternalStorageDirectory();
			long freeSpace = externalStorageDir.getFreeSpace() / 1024 / 1024;
			return freeSpace;
		}
		
		/**
		 * Warns about low space but still lets the user start the same download with Proceed
		 * Anyways.
		 */
		public void insufficientStorageDialog(final String URL, final String name) {
			new AlertDialog.Builder(this)
		    .setTitle("Insufficient Storage")
		    .setMessage("Your device doesn't have enough storage to continue! Please free up some storage and try again")
		    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {

		        }
		    })
		    .setNegativeButton("Proceed Anyways", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	new DownloadFileAsync().execute(URL, name);
		        }
		    })
		    .show();
		}
		
		/**
		 * Downloads a preview image off the UI thread and decides on the UI thread whether to show
		 * the pack dialog, a restriction notice or a placeholder.
		 */
		private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		    
			String urldisplay;
			/**
			 * 1 when the image request threw; a 10x10 blank bitmap is then returned so the result
			 * is not null and is not mistaken for a restriction.
			 */
			int failed = 0;
			
			@Override
		    protected Bitmap doInBackground(String... urls) {
		        Bitmap mIcon11 = null;
		        urldisplay = urls[0];
		        // Written from the background thread so restrictedWithPass can reload this same
		        // preview after unlocking.
		        imageURL = urls[0];
		        // While downloads are restricted no request is made, and the null result routes
		        // onPostExecute to the restriction dialogs.
		        if (!restricted.equals("true") && !restricted.equals("withpass")) {
		        try {
		            InputStream in = new URL(urldisplay).openStream();
		            mIcon11 = BitmapFactory.decodeStream(in);
		        } catch (Exception e) {
		            failed = 1;
		            mIcon11 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		        }
		        }
		        return mIcon11;
		    }

		    /**
		     * A null result while restricted is "false" shows nothing, since neither restriction
		     * branch matches.
		     */
		    protected void onPostExecute(Bitmap result) {
		    	if (result == null) {
		    		if (restricted.equals("true")) {
			    		restricted();
		    		} else if (restricted.equals("withpass")) {
		    			restrictedWithPass();
		    		}
		    	} else {
		    		if (failed == 0) {
		    			notFoundDialog = 0;
		    			
			    		try {
			    			// Doubles the preview for the dialog: 200x150 becomes 400x300; if
			    			// scaling throws, the original bitmap is used.
			    			resize = Bitmap.createScaledBitmap(result, result.getWidth()*2, result.getHeight()*2, true);
			    		} catch (Exception e) {
			    			resize = result;
			    		}
				    	
				    	// Closes the dialog of an earlier pack or the placeholder dialog before
				    	// the new one opens, so only one preview dialog is showing at a time.
				    	if (alertDialog != null) {
				    		if (alertDialog.isShowing()) {
				    			alertDialog.dismiss();
				    		}
				    	}
		    		
				    	
			        	downloadDialog(resize, title, URL, fileName, urldisplay);
		    		} else if (failed == 1) {
		    			// On failure the bundled notfound drawable stands in for the preview, and
		    			// the dialog still offers the download.
		    			resize = BitmapFactory.decodeResource(getResources(), R.drawable.notfound);
		    			
		    			if (notFoundDialog == 0) {
		    			downloadDialog(resize, title, URL, fileName, urldisplay);
		    			}
		    			
		    			// While the dialog is still showing, the same URL is fetched again; this
		    			// repeats until an image arrives, which replaces the placeholder dialog,
		    			// or until the user closes the dialog.
		    			if (alertDialog != null) {
		    				if (alertDialog.isShowing()) {
		    					new DownloadImageTask().execute(urldisplay);
		    				}
		    			}
		    			
		    			// Blocks further placeholder dialogs from these retries until the next
		    			// myClickHandlerN call or a successful load resets it to 0.
		    			notFoundDialog = 1;
		    		}
		    	}
		    }
		}
}
