/*
 * Lists downloadable texture packs for a game version passed in the launching intent, and
 * installs, uninstalls and repairs them on external storage. onCreate uses network state, a stored
 * password hash and preferences to choose what happens first: fetch the pack list with
 * getTexturesList, ask for a password, or fall back to a cached list. Each list line becomes a
 * button or card, and tapping one opens textureDialog, which previews images and starts
 * downloadTexture. downloadTexture saves the zip, then either hands it to an external launcher or
 * extracts it with extractInside and flattens it with searchRecursively into resourcePackDir. The
 * version field, resourcePackDir and the TextureSettings and ModSettings preference files are
 * shared by most of these steps, so version must be read before any URL or folder is built.
 */
package com.daltato.texturepacks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.mindrot.jbcrypt.BCrypt;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.Receiver;
import com.daltato.mcpeaioml.Servers_New;
import com.daltato.mcpeaioml.ViewImage;
import com.daltato.mods.Scripts;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.FileUtils;

@SuppressLint("NewApi")
public class Packs extends Activity {

	ProgressDialog p;
	SharedPreferences settings;
	File[] files = null;
	/**
	 * Next view id handed out by createButton; starts at 1 and grows by one per button.
	 */
	int id = 1;
	/**
	 * Points at the most recently built image view: createCard overwrites it with each card's
	 * image, and textureDialog with its dialog's image.
	 */
	ImageView imgView;
	Button btn;
	/**
	 * External storage root with a trailing slash; the download folder, the launcher marker files
	 * and the temporary move target in searchRecursively are all built from it.
	 */
	String sdDir = Environment.getExternalStorageDirectory() + "/";
	/**
	 * True while the settings panel is slid in; settings, closeSettings and onBackPressed branch
	 * on it.
	 */
	boolean inSettings = false;
	/**
	 * Set when a display-mode checkbox changes, so that closeSettings restarts the activity and
	 * rebuilds the list in the new style.
	 */
	boolean changedType = false;
	/**
	 * Result slot written by imageExists; reset to false at the start of each probe.
	 */
	boolean exists = false;
	/**
	 * 1-based index of the preview shown in the multi-image dialog; reset to 1 each time
	 * textureDialog opens.
	 */
	int currentImage = 1;
	/**
	 * resources.json file read by importDirectly; while it is null, importDirectly only reports
	 * the pack as incompatible.
	 */
	File resources = null;
	boolean limitedData = false;
	/**
	 * Internal-storage file whose first line holds a bcrypt hash; if the file exists at all,
	 * onCreate turns on both password protection and limited data.
	 */
	File pFile;
	boolean passwordProtected = false;
	boolean useDevTestFiles = false;
	String title, version;
	/**
	 * Game resource pack folder on external storage; packs are extracted here, and repair deletes
	 * and recreates it.
	 */
	File resourcePackDir = new File(sdDir + "games/com.mojang/resource_packs/");
	/**
	 * Files ticked in the uninstall dialog; recreated empty on each uninstallPack call.
	 */
	List<File> packsToDelete;

