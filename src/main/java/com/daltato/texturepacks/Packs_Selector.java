/*
 * Shows a menu of texture-pack game versions and opens the matching screen for each tapped button.
 * Newer versions open the Packs activity with a version string as an extra, older ones open their
 * own activities, and one hands off to a separate app if it is installed. A second scrolling panel
 * of older versions replaces the first: it slides on newer devices and simply swaps visibility on
 * API 9 and 10. The olderVersions flag lets Back return from that panel before the activity
 * closes.
 */
package com.daltato.texturepacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ScrollView;

import com.daltato.mcpeaioml.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Packs_Selector extends Activity {
	/**
	 * Set only in oldVersions, so revertOlderVersions and the slide animations depend on
	 * oldVersions having run first.
	 */
	ScrollView first;
	ScrollView second;
	/**
	 * True while the older-versions panel is showing; onBackPressed reads it to decide whether
	 * Back goes to the first panel or finishes the activity.
	 */
	boolean olderVersions = false;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packs_selector);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	    // Starts loading the banner ad at creation, so it is requested once for each time the
	    // activity is created.
	    AdView adView =(AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    ((Button) findViewById(R.id.button8)).setText("1.0.0 Textures");
	    ((Button) findViewById(R.id.button7)).setText("0.16 Textures");
	}
	
	public void myClickHandler(View v) {
		Intent i = new Intent(this, Packs_0100.class);
		startActivity(i);
	}
	
	public void myClickHandler3(View v) {
		String packageName = "com.sampledev.mcpemodlocator.old2";
		PackageManager packageManager = getPackageManager();
		try {
			// Used only as an installed check: if the package is absent this throws
			// NameNotFoundException and control jumps to the install prompt.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setComponent(new ComponentName("com.sampledev.mcpemodlocator.old2", "com.sampledev.mcpemodlocator.old2.texture_packs"));
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(i);
		} catch (PackageManager.NameNotFoundException e) {
			new AlertDialog.Builder(this)
			.setTitle("0.9.5 Textures")
			.setMessage("MCPE Mod Locator 0.9.5 isn't installed! Would you like to install it now?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
					// Opens the app's Play Store page, which the platform shows in whatever can
					// handle the URL.
					Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sampledev.mcpemodlocator.old2"));
					startActivity(i);
				}
			})
			.setNeutralButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();   
		}
	}
	
	public void myClickHandler4(View v) {
		Intent i = new Intent(this, Packs_0110.class);
		startActivity(i);
	}
	
	public void myClickHandler5(View v) {
		Intent i = new Intent(this, Packs_0120.class);
		startActivity(i);
	}
	
	public void myClickHandler6(View v) {
		Intent i = new Intent(this, Packs_0130.class);
		startActivity(i);
	}
	
	public void myClickHandler7(View v) {
		Intent i = new Intent(this, Packs_0140.class);
		startActivity(i);
	}
	
	public void myClickHandler8(View v) {
		// Packs reads the "version" extra to choose which set to list; the three handlers differ
		// only in that string.
		startActivity(new Intent(this, Packs.class).putExtra("version", "0.16.x"));
	}

	public void myClickHandler9(View v) {
		startActivity(new Intent(this, Packs.class).putExtra("version", "1.0.0"));
	}	
	
	public void myClickHandler10(View v) {
		startActivity(new Intent(this, Packs.class).putExtra("version", "0.15.x"));
	}	
	
	public void oldVersions(View v) {
		olderVersions = true;
		first = (ScrollView) this.findViewById(R.id.scrollView);
		second = (ScrollView) this.findViewById(R.id.scrollView2);
		if (gingerbread()) {
			// No view animation support on Gingerbread, just swap visibility
			first.setVisibility(View.GONE);
			second.setVisibility(View.VISIBLE);
		} else {
			// Parks the incoming panel far above the screen, so that slideIn later moves it down
			// from there to translation 0.
			second.setTranslationY(-9000);
			slideOut(first, true);
        }
	}
	
	public void revertOlderVersions() {
		olderVersions = false;
		if (gingerbread()) {
			second.setVisibility(View.GONE);
			first.setVisibility(View.VISIBLE);
		} else {
			// Same parking as in oldVersions, but for the first panel, because the roles of the
			// two panels are reversed.
			first.setTranslationY(-9000);
			slideOut(second, false);
        }
	}
	
    public void slideOut(final View v, final boolean firstView) {
        // Moves the outgoing panel 9000 pixels down over 1000 ms, speeding up as it goes.
        v.animate().setDuration(1000).translationY(9000).setInterpolator(new AccelerateInterpolator(2.0f)); 
           
        // Once the slide-out animation has finished, hide this view and slide the other one in
        new CountDownTimer(1000, 1000) {
        	
	     	public void onTick(long millisUntilFinished) {
	     	}
	     	
	     	public void onFinish() {
	     		if (firstView) {
	     			v.setVisibility(View.GONE);
	     			second.setVisibility(View.VISIBLE);
	     			slideIn(second);
	     		} else {
	     			v.setVisibility(View.GONE);
	     			first.setVisibility(View.VISIBLE);
	     			slideIn(first);
		     	} 
     		}
      	}.start();
    }
    
    public void slideIn(final View v) {
    	v.animate().setDuration(1000).translationY(0).setInterpolator(new DecelerateInterpolator(2.0f)); 
    }
    
    public boolean gingerbread() {
    	final int currentapiVersion = Build.VERSION.SDK_INT;
    	// Only API levels 9 and 10 return true; every other level gets the animated path.
    	if (currentapiVersion == 9 || currentapiVersion == 10){
    		return true;
    	} else {
    		return false;
    	}
    }
	
	@Override
	public void onBackPressed() { 
		if (olderVersions) {
			revertOlderVersions();
		} else {
			this.finish();
			// Called after finish so the fade animation also plays on exit.
			overridePendingTransition(R.anim.fadein, R.anim.fadeout); 
		}
	}
}
