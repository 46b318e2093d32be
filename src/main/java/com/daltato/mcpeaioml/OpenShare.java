/*
 * Handles a link opened in the app and routes it by the URL's ending. For ".modlocator" links it
 * may first download and unzip a script bundle, then downloads a share descriptor into internal
 * shared.txt. processShare parses that descriptor, can start a second download of the payload, and
 * shows an install dialog through displayShare. ".apk" and ".zip" links are saved to the Download
 * folder, and any other URL opens in a WebView. The mods field is shared state read by every
 * DownloadShare callback and by onCreateDialog, so its value at each callback decides the
 * destination and the follow-up step.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class OpenShare extends Activity {
	/**
	 * Download mode: 0 means the share descriptor goes to shared.txt, 1 the script bundle, 2 the
	 * payload named by a share, and 3 a plain file saved to Download. DownloadShare reads this
	 * field live in each callback rather than capturing it.
	 */
	int mods = 0;
	/**
	 * Fourth line of shared.txt, set by processShare before any mode 2 download starts, because
	 * doInBackground calls equals on it.
	 */
	String type = null;
	/**
	 * First line of shared.txt; for a UserMod download it also names the output file through
	 * userModFile.
	 */
	String title = null;
	/**
	 * Stays "false" unless onCreate's settings check sets it to "withpass" or "true".
	 */
	String restricted = "false";
	File passZip = new File("");

	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openshare);

	      // Look up the AdView as a resource and load a request.
	      AdView adView = (AdView)this.findViewById(R.id.adView);
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
			
			// The settings file's fifth line must be exactly "restrictdata=true". A shorter file
			// makes get(4) throw, the empty catch swallows it, and restricted stays "false".
			File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
			if(settings.exists()){
				try {
					String restrict = FileUtils.readLines(settings).get(4);
					if(restrict.equals("restrictdata=true")){
						File internalPassZip = new File(getFilesDir() + "/pass.zip");
						File extraZip = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/extra.zip");
						File assetsZip = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/assets.zip");
						ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						// Checked only while the mobile network is connected. Candidates are tried
						// in order (internal pass.zip, extra.zip, assets.zip) and the nopass flag
						// makes the first existing one win; if only assets.zip exists, passZip
						// becomes that file and restricted becomes "withpass". If none exists,
						// restricted becomes "true".
						if (mobile.isConnected()) {
							
							boolean nopass = true;
							if(internalPassZip.exists()){nopass = false; restricted = "withpass"; passZip = internalPassZip;}
							if(nopass && extraZip.exists()){nopass = false; restricted = "withpass"; passZip = extraZip;}
							if(nopass && assetsZip.exists()){nopass = false; restricted = "withpass"; passZip = assetsZip;}
							if(nopass)restricted = "true";
						}
					}
				
				} catch (Exception e) {
					
				}
			}
		
		// If this script file is missing, the script bundle is downloaded and unzipped before the
		// share itself.
		File mod = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/darkness.js");
		try {
		      Uri data = getIntent().getData();
		      String URL = data.getScheme() + ":" + data.getEncodedSchemeSpecificPart();
		      if(URL.endsWith(".modlocator")){
		    	  if(!mod.exists()){
		    		  // Mode 1 fetches the bundle first; its onPostExecute re-reads the intent
		    		  // data to download the share afterwards. The second execute argument is
		    		  // never read by doInBackground.
		    		  mods = 1;
		    		  new DownloadShare().execute("http://modlocator.example/mcpe_mod_locator/0110modscripts.zip", "0110Modscripts.zip");
		    	  } else {
		    		  // mods is still 0 here, so the descriptor is written to shared.txt and then
		    		  // processShare runs.
		    		  new DownloadShare().execute(URL);
		    	  }
		    	  
		      } else if (URL.endsWith(".apk")){
		    	  mods = 3; //because ill download
		    	  new DownloadShare().execute(URL);
		      } else if (URL.endsWith(".zip")){
		    	  // Handled exactly like ".apk" in mode 3; only fileDownloadComplete treats the
		    	  // two endings differently.
		    	  mods = 3;
		    	  new DownloadShare().execute(URL);
		      } else {
	    	  // anything else is opened as a web page
	    	  WebView myWebView = (WebView) findViewById(R.id.webview);

	    	  // The WebView stays hidden until a link that is not a download reaches this branch.
	    	  myWebView.setVisibility(View.VISIBLE);
	    	  myWebView.getSettings().setBuiltInZoomControls(true);
			  myWebView.getSettings().setDisplayZoomControls(false);
			  myWebView.getSettings().setJavaScriptEnabled(true);
			  myWebView.loadUrl(URL);
	      }
	      
	      
	      
		} catch (Exception e) {
			try {

		      // Fallback when the intent has no usable data: the "url" extra is downloaded in mode
		      // 3. If that extra is absent, new URL fails inside doInBackground, which returns
		      // null and leads to the "Failed!" toast.
		      String URL = getIntent().getStringExtra("url");
		      mods = 3; //because ill download
		      new DownloadShare().execute(URL);
		     
		      
			} catch (Exception ee) {
			}
		}
		
		
	}
	
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DIALOG_DOWNLOAD_PROGRESS: 
	        mProgressDialog = new ProgressDialog(this);
	        if(mods == 3) mProgressDialog.setMessage("Downloading...");
	        if(mods == 1) mProgressDialog.setMessage("Download required files...");
	        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        mProgressDialog.setCancelable(false);
	        mProgressDialog.show();
	        return mProgressDialog;
	    default:
	        return mProgressDialog;
	    }
	}
	
	/**
	 * An ".apk" path gets an extra Install button that opens the saved file with the
	 * package-archive MIME type. Every button finishes the activity.
	 */
	public void fileDownloadComplete(final String location){
		 if(location.endsWith(".apk")){
		 new AlertDialog.Builder(this)
		 .setTitle("Complete!")
		 .setMessage("Your apk file has been save into your Downloads folder! You can also install it right now if you want")
		 .setPositiveButton("Close", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exit();
			}
		})
		.setNegativeButton("Install", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface diaog, int which) {
		     	Intent i = new Intent();
	            i.setAction(Intent.ACTION_VIEW);
	            i.setDataAndType(Uri.parse("file://" + location), "application/vnd.android.package-archive");
	            startActivity(i);
	            exit();
			}
		})
		.show();
		 
		 } else {

			 new AlertDialog.Builder(this)
			 .setTitle("Complete!")
			 .setMessage("Your file has been saved to your Download folder!")
			 .setPositiveButton("Close", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exit();
				}
			})
			.show();
		 }
}
	
	/**
	 * Downloads params[0] on a background thread. The result is only a success marker (non-null on
	 * success, null on any exception), and filename keeps the mode 3 save path for the completion
	 * dialog.
	 */
	class DownloadShare extends AsyncTask<String, String, String> {
		String filename = null;
		 @Override
		    protected void onPreExecute() {
		 // Only modes 3 and 1 show a progress dialog; modes 0 and 2 download without one.
		 if(mods == 3)showDialog(DIALOG_DOWNLOAD_PROGRESS); 
		 if(mods == 1)showDialog(DIALOG_DOWNLOAD_PROGRESS); 
		        }

		        @Override
		    protected String doInBackground(String... params) {
		int count;
		OutputStream output = null;
		// shared.txt is created empty at the start of every download, whatever the mode.
		File f = new File(getFilesDir() + "/shared.txt");
		try {
		    URL url = new URL(params[0]);
		    
		    f.createNewFile();
		    // This connection is used only to read the content length; the bytes come from a
		    // second stream opened by url.openStream.
		    URLConnection conexion = url.openConnection();
		    conexion.connect();
		    // this will be useful so that you can show a tipical 0-100% progress bar
		    int lenghtOfFile = conexion.getContentLength();
		    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

		    // download the file
		    InputStream input = new BufferedInputStream(url.openStream());
		    	  if(mods == 3 ) {
		    		  output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/" + FilenameUtils.getName(url.toString()));
		    		  filename = Environment.getExternalStorageDirectory() + "/Download/" + FilenameUtils.getName(url.toString());
		    	  }
		    	  if (mods == 1) output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/0110Modscripts.zip");
		    	  if (mods == 0) output = new FileOutputStream(getFilesDir() + "/shared.txt");
		    	  // The destination in mode 2 depends on type: Texture and World go to fixed temp
		    	  // archives, and UserMod goes to the path userModFile checks. Any other type
		    	  // leaves output null, so writing fails and the task returns null.
		    	  if (mods == 2) {
		    			if(type.equals("Texture")) output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/texture.zip");
		    			else if(type.equals("UserMod")) output = new FileOutputStream(userModFile(title));
		    			else if(type.equals("World")) output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/world.zip");
		    	  }
		   
		   
		    byte data[] = new byte[1024];

		    long total = 0;

		    while ((count = input.read(data)) != -1) {
		        total += count;
		        // publishing the progress....
		        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
		        output.write(data, 0, count);
		    }

		    // flushing output
		    output.flush();

		    // closing streams
		    output.close();
		    input.close();
		    

		} catch (Exception e) {
			// null tells onPostExecute that the download failed
			return null;
		}
			// Only whether the result is null matters to onPostExecute; the stream's string form
			// is never parsed.
			return output != null ? output.toString() : null;
		}
		        
		        @Override
		protected void onProgressUpdate(String... progress) {
			// Progress is applied only in the modes whose onPreExecute created the dialog.
			if(mods == 3 ) {
	                Log.d("ANDRO_ASYNC",progress[0]);
		            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			}
			if(mods == 1 ) {
                    Log.d("ANDRO_ASYNC",progress[0]);
		            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			}
		}
		        
		     @Override
		protected void onPostExecute(String result) {
		    	 // In mode 3 a failed download shows a toast and finishes; otherwise the
		    	 // completion dialog gets the saved path.
		    	 if(mods == 3){
		        		removeDialog(DIALOG_DOWNLOAD_PROGRESS);
		        		if(result == null) {showToast("Failed!"); exit();}
		        		else fileDownloadComplete(filename);
		        }
		    	 if(mods == 1){
		        		removeDialog(DIALOG_DOWNLOAD_PROGRESS);
		    			String zip = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/0110Modscripts.zip";
		    			String location = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.11.0/";
		    			Decompress d = new Decompress(zip,location);
		    			// The bundle is unzipped into the scripts folder, and mods is switched to
		    			// 0 before the next task starts so it writes shared.txt. Because the mode
		    			// 0 test is an else of this branch, processShare is not called now; the
		    			// new task's own onPostExecute calls it.
		    			if(result == null || !d.unzip()) {showToast("Failed!"); exit(); return;}
		    			mods = 0;
		            	 Uri data = getIntent().getData();
		     		     String URL = data.getScheme() + ":" + data.getEncodedSchemeSpecificPart();
		     		    new DownloadShare().execute(URL);
		        } else if(mods == 0){
		    	processShare(); 
		    	} else if(mods == 2 && result == null){
		    		showToast("Failed!");
		    		exit();
		    	}
		}
	}
	
	/**
	 * Reads shared.txt as lines: title, description, file location or "link: " plus a URL, type,
	 * and an optional thumbnail URL. With fewer than four lines get throws and the catch shows
	 * "Failed!". With a link, the payload download (mode 2) and the dialog start together.
	 */
	public void processShare() {
		final File share = new File(getFilesDir() + "/shared.txt");
		String location = null;
		String desc;
		String exactLocation = null;
		String imageURL = "empty";
		if(share.exists()){
			try {
			title = FileUtils.readLines(share).get(0);
			desc = FileUtils.readLines(share).get(1);
			exactLocation = FileUtils.readLines(share).get(2);
			type = FileUtils.readLines(share).get(3);
			if (exactLocation.contains("link: ")){
		    mods = 2;
		    showToast("Loading...");
			new DownloadShare().execute(exactLocation.replace("link: ", ""));
			// This fixed texture path is passed whatever the type; the World install reads its own
			// fixed path, and UserMod recomputes its path in displayShare.
			location = "/.MCPE Mod Locator/.temp/texture.zip";
			} else {
				// Keeps the part from the last "/.MCPE Mod Locator" onward and later prefixes the
				// local storage root. If that marker is absent, lastIndexOf gives -1, substring
				// throws, and "Failed!" is shown.
				location = exactLocation.substring(exactLocation.lastIndexOf("/.MCPE Mod Locator"));
			}
			//check for a thumbnail
			if(FileUtils.readLines(share).size() > 4){
			imageURL = FileUtils.readLines(share).get(4);
			}
			//at end display share
			displayShare(title,desc,Environment.getExternalStorageDirectory() + location, type, imageURL);

			} catch (Exception e){
			showToast("Failed!");
			exit();
			}
		} else {
			//shared.txt does not exist
			//alert and close
			showToast("Could not read shared file. Are you connected to the internet?");
			exit();
		}

		}
	
	/**
	 * displays information about a shared file to the user and offers to install it
	 * @param title the title of the file
	 * @param desc the description
	 * @param location location of the file
	 */
	public void displayShare(final String title, final String desc, final String location, final String type, final String imageURL) {

			// A thumbnail URL selects an image dialog with no description; "empty" selects the
			// text dialog.
			if(!imageURL.equals("empty")){
			//this is a showcase share
				ImageView image = new ImageView(OpenShare.this);
				// The bitmap loads asynchronously into the view after the dialog may already be
				// showing; tapping the image opens the full view.
				new DownloadImageTask(image).execute(imageURL);
				
				image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						viewImage(imageURL);
					}
				});
				
				 AlertDialog.Builder builder = new AlertDialog.Builder(this)
		          .setTitle(title)
		          .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int whichButton) {
		      			  dialog.dismiss();
		      			  completedDialog("");
		      		}
		          })
		      	  .setNegativeButton("Install", new DialogInterface.OnClickListener() {
		      		public void onClick(DialogInterface dialog, int which) {
		      			//install file
		      			if(type.equals("Texture")) {
		            			Intent intent = new Intent("android.intent.action.MAIN");
		        				    intent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
		        				    intent.putExtra("texture", location);
		        				    intent.putExtra("texturename",title);
		        				    intent.putExtra("root", "noroot");
		        				    intent.addCategory("android.intent.category.LAUNCHER");
		        				    try{
		        				    startActivity(intent);
		        				    } catch (Exception e){
		        				    	errorDialog();
		        				    }
		        			} else if(type.equals("World")) {
		        			String worldlocation = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/world.zip";
		        			String unzipLocation = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
		        			showToast("Installing...");
		        			Decompress d = new Decompress(worldlocation, unzipLocation);
		        			// Unzips the fixed world.zip written by the mode 2 download, so it
		        			// depends on that download having finished; success passes the archive
		        			// to completedDialog, which deletes it.
		        			if(d.unzip()) completedDialog(worldlocation);
		        			else {showToast("Failed!"); exit();}
		        			}

		      			
		      			}
		      			})
		      			.setView(image);
		      		
		      		 builder.create().show();
			} else {
				
			String usermodLocation = location;
			if(type.equals("UserMod")) {
				try {
					// Recomputes the same checked path the mode 2 download wrote to; an invalid
					// name becomes an unchecked exception.
					usermodLocation = userModFile(title).getPath();
				} catch (IOException e) {
					throw new IllegalArgumentException(e);
				}
			}
			final File file3 = new File (usermodLocation);
			
			 AlertDialog.Builder builder = new AlertDialog.Builder(this)
	          .setTitle(title)
	          .setMessage(desc)
	      	  .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int whichButton) {
	      			  dialog.dismiss();
	      			  completedDialog("jaja");
	      		}
	          })
	      	  .setNegativeButton("Install", new DialogInterface.OnClickListener() {
	      		public void onClick(DialogInterface dialog, int which) {
	      			//install file
	      			if(type.equals("Mod")) {
	    				Intent intent = new Intent();
	    				intent.setAction(android.content.Intent.ACTION_VIEW);
	    				intent.setDataAndType(Uri.fromFile(file3), "js/*");
	    				try {
	    			    startActivity(intent);
	    			    completedDialog(file3.toString());
	    				} catch(Exception e){
	    					showToast("Blocklauncher is not installed!");
	    					exit();
	    				}
	      			}
					if(type.equals("UserMod")) {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file3), "js/*");
						try {
						startActivity(intent);
					    completedDialog(file3.toString());
						} catch(Exception e){
							showToast("Blocklauncher is not installed!");
							exit();
						}
	      			}
	      			}
	      			});
	 	       		 builder.create().show();
	      	  
			}


			
	}
	
	/**
	 * Rejects names whose canonical path leaves the temp folder; a title of "../x" resolves
	 * outside the base and throws. Appending the separator also stops a sibling folder whose name
	 * merely starts with the base name from passing.
	 */
	private File userModFile(String name) throws IOException {
		File base = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/");
		File target = new File(base, name + ".js");
		if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
			throw new IOException("Invalid mod name: " + name);
		}
		return target;
	}
	
	/**
	 * Any failure to start the image viewer is silently ignored.
	 */
	public void viewImage(String image){
		try{
			Intent i = new Intent(this, ViewImage.class);
			i.putExtra("URL", image);
			startActivity(i);
		} catch (Exception e){
			
		}
	}
	
	/**
	 * Both buttons delete the given file and shared.txt. Close then finishes, and Open App
	 * finishes and starts MainActivity; when given an installed mod path, that file is deleted
	 * too.
	 */
	public void completedDialog(String file){
    	final File f = new File(file);
    	final File shared = new File(getFilesDir() + "/shared.txt");
         new AlertDialog.Builder(this)
         .setTitle("Complete!")
         .setMessage("Process complete! Would you like to continue to Mod Locator for MCPE or close now?")
         .setPositiveButton("Close", new DialogInterface.OnClickListener() {
        	 
         @Override
         public void onClick(DialogInterface dialog, int which) {
        	 f.delete();
        	 shared.delete();
             exit();
         }
     })
     .setNegativeButton("Open App", new DialogInterface.OnClickListener() {
        	 
         @Override
         public void onClick(DialogInterface dialog, int which) {
        	 f.delete();
        	 shared.delete();
        	 open();
         }
     })
     
     .show();
	}
	
	public void open(){
		// finish only schedules the activity's end, so the following startActivity still runs.
		finish();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
	}
	
	public void exit(){
		finish();
	}
	
	 /**
	  * Counts newline bytes only, but a non-empty file with none counts as one line: "a\nb" gives
	  * 1, "a\nb\n" gives 2, and an empty file gives 0. The stream is closed in finally even if
	  * reading throws.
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
     * Close only dismisses this dialog, so the activity stays open.
     */
    public void errorDialog(){
		new AlertDialog.Builder(this)
		.setTitle("Error!")
		.setMessage("There was an error! Maybe MCPE TexturePack Installer is not installed?")
		.setPositiveButton(R.string.close,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    
    /**
     * Fetches and decodes a bitmap off the UI thread and yields null on any failure. On success it
     * is scaled to twice its size, so 100x80 becomes 200x160 before it is set on the view.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
        	 if (result == null) return;
        	 Bitmap resize = Bitmap.createScaledBitmap(result, (int) (result.getWidth() * 2.0), (int) (result.getHeight() * 2.0), true);
            bmImage.setImageBitmap(resize);
        }
    }
    
    /**
     * Dismissing this warning finishes the activity.
     */
    public void restricted(){
    	new AlertDialog.Builder(this)
		.setTitle("Restricted!")
		.setMessage("Viewing/downloading texturepacks is currently restricted! To download this without WiFi you must go to the settings and disable 'Restric Usage'!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				exit();
			}
		})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    
}
