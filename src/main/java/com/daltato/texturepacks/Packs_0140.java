/*
 * Shows a list of downloadable texture packs, and for the one picked fetches a preview image,
 * offers the file for download, and hands the saved file to another app. Each click handler starts
 * a DownloadImageTask for the preview and stores the pack's title, download URL and file name in
 * shared fields. When the preview arrives, the task passes those fields to downloadDialog. That
 * dialog's Download button checks free storage and starts DownloadFileAsync, which saves into the
 * Download folder of external storage and then opens an import route chosen by a checkbox. The
 * shared fields always hold the values of the most recent click, because the preview task reads
 * them only after the handler has returned.
 */
package com.daltato.texturepacks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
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

public class Packs_0140 extends Activity {

	/**
	 * Preview shown in the dialog: either the fetched image at twice its size or the bundled
	 * placeholder image.
	 */
	Bitmap resize;
	/**
	 * title, URL and fileName are overwritten by every click handler. A preview task still running
	 * from an earlier click will show the newest values, not the ones from its own click.
	 */
	String title;
	String URL;
	String fileName;
	/**
	 * Compared only with "true" and "withpass". Any other value lets previews load and dialogs
	 * appear.
	 */
	String restricted = "false";
	File passZip = new File("");
	/**
	 * 0 means the placeholder dialog has not yet been shown for the current click. It is set to 1
	 * after a failed fetch so that retries do not open more dialogs, and each click handler resets
	 * it to 0.
	 */
	int notFoundDialog = 0;
	/**
	 * The last preview dialog shown. It is used to dismiss an older dialog before showing a new
	 * one, and to decide whether a failed preview should be retried.
	 */
	AlertDialog alertDialog = null;
	/**
	 * Created in onCreateDialog and updated from onProgressUpdate, so it exists only while a
	 * download is running.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * Shared id passed to showDialog and removeDialog and matched in onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0; 

	/**
	 * Written on the worker thread in DownloadImageTask.doInBackground.
	 */
	String imageURL;
	
	/**
	 * The permission check only shows a prompt and does not stop setup. The layout, ad and
	 * auto-selection run whether or not permission has been granted.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.packs_0140);
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			noPermissions();
		}
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		
		AdView adView = (AdView) findViewById (R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// If the intent carries a "pack" extra, checkButtons scrolls to the button with the same
		// text and clicks it. Any exception from that lookup is ignored, so the screen simply
		// opens with nothing selected.
		try {
			String pack = getIntent().getStringExtra("pack");
			checkButtons(pack,1);
		} catch (Exception e) {
			
		}
	}
	
	public void mcpeMasterCrash() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Dang")
				.setMessage("Unfortunately MCPE Master doesn't import properly with the latest update! Due to this, Blocklauncher will be used by default.")
				.setNegativeButton("Close", null)
				.show();
	}
	
	public void noPermissions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("No permission!")
				.setMessage("Mod Locator for MCPE doesn't have the required permissions to write to your device's filesystem! In order to download texturepacks, you must grant it permission. Grant now?\n(If you selected 'Dont Ask Again' you will need to go to your settings app and give permission manually)")
				.setPositiveButton("Close", null)
				.setNegativeButton("Grant", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								ActivityCompat.requestPermissions(Packs_0140.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										0);
							}
						}).show();
	}
	
	/**
	 * Recursive search over the views named button1 to button6. The search starts at number 1 and
	 * stops at the first button whose text equals pack. For example, if button3 matches, the
	 * method is called with 1, 2 and 3 and then stops. If nothing matches, or pack is null (so
	 * equals is false), the recursion ends after 6 with no effect.
	 */
	public void checkButtons(final String pack, int number) {
		if (number < 7) {
			String buttonID = "button" + Integer.toString(number);
			int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
		    final Button button = (Button) findViewById(resID);
			if (button.getText().toString().equals(pack)) {
				final ScrollView scroll = (ScrollView) findViewById(R.id.scrollView);
				// The scroll is posted to run after layout. During onCreate the button has not
				// been positioned yet, so getY would not reflect its final place.
				scroll.post(new Runnable() {
					public void run() {
						scroll.scrollTo(0, (int)button.getY());
					}
				});
				// Runs the button's own click handler, which starts the preview fetch exactly as a
				// user tap would.
				button.performClick();
			} else {
				checkButtons(pack, number+1);
			}
		}
	}

