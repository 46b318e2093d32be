/*
 * Activity that lists game-version buttons leading to mod script screens and switches between two
 * layouts: the default one, built by newUI with the older-version buttons hidden and parked 9000
 * px off screen, and an older-versions one shown by loadOlderButtons. The olderversions flag
 * records which layout is active, and the click handlers read it to choose their target.
 * myClickHandler3 sets the flag, and onBackPressed clears it and rebuilds the default layout by
 * restarting the activity, either directly or after reload's slide-out. The API level picks the
 * animation path: zero-duration TranslateAnimation at 10 and below, ViewPropertyAnimator
 * otherwise, and no slide-out at 15 and below.
 */
package com.daltato.mods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.daltato.mcpeaioml.OpenShare;
import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.SetMeUp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.placed.client.android.persistent.PlacedAgent;

import java.io.File;

public class Mod_Versions extends Activity{
	Button btn100;
	Button btn016;
	Button btn014;
	Button btn013;
	Button o2;
	Button o11;
	Button btn010;
	Button btn015;

	TextView txtView;
	TextView txtView2;
	TextView txtView3;
	TextView txtView4;
	TextView btn100TxtView;
	TextView txtView6;
	
	/**
	 * Set in onCreate only when the offline extra equals "true"; it makes onCreate finish by
	 * calling offline().
	 */
	boolean isOffline = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_versions);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		btn100 = (Button) findViewById(R.id.button9);
		btn100.setText("1.0.0");
		btn016 = (Button) findViewById(R.id.button8);
		btn016.setText("0.16.x");
		btn014 = (Button) findViewById(R.id.button7);
		btn013 = (Button) findViewById(R.id.button6);
		o2 = (Button) findViewById(R.id.button5);
		o11 = (Button) findViewById(R.id.button3);
		btn010 = (Button) findViewById(R.id.button1);
		btn015 = (Button) findViewById(R.id.button2);
		btn015.setText("0.15.x");
		btn100TxtView = (TextView) findViewById(R.id.textView8);
		txtView = (TextView) findViewById(R.id.textView7);
		txtView3 = (TextView) findViewById(R.id.textView5);
		txtView4 = (TextView) findViewById(R.id.textView2);
		txtView6 = (TextView) findViewById(R.id.textView3);
		findViewById(R.id.button4).setVisibility(View.GONE);
		invisible(txtView3);
		try {
			// A missing extra makes getStringExtra return null and equals throw; the empty catch
			// then leaves isOffline false.
			if(getIntent().getStringExtra("offline").equals("true")) {
				isOffline = true;
			}
		} catch (Exception e) {			
		}
		newUI();
		// Having no Mods folder in the app's private files directory prompts the setup help
		// dialog.
		File f = new File(this.getFilesDir()+"/Mods/");
		if (!f.exists()) {
			helpDialog();
		}
		//AdView stuff
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
		if(isOffline) {
        	offline();
        }
	}

	public void helpDialog() {
		new AlertDialog.Builder(this)
		.setTitle("Need help?")
		.setMessage(getResources().getString(R.string.askToSetup))
		.setPositiveButton(getResources().getString(R.string.close), null)
		.setNegativeButton("Set Me Up", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Mod_Versions.this,SetMeUp.class).putExtra("type", "mod"));
			}
		})
		.show();
	}

	public boolean checkAndroidVersion() {
		// True at API 15 and below, where ViewPropertyAnimator.withEndAction used by slideOut
		// isn't available, so callers swap layouts without sliding out.
		if (Build.VERSION.SDK_INT <= 15) {
			return true;
		} else {
			return false;
		}
	}

	public boolean gingerbread() {
		// True at API 10 and below, where View.setTranslationY doesn't exist, so offsets are held
		// with fill-after TranslateAnimation instead.
		if (Build.VERSION.SDK_INT <= 10) {
			return true;
		} else {
			return false;
		}
	}
	
	public void downloadApk(String url) {
		Intent i = new Intent(this, OpenShare.class);
		i.putExtra("url", url);
		startActivity(i);
	}

	public void myClickHandler(View v) {
		Intent i = new Intent(this, Scripts_0100.class); 
		startActivity(i);	
	}

	public void myClickHandler2(View v) {

		startActivity(new Intent(this,Scripts.class).putExtra("version", "0.15.x"));	
	}

	public void myClickHandler3(View v) {
		// The first click only switches to the older-versions layout, animated or direct depending
		// on API level; once the flag is set, the next click opens the 0.11 scripts.
		if (olderversions) {
			Intent i = new Intent(this, Scripts_0110.class); 
			startActivity(i);
		} else {
			olderversions = true;
			if (checkAndroidVersion()) {
				olderVersionsIceCream();
			} else {
				olderVersions();
			}
		}
	}

	public void myClickHandler4(View v) {
	}

	public void myClickHandler5(View v) {
		// In the older-versions layout this opens the 0.12 scripts; in the default layout it opens
		// the mod setup screen instead.
		if (olderversions) {
			Intent i = new Intent(this, Scripts_0120.class); 
			startActivity(i);
		} else {
			startActivity(new Intent(this,SetMeUp.class).putExtra("type", "mod"));
		}
	}

	public void myClickHandler6(View v) {
		Intent i = new Intent(this, Scripts_0130.class); 
		startActivity(i);
	}

	public void myClickHandler7(View v) {

		startActivity(new Intent(this,Scripts.class).putExtra("version", "0.14.x"));	
	}

	public void myClickHandler8(View v) {

		startActivity(new Intent(this,Scripts.class).putExtra("version", "0.16.x"));	
	}

	public void myClickHandler9(View v) {

		startActivity(new Intent(this,Scripts.class).putExtra("version", "1.0.0"));	
	}

	public void placedNotActive() {
		// Choosing "Enable!" registers the app with PlacedAgent; "No" just closes the dialog.
		new AlertDialog.Builder(this)
		.setTitle("Hold up..")
		.setMessage("In order to use this feature you must accept the Market Research agreement that you were prompted with when you started using this app. Would you like to enable market research now?")
		.setPositiveButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 	// Click handler
				return;
			}
		})

		.setNegativeButton("Enable!", new DialogInterface.OnClickListener() { // Negative button
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlacedAgent.registerApp(Mod_Versions.this, "YOUR_PLACED_APP_ID");
			}
		})

		.show();
	}

	public void unbannedDialog() {
		new AlertDialog.Builder(this)
		.setTitle("YAY!")
		.setMessage("You have been unbanned from Mod Locator for MCPE! You may now continue to upload mods! Sorry for the inconvenience.")
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}

	//Animation stuff
	boolean olderversions = false;

	public void newUI() {
		// The four older-version buttons start hidden and are moved 9000 px away, two above and
		// two below, so that loadOlderButtons can bring them back to translation 0.
		invisible(btn014);
		invisible(btn013);
		invisible(btn010);
		invisible(btn015);

		if (gingerbread()) {
			TranslateAnimation anim = new TranslateAnimation(0,	0, 0, -9000);
			TranslateAnimation anim2 = new TranslateAnimation(0,	0, 0, 9000);

			anim.setFillAfter(true);
			anim.setDuration(0);
			anim2.setFillAfter(true);
			anim2.setDuration(0);

			btn014.startAnimation(anim);
			btn013.startAnimation(anim);

			btn010.startAnimation(anim2);
			btn015.startAnimation(anim2);
		} else {
			btn014.setTranslationY(-9000);
			btn013.setTranslationY(-9000);

			btn010.setTranslationY(9000);
			btn015.setTranslationY(9000);
		}
		invisible(txtView);
		invisible(txtView3);
		invisible(txtView4);
		invisible(txtView6);

		// In the default layout o2 and o11 act as the set-me-up and older-versions buttons; the
		// older layout relabels them 0.12.x and 0.11.x.
		o2.setText(getResources().getString(R.string.setmeup));
		o11.setText(getResources().getString(R.string.olderv));
	}

	public void olderVersions() {
		// Newer buttons slide up and the two relabelled buttons slide down; because setVisible is
		// true, each finished slide relabels o11 and calls loadOlderButtons.
		slideOut(btn100,-6000, true, false);
		slideOut(btn016,-6000, true, false);
		slideOut(o11,6000, true, false);
		slideOut(o2,6000, true, false);
	}

	public void olderVersionsIceCream() {
		o2.setText("0.12.x");
		o11.setText("0.11.x");
		invisible(btn016);
		loadOlderButtons();
	}

	public void loadOlderButtons() {
		invisible(btn016);
		invisible(btn100);
		visible(txtView);
		visible(txtView3);
		visible(txtView4);
		visible(txtView6);

		visible(btn014);
		visible(btn013);
		visible(btn010);
		visible(btn015);

		o2.setText("0.12.x");

		// At API 10 and below the buttons jump from ±9000 to 0 with no visible motion; otherwise
		// they glide to 0 over one second with deceleration.
		if (gingerbread()) {

			gingerTranslateY(-9000,0, btn014);
			gingerTranslateY(-9000,0, btn013);

			gingerTranslateY(9000,0, btn010);
			gingerTranslateY(9000,0, btn015);
		} else {
			slideIn(o2);
			slideIn(btn014);
			slideIn(btn013);

			slideIn(btn010);
			slideIn(o11);
			slideIn(btn015);
		}
	}

	/**
	 * Only the last slide, the one for btn015, finishes and restarts the activity. This resets every
	 * button to the layout that newUI builds.
	 */
	public void reload() {
		slideOut(btn014,-9000, false, false);
		slideOut(btn013,-9000, false,false);
		slideOut(o2,-9000, false, false);
		slideOut(o11,9000, false, false);
		slideOut(btn010,9000, false, false);
		slideOut(btn015,9000, false, true);
	}

	public void slideIn(View v) {
		v.animate().setDuration(1000).translationY(0).setInterpolator(new DecelerateInterpolator(2));
	}

	/**
	 * value is the final translationY in pixels. The end action loads the older layout when
	 * setVisible is true, restarts this activity when only last is true, and otherwise does
	 * nothing.
	 */
	public void slideOut(View v, int value, final boolean setVisible, final boolean last) {
		v.animate().setDuration(1000).translationY(value).setInterpolator(new AccelerateInterpolator(2)).withEndAction(new Runnable() {

			@Override
			public void run() {
				if (setVisible) {
					o11.setText("0.11.x");
					loadOlderButtons();
				} else if (last){
					finish();
					startActivity(new Intent(Mod_Versions.this, Mod_Versions.class));
				}
			}
		}).start();
	}

	public void fadeOut(final View v, final boolean fadeIn) {
		v.animate().setDuration(1000).alpha(0).withEndAction(new Runnable() {

			@Override
			public void run() {

				if (fadeIn) {
					// The relabel is chosen by matching the button's current text against these
					// two literals before fading it back in.
					if (((Button)v).getText().toString().equals("Set Me Up!")) {
						o2.setText("0.12.x");
					} else if (((Button)v).getText().toString().equals("Older Versions")) {
						o11.setText("0.11.x");
					}
					fadeIn(v);
				}
			}
		}).start();
	}

	public void fadeIn(View v) {
		v.animate().setDuration(1000).alpha(1);
	}

	public void invisible(View v) {
		v.setVisibility(View.GONE);
	}

	public void visible(View v) {
		v.setVisibility(View.VISIBLE);
	}

	public void gingerTranslateY(int from, int to, View v) {
		TranslateAnimation anim = new TranslateAnimation(0,	0,	from,	to);
		anim.setFillAfter(true);
		anim.setDuration(0);
		v.startAnimation(anim);
	}

	@Override
	public void onBackPressed() {
		// In the older layout, back returns to the default layout by restarting this activity, at
		// once at API 15 and below or after reload slides everything out; otherwise it closes the
		// screen with the fade transition.
		if (olderversions) {
			olderversions = false;
			if (checkAndroidVersion()) {
				finish();
				startActivity(new Intent(this, Mod_Versions.class));
			} else
				reload();
		} else {
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
	
	public void offline() {
		Button userMods = (Button) findViewById(R.id.button4);
		Button btn = (Button) findViewById(R.id.button3);
		Button btn2 = (Button) findViewById(R.id.button1); //Christmas Mod
		// These locals shadow the txtView2 and txtView3 fields, which are left untouched.
		TextView txtView2 = (TextView) findViewById(R.id.textView4);
		TextView txtView3 = (TextView) findViewById(R.id.textView2); //Christmas Name
		
		userMods.setVisibility(View.GONE);
		
		// Each mod's button and label are hidden unless its script file exists under the hidden
		// folder on external storage.
		File mod = new File(Environment.getExternalStorageDirectory()+"/.MCPE Mod Locator/0.11.0/darkness.js");
    	File modFile = new File(Environment.getExternalStorageDirectory()+"/.MCPE Mod Locator/0.10.0/Christmas.js");
	
	if (!mod.exists()) {
		btn.setVisibility(View.GONE);
		txtView2.setVisibility(View.GONE);
	}
	
	if (!modFile.exists()) {
		txtView3.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
	}
	}	
}
