/*
 * Menu of server lists by game version. Most buttons open Servers_New with a version extra; others
 * open the 0.13.0 and 0.14.0 screens or the custom IP screen. An older-versions panel swaps
 * between two scroll views, sliding them on newer devices and toggling visibility on API 9 and 10.
 * olderVersions records which panel is up, so Back returns to the first panel before finishing.
 * Dialogs also cover restricted mode, where a password unlocks an archive extracted into app
 * storage, and a market research prompt.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.placed.client.android.persistent.PlacedAgent;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class Server_Versions extends Activity {

	boolean isOffline = false;
	boolean olderVersions = false;
	ScrollView first;
	ScrollView second;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_versions);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		Button off = (Button) findViewById(R.id.button4);
		// button4 starts hidden.
		off.setVisibility(View.GONE);

		try {
			// A missing extra makes offline null, so equals throws and the empty catch leaves
			// isOffline false; only the exact string "true" sets it.
			String offline = getIntent().getStringExtra("offline");
			if (offline.equals("true"))
				isOffline = true;
		} catch (Exception e) {

		}

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The labels for the two newest buttons are set here and override the layout text.
		Button v110 = (Button) findViewById(R.id.button9);
		Button v16x = (Button) findViewById(R.id.button8);
		
		v110.setText("1.0.0 Servers");
		v16x.setText("0.16.x Servers");
		
	}

	public void myClickHandler(View v) {
		Intent i = new Intent(this, Servers_New.class).putExtra("version", "0.11.x");
		startActivity(i);
	}

	public void myClickHandler2(View v) {
		Intent i = new Intent(this, Servers_New.class).putExtra("version", "0.15.x");
		startActivity(i);
	}

	public void myClickHandler3(View v) {
		Intent i = new Intent(this, CustomIP.class);
		startActivity(i);
	}

	public void myClickHandler4(View v) {

	}

	/**
	 * The button roles are swapped: the positive button is No and does nothing, while the negative
	 * button, Enable!, registers with PlacedAgent.
	 */
	public void placedNotActive() {
		new AlertDialog.Builder(this)
				.setTitle("Hold up..")
				.setMessage(
						"In order to use this feature you must accept the Market Research agreement that you were prompted with when you started using this app. Would you like to enable market research now?")
				.setPositiveButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("Enable!",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								PlacedAgent.registerApp(Server_Versions.this,
										"YOUR_PLACED_APP_KEY");
							}
						}).show();
	}

	public void myClickHandle5(View v) {
		Intent i = new Intent(Server_Versions.this, Servers_New.class).putExtra("version", "0.12.x");
		startActivity(i);
	}

	public void myClickHandler6(View v) {
		Intent i = new Intent(Server_Versions.this, Servers_0130.class);
		startActivity(i);
	}

	public void myClickHandler7(View v) {
		Intent i = new Intent(Server_Versions.this, Servers_0140.class);
		startActivity(i);
	}
	
	public void myClickHandler8(View v) {
		startActivity(new Intent(Server_Versions.this, Servers_New.class).putExtra("version", "0.16.x"));
	}
	
	public void myClickHandler9(View v) {
		startActivity(new Intent(Server_Versions.this, Servers_New.class).putExtra("version", "1.0.0"));
	}
	
	public void myClickHandler10(View v) {
		startActivity(new Intent(Server_Versions.this, Servers_New.class).putExtra("version", "0.15.x"));
	}

	/**
	 * Candidate archives are checked in a fixed order: pass.zip in app files, then extra.zip, then
	 * assets.zip on external storage. The first one that exists is offered for a password; if none
	 * exists, a notice is shown.
	 */
	public void restricted() {
		File passFile = new File(getFilesDir() + "/pass.zip");
		File extraFile = new File(Environment.getExternalStorageDirectory()
				+ "/.MCPE Mod Locator/extra.zip");
		File assetsFile = new File(Environment.getExternalStorageDirectory()
				+ "/games/com.mojang/minecraftpe/assets.zip");
		if (passFile.exists())
			passRestricted(passFile);
		else if (extraFile.exists())
			passRestricted(extraFile);
		else if (assetsFile.exists())
			passRestricted(assetsFile);
		else
			new AlertDialog.Builder(this)
					.setTitle("Restricted!")
					.setMessage(
							"Restricted mode is enabled! All user submitted content is disabled!")
					.setPositiveButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
	}

	public void passRestricted(final File passFile) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Restricted");
		builder.setMessage("Please enter password to enabled user submitted content!");

		// Set up the input
		final EditText input = new EditText(this);
		// Specify the type of input expected; this, for example, sets the input
		// as a password, and will mask the text
		input.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		builder.setView(input);

		// Set up the buttons
		builder.setPositiveButton("Enter",
				new DialogInterface.OnClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String password = input.getText().toString();
						try {
							// The password is only tested when entries are extracted. A wrong
							// password or a broken archive throws, and the exception is swallowed,
							// so the dialog closes without feedback.
							ZipFile zipFile = new ZipFile(passFile);
							zipFile.setPassword(password);
							File destDir = getFilesDir();
							String destPath = destDir.getCanonicalPath();
							// Each entry name is resolved against the files directory first. If
							// any entry's canonical path lands outside it, for example ../x, the
							// handler returns and nothing is extracted.
							for (Object header : zipFile.getFileHeaders()) {
								String entryPath = new File(destDir,
										((FileHeader) header).getFileName())
										.getCanonicalPath();
								if (!entryPath.equals(destPath)
										&& !entryPath.startsWith(destPath
												+ File.separator))
									return;
							}
							zipFile.extractAll(getFilesDir() + "/");
						} catch (Exception e) {

						}
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		builder.show();
	}

	public void unbannedDialog() {
		new AlertDialog.Builder(this)
				.setTitle("YAY!")
				.setMessage(
						"You have been unbanned from Mod Locator for MCPE! You may now continue to upload mods and servers! Sorry for the inconvenience.")
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * Hides the button and caption that open this panel; revertOlderVersions does not show them
	 * again.
	 */
	public void oldVersions(View v) {
		Button older = (Button) findViewById(R.id.button2);
		TextView t = (TextView) findViewById(R.id.textView2);

		older.setVisibility(View.GONE);
		t.setVisibility(View.GONE);
		olderVersions = true;

		first = (ScrollView) findViewById(R.id.scrollView);
		second = (ScrollView) findViewById(R.id.scrollView2);

		if (gingerbread() == true){
			first.setVisibility(View.GONE);
			second.setVisibility(View.VISIBLE);
		}else{
			// The incoming view is parked 9000 px above, so slideIn brings it down from the top
			// while the outgoing view drops away below.
			second.setTranslationY(-9000);
			slideOut(first, true);
		}
	}
	
	public void revertOlderVersions(){
		olderVersions = false;
		
		if (gingerbread() == true){
			second.setVisibility(View.GONE);
			first.setVisibility(View.VISIBLE);
		}else{
			first.setTranslationY(-9000);
			slideOut(second, false);
		}
	}

	/**
	 * The timer waits the same 1000 ms as the animation, so the swap happens once the outgoing
	 * view has finished moving. firstView selects which view is shown next.
	 */
	public void slideOut(final View v, final boolean firstView) {
		v.animate().setDuration(1000).translationY(9000)
				.setInterpolator(new AccelerateInterpolator(2));

		CountDownTimer timer = new CountDownTimer(1000,
				1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (firstView == true){
				v.setVisibility(View.GONE);
				second.setVisibility(View.VISIBLE);
				slideIn(second);
				}else{
					v.setVisibility(View.GONE);
					first.setVisibility(View.VISIBLE);
					slideIn(first);
				}
			}
		};
		timer.start();
	}

	public void slideIn(View v) {
		v.animate().setDuration(1000).translationY(0)
				.setInterpolator(new DecelerateInterpolator(2));
	}

	/**
	 * API 9 and 10 lack view property animation (setTranslationY needs 11 and animate needs 12),
	 * so these levels use plain visibility swaps.
	 */
	public boolean gingerbread() {
		int version = Build.VERSION.SDK_INT;
		if (version == 9 || version == 10)
			return true;
		else
			return false;
	}

	/**
	 * Hides the same button4 that onCreate already hides.
	 */
	public void offline() {
		Button button4 = (Button) findViewById(R.id.button4);
		button4.setVisibility(View.GONE);
	}

	public void onBackPressed() {
		
		// While the older panel is showing, Back reverts to the first panel instead of leaving.
		if (olderVersions == true){
			revertOlderVersions();
		}else{
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
		
	}
}