	/**
	 * Each handler follows the same order: clear the placeholder flag, start the preview fetch,
	 * then set the pack fields. Setting the fields after execute still works because onPostExecute
	 * runs on the main thread only after this handler has returned.
	 */
	public void myClickHandler(View v) {

		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/3t3pack.jpg");
		title = "3t3Pack by BlockWright";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/3t3Pack.zip";
		fileName = "3t3Pack.zip";
	}

	public void myClickHandler2(View v) {

		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/nightpack.jpg");
		title = "NightPack by DuskCoder";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/NightPack.zip";
		fileName = "NightPack.zip";
	}

	public void myClickHandler3(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/soartexfanver.jpg");
		title = "Soartex Fanver by tex_maker_12";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/SoartexFanver.zip";
		fileName = "Soartex Fanver.zip";
	}

	public void myClickHandler4(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/default32x.jpg");
		title = "Default32x by StoneVaultPE";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/default32x.zip";
		fileName = "Default 32x.zip";
	}

	public void myClickHandler5(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/capitanjay.jpg");
		title = "Capitan Jay by SkipperMoss";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/captainjay.zip";
		fileName = "Captainjay.zip";
	}

	public void myClickHandler6(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/simplecraft.jpg");
		title = "SimpleCraft by river_lane";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/simplecraft.zip";
		fileName = "SimpleCraft.zip";
	}

	public void myClickHandler7(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/dokucraftdwarven.jpg");
		title = "Dokucraft Dwarven ported by Stone Vault";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/DokucraftDwarven.zip";
		fileName = "Dokucraft Dwarven.zip";
	}

	public void myClickHandler8(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/dokucraftdark.jpg");
		title = "Dokucraft Dark ported by Stone Vault";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/DokucraftDark.zip";
		fileName = "Dokucraft Dark.zip";
	}

	public void myClickHandler9(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/dokucraftlight.jpg");
		title = "Dokucraft Light ported by Stone Vault";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/DokucraftLight.zip";
		fileName = "Dokucraft Light.zip";
	}

	public void myClickHandler10(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/pixelreality.jpg");
		title = "Pixel Reality by Ironbell204";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/pixelreality.zip";
		fileName = "Pixel Reality.zip";
	}

	public void myClickHandler11(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/medievalrealism.jpg");
		title = "Medieval Realism by HarborFox88 and Quillan";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/medievalrealism.zip";
		fileName = "Medieval Realism.zip";
	}

	public void myClickHandler12(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/glslultrashaders.jpg");
		title = "GLSL Ultra Shaders by Tomas Verde";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/glslultrashaders.zip";
		fileName = "GLSL Ultra Shaders.zip";
	}

	public void myClickHandler13(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/sadalipack.jpg");
		title = "Sadali Pack by Plimbo";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/sadalipack.zip";
		fileName = "Sadali.zip";
	}

	public void myClickHandler14(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/cubedygers.jpg");
		title = "Cube Dygers by Cohort Vane";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/cubedygersmedium.zip";
		fileName = "Cube Dyger.zip";
	}

	/**
	 * Uses the same preview image and the same fileName as myClickHandler14. Downloading one pack
	 * therefore overwrites the other's file in the Download folder.
	 */
	public void myClickHandler15(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/cubedygers.jpg");
		title = "Cube Dyger by Cohort Vane";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/cubedygersultra.zip";
		fileName = "Cube Dyger.zip";
	}

	public void myClickHandler16(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/craftboype.jpg");
		title = "CraftBoy PE by minikrt";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/craftboype.zip";
		fileName = "CraftBoy PE.zip";
	}

