package com.daltato.mcpeaioml;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.maps.Seeds;
import com.daltato.maps.WorldsNew;
import com.daltato.mods.Mod_Versions;
import com.daltato.texturepacks.Packs_Selector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.placed.client.android.persistent.PlacedAgent;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class MainActivity extends Activity {

	/**
	 * requestPermissionCode is passed as the request code for both permission requests in
	 * onCreate, so both share the value 0.
	 */
	int clickCount, 
	requestPermissionCode;
	/**
	 * news being true means news is disabled (it comes from "disableNews"), and updateCheck being
	 * true means the update check is skipped. newUpdate is set once a differing remote version is
	 * found, and it then suppresses notificationDialog. bypass and isOffline come only from intent
	 * extras.
	 */
	boolean news, 
	updateCheck, 
	apkUpdate, 
	limitNetwork, 
	passwordProtect, 
	newUpdate,
	bypass, 
	isOffline, 
	devTestFiles;
	TextView txtView, newsTxt, txtView2;
	/**
	 * settings is the "newsettings" file holding user options. defaultPref holds FIRSTRUN and the
	 * per-number "dialog" keys that mark notices as already shown.
	 */
	SharedPreferences settings, defaultPref;
	String str2;
	CheckBox dontShowAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clickCount = 0;
		requestPermissionCode = 0;
		news = false;
		updateCheck = false;
		apkUpdate = false;
		limitNetwork = false;
		passwordProtect = false;
		newUpdate = false;
		bypass = false;
		isOffline = false;
		devTestFiles = false;
		setContentView(R.layout.newmain_activity);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		// Each request runs only when access is not yet granted. The request does not block, so
		// onCreate carries on at once without the user's answer.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat
					.requestPermissions(
							this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							requestPermissionCode);
		}

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					this,
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
					requestPermissionCode);
		}
		// settings must be assigned before getSettings reads it, and defaultPref before
		// checkIfFirstRun reads it.
		settings = getSharedPreferences("newsettings", MODE_PRIVATE);
		newsTxt = ((TextView) findViewById(R.id.newsText));
		defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
		getSettings();
		// getStringExtra returns null when the extra is absent, so equals throws a
		// NullPointerException, which the catch treats as "not set". The same holds for the
		// offline check below.
		try {
			if (getIntent().getStringExtra("bypass").equals("true")) {
				bypass = true;
			}
		} catch (Exception e) {
		}
		// A bypass launch ignores the offline extra, so a relaunch made by leaving offline mode
		// starts in normal mode even without a network.
		if (!bypass) {
			try {
				if (getIntent().getStringExtra("offline").equals("true")) {
					isOffline = true;
					offlineMode();
				}
			} catch (Exception e) {
			}
		}
		// With no active network and neither flag set, this instance finishes and a new one starts
		// with offline=true; that new one shows the offline dialog. The rest of onCreate still
		// runs on this finishing instance.
		if (!isNetworkAvailable() && !isOffline && !bypass) {
			finish();
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("offline", "true");
			startActivity(i);
		}

		PlacedAgent.registerAppWithDialog(this, "YOUR_PLACED_APP_ID");
		fadeInMenu();
		checkIfFirstRun();
		startupTasks();
	}
	
	/**
	 * FIRSTRUN defaults to true, so the very first launch finishes here, opens Splash and stores
	 * false, and later launches skip this branch. After that, the screen is replaced by
	 * UserAgreement for as long as the "agreed" file is missing from internal storage.
	 */
	public void checkIfFirstRun(){
		boolean isFirstRun = defaultPref.getBoolean("FIRSTRUN", true);	
		if (isFirstRun==true){
			finish();
			Intent i = new Intent(this, Splash.class);
			startActivity(i);
			//Save the state
			SharedPreferences.Editor editor = defaultPref.edit();
			editor.putBoolean("FIRSTRUN", false);
			editor.commit();
		} else if (!new File(getFilesDir() + "/agreed").exists()) {
			finish();
			Intent i = new Intent(this, UserAgreement.class);
			startActivity(i);
		}
	}

	/**
	 * Each option can only switch its field to true, never back to false. That works because
	 * onCreate resets every field to false first. Errors from checkPFile are swallowed, so a
	 * failed copy does not stop startup.
	 */
	public void getSettings() {
		if (settings.getBoolean("disableNews", false) == true) {
			news = true;
		}
		if (settings.getBoolean("updateCheck", false) == true) {
			updateCheck = true;
		}
		if (settings.getBoolean("apkUpdate", false) == true) {
			apkUpdate = true;
		}
		if (settings.getBoolean("limitNetwork", false) == true) {
			limitNetwork = true;
		}
		if (settings.getBoolean("passwordProtect", false) == true) {
			passwordProtect = true;
		}
		if (settings.getBoolean("useDevTestFiles", false) == true) {
			devTestFiles = true;
		}
		try {
			checkPFile();
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps one marker file in three places: the internal "hash" file and two files on external
	 * storage. If any copy exists, the missing ones are copied from it, so all three reappear. For
	 * example, if only pFile3 exists, the first two blocks do nothing and the third copies it to
	 * pFile2 and pFile. Any copy that throws ends the method early.
	 */
	public void checkPFile() throws IOException {
		File pFile = new File(getFilesDir() + "/hash");
		File pFile2 = new File(Environment.getExternalStorageDirectory()
				+ "/games/com.mojang/temp");
		File pFile3 = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/setting");
		boolean exists = false;

		if (pFile.exists()) {
			exists = true;

			if (!pFile2.exists()) {
				FileUtils.copyFile(pFile, pFile2);
			}
			if (!pFile3.exists()) {
				FileUtils.copyFile(pFile, pFile3);
			}
		}
		if (pFile2.exists()) {
			exists = true;

			if (!pFile.exists()) {
				FileUtils.copyFile(pFile2, pFile);
			}
			if (!pFile3.exists()) {
				FileUtils.copyFile(pFile2, pFile3);
			}
		}
		if (pFile3.exists()) {
			exists = true;

			if (!pFile2.exists()) {
				FileUtils.copyFile(pFile3, pFile2);
			}
			if (!pFile.exists()) {
				FileUtils.copyFile(pFile3, pFile);
			}
		}
		// Only the stored passwordProtect value is written here, not the field. getSettings read
		// that field before this call, so the new value takes effect on the next getSettings.
		// limitNetwork does change now, so startupTasks sees it in this run.
		if (exists) {
			settings.edit().putBoolean("passwordProtect", true).commit();
			limitNetwork = true;
		}
	}

	public void fadeInMenu() {
		Button btn8 = (Button) findViewById(R.id.button8);
		Button btn11 = (Button) findViewById(R.id.button1234566);
		Button btnf = (Button) findViewById(R.id.facebookButton);
		Button btnt = (Button) findViewById(R.id.twitterButton);
		final ScrollView scroll = (ScrollView) findViewById(R.id.mainScroll);
		fadeIn(btn8, 700);
		fadeIn(btn11, 700);
		fadeIn(btnf, 700);
		fadeIn(btnt, 700);
		fadeIn(scroll, 700);
	}

	/**
	 * setFillAfter keeps the view at full opacity after the 0-to-1 alpha animation ends instead of
	 * snapping back.
	 */
	public void fadeIn(View v, int time) {
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setFillAfter(true);
		fadeIn.setDuration(time);
		v.startAnimation(fadeIn);
	}

	/**
	 * Always passes the fixed version "0.14.x", and forwards the offline flag so the next screen
	 * can limit itself too.
	 */
	public void myClickHandler(View v) {
		Intent i = new Intent(this, Mod_Versions.class);
		i.putExtra("version", "0.14.x");
		if (isOffline) {
			i.putExtra("offline", "true");
		}
		startActivity(i);

	}

	public void myClickHandler2(View v) {
		if (isOffline) {
			Intent i = new Intent(this, SkinsNew.class);
			startActivity(i);
		} else {
			Intent i = new Intent(this, Packs_Selector.class);
			startActivity(i);
		}
	}

	public void myClickHandler3(View v) {
		if (isOffline) {
			Intent i = new Intent(this, Seeds.class);
			startActivity(i);
		} else {
			Intent i = new Intent(this, WorldsNew.class);
			startActivity(i);
		}
	}

	public void myClickHandler4(View v) {
		if (isOffline) {
			Intent i = new Intent(this, Server_Versions.class);
			i.putExtra("offline", "true");
			startActivity(i);
		} else {
			Intent i = new Intent(this, Server_Versions.class);
			startActivity(i);
		}
	}

	/**
	 * Shows the close button and pushes the main layout 4000 px down. After a 175 ms delay it
	 * expands readMoreLayout and hides the read-more button. The CountDownTimer works as a
	 * one-shot delay: its 1000 ms interval is longer than the 175 ms total, and onTick is empty.
	 */
	public void myClickHandler7(View v) {
		final Button btn = (Button) findViewById(R.id.textView8);
		((Button) findViewById(R.id.closeNews)).setVisibility(View.VISIBLE);
		final View readMoreLayout = findViewById(R.id.readMoreLayout);
		final View mainLayout = findViewById(R.id.mainLayout);
		if (gingerbread()) {
			// On API 10 and below, View.animate is not available. A zero-length TranslateAnimation
			// with fillAfter moves the layout at once instead.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 4000);
			anim.setFillAfter(true);
			anim.setDuration(0);
			mainLayout.startAnimation(anim);
		} else {
			mainLayout.animate().setDuration(500).translationY(4000);
		}
		new CountDownTimer(175, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				expand(readMoreLayout);
				btn.clearAnimation();
				btn.setVisibility(View.GONE);
			}
		}.start();

	}

	/**
	 * Reverses myClickHandler7. readMoreLayout collapses over 250 ms while the main layout returns
	 * to offset 0, instantly on old versions and over 500 ms otherwise.
	 */
	public void closeNews(View v) {
		final Button btn = (Button) findViewById(R.id.textView8);
		((Button) findViewById(R.id.closeNews)).setVisibility(View.GONE);
		final View readMoreLayout = findViewById(R.id.readMoreLayout);
		final View mainLayout = findViewById(R.id.mainLayout);
		collapse(readMoreLayout, btn);
		if (gingerbread()) {
			TranslateAnimation anim = new TranslateAnimation(0, 0, 4000, 0);
			anim.setFillAfter(true);
			anim.setDuration(0);
			mainLayout.startAnimation(anim);
		} else {
			mainLayout.animate().setDuration(500).translationY(0);
		}
	}

	@SuppressLint("InlinedApi")
	public void expand(final View v) {
		int measureWidth;
		int measureHeight;
		if (Utilities.androidVersionGreaterThanOrEqual(11)) {
			measureWidth = ViewGroup.LayoutParams.MATCH_PARENT;
			measureHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			measureWidth = ViewGroup.LayoutParams.MATCH_PARENT;
			measureHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		v.measure(measureWidth, measureHeight);
		// targetHeight is taken before the height drops to 1 px and the view is made visible, so
		// the 250 ms animation grows from almost nothing up to the measured size.
		final int targetHeight = v.getMeasuredHeight();

		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// At the final frame the height returns to WRAP_CONTENT, so the view can
				// follow later content changes. Earlier frames scale the measured height, for
				// example 400 px at 0.5 gives 200.
				int endHeight;
				if (Utilities.androidVersionGreaterThanOrEqual(11)) {
					endHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					endHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				v.getLayoutParams().height = interpolatedTime == 1 ? endHeight
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			// Returning true tells the animation system that the view's layout bounds change on
			// each frame, not just its drawing.
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(250);
		v.startAnimation(a);

	}

	/**
	 * Shrinks the view linearly from its current measured height. For example, 300 px at 0.25
	 * gives 300 - 75 = 225. On the last frame the view is set to GONE rather than height 0. The
	 * button is shown as soon as the animation starts, not when it ends.
	 */
	public static void collapse(final View v, Button btn) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(250);
		v.startAnimation(a);
		btn.setVisibility(View.VISIBLE);
	}

	public void myClickHandler8(View v) {
		Intent i = new Intent(this, Help.class);
		startActivity(i);
	}

	/**
	 * This screen finishes before Settings_New opens, so going back from Settings_New does not
	 * return to this instance.
	 */
	public void myClickHandler10(View v) {
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		Intent i = new Intent(this, Settings_New.class);
		startActivity(i);

	}

	/**
	 * In offline mode this relaunches the screen with bypass=true, which skips both the offline
	 * extra and the no-network check. Online, it opens SkinsNew, except on API 10 and below, where
	 * a dialog is shown instead.
	 */
	public void myClickHandler11(View v) {
		if (isOffline == true) {
			finish();
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("bypass", "true");
			startActivity(i);
		} else {
			if (gingerbread()) {
				skinsTooOld();
			} else {
				Intent i = new Intent(this, SkinsNew.class);
				startActivity(i);
			}
		}
	}

	/**
	 * Returns true for API level 10 and below, since GINGERBREAD_MR1 is level 10.
	 */
	@SuppressWarnings("deprecation")
	public boolean gingerbread() {
		return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	public void skinsTooOld() {
		new AlertDialog.Builder(this).setTitle("Dang").setMessage(R.string.skinstooold).setPositiveButton(R.string.close, null).show();
	}

	/**
	 * Each scroll event restarts the button's animation. Within 10 px of the top, the button
	 * slides back to 0 over 250 ms. Further down, it slides 500 px up over 500 ms.
	 */
	public void scrollView() {
		final ScrollView scroll = (ScrollView) findViewById(R.id.scrollView);
		final Button btn = (Button) findViewById(R.id.button13);
		scroll.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					public void onScrollChanged() {
						if (scroll.getScrollY() <= 10) {
							btn.animate()
									.translationY(0)
									.setDuration(250)
									.setInterpolator(
											new DecelerateInterpolator(2));
						} else {
							btn.animate()
									.translationY(-500)
									.setDuration(500)
									.setInterpolator(
											new AccelerateInterpolator(2));
						}
					}
				});
	}

	@SuppressWarnings("deprecation")
	public void setBackground(RelativeLayout layout) {
		// Any other requested orientation falls back to the portrait background.
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			layout.setBackgroundResource(R.drawable.background);
		} else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			layout.setBackgroundResource(R.drawable.background_land);
		} else {
			layout.setBackgroundResource(R.drawable.background);
		}
	}

	public void facebook(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("https://www.facebook.com/pages/ExampleDev/000000000000000")));
	}

	public void twitter(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("https://twitter.com/exampledev")));
	}

	/**
	 * Called from onCreate before fadeInMenu, so the fade still runs on the views hidden here. The
	 * local news TextView shadows the boolean field of the same name. The dialog's Close listener
	 * does nothing beyond the default dismiss.
	 */
	public void offlineMode() {
		new AlertDialog.Builder(this)
				.setTitle("Offline Mode")
				.setMessage(
						"Mod Locator for MCPE has detected that you are offline! Offline mode has been enabled and disables all features that require an active internet connection!")
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
		Button readMore = (Button) findViewById(R.id.textView8);
		TextView news = (TextView) findViewById(R.id.newsText);
		Button skins = (Button) findViewById(R.id.button2);
		Button facebook = (Button) findViewById(R.id.facebookButton);
		Button twitter = (Button) findViewById(R.id.twitterButton);
		Button seeds = (Button) findViewById(R.id.button3);
		Button onlineSwitch = (Button) findViewById(R.id.skinsbutton);
		seeds.setText("Seeds");
		skins.setText("Skins");
		onlineSwitch.setText("Exit Offline Mode");
		facebook.setVisibility(View.GONE);
		twitter.setVisibility(View.GONE);
		readMore.setVisibility(View.GONE);
		news.setVisibility(View.GONE);
	}

	/**
	 * Returns without a dialog when an update was offered in this run. Each line read has its own
	 * catch, so a file too short for a line leaves only that value null and the rest still load.
	 * isFinishing guards against showing on an instance that onCreate has already finished.
	 */
	public void notificationDialog(File notify) {
		String title = null;
		String bodyText = null;
		String linkLabel = null;
		String url1 = null;
		String closeLabel = null;
		if (!newUpdate) {
			try {
				title = readLine(notify, 7);
			} catch (Exception e) {
			}
			try {
				bodyText = readLine(notify, 8);
			} catch (Exception e) {
			}
			try {
				linkLabel = readLine(notify, 9);
			} catch (Exception e) {
			}
			try {
				url1 = readLine(notify, 10);
			} catch (Exception e) {
			}
			try {
				closeLabel = readLine(notify, 11);
			} catch (Exception e) {
			}
			// Without a link line the dialog has no link button.
			final Uri actionUrl = url1 == null ? null : Uri.parse(url1);
			if (!isFinishing()) {
				new AlertDialog.Builder(this).setTitle(title)
						.setMessage(bodyText).setPositiveButton(closeLabel, null)
						.setNegativeButton(actionUrl == null ? null : linkLabel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Intent.ACTION_VIEW, actionUrl));

							}
						}).show();
			}
		}
	}

	/**
	 * Counts any active network, whether or not it reports itself connected. getActiveNetworkInfo
	 * returns null only when there is no default network.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Queues one short toast for every 2000 ms of millisec, all in a single pass. For example,
	 * 5000 gives i = 0, 2000 and 4000, so three toasts. Only the last one is kept in waitMsg, and
	 * a single handler cancels it after millisec. A value of 0 or less shows nothing.
	 */
	public void toast(int millisec, String msg) {
		Handler handler = null;
		final Toast[] waitMsg = new Toast[1];
		for (int i = 0; i < millisec; i = i + 2000) {
			waitMsg[0] = Toast.makeText(MainActivity.this, msg,
					Toast.LENGTH_SHORT);
			waitMsg[0].show();
			if (handler == null) {
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						waitMsg[0].cancel();
					}
				}, millisec);
			}
		}
	}

	/**
	 * Any difference from the installed versionName counts as an update, including a lower remote
	 * version, because the strings are compared with equals. newUpdate is set before the dialog,
	 * and since onPostExecute calls this before notificationDialog, the notice is held back. The
	 * checkbox starts checked when the apkUpdate option is on.
	 */
	public void checkForUpdate(final String version, final String updateLocation, final String changelog) {
		final PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		String currentVersion = pInfo.versionName;
		if (!version.equals(currentVersion)) {
			newUpdate = true;
		} else {
			return;
		}
		final CheckBox checkBox = new CheckBox(MainActivity.this);
		if (apkUpdate) {
			checkBox.setChecked(true);
		}
		checkBox.setText("Update with .apk");
		AlertDialog.Builder d = new AlertDialog.Builder(MainActivity.this);
		d.setTitle("New update!");
		d.setMessage("A new update has been released! "
				+ "Would you like to update now?" + "\nCurrent version: "
				+ currentVersion + "\nLatest version: " + version + "\n");
		d.setView(checkBox);
		d.setPositiveButton(R.string.close, null);
		d.setNeutralButton("Changelog", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				changelog(version, updateLocation, changelog);
			}

		});
		d.setNegativeButton("Update", new DialogInterface.OnClickListener() {

			// If the box is unchecked and the location points at the same host that downloadApk
			// uses, the APK route is still taken. Other locations open through ACTION_VIEW, and
			// the toast appears when no activity can handle the URI.
			public void onClick(DialogInterface dialog, int which) {
				if (checkBox.isChecked()) {
					downloadApk();
				} else {
					if (updateLocation.contains("apps-host.example")) {
						downloadApk();
					} else {
						try {
							startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse(updateLocation)));
						} catch (Exception e) {
							showToast("Failed to update. Update via the Play Store or APK instead!");
						}
					}
				}
			}
		});

		if (!isFinishing()) {
			d.show();
		}
	}

	/**
	 * Hands the fixed APK address to OpenShare in the "url" extra.
	 */
	public void downloadApk() {
		Intent i = new Intent(this, OpenShare.class);
		i.putExtra("url", "https://apps-host.example/mcpe_mod_locator/mcpemodlocator.apk");
		startActivity(i);
	}

	/**
	 * Renders the changelog as HTML. "Go Back" calls checkForUpdate again with the same three
	 * values, which rebuilds the update dialog.
	 */
	public void changelog(final String version, final String updateLocation, final String changelog) {
		new AlertDialog.Builder(this).setTitle("Changelog").setMessage(Html.fromHtml(changelog)).setPositiveButton(R.string.close, null)
				.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						checkForUpdate(version, updateLocation, changelog);
					}

				}).show();
	}

	/**
	 * Reads the whole file on every call and returns the zero-based line. An IOException gives
	 * "Failed to get news". An index past the end throws IndexOutOfBoundsException to the caller,
	 * so a 5-line file fails for readLine(f, 6).
	 */
	public String readLine(File f, int line) {
		String s = "Failed to get news";
		try {
			s = FileUtils.readLines(f).get(line);
		} catch (IOException e) {
		}
		return s;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void donate(View v) {
		startActivity(new Intent(this, Donate.class));
	}

	/**
	 * Takes two arguments: the remote URL in aurl[0] and the local file path in aurl[1].
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... aurl) {
			// The result is "startup" only when the copy succeeded and the local path contains
			// "startup". Any other result, including a failed download, makes onPostExecute do
			// nothing.
			String str = "damn";
			try {
				URL url = new URL(aurl[0]);
				File file = new File(aurl[1]);

				FileUtils.copyURLToFile(url, file);

				if (aurl[1].contains("startup")) {
					str = "startup";
				}

			} catch (Exception e) {
			}
			return str;

		}

		@Override
		protected void onPostExecute(String s) {
			// The file is chosen by devTestFiles, matching the name that startupTasks used for the
			// download.
			if (s.equals("startup")) {
				File startup = new File(getFilesDir() + "/startup.txt");
				if (devTestFiles == true) {
					startup = new File(getFilesDir() + "/startupdev.txt");
				}
				TextView readMore = (TextView) findViewById(R.id.readMore);
				if (startup.exists()) {
					// A file of 2 bytes or less is deleted, and both news views show an error.
					if (startup.length() > 2) {
						// A file that ends early shows the lines it has; the steps after the
						// first missing line are skipped.
						try {
							newsTxt.setText(readLine(startup, 0));
							readMore.setText(Html.fromHtml(readLine(startup, 1)));
							String newVersion;
							if (updateCheck == false) {
								newVersion = readLine(startup, 2);
								String updateLocation = readLine(startup, 3);
								String changelog = readLine(startup, 4);
								checkForUpdate(newVersion, updateLocation, changelog);
							}
							String dialogNumber = readLine(startup, 6);
							if (!defaultPref.getBoolean("dialog" + dialogNumber, false)) {
								notificationDialog(startup);
								defaultPref.edit().putBoolean("dialog" + dialogNumber, true).commit();
							}
						} catch (IndexOutOfBoundsException e) {
						}
					} else {
						startup.delete();
						newsTxt.setText("Failed to get news");
						readMore.setText("Error!");
					}
				}
			}
		}

	}

	/**
	 * Records which of two launcher packages is installed as one marker file, "pro", "free" or
	 * "none", in the app's external folder, and deletes the other two. The package in packageName
	 * is checked first, so it wins when both are installed. An IOException while creating a marker
	 * skips the deletes for that case.
	 */
	public void findBlocklauncherVersion() {
		File pro = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/pro");
		File free = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/free");
		File none = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/none");
		String packageName = "net.zhuoweizhang.mcpelauncher.pro";
		PackageManager pm = getPackageManager();
		try {
			@SuppressWarnings("unused")
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			pro.createNewFile();
			if (free.exists()) {
				free.delete();
			}
			if (none.exists()) {
				none.delete();
			}
		} catch (PackageManager.NameNotFoundException e) {
			String packageName2 = "net.zhuoweizhang.mcpelauncher";
			try {
				@SuppressWarnings("unused")
				PackageInfo packageInfo = pm.getPackageInfo(packageName2, PackageManager.GET_ACTIVITIES);
				free.createNewFile();
				if (pro.exists()) {
					pro.delete();
				}
				if (none.exists()) {
					none.delete();
				}
			} catch (PackageManager.NameNotFoundException e1) {
				try {
					none.createNewFile();
					if (pro.exists()) {
						pro.delete();
					}
					if (free.exists()) {
						free.delete();
					}
				} catch (Exception e2) {
				}
			} catch (IOException e1) {
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Folders are made parent first, because mkdir does not create missing parents and the .temp
	 * and worlds folders need the main folder to exist.
	 */
	public void startupTasks() {
		findViewById(R.id.button5).setVisibility(View.GONE);
		File modFolder = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/");
		modFolder.mkdir();
		File temp = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/.temp/");
		temp.mkdir();
		File worldsFolder = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/worlds/");
		worldsFolder.mkdir();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		findBlocklauncherVersion();
		final Button button = (Button) findViewById(R.id.textView8);
		// With news disabled, no download starts, so onPostExecute never runs and neither the
		// update check nor the notice happens in this launch.
		if (news == true) {
			newsTxt.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		} else {

			ConnectivityManager m_cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

			NetworkInfo m3G = m_cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			String urlName = "startup_items.txt";
			String fileName = "startup.txt";
			if (devTestFiles == true) {
				urlName = "startup_itemsdev.txt";
				fileName = "startupdev.txt";
			}
			// limitNetwork may come from the stored option or from checkPFile. With it on, an
			// active mobile connection hides the news instead of downloading.
			if (limitNetwork == true) {
				// Devices without mobile data report no mobile network info
				if (m3G != null && m3G.isConnected()) {
					newsTxt.setVisibility(View.GONE);
					button.setVisibility(View.GONE);

				} else {
					new DownloadFileAsync().execute(
							"https://apps-host.example/mcpe_mod_locator/"
									+ urlName, getFilesDir() + "/" + fileName);
				}
			} else {
				new DownloadFileAsync().execute(
						"https://apps-host.example/mcpe_mod_locator/" + urlName,
						getFilesDir() + "/" + fileName);
			}

		}
	}
	
    @Override
    public void onBackPressed() {
        finish();
    }

}