	/**
	 * Order matters here: version must be read from the intent before the Textures/<version>
	 * folders and any list path or URL are built. getStringExtra gives null when the extra is
	 * absent, and every such path would then contain the text null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packs);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// newsettings holds the limitNetwork and useDevTestFiles flags read below; TextureSettings
		// and ModSettings are separate preference files.
		settings = getSharedPreferences("newsettings", MODE_PRIVATE);

		pFile = new File(getFilesDir() + "/hash");

		// When a hash file exists, onCreate asks for the password before it fetches over mobile
		// data.
		if (pFile.exists()) {
			limitedData = true;
			passwordProtected = true;
		}
		if (settings.getBoolean("limitNetwork", false))
			limitedData = true;

		// mkdir creates a single level only, and its result is not checked.
		if (!resourcePackDir.exists())
			resourcePackDir.mkdir();

		if (settings.getBoolean("useDevTestFiles", false))
			useDevTestFiles = true;

		Button btn4 = (Button) findViewById(R.id.button4);
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// API 18 and below get the plain AlertDialog menu; newer versions get the button
				// dialog from textureFeatures.
				if (android.os.Build.VERSION.SDK_INT <= 18) // Android 4.3 or
															// under
					textureFeaturesOld();
				else
					textureFeatures();

			}

		});

		// The Packs key stores the subscription flag; the listener below writes it on every toggle
		// with a synchronous commit.
		final SharedPreferences preferences = getSharedPreferences(
				"TextureSettings", MODE_PRIVATE);

		CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);

		if (preferences.getBoolean("Packs", false))
			chkBox.setChecked(true);

		chkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			// One editor is created with the listener and reused on every toggle.
			Editor editor = preferences.edit();

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked == true) {
					editor.putBoolean("Packs", true);
					editor.commit();
					showToast("Subscribed to texturepacks!");
				} else {
					editor.putBoolean("Packs", false);
					editor.commit();
					showToast("Unsubscribed from texturepacks!");
				}
			}

		});

		// Use the landscape background when in landscape mode
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			View parent = (View) chkBox.getParent();
			parent.setBackgroundResource(R.drawable.texturesbackground_land);
		}

		// getStringExtra returns null rather than throwing when the extra is missing, so a null
		// version passes through this block silently.
		try {
			version = getIntent().getStringExtra("version");
		} catch (Exception e) {
			showToast("You shouldn't see this error...");
		}

		File mods = new File(getFilesDir() + "/Textures/");
		File ver = new File(getFilesDir() + "/Textures/" + version + "/");

		try {
			mods.mkdir();
			ver.mkdir();
		} catch (Exception e) {
			showToast("Mods directory could not be created!");
		}

		// With a network, a password-protected install on mobile data asks for the password, a
		// limited-data install on mobile data shows the limited-data prompt, and every other case
		// fetches the list. passwordProtected is checked first, so it wins when both flags are
		// set. Without a network, the last cached list is shown read-only.
		if (networkIsAvailable()) {
			if (passwordProtected) {
				if (cellData()) {
					passwordDialog();
				} else {
					new getTexturesList().execute();
				}
			} else if (limitedData) {
				if (cellData()) {
					Scripts.limitedDataDialog(this, 2);
				} else {
					new getTexturesList().execute();
				}
			} else {
				new getTexturesList().execute();
			}
		} else {

			// Cached copy written by an earlier getTexturesList run; useDevTestFiles swaps in the
			// test list, which matches the file name that download uses.
			File localFile = new File(getFilesDir() + "/Textures/" + version
					+ "/packs.txt");

			if (useDevTestFiles)
				localFile = new File(getFilesDir() + "/Textures/" + version
						+ "/packstest.txt");

			if (localFile.exists()) {
				try {
					// Each line is name-age, split at the last hyphen: Foo by Bob-new gives name
					// Foo by Bob and age new. A line with no hyphen makes substring throw. That
					// jumps to the catch and shows the exiting dialog, even though earlier buttons
					// were already added.
					List<String> packs = FileUtils.readLines(localFile);
					String name, age;
					for (String s : packs) {
						// The list's header line is skipped.
						if (!s.equals("Mod Locator for MCPE Packs")) {
							int indexLast = s.lastIndexOf("-");
							int sLength = s.length();
							name = s.substring(0, indexLast);
							age = s.substring(indexLast + 1, sLength);
							createButton(name, age);
						}

					}

					noConnectionDialog(true);
				} catch (Exception e) { // Bad texturepack file
					noConnectionDialog(false);
				}
			} else {
				noConnectionDialog(false);
			}
		}
	}

	/**
	 * True when the mobile network reports connected, even if Wi-Fi is also up; a null result from
	 * getNetworkInfo, as on devices without a mobile network, counts as false.
	 */
	public boolean cellData() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo m3G = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (m3G != null && m3G.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares the entered text with the bcrypt hash on the first line of pFile. A match starts
	 * the list download; otherwise the wrong-password handler in Scripts runs. The confirm action
	 * sits on the negative button, and the positive button only closes the dialog.
	 */
	public void passwordDialog() {
		final EditText edtText = new EditText(this);
		edtText.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		new AlertDialog.Builder(this)
				.setTitle("Password")
				.setMessage(R.string.enterPassword)
				.setView(edtText)
				.setPositiveButton(R.string.close, null)
				.setNegativeButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								String pHash = "";
								// If the hash file cannot be read, the wrong-password handler runs
								// here, and execution still goes on to the check below with pHash
								// empty.
								try {
									pHash = FileUtils.readLines(pFile).get(0);
								} catch (Exception e) {
									Scripts.wrongPassword(Packs.this);
								}
								boolean passwordCorrect = BCrypt.checkpw(edtText
										.getText().toString(), pHash);
								if (passwordCorrect == true) {
									Toast.makeText(Packs.this,
											"Correct password!", Toast.LENGTH_LONG)
											.show();
									new getTexturesList().execute();
								} else {
									Scripts.wrongPassword(Packs.this);
								}
							}
						}).show();
	}

	/**
	 * Asks for confirmation, then runs repair on a background thread under a non-cancellable
	 * progress dialog, so the recursive delete stays off the UI thread; the completion toast comes
	 * from onPostExecute on the UI thread.
	 */
	public void repairDialog() {
		new AlertDialog.Builder(this)
				.setTitle("Repair")
				.setMessage(
						"Is MCPE crashing after installing a texturepack? This could be due to a version mismatch, "
								+ "bad install, incomplete texturepack, etc. To repair this, select repair. "
								+ "Keep in mind this will remove all currently installed texturepacks.")
				.setPositiveButton("Cancel", null)
				.setNegativeButton("Repair",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new AsyncTask<Void, Void, Void>() {
									ProgressDialog p;

									@Override
									public void onPreExecute() {
										p = new ProgressDialog(Packs.this);
										p.setTitle("Repairing");
										p.setMessage("Please wait...");
										p.setCancelable(false);
										p.show();
									}

									@Override
									public Void doInBackground(Void... params) {
										repair();
										return null;
									}

									@Override
									protected void onPostExecute(
											Void returned) {
										p.cancel();
										showToast("Repair complete!");
									}
								}.execute();
							}
						}).show();
	}

	/**
	 * Wipes every installed pack and the active-pack list file in the sibling minecraftpe folder.
	 * An IOException from the delete is only logged, so the folder is still recreated.
	 */
	public void repair() {
		File reslist = new File(
				resourcePackDir.getParent() + "/minecraftpe/resource_packs.txt");

		try {
			FileUtils.deleteDirectory(resourcePackDir);
		} catch (IOException e) {
			Log.e("Delete resrouce dir",
					"Failed to delete folder. Attempting to create it");
		}

		// Recreates the empty folder so later installs and listFiles calls have a target.
		resourcePackDir.mkdir();

		if (reslist.exists())
			reslist.delete();
	}

	/**
	 * Informational dialog only; it changes no setting.
	 */
	public void mcpeMasterCrash() {
		new AlertDialog.Builder(this)
				.setTitle("Dang")
				.setMessage(
						"Unfortunately MCPE Master doesn't import properly with the latest update! Due to this, Blocklauncher will be used by default.")
				.setNegativeButton("Close", null).show();
	}

	/**
	 * exists tells whether a cached list was loaded. Without one, pressing Close ends the whole
	 * process through System.exit(0), because the page has nothing to show.
	 */
	public void noConnectionDialog(boolean exists) {
		String msg;

		if (exists)
			msg = "There is not an active internet connection! So you will be unable to download texturepacks at this time. "
					+ "The texturepack list does exist on your device, so you will be able to see what texturepacks are available, "
					+ "you just won't be able to download them";
		else
			msg = "There is not an active internet connection! So you will be unable to download texturepacks at this time. "
					+ "Since you don't have a texturepack list on your device you will not be able to access this page for the time being!";

		new AlertDialog.Builder(this)
				.setTitle("Well this stinks")
				.setMessage(msg)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (!exists)
									System.exit(0);
							}
						}).show();
	}

	/**
	 * Builds one black rounded card holding a title, an asynchronously fetched thumbnail and a
	 * creator line, and appends it to the list layout. The author is split off at the first
	 * space-by-space. For Foo by Bob, indexBy is 3 and sLength is 10 - 4 = 6, so shortName is Foo
	 * and creator is name.substring(7, 10), which is Bob.
	 */
	public void createCard(final String name, String age) {

		String shortName = name;
		String creator = "Unknown Creator";

		if (shortName.contains(" by ")) {
			int indexBy = shortName.indexOf(" by ");
			int sLength = shortName.length() - 4;

			shortName = shortName.substring(0, indexBy);
			creator = name.substring(indexBy + 4, sLength + 4);
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		CardView card = new CardView(this);
		RelativeLayout rL = new RelativeLayout(this);
		LayoutParams rLparams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rL.setLayoutParams(rLparams);

		// Card height in pixels is 260 dp by default, 350 dp on large screens and 540 dp on xlarge
		// ones, rounded by adding 0.5 before truncation; at density 2.0 the default is (int) 520.5
		// = 520 px.
		int dimensionCard = 0;
		float scale = getResources().getDisplayMetrics().density;
		dimensionCard = (int) (260 * scale + 0.5f);

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			dimensionCard = (int) (350 * scale + 0.5f);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			dimensionCard = (int) (540 * scale + 0.5f);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				dimensionCard);
		// These margins, and the elevation and radius below, are raw pixels, not scaled by
		// density.
		params.setMargins(50, 20, 50, 20);
		card.setLayoutParams(params);
		card.setCardBackgroundColor(getResources().getColor(R.color.black));
		card.setCardElevation(15);
		card.setRadius(10);
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textureDialog(name);
			}
		});

		clickAnimation(card);

		TextView cardTitle = new TextView(this);
		cardTitle.setText(shortName);

		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		cardTitle.setLayoutParams(rlParams);
		cardTitle.setTextColor(getResources().getColor(R.color.white));
		cardTitle.setGravity(Gravity.CENTER);

		cardTitle.setTextSize(22.0f);
		// Marquee scrolling needs the single-line setting, the selected state and the marquee
		// ellipsize together; a limit of -1 repeats it forever.
		cardTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		cardTitle.setSingleLine(true);
		cardTitle.setSelected(true);
		cardTitle.setMarqueeRepeatLimit(-1);
		cardTitle.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView img = new ImageView(this);
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgParams.setMargins(0, 130, 0, 50);
		img.setLayoutParams(imgParams);
		// Overwrites the shared field, so once the list is built it points at the last card's
		// image.
		imgView = img;

		// Only spaces are escaped for the URL; any other special characters in the title pass
		// through as they are.
		String url = shortName;
		if (url.contains(" ")) {
			url = url.replaceAll(" ", "%20");
		}

		img.setAdjustViewBounds(true);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// Thumbnail path is Packs/<version>/<title>/image_small.jpg; the _small suffix also stops
		// DownloadImageTask from attaching a full-view click handler.
		new DownloadImageTask(img).execute("http://content.example/MCPE_Mod_Locator/Content/Packs/"
				+ version + "/" + url + "/image_small.jpg");

		TextView byWhom = new TextView(this);
		creator = "By: " + creator;
		byWhom.setText(creator);
		RelativeLayout.LayoutParams byWhomParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		byWhomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		byWhomParams.setMargins(20, 20, 0, 0);
		byWhom.setPadding(0, 0, 0, 20);
		byWhom.setLayoutParams(byWhomParams);
		byWhom.setTextColor(getResources().getColor(R.color.white));
		byWhom.setTypeface(Typeface.DEFAULT_BOLD);
		// Children go in before the card joins the list; the title is added last, so it is drawn
		// above the image.
		rL.addView(byWhom);

		rL.addView(img);
		rL.addView(cardTitle);
		card.addView(rL);
		layout.addView(card);

	}

	/**
	 * On touch down, fades the card to 30% alpha over 200 ms, and a 200 ms timer then fades it
	 * back; fillAfter holds each end state between the two animations. Returning false leaves the
	 * event unconsumed, so the card's click listener still runs.
	 */
	public void clickAnimation(final CardView card) {
		card.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					AlphaAnimation buttonClick = new AlphaAnimation(1.0f, 0.3f);
					buttonClick.setDuration(200);
					buttonClick.setFillAfter(true);
					card.startAnimation(buttonClick);
					CountDownTimer time = new CountDownTimer(200, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							AlphaAnimation buttonClick = new AlphaAnimation(
									0.3f, 1.0f);
							buttonClick.setDuration(200);
							buttonClick.setFillAfter(true);
							card.startAnimation(buttonClick);
						}
					}.start();

					break;

				}

				return false;
			}
		});
	}

	/**
	 * Plain-button alternative to createCard. Width is 250 dp, raised on large screens to 400 dp
	 * in portrait or 450 dp in landscape, and on xlarge to 550 or 650 dp; height is 50 dp. At
	 * density 1.5, a large landscape button is (int) 675.5 = 675 px wide. An empty TextView
	 * follows each button as a spacer.
	 */
	public void createButton(String name, String age) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		btn = new Button(this);
		int pixels = 0, heightDimen = 0;
		TextView empty = new TextView(this);

		float scale = getResources().getDisplayMetrics().density;
		pixels = (int) (250 * scale + 0.5f);

		heightDimen = (int) (50 * scale + 0.5f);

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				pixels = (int) (450 * scale + 0.5f);
			} else {
				pixels = (int) (400 * scale + 0.5f);
			}
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				pixels = (int) (650 * scale + 0.5f);
			} else {
				pixels = (int) (550 * scale + 0.5f);
			}
		}

		// Ids come from the id counter, so each button in one activity gets a distinct value.
		btn.setId(id);
		id++;
		btn.setLayoutParams(new ViewGroup.LayoutParams(pixels, heightDimen));
		// The age value new selects the highlighted background; any other value gets the normal
		// one.
		if (age.equals("new"))
			btn.setBackgroundResource(R.drawable.new_button);
		else
			btn.setBackgroundResource(R.drawable.button);

		String btntext = name;

		// The label drops everything from the first space-by-space, but the click handler still
		// passes the full name with the author.
		if (btntext.contains(" by ")) {
			int removeBy = btntext.indexOf(" by ");
			btntext = btntext.substring(0, removeBy);
		}

		btn.setText(btntext);

		btn.setTextColor(getResources().getColor(R.color.white));

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textureDialog(name);
			}
		});

		empty.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		layout.addView(btn);
		layout.addView(empty);

	}

	/**
	 * Shows a pack's preview and an Install button. getImageNumbers runs first and can wait up to
	 * 10 seconds per probed image. With more than one image, the multiimagedialog layout adds
	 * previous and next buttons that cycle through them. Image 1 is image.jpg and image N is N.jpg
	 * in the same folder, each derived by replacing the file name in the URL.
	 */
	public void textureDialog(final String name) {
		currentImage = 1;
		// The folder name is the title without the author, with spaces escaped; this first value
		// is replaced whenever the name contains the space-by-space marker.
		String imageURL = "http://content.example/MCPE_Mod_Locator/Content/Packs/"
						+ version + "/" + name.replaceAll(" ", "%20") + "/image.jpg";

		if (name.contains(" by ")) {

			int indexBy = name.indexOf(" by ");
			String authorRemoved = name.substring(0, indexBy);
			imageURL = ("http://content.example/MCPE_Mod_Locator/Content/Packs/"
					+ version + "/" + authorRemoved.replaceAll(" ", "%20") + "/image.jpg");

		}

		// Check name for images

		String title = name;

		if (title.contains(" by ")) {
			title = title.substring(0, title.indexOf(" by "));
		}

		// The probe gets the unescaped title; getImageNumbers escapes the spaces itself.
		final int images = getImageNumbers(title);
		boolean justOneImage = true;
		View v = null;

		if (images <= 1) {
			justOneImage = true;
			imgView = new ImageView(this);
		} else {
			justOneImage = false;
			v = getLayoutInflater().inflate(R.layout.multiimagedialog, null);
			final ImageView i = (ImageView) v.findViewById(R.id.imageView1);
			final TextView text = (TextView) v.findViewById(R.id.textView1);
			final String image = imageURL;
			text.setText("1 / " + images);
			imgView = i;

			Button next = (Button) v.findViewById(R.id.button2);
			Button previous = (Button) v.findViewById(R.id.button1);

			// Next wraps from the last image back to image.jpg. With 3 images, 1 goes to 2.jpg, 2
			// goes to 3.jpg, and 3 goes to image.jpg and resets to 1.
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (images == currentImage) {
						new DownloadImageTask(i).execute(image);
						currentImage = 1;
						text.setText("1 / " + images);
					} else {
						String newImage = image.replace("image.jpg", Integer
								.toString(currentImage + 1) + ".jpg");
						currentImage = currentImage + 1;
						new DownloadImageTask(i).execute(newImage);
						text.setText(currentImage + " / " + images);

					}

				}
			});

			// Previous wraps the other way: from 1 it jumps to the last image, from 2 it goes back
			// to image.jpg, and otherwise it goes to currentImage - 1. With 4 images, pressing it
			// at 1 loads 4.jpg.
			previous.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (currentImage == 2) {
						new DownloadImageTask(i).execute(image);
						currentImage = 1;
						text.setText(currentImage + " / " + images);
					} else if (currentImage == 1) {
						String newImage = image.replace("image.jpg",
								Integer.toString(images) + ".jpg");
						currentImage = images;
						new DownloadImageTask(i).execute(newImage);
						text.setText(currentImage + " / " + images);
					} else {
						String newImage = image.replace("image.jpg",
								Integer.toString(currentImage - 1) + ".jpg");
						currentImage = currentImage - 1;
						new DownloadImageTask(i).execute(newImage);
						text.setText(currentImage + " / " + images);

					}

				}
			});

		}

		// Loads image 1 into whichever view the dialog shows; for the multi-image layout, imgView
		// was pointed at that layout's ImageView above.
		final String image = imageURL;
		new DownloadImageTask(imgView).execute(imageURL);

		android.app.AlertDialog.Builder d = new android.app.AlertDialog.Builder(
				this);
		d.setTitle(name);
		if (justOneImage)
			d.setView(imgView);
		else
			d.setView(v);
		d.setPositiveButton("Close", null);
		// Install builds the zip URL from the image URL by replacing image.jpg with <title>.zip,
		// giving Packs/<version>/<title>/<title>.zip. The full name, author included, becomes the
		// local file name in downloadTexture.
		d.setNegativeButton("Install", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (name.contains(" by ")) {
					int indexBy = name.indexOf(" by ");
					String authorRemoved = name.substring(0, indexBy);
					new downloadTexture().execute(name,
							image.replace("image.jpg", authorRemoved.replaceAll(" ", "%20") + ".zip"));
				} else
					new downloadTexture().execute(name,
							image.replace("image.jpg", name.replaceAll(" ", "%20") + ".zip"));

			}
		});

		d.show();
	}

	/**
	 * Counts preview images by probing 2.jpg through 5.jpg in order and stopping at the first
	 * missing one, so the result is 1 to 5 and a gap hides every later image. If 2.jpg and 3.jpg
	 * exist but 4.jpg does not, it returns 3 after three probes.
	 */
	public int getImageNumbers(String name) {
		int numbers = 1;
		String mainURL = "http://content.example/MCPE_Mod_Locator/Content/Packs/"
						+ version + "/" + name.replaceAll(" ", "%20") + "/";

		if (imageExists(mainURL + "2.jpg"))
			numbers = 2;
		else
			return numbers;

		if (imageExists(mainURL + "3.jpg"))
			numbers = 3;
		else
			return numbers;

		if (imageExists(mainURL + "4.jpg"))
			numbers = 4;
		else
			return numbers;

		if (imageExists(mainURL + "5.jpg"))
			numbers = 5;

		return numbers;
	}

	/**
	 * Sends a HEAD request on a pool thread and waits up to 10 seconds for the answer, so the
	 * caller blocks meanwhile. Only HTTP 200 counts as present; any other code, an exception, an
	 * interrupt or the wait timing out leaves the result false. If 10 seconds pass first, the
	 * countdown shows a toast and cancels the task; each path in doInBackground cancels the
	 * countdown.
	 */
	public boolean imageExists(String URL) {
		exists = false;
		try {
			String str = new AsyncTask<String, String, String>() {
				AsyncTask<String, String, String> task = this;
				CountDownTimer timer;

				protected void onPreExecute() {
					timer = new CountDownTimer(10000, 1000) { // Timeout if it
																// takes too
																// long

								@Override
								public void onTick(long millisUntilFinished) {
								}

								@Override
								public void onFinish() {
									showToast("Timeout!");
									task.cancel(true);
								}

							}.start();

				};

				@Override
				protected String doInBackground(String... params) {

					String value = "";

					try {
						// setFollowRedirects is static, so this turns off redirect following for
						// every HttpURLConnection in the process; a redirect then returns a 3xx
						// code and counts as missing.
						HttpURLConnection.setFollowRedirects(false);
						HttpURLConnection con = (HttpURLConnection) new URL(URL)
								.openConnection();
						con.setRequestMethod("HEAD");
						if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
							value = "pass";
							timer.cancel();
						} else {
							value = "fail";
							timer.cancel();
						}
					} catch (Exception e) {
						value = "fail";
						timer.cancel();
					}

					return value;
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(10, TimeUnit.SECONDS);

			if (str.equals("pass")) {
				exists = true;
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}

		return exists;
	}

	/**
	 * Moves a downloaded zip into resourcePackDir and extracts it into a folder named after the
	 * zip. It then flattens that folder so the one holding the manifest sits directly under
	 * resourcePackDir. Version 0.15.x looks for resources.json; every other version looks for
	 * pack_manifest.json. Extraction errors are only logged, so the search and import still run on
	 * whatever was extracted.
	 */
	public void decompressPack(File packFile) {
		File MODCompressed = packFile;
		// renameTo's boolean result is ignored; the code goes on with the target path either way.
		MODCompressed.renameTo(new File(resourcePackDir + "/"
				+ MODCompressed.getName()));
		final String nameWithoutZip = MODCompressed.getName().replace(".zip",
				"");
		ZipFile zip;

		try {
			zip = new ZipFile(resourcePackDir + "/" + MODCompressed.getName());
			extractInside(zip, new File(resourcePackDir + "/" + nameWithoutZip));

		} catch (Exception e) {
			Log.e("Extract err", "Continue for now...");
		}

		try {
			if (version.equals("0.15.x"))
				searchRecursively(new File(resourcePackDir + "/"
						+ nameWithoutZip), "resources.json");
			else
				searchRecursively(new File(resourcePackDir + "/"
						+ nameWithoutZip), "pack_manifest.json");
		} catch (Exception e) {
			showToast("Failed to search. Did zip extract properly?");
		}

		final File toImport = MODCompressed;
		// importDirectly runs from the countdown's onFinish about 2 seconds later, not inline.
		final CountDownTimer timer = new CountDownTimer(2000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				importDirectly(toImport, nameWithoutZip);
			}
		}.start();
	}

	/**
	 * Adds a pack to the game's resource_packs.txt list with the new pack's name first. A newly
	 * created list starts from a single default entry; otherwise the file's existing lines follow
	 * the new name. It also reads line three of resources.json, keeps its first 11 characters and
	 * then the last two of those, and shows them in a toast. Each carried-over line is shown as a
	 * toast too.
	 */
	public void importDirectly(File prompt, String nameWithoutZip) {

		File reslist = new File(
				resourcePackDir.getParent() + "/minecraftpe/resource_packs.txt");
		BufferedWriter bW = null;
		boolean newFile = false;

		if (resources != null) {

			String name = "";

			if (resources.exists()) {
				try {
					name = FileUtils.readLines(resources).get(2).substring(0,
							11);
					int nameLength = name.length();
					name = name.substring(nameLength - 2, nameLength);
				} catch (IOException e) {
					showToast("Error reading resources.json");
				}
			} else {
				showToast("Error!");
			}

			showToast(name);

			if (!reslist.exists()) {
				try {
					reslist.createNewFile();
					newFile = true;
				} catch (Exception e) {
					showToast("Failed! Try importing with MCPE Master insead");
					return;
				}
			}

			FileWriter fW;

			// FileWriter opens the list file for overwrite, truncating it.
			try {
				fW = new FileWriter(reslist);
				bW = new BufferedWriter(fW);
			} catch (Exception e) {
				showToast("Failed to open resource pack file! Try importing with MCPE Master");
				try {
					bW.close();
				} catch (IOException e1) {
				}
				return;
			}

			List<String> curRP;
			if (newFile) { // File was just made, no need to look at contents
							// and put them back in
				curRP = new ArrayList<String>();
				curRP.add("Minecraft");
			} else {
				try {
					curRP = FileUtils.readLines(reslist);
				} catch (Exception e) {
					showToast("Failed to open resource pack file! Try importing with MCPE Master");
					try {
						bW.close();
					} catch (IOException e1) {
					}
					return;
				}
			}

			try {
				bW.write(nameWithoutZip);
				bW.newLine();
			} catch (Exception e) {
				showToast("Failed to write to resource pack file!");
			}

			// A write failure here closes the writer and stops, leaving only the lines written so
			// far.
			for (String file : curRP) {
				showToast(file);
				try {
					bW.write(file);
					bW.newLine();
				} catch (Exception e) {
					showToast("Failed to write old resource packs. New resource pack might work");
					try {
						bW.close();
					} catch (IOException e1) {
					}
					return;

				}
			}

			try {
				bW.close();
				fW.close();
			} catch (IOException e) {
			}
		} else {
			showToast("This texturepack is not compatible with 0.15!");
		}

	}

	/**
	 * Walks path depth first, visiting its entries in reverse name order. When it finds a file
	 * called name in a folder that is not a direct child of resourcePackDir, it moves that folder
	 * out to sdDir and deletes any same-named folder under resourcePackDir. It then moves the
	 * folder back in under resourcePackDir. So resource_packs/Foo/Inner/pack_manifest.json ends up
	 * as resource_packs/Inner/pack_manifest.json, while resource_packs/Foo stays behind.
	 */
	public void searchRecursively(File path, String name) {

		List<File> dirs = null;
		try {
			// listFiles returns null for a missing or unreadable folder; Arrays.asList then throws
			// the NullPointerException caught here.
			dirs = Arrays.asList(path.listFiles());
		} catch (NullPointerException nPE) {
			Log.e("List dir", "List directory", nPE);
			showToast("Failed to read extracted files! Is your texturepack corrupted?");
			return;
		}
		// asList wraps the array, so the sort reorders it in place; reverse order follows File's
		// path comparison.
		Collections.sort(dirs, Collections.reverseOrder());
		for (File f : dirs) {
			if (f.isFile()) {
				if (f.getName().equals(name)) {
					try {
						// A manifest whose folder already sits directly in resourcePackDir is left
						// where it is.
						if (!resourcePackDir.equals(path.getParentFile())) {
							// The temporary copy under sdDir is cleared first because
							// FileUtils.moveDirectory fails when the target already exists; move
							// errors are only printed.
							if (new File(sdDir + path.getName()).exists())
								FileUtils.deleteDirectory(new File(sdDir
										+ path.getName()));

							FileUtils
									.moveDirectory(new File(f.getParent()),
											new File(sdDir + path.getName()));
							FileUtils.deleteDirectory(new File(resourcePackDir
									+ "/" + path.getName()));
							FileUtils.moveDirectory(new File(sdDir
									+ path.getName()), new File(resourcePackDir
									+ "/" + path.getName()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			if (f.isDirectory()) {
				searchRecursively(f, name);
			}
		}
	}

	/**
	 * Chooses an external launcher from marker files in the download folder under sdDir. The pro
	 * and free markers each start the texture-import activity of their matching launcher package
	 * with the zip path as data, and both fire if both markers exist. The none marker only shows a
	 * toast, and with no marker nothing happens.
	 */
	public void importWithBlocklaucher(String file) {
		File pro = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/pro");
		File free = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/free");
		File none = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/none");

		if (pro.exists()) {
			Intent i2 = new Intent("android.intent.action.MAIN");
			i2.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher.pro",
					"net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			// Uri.parse on a plain file path gives a Uri without a scheme.
			i2.setData(Uri.parse(file));
			i2.addCategory("android.intent.category.LAUNCHER");
			startActivity(i2);
		}

		if (free.exists()) {
			Intent i2 = new Intent("android.intent.action.MAIN");
			i2.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher",
					"net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
			i2.setData(Uri.parse(file));
			i2.addCategory("android.intent.category.LAUNCHER");
			startActivity(i2);
		}

		if (none.exists()) {
			showToast("Blocklauncher not installed!");
		}
	}

	public void help(View view) {
		new AlertDialog.Builder(this).setTitle("Subscribe to texturepacks")
				.setMessage(R.string.subscribeHelp)
				.setPositiveButton("Close", null).show();
	}

	public void backgroundCheckHelp(View v) {
		helpDialog("Background Check",
				getResources().getString(R.string.backgroundHelp));
	}

	public void newModsOnlyHelp(View v) {
		helpDialog("Restrict Mod Downloads",
				getResources().getString(R.string.restrictHelp));
	}

	/**
	 * Shared by the two help buttons above to show a titled message with a Close button.
	 */
	public void helpDialog(String title, String msg) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton("Close", null).show();
	}

	/**
	 * Builds a vertical column of three 250 by 50 dp buttons in a plain Dialog.
	 * Servers_New.blurDialog is called with the dialog before the content view is set, and any
	 * exception it throws is only printed.
	 */
	@SuppressLint("NewApi")
	public void textureFeatures() {
		LinearLayout parentContainer = new LinearLayout(this);
		final Dialog d = new Dialog(this);

		parentContainer.setOrientation(LinearLayout.VERTICAL);
		parentContainer.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		Button installFromZip = new Button(this);
		Button uninstall = new Button(this);
		Button repair = new Button(this);

		// dpToPx returns pixels as a float, and formatButtons truncates them to int.
		formatButtons(installFromZip, dpToPx(250), dpToPx(50));
		formatButtons(uninstall, dpToPx(250), dpToPx(50));
		formatButtons(repair, dpToPx(250), dpToPx(50));

		installFromZip.setText("Install .zip");
		uninstall.setText("Uninstall Texture");
		repair.setText("Repair MCPE");

		// All three buttons share one listener that dispatches on the button's text, so the labels
		// set just above must match the strings in textureFeaturesButtons.
		textureFeaturesButtons(installFromZip);
		textureFeaturesButtons(uninstall);
		textureFeaturesButtons(repair);

		parentContainer.addView(installFromZip);
		parentContainer.addView(uninstall);
		parentContainer.addView(repair);

		try {
			Servers_New.blurDialog(d, this, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		d.setContentView(parentContainer);

	}

	/**
	 * Offers the same three actions as textureFeatures, on an AlertDialog's negative, neutral and
	 * positive buttons, for API 18 and below.
	 */
	public void textureFeaturesOld() {

		new AlertDialog.Builder(this)
				.setNegativeButton("Install zip",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								installZip();
							}
						})
				.setNeutralButton("Uninstall Pack",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								uninstallPack();
							}
						})
				.setPositiveButton("Repair MCPE",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								repairDialog();
							}
						}).show();

	}

	/**
	 * w and h are pixel sizes. The top margin is 20 dp with the same rounding used elsewhere, so
	 * at density 3.0 it is (int) 60.5 = 60 px.
	 */
	public void formatButtons(Button btn, float w, float h) {
		float scale = getResources().getDisplayMetrics().density;
		btn.setBackgroundResource(R.drawable.whitebutton);
		btn.setTextColor(getResources().getColor(R.color.white));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) w, (int) h);
		params.topMargin = (int) (20 * scale + .5f);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		btn.setLayoutParams(params);
	}

	/**
	 * Dispatch relies on the exact button text, cast to String; a label matching no case only
	 * shows a fallback toast.
	 */
	public void textureFeaturesButtons(Button btn) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String btn = (String) ((Button) v).getText();
				if (btn.equals("Install .zip")) {
					installZip();
				} else if (btn.equals("Uninstall Texture")) {
					uninstallPack();
				} else if (btn.equals("Repair MCPE")) {
					repairDialog();
				} else {
					showToast("LOL WTF");
				}

			}
		});
	}

	/**
	 * Opens the file browser activity with browse set to resource. The first time, a tip dialog
	 * appears and the browser starts from its Okay button. The tpImport flag is committed as soon
	 * as the dialog is shown, so the tip appears only once even if it is dismissed.
	 */
	public void installZip() {
		final Intent i = new Intent(this, com.daltato.mcpeaioml.AndroidFileBrowserExampleActivity.class).putExtra("browse", "resource");
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (pref.getBoolean("tpImport", false) == false) { //First time quick tip
			new AlertDialog.Builder(this)
					.setTitle("Quick tip!")
					.setMessage(
							"This feature is used to import texturepacks directly into MCPE for versions 0.16 and above. " +
							"If you were looking to import to Blocklauncher or MCPE Master, open the apps directly to import your own.")
					.setPositiveButton("Okay!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									startActivity(i);
								}
							}).show();
			pref.edit().putBoolean("tpImport", true).commit();
		} else {
			startActivity(i);
		}
	}

	/**
	 * Lists each entry of resourcePackDir with a checkbox. Tapping either text line toggles the
	 * box through performClick, so packsToDelete is kept in step by the one change listener.
	 * Delete removes the ticked folders on a worker thread and reports back through runOnUiThread.
	 */
	public void uninstallPack() {
		packsToDelete = new ArrayList<File>();

		ScrollView scrollView = new ScrollView(this);
		LinearLayout container = new LinearLayout(this);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);

		if (!resourcePackDir.exists())
			resourcePackDir.mkdir();

		// listFiles is called twice: this array feeds the loop, and the second call below does the
		// empty check.
		final File[] mods = resourcePackDir.listFiles();

		// A null listFiles result throws on length and lands in the catch, which suggests a
		// repair.
		try {
			if (resourcePackDir.listFiles().length == 0) {
				showToast("You don't have any installed texturepacks!");
				return;
			}
		} catch (Exception e) {
			showToast("Unable to read resources directory. Try selecting 'Repair MCPE' and try again!");
			return;
		}

		for (final File f : mods) {

			// Shows the absolute path from /games/ onward plus a trailing slash; resourcePackDir's
			// path always contains /games/, so indexOf does not return -1 here.
			final String path = f.getAbsolutePath().substring(
					f.getAbsolutePath().indexOf("/games/"))
					+ "/";

			TextView dispName = new TextView(this);
			TextView dispPath = new TextView(this);
			final CheckBox chk = new CheckBox(this);

			dispName.setText(f.getName());
			dispPath.setText(path);
			chk.setText("");

			LinearLayout.LayoutParams chkLayout = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams txtLayout = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			chkLayout.gravity = Gravity.RIGHT;
			txtLayout.weight = 1.0f;

			chk.setLayoutParams(chkLayout);
			dispName.setLayoutParams(txtLayout);

			dispName.setTextColor(getResources().getColor(R.color.black));
			dispName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			dispPath.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			container.addView(dispName);
			container.addView(dispPath);
			container.addView(chk);

			chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// File equality is by path, so remove finds the entry that add stored.
					if (isChecked)
						packsToDelete.add(f);
					else
						packsToDelete.remove(f);
				}
			});

			dispName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chk.performClick();
				}
			});

			dispPath.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chk.performClick();

				}
			});

		}

		scrollView.addView(container);

		android.app.AlertDialog.Builder d = new android.app.AlertDialog.Builder(
				this);

		d.setTitle("Installed Addons");
		d.setView(scrollView);
		d.setPositiveButton(R.string.close, null);
		d.setNegativeButton("Delete", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final ProgressDialog pDialog = new ProgressDialog(Packs.this);
				if (packsToDelete.size() == 0)
					showToast("No mods selected!");
				else {
					pDialog.setTitle("Deleting");
					pDialog.setMessage("Deleting, please wait...");
					pDialog.setCancelable(false);
					pDialog.show();
					// Entries that are not folders are skipped. The first folder that fails to
					// delete cancels the progress dialog, shows its name and ends the thread
					// without the success toast.
					new Thread(new Runnable() {

						@Override
						public void run() {
							for (final File f : packsToDelete) {
								if (f.isDirectory()) {
									try {
										FileUtils.deleteDirectory(f);
									} catch (Exception e) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												pDialog.cancel();
												showToast("Could not delete "
														+ f.getName()
														+ ". Try to delete manually");
											}
										});
										return;
									}
								}
							}
							runOnUiThread(new Runnable() {

								@Override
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
	}

	/**
	 * Uses the platform's dp conversion without rounding; 50 dp at density 2.0 gives 100.0.
	 */
	public float dpToPx(int i) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				(float) i, r.getDisplayMetrics());
		return px;
	}

	/**
	 * modOrTex false writes to TextureSettings and true writes to ModSettings; the commit is
	 * synchronous on the calling thread.
	 */
	public void changeSetting(String setting, boolean checked, boolean modOrTex) {
		SharedPreferences preferences;
		SharedPreferences.Editor edit;

		if (!modOrTex) {
			preferences = getSharedPreferences("TextureSettings", MODE_PRIVATE);
			edit = preferences.edit();
			edit.putBoolean(setting, checked);
			edit.commit();
		} else {
			preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
			edit = preferences.edit();
			edit.putBoolean(setting, checked);
			edit.commit();
		}
	}

	/**
	 * Toggles the settings panel. Opening it restores the checkboxes and fills the interval box in
	 * minutes from Mods/interval.txt, which stores milliseconds, so 1800000 shows as 30. The list
	 * then slides down 8000 px over 900 ms while the settings view jumps above the screen. After a
	 * 1 second timer, the list is hidden and the settings view slides down into place.
	 */
	public void settings(View v) {
		if (inSettings)
			closeSettings(null);
		else {
			inSettings = true;

			handleCheckboxes();
			File interval = new File(getFilesDir() + "/Mods/interval.txt");
			EditText edtTxt = (EditText) findViewById(R.id.editText1);

			if (interval.exists()) {
				try {
					int t = Integer.parseInt(FileUtils.readLines(interval).get(
							0));
					int minutes = t / 60000;
					edtTxt.setText(Integer.toString(minutes));
				} catch (Exception e) {
				}
			}

			final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
			final ScrollView scroll = (ScrollView) findViewById(R.id.settingsScrollView);
			AccelerateInterpolator accel = new AccelerateInterpolator(2);
			DecelerateInterpolator decel = new DecelerateInterpolator(2);
			layout.animate().setDuration(900).translationY(8000)
					.setInterpolator(accel);
			scroll.animate().setDuration(1).translationY(-8000);

			CountDownTimer a = new CountDownTimer(1000, 1000) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					layout.setVisibility(View.GONE);
					scroll.setVisibility(View.VISIBLE);
					scroll.animate().setDuration(900).translationY(0)
							.setInterpolator(decel);
				}
			}.start();
		}
	}

	/**
	 * Reads minutes from the box and converts them to milliseconds, defaulting to 3600000 (60
	 * minutes) when the text is not a number; 15 becomes 900000. Only when backgroundCheckInterval
	 * is on is the value written to Mods/interval.txt and passed to Receiver.setAlarm. If a
	 * display-mode box changed, the activity restarts with the same version; otherwise the panels
	 * slide back in reverse.
	 */
	public void closeSettings(View v) {
		inSettings = false;

		File intervalFile = new File(getFilesDir() + "/Mods/interval.txt");
		new File(getFilesDir() + "/Mods/").mkdir();
		if (!intervalFile.exists()) {
			try {
				intervalFile.createNewFile();
			} catch (Exception e) {
			}
		}

		EditText txt = (EditText) findViewById(R.id.editText1);
		int t = 3600000;
		try {
			// int arithmetic: any input above 35791 minutes wraps past Integer.MAX_VALUE.
			t = Integer.parseInt(txt.getText().toString()) * 60000;
		} catch (NumberFormatException e) {
		}

		SharedPreferences preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
		if (preferences.getBoolean("backgroundCheckInterval", false)) {
			FileWriter fW = null;
			try {
				// FileWriter creates or truncates the file, so the new value replaces any earlier
				// one.
				fW = new FileWriter(intervalFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			BufferedWriter bW = new BufferedWriter(fW);
			if (intervalFile.exists()) {
				try {
					bW.write(Integer.toString(t));
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					bW.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					intervalFile.createNewFile();
					bW.write(Integer.toString(t));
					bW.close();
				} catch (Exception e) {
				}
			}

			new Receiver().setAlarm(this, t);
		}

		if (changedType) {
			finish();
			startActivity((new Intent(this, Packs.class)).putExtra("version",
					version));
		} else {
			final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
			final ScrollView scroll = (ScrollView) findViewById(R.id.settingsScrollView);
			AccelerateInterpolator accel = new AccelerateInterpolator(2);
			DecelerateInterpolator decel = new DecelerateInterpolator(2);
			scroll.animate().setDuration(900).translationY(8000)
					.setInterpolator(accel);
			layout.animate().setDuration(1).translationY(-8000);

			CountDownTimer a = new CountDownTimer(1000, 1000) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					layout.setVisibility(View.VISIBLE);
					scroll.setVisibility(View.GONE);
					layout.animate().setDuration(900).translationY(0)
							.setInterpolator(decel);
				}
			}.start();
		}

	}

	/**
	 * Restores the seven settings boxes and attaches their listeners. On the first open no
	 * listener exists yet, so restoring neither writes preferences nor sets changedType. The three
	 * background-check boxes write to ModSettings and the other four to TextureSettings.
	 */
	public void handleCheckboxes() {

		final CheckBox cellDataBox = (CheckBox) findViewById(R.id.checkBox2);
		final CheckBox intervalBox = (CheckBox) findViewById(R.id.checkBox3);
		final CheckBox disableBox = (CheckBox) findViewById(R.id.checkBox4);
		final CheckBox blocklauncherBox = (CheckBox) findViewById(R.id.checkBox5);
		final CheckBox showButtons = (CheckBox) findViewById(R.id.checkBox6);
		final CheckBox showCardsOnData = (CheckBox) findViewById(R.id.checkBox7);
		final CheckBox mcpeMasterBox = (CheckBox) findViewById(R.id.checkBox8);

		getSettings(cellDataBox, intervalBox, disableBox, blocklauncherBox,
				showButtons, showCardsOnData, mcpeMasterBox);

		cellDataBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cellDataBox.isChecked() == true) {
					changeSetting("backgroundCheckOnCellData", true, true);
				} else
					changeSetting("backgroundCheckOnCellData", false, true);
			}

		});

		intervalBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (intervalBox.isChecked() == true) {
					changeSetting("backgroundCheckInterval", true, true);
				} else {
					changeSetting("backgroundCheckInterval", false, true);
				}
			}

		});

		disableBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (disableBox.isChecked() == true) {
					changeSetting("disableAllBackgroundChecks", true, true);
				} else {
					changeSetting("disableAllBackgroundChecks", false, true);
				}
			}

		});

		// The two launcher choices are exclusive: checking one clears the other in both
		// preferences and on screen. Clearing the other box fires that box's own listener, which
		// writes false once more.
		blocklauncherBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (blocklauncherBox.isChecked() == true) {
					if(mcpeMasterBox.isChecked()){
						changeSetting("mcpemaster", false, false);
						mcpeMasterBox.setChecked(false);
					}
					changeSetting("blocklauncher", true, false);
				} else {
					changeSetting("blocklauncher", false, false);
				}
			}

		});
		
		mcpeMasterBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mcpeMasterBox.isChecked() == true) {
					if(blocklauncherBox.isChecked()){
						changeSetting("blocklauncher", false, false);
						blocklauncherBox.setChecked(false);
					}
					changeSetting("mcpemaster", true, false);
				} else {
					changeSetting("mcpemaster", false, false);
				}
			}

		});

		// Either display-mode box sets changedType, even when it is toggled back to its first
		// value.
		showButtons.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				changedType = true;

				if (showButtons.isChecked()) {
					changeSetting("showButtons", true, false);
				} else {
					changeSetting("showButtons", false, false);
				}

			}

		});

		showCardsOnData
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changedType = true;

						if (showCardsOnData.isChecked()) {
							changeSetting("showCardsOnData", true, false);
						} else {
							changeSetting("showCardsOnData", false, false);
						}

					}

				});

	}

	/**
	 * Parameter order must match the call: background on cell data, interval, disable all, first
	 * launcher, show buttons, cards on data, second launcher. Boxes are only ever checked here; a
	 * false preference leaves a box as it is.
	 */
	public void getSettings(CheckBox chk1, CheckBox chk2, CheckBox chk3,
			CheckBox chk4, CheckBox chk5, CheckBox chk6, CheckBox chk7) {
		SharedPreferences tex = getSharedPreferences("TextureSettings", MODE_PRIVATE);
		SharedPreferences mod = getSharedPreferences("ModSettings", MODE_PRIVATE);

		if (mod.getBoolean("backgroundCheckOnCellData", false))
			chk1.setChecked(true);
		if (mod.getBoolean("backgroundCheckInterval", false))
			chk2.setChecked(true);
		if (mod.getBoolean("disableAllBackgroundChecks", false))
			chk3.setChecked(true);
		if (tex.getBoolean("blocklauncher", false))
			chk4.setChecked(true);
		if (tex.getBoolean("showButtons", false))
			chk5.setChecked(true);
		if (tex.getBoolean("showCardsOnData", false))
			chk6.setChecked(true);
		if (tex.getBoolean("mcpemaster", false))
			chk7.setChecked(true);

	}

	/**
	 * At rotation 0 it returns the configuration orientation, with extra handling only when that
	 * is undefined; at any other rotation it returns the configuration orientation directly.
	 * createButton compares the result with ORIENTATION_LANDSCAPE.
	 */
	@SuppressLint("NewApi")
	public int getscrOrientation() {
		Display getOrient = getWindowManager().getDefaultDisplay();
		int orientation = getOrient.getRotation();
		if (orientation == Surface.ROTATION_0) {
			Configuration config = getResources().getConfiguration();
			orientation = config.orientation;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				getOrient.getSize(size);
				int width = size.x;
				int height = size.y;

				if (orientation == Configuration.ORIENTATION_UNDEFINED) {
					if (width == height) {
						orientation = Configuration.ORIENTATION_SQUARE;

						if (width < height) {
							orientation = Configuration.ORIENTATION_LANDSCAPE;
						}
					}
				}
			} else {
				if (orientation == Configuration.ORIENTATION_UNDEFINED) {
					if (getOrient.getWidth() == getOrient.getHeight()) {
						orientation = Configuration.ORIENTATION_SQUARE;

						if (getOrient.getWidth() < getOrient.getHeight()) {
							orientation = Configuration.ORIENTATION_LANDSCAPE;
						}
					}
				}
			}
		} else {
			orientation = getResources().getConfiguration().orientation;
		}
		return orientation;
	}

	/**
	 * Any active network counts, connected or not; only a null active network means offline.
	 */
	private boolean networkIsAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Compares canonical paths, which resolve .. and symbolic links. Appending the separator stops
	 * prefix matches on sibling names: base /a/b accepts /a/b/c but rejects /a/bc.
	 */
	private boolean isInside(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = f.getCanonicalPath();
		return path.equals(basePath)
				|| path.startsWith(basePath + File.separator);
	}

	/**
	 * Checks every entry name before extracting anything, so a single entry such as ../x.txt that
	 * resolves outside outDir aborts the whole zip with no files written.
	 */
	private void extractInside(ZipFile zip, File outDir) throws Exception {
		for (Object o : zip.getFileHeaders()) {
			String entry = ((FileHeader) o).getFileName();
			if (!isInside(outDir, new File(outDir, entry)))
				throw new IOException("Zip entry outside target folder: "
						+ entry);
		}
		zip.extractAll(outDir.getPath());
	}

	/**
	 * Back first closes the settings panel if it is open; closeSettings also clears inSettings.
	 */
	public void onBackPressed() {
		if (inSettings) {
			inSettings = false;
			closeSettings(null);
		} else {
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}

	protected void onDestroy() {

		if (p != null && p.isShowing())
			p.cancel();

		super.onDestroy();
	}

	/**
	 * Fetches a bitmap from a URL into the given ImageView. A network or stream error puts in the
	 * notfound drawable and sets failed; a stream that decodes to null shows a toast instead.
	 * Successful images are doubled in both dimensions, so 320x180 becomes 640x360. Full images,
	 * unlike _small thumbnails, get a click handler that opens ViewImage with the URL.
	 */
	@SuppressLint("NewApi")
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage = null;
		Bitmap resize;
		int failed = 0;
		String urldisplay;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			urldisplay = urls[0];
			Bitmap mIcon11 = null;

			try {
				InputStream in = new java.net.URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				failed = 1;
				mIcon11 = BitmapFactory.decodeResource(
						getResources(),
						R.drawable.notfound);
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {

			if (result == null)
				showToast("Failed to retrieve image!");
			else {
				if (failed == 0) {
					try {
						resize = Bitmap.createScaledBitmap(result,
								(int) (result.getWidth() * 2.0),
								(int) (result.getHeight() * 2.0), true);
					} catch (Exception e) {
						resize = result;
					}

				} else if (failed == 1) {
					resize = BitmapFactory.decodeResource(getResources(),
							R.drawable.notfound);
				}

				bmImage.setImageBitmap(resize);
				if (!urldisplay.contains("_small.jpg"))
					bmImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(Packs.this, ViewImage.class);
							i.putExtra("URL", urldisplay);
							startActivity(i);
						}
					});
			}
		}
	}

	/**
	 * params[0] is the pack name, used as the local file name, and params[1] is the zip URL. The
	 * zip is saved as <name>.zip in the download folder under sdDir after a check that the name
	 * cannot escape that folder. With a launcher preference set, the zip stays there for
	 * onPostExecute to hand over. Otherwise it is moved into resourcePackDir and extracted beside
	 * itself.
	 */
	class downloadTexture extends AsyncTask<String, String, String> {

		ProgressDialog p;
		File dest;
		String name;

		public void onPreExecute() {
			p = new ProgressDialog(Packs.this);
			p.setTitle("Please Wait...");
			p.setMessage("Downloading texturepack...");
			p.setCancelable(false);
			p.show();
		}

		@Override
		public String doInBackground(String... params) {
			String returned = "pass";
			name = params[0];
			String ZipURL = params[1];

			dest = new File(sdDir + ".MCPE Mod Locator/" + name + ".zip");

			try {
				// A name containing ../ resolves outside the download folder, and the check
				// reports it as a download failure.
				if (!isInside(new File(sdDir + ".MCPE Mod Locator/"), dest))
					throw new IOException("Pack name outside download folder");
				FileUtils.copyURLToFile(new URL(ZipURL), dest);
			} catch (Exception e) {
				returned = "downloadFail";
				return returned;
			}

			// Errors from here on are swallowed, so the result stays pass even if the move or the
			// extraction fails.
			try {
				final SharedPreferences txtPrefs = getSharedPreferences(
						"TextureSettings", MODE_PRIVATE);

				if (txtPrefs.getBoolean("blocklauncher", false)
						|| txtPrefs.getBoolean("mcpemaster", false))
					return returned;
				else {

					dest.renameTo(new File(resourcePackDir + "/"
							+ dest.getName()));
					final String nameWithoutZip = dest.getName().replace(
							".zip", "");
					ZipFile zip = new ZipFile(resourcePackDir + "/"
							+ dest.getName());
					extractInside(zip, new File(resourcePackDir + "/"
							+ nameWithoutZip));
				}
			} catch (Exception e) {
			}
			return returned;
		}

		/**
		 * On pass, the first launcher preference hands the zip path to importWithBlocklaucher, and
		 * the second sends an implicit intent with importType 2. With neither set,
		 * searchRecursively flattens the extracted folder and the zip under resourcePackDir is
		 * deleted. The outer folder is deleted too unless the manifest sits directly in it.
		 */
		public void onPostExecute(String returned) {

			if (p != null && p.isShowing())
				p.cancel();

			if (returned.equals("downloadFail"))
				showToast("Failed to download texturepack");
			else if (returned.equals("pass")) {
				final SharedPreferences txtPrefs = getSharedPreferences(
						"TextureSettings", MODE_PRIVATE);
				if (txtPrefs.getBoolean("blocklauncher", false)) { // Blocklauncher
					importWithBlocklaucher(dest.toString());
				} else if(txtPrefs.getBoolean("mcpemaster", false)){
					Intent i = new Intent();
					i.setAction("com.groundhog.mcpemaster.action.SET_TEXTUREPACK");
					i.putExtra("importType", 2);
					i.putExtra("texture", dest.toString());
					try {
						startActivity(i);
					} catch (Exception e) {
						showToast("Couldn't import in MCPE Master! Do you have it installed?");
					}
				} else {

					final String nameWithoutZip = dest.getName().replace(".zip",
							"");
					if (!version.equals("0.15.x"))
						searchRecursively(new File(resourcePackDir + "/"
								+ nameWithoutZip), "pack_manifest.json");
					else
						searchRecursively(new File(resourcePackDir + "/"
								+ nameWithoutZip), "resources.json");

					new File(resourcePackDir + "/" + dest.getName()).delete();
					try { // Keep it when it is the installed pack itself
						// Foo.zip holding Inner/pack_manifest.json becomes resource_packs/Inner,
						// so the leftover Foo folder is deleted; a zip with the manifest at its
						// root keeps Foo.
						if (!new File(resourcePackDir + "/" + nameWithoutZip, version
								.equals("0.15.x") ? "resources.json" : "pack_manifest.json").exists())
							FileUtils.deleteDirectory(new File(resourcePackDir
									+ "/" + nameWithoutZip));
					} catch (IOException e) {
					}

					showToast("Texturepack downloaded! Apply it in MCPE settings!");
				}

			}

		}
	}

	/**
	 * Downloads this version's list into Textures/<version>/ on internal storage, which also
	 * refreshes the offline copy that onCreate reads. It then parses the list on the UI thread. A
	 * download failure returns fail and shows nothing.
	 */
	class getTexturesList extends AsyncTask<String, String, String> {

		List<String> textures = null;

		@Override
		public String doInBackground(String... params) {

			String returned = "fail";
			String fileName = "packs.txt";
			if (useDevTestFiles)
				fileName = "packstest.txt";

			String fileURL = "http://content.example/MCPE_Mod_Locator/Content/Packs/"
							+ version + "/" + fileName;

			File list = new File(getFilesDir() + "/Textures/" + version + "/"
					+ fileName);

			try {
				// copyURLToFile overwrites the cached list even when it already exists.
				FileUtils.copyURLToFile(new URL(fileURL), list);
			} catch (MalformedURLException e1) { // failed retrieval
				return returned;
			} catch (IOException e1) { // failed retrieval
				return returned;
			}
			try {
				textures = FileUtils.readLines(list);
				returned = "pass";
			} catch (IOException e) {
			}

			return returned;

		}

		@Override
		public void onPostExecute(String returned) {
			SharedPreferences preferences = getSharedPreferences(
					"TextureSettings", MODE_PRIVATE);
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (returned.equals("fail")) {
				// List could not be retrieved, nothing to show
			} else if (returned.equals("pass")) {
				String name, age;

				// Uses the same name-age split as the offline path, but a line without a hyphen is
				// skipped here instead of aborting: lastIndexOf gives -1, and substring(0, -1)
				// throws.
				for (String s : textures) {
					if (!s.equals("Mod Locator for MCPE Packs")) {
						int indexLast = s.lastIndexOf("-");
						int sLength = s.length();

						try {
							name = s.substring(0, indexLast);
						} catch (Exception e) { // If no timestamp for this one
							continue;
						}
						age = s.substring(indexLast + 1, sLength);
						// showButtons forces buttons. Otherwise, off Wi-Fi the list uses cards
						// only when showCardsOnData is set, and on Wi-Fi it always uses cards.
						if (preferences.getBoolean("showButtons", false)) {
							// Simply show normal buttons.
							createButton(name, age);
						} else if (!mWifi.isConnected()) {

							if (preferences.getBoolean("showCardsOnData", false)) {
								// Show cards on data
								createCard(name, age);
							} else {
								// Show just buttons on data
								createButton(name, age);
							}

						} else {
							// Show cards normally on wifi
							createCard(name, age);
						}
					}
				}
			}
		}
	}
}