	public void myClickHandler17(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/lokicraftpurecartoon.jpg");
		title = "LokiCraft PureCartoon by _Wren_ - Ported by Stone Vault";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/lokicraftpurecartoon.zip";
		fileName = "LokiCraft.zip";
	}

	public void myClickHandler18(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/parabolicterrain.jpg");
		title = "Parabolic Terrain by qrlmnt";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/parabolicterrain.zip";
		fileName = "Parabolic Terrain.zip";
	}
	
	public void myClickHandler19(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/halo5pack.jpg");
		title = "Halo 5 Pack by Marcus T-42 and Owen P";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/halo5pack.zip";
		fileName = "Halo 5 Pack.zip";
	}
	
	public void myClickHandler20(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/faithful64x.jpg");
		title = "Faithful 64x";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/faithful64x.zip";
		fileName = "Faithful.zip";
	}
	
	public void myClickHandler21(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/flowshd.jpg");
		title = "Flows HD";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/flowshd.zip";
		fileName = "Flows HD.zip";
	}
	
	public void myClickHandler22(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/dandelion.jpg");
		title = "Dandelion";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/dandelion.zip";
		fileName = "Dandelion.zip";
	}
	
	public void myClickHandler23(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/sweetybpack.jpg");
		title = "SweetyB Pack";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/sweetybpack.zip";
		fileName = "SweetyBPack.zip";
	}
	
	public void myClickHandler24(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/kcashaders.jpg");
		title = "KCA Shaders by BuildingPocket";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/kcashaders.zip";
		fileName = "KCA Shaders.zip";
	}
	
	public void myClickHandler25(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/feluxishd.jpg");
		title = "FeluxisHD";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/feluxishd.zip";
		fileName = "FeluxisHD.zip";
	}

	public void myClickHandler26(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/xenocontendi.jpg");
		title = "Xenocontendi";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/xenocontendi.zip";
		fileName = "Xenocontendi.zip";
	}
	
	public void myClickHandler27(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/plunderspixelcraft.jpg");
		// The newline in the title shows as a second line in the dialog message.
		title = "Plunders Pixelcraft by TarnBelko\n*WARNING* 50mb download!";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/plunderspixelcraft.zip";
		fileName = "Plunders Pixelcraft.zip";
	}
	
	public void myClickHandler28(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/romax9lahinshaders.jpg");
		title = "Romax9Lahins Shaders by Velko7Drenn";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/romax9lahinshaders.zip";
		fileName = "Romax9Lahinshaders.zip";
	}
	
	public void myClickHandler29(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/aurashaders.jpg");
		title = "Aura Shaders by HollisFen";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/aurashaders.zip";
		fileName = "Aura Shaders.zip";
	}
	
	public void myClickHandler30(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/r4dcraft.jpg");
		title = "R4DCraft";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/r4dcraft.zip";
		fileName = "R4DCraft.zip";
	}
	
	public void myClickHandler31(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/cocoshader.jpg");
		title = "CoCo Shader by MapleTopHD";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/cocoshader.zip";
		fileName = "CoCo Shader.zip";
	}
	
	public void myClickHandler32(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/supermariomedley.jpg");
		title = "Super Mario Medley by RLunarwave";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/supermariomedley.zip";
		fileName = "Super Mario Medley.zip";
	}
	
	public void myClickHandler33(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/gggshaders.jpg");
		title = "GGG Shaders by QRT_ZZZ";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/gggshaders.zip";
		fileName = "GGG Shaders.zip";
	}
	
	public void myClickHandler34(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/soniccraft.jpg");
		title = "Sonic Craft by brin000";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/soniccraft.zip";
		fileName = "Sonic Craft.zip";
	}
	
	public void myClickHandler35(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/lifepack.jpg");
		title = "Life Pack by Playr55";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/lifepack.zip";
		fileName = "Life Pack.zip";
	}
	
