/*
 * Shows a splash screen whose texts and buttons slide into place, then offers two actions: open a
 * web page in a viewer or continue to MainActivity.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

public class Splash extends Activity {
	
	TextView txtView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		txtView = (TextView) findViewById(R.id.textView2);
		TextView txtView9 = (TextView) findViewById(R.id.textView9);
		TextView txtView6 = (TextView) findViewById(R.id.textView6);
		Button btn = (Button) findViewById(R.id.button1);
		Button btn2 = (Button) findViewById(R.id.button2);
		// One decelerate interpolator with factor 2 makes every slide ease out. The upward slides
		// last 700, 800 and 900 ms and the downward ones 700 and 850 ms, so the elements arrive
		// one after another instead of together.
		DecelerateInterpolator decel = new DecelerateInterpolator(2);
		Animation slideup = AnimationUtils.loadAnimation(this, R.anim.slideup);
		slideup.setDuration(700);
		slideup.setInterpolator(decel);
		txtView9.startAnimation(slideup);
		Animation slideup2 = AnimationUtils.loadAnimation(this, R.anim.slideup);
		slideup2.setDuration(800);
		slideup2.setInterpolator(decel);
		btn.startAnimation(slideup2);
		Animation slideup3 = AnimationUtils.loadAnimation(this, R.anim.slideup);
		slideup3.setDuration(900);
		slideup3.setInterpolator(decel);
		btn2.startAnimation(slideup3);
		Animation slidedown = AnimationUtils.loadAnimation(this, R.anim.slidedown);
		slidedown.setDuration(700);
		slidedown.setInterpolator(decel);
		txtView6.startAnimation(slidedown);
		Animation slidedown2 = AnimationUtils.loadAnimation(this, R.anim.slidedown);
		slidedown2.setDuration(850);
		slidedown2.setInterpolator(decel);
		txtView.startAnimation(slidedown2);
	}
	
	/**
	 * Both handlers take a View parameter, the signature a layout onClick attribute requires.
	 */
	public void myClickHandler(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.youtube.com/user/examplechannel")));
	}
	
	public void myClickHandler2(View v) {
		// finish runs before MainActivity starts, so pressing back there does not return to the
		// splash.
		finish();
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);		
	}

}
