/*
 * Lists downloadable texture packs, previews each one and downloads the chosen archive. A pack
 * button's handler stores the pack's title, archive URL and file name in shared fields and starts
 * a background image fetch. That fetch's result opens a preview dialog with a download button,
 * which streams the archive into the Download folder and hands the path to an external importer
 * activity or to another app's texture action. onCreate derives the restriction state from a
 * settings file and the network type, and that state gates both the preview fetch and the dialog;
 * a password prompt can lift it for this screen.
 */
package com.daltato.texturepacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;

/**
 * Preview fetches and downloads run as AsyncTasks whose results come back on the main thread, so
 * they read and write the fields below on that thread, apart from imageURL, which the fetch sets
 * in the background.
 */
public class Packs_0130 extends Activity{
	/**
	 * Holds the latest preview bitmap, doubled in size, or the not-found image when the fetch
	 * failed.
	 */
	Bitmap resize;
	/**
	 * restricted takes three values: "false" allows previews, "true" blocks them with a notice,
	 * and "withpass" blocks them until the password prompt succeeds. title, URL and fileName
	 * describe the pack whose button was pressed last.
	 */
	String imageURL,title,URL,fileName,restricted = "false";
	/**
	 * Archive opened with the typed password; onCreate replaces it only when restricted becomes
	 * "withpass".
	 */
	File passZip = new File("");
	/**
	 * 0 until a failed preview has shown its dialog once, after which it is 1 so retries do not
	 * open more dialogs; each pack handler resets it.
	 */
	int notFoundDialog = 0;
	/**
	 * The last preview dialog shown, kept so a later preview can dismiss it and a retry can tell
	 * whether it is still open.
	 */
	AlertDialog alertDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.packs_0130);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		// The launching intent may name a pack; checkButtons clicks the matching button before the
		// restriction checks below run. Any exception it throws, such as a button id that does not
		// resolve, is ignored.
		try {
			String mod = getIntent().getStringExtra("pack");
			checkButtons(mod,1);
		} catch (Exception e) {}

		final Button restoreButton = (Button) findViewById(R.id.restoreButton);
		final Button defaultTexture = (Button) findViewById(R.id.button1);
		final CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);

		// Both buttons start hidden, and the checkbox shows or hides them together.
		restoreButton.setVisibility(View.GONE);
		defaultTexture.setVisibility(View.GONE);
		chkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!chkBox.isChecked()) {
					restoreButton.setVisibility(View.GONE);
					defaultTexture.setVisibility(View.GONE);
				}
				else {
					restoreButton.setVisibility(View.VISIBLE);
					defaultTexture.setVisibility(View.VISIBLE);
				}

			}
		});

		TextView txtView = (TextView) findViewById(R.id.textView2);
		// fadeOut is never started; its start offset is the default 0, so fadeIn waits 400 ms and
		// then fades in over 1200 ms and stays visible.
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f); 
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		txtView.startAnimation(fadeIn);
		fadeIn.setDuration(1200);
		fadeIn.setFillAfter(true);
		fadeIn.setStartOffset(400+fadeOut.getStartOffset());

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
		File passFile = new File(this.getFilesDir() + "/pass.zip");
		File extraFile = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/extra.zip");
		File assetsFile = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/assets.zip");

		if(settings.exists()) {

			try {
				@SuppressWarnings("unchecked")
				List<String> read = FileUtils.readLines(settings); 
				String restrictLine = read.get(4);

				if(restrictLine.equals("restrictdata=true")){

					ConnectivityManager connManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
					// Restriction applies only while the mobile network reports a connection, so
					// Wi-Fi alone leaves downloads open.
					if(connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
						boolean nopass = true; 

						// In this block the first existing file wins, in the order pass.zip,
						// extra.zip, assets.zip; with none of them present restricted becomes
						// "true".
						if(passFile.exists()) {
							nopass = false;
							restricted = "withpass";
							passZip = passFile;
						}
						if(nopass && extraFile.exists()) {
							nopass = false;
							restricted = "withpass";
							passZip = extraFile;
						}
						if(nopass && assetsFile.exists()) {
							nopass = false;
							restricted = "withpass";
							passZip = assetsFile;
						}
						if(nopass) {
							restricted = "true";
						}
					}
				}
			} catch (Exception e) {}
		}

		// These checks reassign in the same order, so after them passZip is the last of the three
		// files that exists. For example, with pass.zip and assets.zip both present, assets.zip is
		// used.
		if(restricted.equals("withpass") && passFile.exists()) {
			restricted = "withpass";
			passZip = passFile;
		}
		if(restricted.equals("withpass") && extraFile.exists()) {
			restricted = "withpass";
			passZip = extraFile;
		}
		if(restricted.equals("withpass") && assetsFile.exists()) {
			restricted = "withpass";
			passZip = assetsFile;
		}
	}

	/**
	 * Walks button1 to button22 recursively, starting with number 1, and stops at the first button
	 * whose label equals mod. With a null or unmatched mod it recurses until number reaches 23 and
	 * does nothing.
	 */
	public void checkButtons(String mod,int number) {
		if (number < 23){
			String buttonID = "button" + Integer.toString(number);
			// An id that is missing from the layout resolves to 0, so findViewById returns null
			// and the getText call below throws.
			int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
			final Button button = (Button) findViewById(resID);

			if(button.getText().toString().equals(mod)) {
				final ScrollView scroll = (ScrollView) findViewById(R.id.scrollView);
				// The scroll is posted so it runs after layout, when getY returns the button's
				// laid-out position.
				scroll.post(new Runnable() {
					public void run() {
						scroll.scrollTo(0, (int) button.getY());
					}
				});
				// performClick runs the button's click handler right away, which starts that
				// pack's preview fetch.
				button.performClick();
			} else {
				checkButtons(mod,number+1);
			}
		}
	}

	public void showToast(String message) {
		Toast.makeText(this, message,Toast.LENGTH_LONG).show();
	}

	public void restore(View v) {

		// The confirm action sits on the negative button labelled "Yes"; the positive "No" button
		// only closes the dialog.
		new AlertDialog.Builder(this)

		.setTitle("Confirm")
		.setMessage("This will restore all your worlds if they were deleted when installing a texturepack. Everytime you install a texturepack your worlds are backed up. Proceed?")

		.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {}

		})
		.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				// Asks the external importer to restore the backed-up worlds; if that activity is
				// not installed, startActivity throws and an error dialog appears.
				Intent importIntent = new Intent("android.intent.action.MAIN");
				importIntent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
				importIntent.putExtra("texture", "restore");
				importIntent.putExtra("root", "noroot");
				importIntent.addCategory("android.intent.category.LAUNCHER");
				try {
					startActivity(importIntent);
				} catch (ActivityNotFoundException e) {
					errorDialog();	
				}
			}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
	/**
	 * Reloads the banner ad, then asks for confirmation before telling the importer to reinstate
	 * the original textures.
	 */
	public void myClickHandler(View v) {
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		new AlertDialog.Builder(this)

		.setTitle("Revert to Default?")
		.setMessage("This will reset MCPE back to the original textures! No save data will be lost! Would you like to continue?")
		.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {}

		})
		.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				Intent importIntent = new Intent("android.intent.action.MAIN");
				importIntent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
				importIntent.putExtra("texture", "original");
				importIntent.putExtra("root", "noroot");
				importIntent.addCategory("android.intent.category.LAUNCHER");
				try {
					startActivity(importIntent);
				} catch (ActivityNotFoundException e) {
					errorDialog();	
				}
			}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
	/**
	 * Each pack handler has the same shape: it resets notFoundDialog, starts the preview fetch,
	 * then sets title, URL and fileName. Setting these after execute works because onPostExecute,
	 * which reads them, runs on the main thread only after this handler has returned.
	 */
	public void myClickHandler2(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/proxyshaders.jpg");
		title = "Proxy Shaders by PackAuthor2";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Proxy%20Shaders.zip";
		fileName = "ProxyShaders.zip";
	}
	public void myClickHandler3(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/zyrlordtexture.jpg");
		title = "Zyrlord Texture by PackAuthor3";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Zyrlord%20Texture.zip";
		fileName = "Zyrlord Texture.zip";
	}
	public void myClickHandler4(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/veristicraft.jpg");
		title = "Veristicaft by PackAuthor4";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Veristicraft.zip";
		fileName = "Veristicraft.zip";
	}
	public void myClickHandler5(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/endershader.jpg");
		title = "Ender Shader by PackAuthor5 and PackTeam5";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Ender%20Shader.zip";
		fileName = "Ender Shader.zip";
	}
	public void myClickHandler6(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/openglshaders.jpg");
		title = "OpenGL Shaders by PackAuthor6";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/OpenGL%20Shaders.zip";
		fileName = "OpenGL Shaders.zip";
	}
	public void myClickHandler7(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/faithful128x.jpg");
		title = "Faithful 128x";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Faithful%20128x.zip";
		fileName = "Faithful.zip";
	}
	public void myClickHandler8(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/aquashader.jpg");
		title = "Aqua Shader";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Aqua%20Shader.zip";
		fileName = "Aqua Shader.zip";
	}
	public void myClickHandler9(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/nemesispack.jpg");
		title = "Nemesis Pack by PackAuthor9";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Nemesis%20Pack.zip";
		fileName = "Nemesis Pack.zip";
	}
	public void myClickHandler10(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/christmashd.jpg");
		title = "Christmas HD by PackAuthor10";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Christmas%20HD.zip";
		fileName = "Christmas HD.zip";
	}
	public void myClickHandler11(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/defscape.jpg");
		title = "Defscape by PackAuthor11 ported by PackPorter11";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Defscape.zip";
		fileName = "Defscape.zip";
	}
	public void myClickHandler12(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/pixiepack.jpg");
		title = "Pixie Pack by PackAuthor12";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Pixie%20Pack.zip";
		fileName = "Pixie Pack.zip";
	}
	public void myClickHandler13(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/kmpeshaders.jpg");
		title = "KMPE™ Shaders by PackAuthor13";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/KMPE%20Shaders.zip";
		fileName = "KMPE Shaders.zip";
	}
	public void myClickHandler14(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/newsupermariocraft.jpg");
		title = "New Super Mario Craft by PackAuthor14";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/New%20Super%20Mario%20Craft.zip";
		fileName = "New Super Mario Craft.zip";
	}
	public void myClickHandler15(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/traditionalbeauty.jpg");
		title = "Traditional Beauty by PackAuthor15";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Traditional%20Beauty.zip";
		fileName = "Traditional Beauty.zip";
	}
	public void myClickHandler16(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/pixeldaydream.jpg");
		title = "Pixel Daydream by PackAuthor16";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Pixel%20Daydream.zip";
		fileName = "Pixel Daydream.zip";
	}
	public void myClickHandler17(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/ultrashaders.jpg");
		title = "Ultra Shaders by PackAuthor17";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Ultra%20Shaders.zip";
		fileName = "Ultra Shaders.zip";
	}
	public void myClickHandler18(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/blueanddark.jpg");
		title = "Blue and Dark by PackAuthor18";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Blue%20and%20Dark.zip";
		fileName = "BlueAndDark.zip";
	}
	public void myClickHandler19(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/legendofzeldapack.jpg");
		title = "Legend of Zelda Pack by PackAuthor19";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Legend%20Of%20Zelda%20Pack.zip";
		fileName = "Legend of Zelda Pack.zip";
	}
	public void myClickHandler20(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/jungleruins.jpg");
		title = "Jungle Ruins by PackAuthor20";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Jungle%20Ruins.zip";
		fileName = "Jungle Ruins.zip";
	}
	public void myClickHandler21(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/shibakensshaders.jpg");
		title = "Shibakens Shaders by PackAuthor21";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Shibakens%20Shaders.zip";
		fileName = "Shibakens Shaders.zip";
	}
	public void myClickHandler22(View v) {
		notFoundDialog = 0;
		new DownloadImageTask().execute("http://packhost.example/mcpe_mod_locator/texture%20images/0.13.x/sildursshaders.jpg");
		title = "Sildurs Shaders by PackAuthor22";
		URL = "http://packhost.example/mcpe_mod_locator/0.13.0_packs/Sildurs%20Shaders.zip";
		fileName = "Sildurs Shaders.zip";
	}


	/**
	 * Shows nothing while restricted is "true" or "withpass". The final parameters shadow the
	 * fields of the same names, so the dialog keeps the values from when it was built even if
	 * another pack's handler changes the fields later.
	 */
	public void downloadDialog(Bitmap bitmap,String title,final String URL,final String fileName,final String imageURL) {

		if(!restricted.equals("true") && !restricted.equals("withpass")) {

			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			ImageView image = new ImageView(this);
			image.setImageBitmap(bitmap);

			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setMessage(title)
			.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.download, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// freeStorage reports whole megabytes, so 5 MB or less of free space asks for
					// confirmation before downloading.
					if(freeStorage()<=5) {
						insufficientStorageDialog(URL, fileName);
					} else {
						new DownloadFileAsync().execute(URL,fileName);
					}
				}
			})
			.setView(image);
			// Kept so that a later preview can dismiss this dialog before opening its own.
			alertDialog = builder.show();

			// Tapping the preview opens the full image from its original URL.
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewImage(imageURL);		
				}
			});
		}
	}
	/**
	 * Failures to start the viewer are ignored.
	 */
	public void viewImage(String image) {
		try {
			Intent intent = new Intent(Packs_0130.this, ViewImage.class);
			intent.putExtra("URL", image);
			startActivity(intent);
		} catch (Exception e) {}
	}
	/**
	 * Shown when a preview fetch returns no image while restricted is "true".
	 */
	public void restricted() {
		new AlertDialog.Builder(this)

		.setTitle("Restricted!")
		.setMessage("Viewing/downloading texturepacks is currently restricted! To download this without WiFi you must go to the settings and disable 'Restric Usage'!")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
	/**
	 * Unlocks downloads for this screen. The typed password is used to extract passZip into the
	 * app's files folder, and it must then match the first line of extra.txt. Any exception, such
	 * as extraction failing or the file being missing, ends the attempt silently with no toast.
	 */
	public void restrictedWithPass() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Unlock");
		builder.setMessage("Please enter password to download!");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		builder.setView(input);

		builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String password = input.getText().toString();
				final File extra = new File(Packs_0130.this.getFilesDir() + "/extra.txt");

				try{
					ZipFile zipFile = new ZipFile(passZip);
					zipFile.setPassword(password);
					zipFile.extractAll(Packs_0130.this.getFilesDir() + "/");

					@SuppressWarnings("unchecked")
					List<String> read = FileUtils.readLines(extra); 
					String storedPass = read.get(0);
					if(storedPass.equals(password)){
						// Lifting the restriction lasts only for this activity instance; onCreate
						// computes it again on the next launch.
						restricted = "false";

						// Fetches the last requested preview again, using imageURL, which the
						// earlier fetch recorded.
						new DownloadImageTask().execute(imageURL);

						showToast("You may now download texturepacks on THIS page!");

					}else {
						showToast("Incorrect password!");
					}
				}	
				catch (Exception e) {}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Takes the archive URL and the target file name as its two arguments. It returns "fail" on
	 * any exception and null on success, and onPostExecute uses that result to decide whether to
	 * show the failure toast.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Makes onCreateDialog build mProgressDialog, which onProgressUpdate needs before the
			// first progress value arrives.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;

			try {

				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				// This first connection is used only to read the content length; the data itself
				// comes from a second stream opened by openStream.
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// Publishes the whole percentage as a string; for example, 512000 of 1024000
					// bytes gives "50".
					publishProgress(""+(int)((total*100)/lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();

				final String texturePath = Environment.getExternalStorageDirectory() + "/Download/" + aurl[1];
				final CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);

				// A checked box sends the file's path and name to the external importer. An
				// unchecked box sends the path through the SET_TEXTUREPACK action to whichever
				// activity handles it.
				if(chkBox.isChecked()) {
					Intent importIntent = new Intent("android.intent.action.MAIN");
					importIntent.setComponent(new ComponentName("com.daltato.mcpetploader","com.daltato.mcpetploader.Import"));
					importIntent.putExtra("texture", texturePath);
					importIntent.putExtra("texturename", aurl[1]);
					importIntent.addCategory("android.intent.category.LAUNCHER");
					try {
						startActivity(importIntent);
					} catch (Exception e) {
						// doInBackground runs off the main thread, so the error dialogs are posted
						// to the main thread with runOnUiThread.
						runOnUiThread(new Runnable() { public void run() { errorDialog(); } });
					}

				} else {
					Intent setTextureIntent = new Intent();
					setTextureIntent.setAction("com.groundhog.mcpemaster.action.SET_TEXTUREPACK");
					setTextureIntent.putExtra("texture", texturePath);
					try {
						startActivity(setTextureIntent);	
					} catch (Exception e) {
						runOnUiThread(new Runnable() { public void run() { errorDialog2(); } });
					}
				}

			} catch (Exception e) {
				return "fail";
			}
			return null;

		}
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String failed) {
			// removeDialog throws the progress dialog away, so the next download gets a fresh one
			// starting at 0.
			removeDialog(DIALOG_DOWNLOAD_PROGRESS);
			if(failed != null)
				showToast("Download failed!");
		}
	}

	///DOWNLOAD IMAGE
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * The URL this fetch loaded, passed on to the preview dialog and reused if the fetch is
		 * retried.
		 */
		String urldisplay;
		/**
		 * Set to 1 when the stream cannot be opened or decoded, and the not-found image is used in
		 * its place.
		 */
		int failed = 0;

		protected Bitmap doInBackground(String... urls) {
			Bitmap mIcon11 = null;
			urldisplay = urls[0];
			imageURL = urls[0];
			// While restricted, the fetch skips the network and returns null, and onPostExecute
			// turns that into a notice or a password prompt.
			if(!restricted.equals("true") && !restricted.equals("withpass")) {

				try {
					InputStream in = new java.net.URL(urldisplay).openStream();
					mIcon11 = BitmapFactory.decodeStream(in);

				} catch (Exception e) {
					failed = 1;
					mIcon11 = BitmapFactory.decodeResource(getResources(),R.drawable.notfound);
				}
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {

			// A null result while restricted is "false", which happens when the stream decodes to
			// nothing, shows no dialog at all.
			if(result == null) {
				if(restricted.equals("true")) {
					restricted();
				}
				else if(restricted.equals("withpass")) {
					restrictedWithPass();
				}
			} else if(failed == 0) {
				notFoundDialog = 0;

				try{
					// Doubles both dimensions, for example 200×150 becomes 400×300; if scaling
					// throws, the original bitmap is used.
					resize = Bitmap.createScaledBitmap(result, result.getWidth()*2, result.getHeight()*2, true);
				} catch(Exception e) {
					resize = result;
				}

				if((alertDialog!=null) && alertDialog.isShowing()){
					alertDialog.dismiss();
				}

				downloadDialog(resize, title, URL, fileName, urldisplay);

			} else if(failed == 1){
				resize = BitmapFactory.decodeResource(getResources(),R.drawable.notfound);

				// Only the first failure for a pack opens a dialog, showing the not-found image.
				// While that dialog stays open, the fetch retries the same URL; later failures
				// only retry, and a success replaces the dialog with the real preview.
				if(notFoundDialog == 0) {
					downloadDialog(resize, title, URL, fileName, urldisplay);
				}

				if((alertDialog!=null) && alertDialog.isShowing()) {
					new DownloadImageTask().execute(urldisplay);
				}
				notFoundDialog = 1;
			}
		}
	}
	///END DOWNLOAD IMAGE

	public long freeStorage() {
		// Converts bytes to whole megabytes by dividing by 1024 twice; for example, 5,767,168
		// bytes gives 5.
		File sdcard = Environment.getExternalStorageDirectory();
		long avail = (sdcard.getFreeSpace()/1024)/1024;
		return avail;
	}

	public void insufficientStorageDialog(final String URL,final String name) {
		new AlertDialog.Builder(this)

		.setTitle("Insufficient Storage")
		.setMessage("Your device doesn't have enough storage to continue! Please free up some storage and try again")
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {}

		})
		.setNegativeButton("Proceed Anyways", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				// Starts the download despite the low space, with the same arguments the preview
				// dialog would have passed.
				new DownloadFileAsync().execute(URL,name);
			}
		})
		.show();
	}

	///DOWNLOAD
	private ProgressDialog mProgressDialog;

	/**
	 * The id that showDialog and removeDialog use for the download progress dialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	@Override
	protected ProgressDialog onCreateDialog(int id) {
		// Only the download id builds a new horizontal, non-cancelable progress dialog; any other
		// id returns the current one, which may be null.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return mProgressDialog;
		}
	}
	public void errorDialog() {
		new AlertDialog.Builder(this)

		.setTitle("Error!")
		.setMessage("There was an error! Maybe MCPE TexturePack Installer is not installed?")
		.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
	/**
	 * Shown when no activity accepts the SET_TEXTUREPACK action; its Install button opens the
	 * store page through ACTION_VIEW.
	 */
	public void errorDialog2() {
		new AlertDialog.Builder(this)

		.setTitle("Error!")
		.setMessage("There was an error launching MCPE Master! If you do not have it installed, you can get it by selecting the install button below. You can also choose to install using TexturePack Installer for MCPE with the checkbox above!")
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {}

		})
		.setNegativeButton("Install", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				startActivity(new Intent(Intent.ACTION_VIEW)
				.setData((Uri.parse("https://play.google.com/store/apps/details?id=com.groundhog.mcpemaster&hl=en"))));

			}
		})
		.show();
	}
	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so that the exit uses the same fade as the entry.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