	public void myClickHandler36(View v) {
		notFoundDialog = 0;

		new DownloadImageTask()
				.execute("http://modlocator.example/mcpe_mod_locator/texture%20images/0.14.x/lokicraft.jpg");
		title = "Lokicraft by StoneVaultTP";
		URL = "http://modlocator.example/mcpe_mod_locator/0.14.0_packs/lokicraft.zip";
		fileName = "Lokicraft.zip";
	}

	/**
	 * The parameters shadow the fields of the same names. The whole dialog is skipped when
	 * restricted is "true" or "withpass". The ad is reloaded each time a preview dialog opens, and
	 * the preview image is used as the dialog's custom view.
	 */
	public void downloadDialog(Bitmap bitmap, String title, final String URL, final String fileName, final String imageURL) {
		if ((!restricted.equals("true") && !restricted.equals("withpass"))) {
			AdView adView = (AdView) findViewById (R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			ImageView image = new ImageView(this);
			image.setImageBitmap(bitmap);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(title)
					.setPositiveButton(R.string.close,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.download,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// freeStorage returns whole megabytes, truncated. For example,
									// 5.9 MB free gives 6186598 bytes, which becomes 6041 KB and
									// then 5 MB, so the warning dialog appears instead of the
									// download starting.
									if(freeStorage() <= 5) {
										insufficientStorageDialog(URL, fileName);
									} else {
										new DownloadFileAsync().execute(URL,fileName);
									}
								}
							}).setView(image);

			// If show throws, for instance because the activity's window is no longer valid, the
			// error is ignored and alertDialog keeps its previous value.
			try {
				alertDialog = builder.show();
			} catch (Exception e) {

			}

			// Tapping the preview inside the open dialog opens the full-size viewer for the image
			// URL.
			image.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  viewImage(imageURL);
				  }
				});
		}

	}
	
	/**
	 * Starts the ViewImage activity with the image address in the "URL" extra. A failure to start
	 * it is ignored.
	 */
	public void viewImage(String image) {
		try {
			Intent i = new Intent(this, ViewImage.class);
			i.putExtra("URL", image);
			startActivity(i);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Shown when a preview task returns no image while restricted is "true". Close only dismisses
	 * the dialog.
	 */
	public void restricted() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Restricted!")
				.setMessage("Viewing/downloading texturepacks is currently restricted! To download this without WiFi you must go to the settings and disable 'Restric Usage'!")
				.setPositiveButton(R.string.close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						}).setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}
	
	/**
	 * Free space on the external storage volume, divided by 1024 twice with integer division, so
	 * any remainder below 1 MB is dropped.
	 */
	public long freeStorage() {
		File path = Environment.getExternalStorageDirectory(); 
		long SizeFree = path.getFreeSpace();
		SizeFree = SizeFree / 1024; // Kilo Bytes
		SizeFree = SizeFree / 1024; // Mega
	    return SizeFree;
	}
	
	/**
	 * Close does nothing further. "Proceed Anyways" starts the same download that downloadDialog
	 * would have started.
	 */
	public void insufficientStorageDialog(final String URL, final String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Insufficient Storage")
				.setMessage("Your device doesn't have enough storage to continue! Please free up some storage and try again")
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						})
		.setNegativeButton("Proceed Anyways",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						new DownloadFileAsync().execute(URL, name);
					}
				})
				.show();
	}
	
	/**
	 * Managed-dialog callback. showDialog calls it the first time DIALOG_DOWNLOAD_PROGRESS is
	 * requested, and removeDialog in onPostExecute discards the dialog, so each download gets a
	 * fresh dialog starting at 0%. Any other id returns the current mProgressDialog, which may be
	 * null.
	 */
	@Override
	protected ProgressDialog onCreateDialog(int id) {
	 switch (id) {
	 case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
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
	
	/**
	 * Called from the download's worker thread through runOnUiThread, because dialogs must be
	 * built on the main thread.
	 */
	public void errorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Error!")
				.setMessage("There was an error! Maybe Blocklauncher is not installed?")
				.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	/**
	 * Shown when no activity accepts the texture intent on the unchecked-checkbox route. Install
	 * opens a VIEW intent for a store listing.
	 */
	public void errorDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Error!")
				.setMessage("There was an error launching MCPE Master! If you do not have it installed, you can get it by selecting the install button below. You can also choose to install using TexturePack Installer for MCPE with the checkbox above!")
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				}).setNegativeButton("Install", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startActivity(new Intent(
								"android.intent.action.VIEW")
								.setData(Uri
										.parse("https://play.google.com/store/apps/details?id=com.groundhog.mcpemaster&hl=en")));
					}
				}).show();
	}

	/**
	 * finish comes first, and the fade animation is then applied to the closing transition.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	
	/**
	 * Takes two arguments: [0] is the download URL and [1] is the file name under the Download
	 * folder. It returns "fail" when any exception occurs and null on success. onPostExecute uses
	 * that value to decide whether to show a toast.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		 
		@Override
		protected void onPreExecute() {
		        super.onPreExecute();
		        // Runs on the main thread before the download starts, creating the progress dialog
		        // through onCreateDialog.
		        showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}
		
		@Override
		protected String doInBackground(String... aurl) {
		        int count;

		        try {

		                URL url = new URL(aurl[0]);
		                URLConnection conexion = url.openConnection();
		                // This first connection is used only to read the content length.
		                // url.openStream below opens a second connection for the body.
		                conexion.connect();

		                // URLConnection.getContentLength returns -1 when the server sends no
		                // length.
		                int lenghtOfFile = conexion.getContentLength();
		                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

		                InputStream input = new BufferedInputStream(url.openStream());
		                // Any existing file with this name is overwritten. If the Download folder
		                // does not exist, the constructor throws and the task returns "fail".
		                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Download/" + aurl[1]);

		                byte data[] = new byte[1024];

		                long total = 0;

		                while ((count = input.read(data)) != -1) {
		                        total += count;
		                        // total is a long, so multiplying by 100 cannot overflow an int
		                        // for large files. For example, 512000 bytes read of 1024000 gives
		                        // 51200000 / 1024000 = 50. The percentage is sent as a string and
		                        // parsed back in onProgressUpdate.
		                        publishProgress(""+(int)((total*100)/lenghtOfFile));
		                        output.write(data, 0, count);
		                }

		                output.flush();
		                output.close();
		                input.close();
		                
		                String texturePath = Environment.getExternalStorageDirectory() + "/Download/" + aurl[1];
		                
		                // The checkbox picks the import route. When checked, marker files in a
		                // hidden folder on external storage decide which launcher package receives
		                // the file. When unchecked, a custom action intent carries the path in a
		                // "texture" extra.
		                CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);
						
						if (chkBox.isChecked()) {
							File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
							File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
							File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
							
							// The pro and free checks are independent, so if both marker files
							// exist, both import activities are started.
							if (pro.exists()) {		
								// If the named component is not installed, startActivity throws
								// into the outer catch. The task then reports failure even though
								// the file has already been saved.
								Intent i2 = new Intent("android.intent.action.MAIN");
								i2.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
								i2.setData(Uri.parse(texturePath));
								i2.addCategory("android.intent.category.LAUNCHER");
								startActivity(i2);
							}
							
							if (free.exists()) {
								Intent i2 = new Intent("android.intent.action.MAIN");
								i2.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
								i2.setData(Uri.parse(texturePath));
								i2.addCategory("android.intent.category.LAUNCHER");
								startActivity(i2);
							}

							if (none.exists()) {
								// The "none" marker shows the error dialog instead of starting any
								// activity.
								runOnUiThread(new Runnable() { public void run() { errorDialog(); } });
							}
						} else {
							Intent setTextureIntent = new Intent();
							setTextureIntent.setAction("com.groundhog.mcpemaster.action.SET_TEXTUREPACK");
							setTextureIntent.putExtra("texture", texturePath);
							try {
								// An ActivityNotFoundException is caught here, so this route shows
								// errorDialog2 rather than the "Download failed!" toast.
								startActivity(setTextureIntent);
							} catch (Exception e) {
								runOnUiThread(new Runnable() { public void run() { errorDialog2(); } });
							}
						}

		        } catch (Exception e) {
		        	return "fail";
		        }
		        // null signals success to onPostExecute.
		        return null;

		}
		protected void onProgressUpdate(String... progress) {
		         Log.d("ANDRO_ASYNC",progress[0]);
		         // Assumes mProgressDialog was created by onPreExecute's showDialog call.
		         mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		    }

		  @Override
		  protected void onPostExecute(String failed) {
		  	// Dismisses the progress dialog and discards it, whatever the outcome. A toast follows
		  	// only when doInBackground returned a value.
		  	removeDialog(DIALOG_DOWNLOAD_PROGRESS);
		  	if (failed != null)
		  		showToast("Download failed!");
		  }
	}
	
	/**
	 * Shows the text as a long-duration toast in this activity.
	 */
	public void showToast(String toast) {
		CharSequence text = toast;
	    int duration = Toast.LENGTH_LONG;
	    Toast toast2 = Toast.makeText(this, text, duration);
	    toast2.show();
	    
	}

	/**
	 * Each instance keeps its own failed flag and URL, so a retry task started from onPostExecute
	 * fetches the same image independently.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		int failed = 0;
		String urldisplay;

		@Override
		protected Bitmap doInBackground(String... urls) {
			urldisplay = urls[0];
			// Also sets the activity-wide imageURL from the worker thread.
			imageURL = urls[0];
			Bitmap mIcon11 = null;
			// When restricted, no fetch is made and null is returned, which onPostExecute treats
			// as the restricted case.
			if ((!restricted.equals("true") && !restricted.equals("withpass"))) {
				try {
					InputStream in = new java.net.URL(urldisplay).openStream();
					// BitmapFactory.decodeStream returns null for data it cannot decode. In that
					// case failed stays 0, and with an unrestricted setting neither branch of
					// onPostExecute shows anything.
					mIcon11 = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					// Any fetch exception marks the task as failed and substitutes the bundled
					// placeholder image.
					failed = 1;
					mIcon11 = BitmapFactory.decodeResource(getResources(),
							R.drawable.notfound);
				}
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			// A null result means the fetch was skipped or nothing was decoded. "true" shows the
			// restricted dialog, and "withpass" closes the activity.
			if (result == null) {
				if (restricted.equals("true")) {
					restricted();
				} else if (restricted.equals("withpass")) {
					finish();
				}

			} else {
				if (failed == 0) {
					notFoundDialog = 0;
					try {
						// Doubles both sides with filtering, so 300x200 becomes 600x400. If
						// scaling throws an exception, the original bitmap is used.
						resize = Bitmap.createScaledBitmap(result,
								(int) (result.getWidth() * 2.0),
								(int) (result.getHeight() * 2.0), true);
					} catch (Exception e) {
						resize = result;
					}

					// Closes any dialog still open, for example the placeholder dialog from an
					// earlier failed attempt, so a successful retry replaces it rather than
					// stacking on top of it.
					if (alertDialog != null && alertDialog.isShowing()) {
						alertDialog.dismiss();
					}

					downloadDialog(resize, title, URL, fileName, urldisplay);
				} else if (failed == 1) {
					resize = BitmapFactory.decodeResource(getResources(),
							R.drawable.notfound);

					if (notFoundDialog == 0) {
						downloadDialog(resize, title, URL, fileName, urldisplay);
					}

					// retry loading the image while the dialog is still open
					if (alertDialog != null && alertDialog.isShowing()) {
						new DownloadImageTask()
								.execute(urldisplay);
					}
					// Set after the retry is queued, so later failures from this chain skip
					// opening another placeholder dialog.
					notFoundDialog = 1;
				}

			}
		}
	}
}
