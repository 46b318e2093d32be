/*
 * Runs a multi-page animated guide inside one activity. onCreate slides in the static first page;
 * next slides it out, and a 1000 ms timer hides firstlayout and builds the first code-made page in
 * secondlayout. Each page method clears and refills that same LinearLayout, sizes its views from
 * the screen string and slides them in. Its Next button slides them out, and a timer then hides
 * the layout and calls the following page method. The last page fades out and calls exit, which
 * closes this activity and opens MainActivity; skip does the same at once, and the back key does
 * nothing here.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Activity whose only field is screen; every page builder reads it, so onCreate must set it before
 * next or any page method runs.
 */
public class NewWelcome extends Activity {

	/**
	 * Holds one of "normal", "large", "large_land", "xlarge" or "xlarge_land" from screenSize.
	 * Pages compare it with equals against those literals, so it must be non-null; a value outside
	 * them leaves text sizes and widths at their defaults.
	 */
	String screen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newwelcome);
		// Applies the fade resources to the transition into this activity.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		// Computed once here and reused by every page.
		screen = screenSize();
		// One decelerate interpolator with factor 2.0 is shared by all four entry slides; it
		// starts fast and eases into place.
		DecelerateInterpolator dint = new DecelerateInterpolator(2.0f);
		TextView welcome = (TextView) findViewById(R.id.textView2);
		TextView desc = (TextView) findViewById(R.id.textView4);
		Button next = (Button) findViewById(R.id.button1);
		Button skip = (Button) findViewById(R.id.button2);
		// Each view gets its own Animation instance because each needs a different duration. The
		// values 700, 730, 800 and 910 ms make the views settle one after another, top to bottom.
		Animation anim = AnimationUtils.loadAnimation(this, (R.anim.slideup));
		Animation anim3 = AnimationUtils.loadAnimation(this, (R.anim.slideup));
		Animation anim4 = AnimationUtils.loadAnimation(this, (R.anim.slideup));
		Animation anim2 = AnimationUtils.loadAnimation(this, (R.anim.slidedown));
		anim2.setDuration(700);
		anim2.setInterpolator(dint);
		welcome.startAnimation(anim2);
		anim.setDuration(730);
		anim.setInterpolator(dint);
		desc.startAnimation(anim);
		anim3.setDuration(800);
		anim3.setInterpolator(dint);
		next.setAnimation(anim3);
		anim4.setDuration(910);
		anim4.setInterpolator(dint);
		skip.startAnimation(anim4);
	}
	
	/**
	 * Its View parameter gives it the signature used for layout onClick handlers. finish() does
	 * not end the method, so the MainActivity start below still runs; the toast shows after the
	 * activity closes because its Context is only used to build it.
	 */
	public void skip(View v) {
		showToast("You can view this guide via the help menu at anytime");
		finish();
		Intent i = new Intent(NewWelcome.this, MainActivity.class);
    	startActivity(i);
	}
	
	/**
	 * Slides the four first-page views out to the left with an accelerating curve and hides each
	 * one as its slide ends. After 1000 ms it replaces firstlayout with the first built page in
	 * secondlayout.
	 */
	public void next(View v) {
		AccelerateInterpolator aint = new AccelerateInterpolator(2.0f);
		final LinearLayout firstLayout = (LinearLayout) findViewById(R.id.firstlayout);
		final LinearLayout secondLayout = (LinearLayout) findViewById(R.id.secondlayout);
		TextView welcome = (TextView) findViewById(R.id.textView2);
		TextView desc = (TextView) findViewById(R.id.textView4);
		Button next = (Button) findViewById(R.id.button1);
		Button skip = (Button) findViewById(R.id.button2);
		// A second tap during the slide-out would start a second timer and build the page twice.
		next.setEnabled(false);
		// Kept GONE until firstView has filled it, so the new page cannot show half-built.
		secondLayout.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(this, (R.anim.slideleft));
		Animation anim2 = AnimationUtils.loadAnimation(this, (R.anim.slideleft));
		Animation anim3 = AnimationUtils.loadAnimation(this, (R.anim.slideleft));
		Animation anim4 = AnimationUtils.loadAnimation(this, (R.anim.slideleft));
		
		// Each listener sets its view INVISIBLE when its slide ends. A tween animation does not
		// move the view for good, so without this the view would snap back into place once the
		// slide finished.
		anim.setAnimationListener(setAnimationListener(welcome));
		anim2.setAnimationListener(setAnimationListener(desc));
		anim3.setAnimationListener(setAnimationListener(next));
		anim4.setAnimationListener(setAnimationListener(skip));
		
		// Durations 650, 750, 850 and 950 ms stagger the exit. The 1000 ms timer below therefore
		// fires after the longest one, the skip button's 950 ms slide, has ended.
		anim.setDuration(650);
		anim.setInterpolator(aint);
		welcome.startAnimation(anim);
		anim2.setDuration(750);
		anim2.setInterpolator(aint);
		desc.startAnimation(anim2);
		anim3.setDuration(850);
		anim3.setInterpolator(aint);
		next.startAnimation(anim3);
		anim4.setDuration(950);
		anim4.setInterpolator(aint);
		skip.startAnimation(anim4);
		// The timer is used only as a delay: ticks every 60 ms do nothing, and all the work
		// happens in onFinish on the UI thread.
		new CountDownTimer(1000, 60) {
    		
    	    

			@Override
    	    public void onFinish() {
    	        // GONE rather than INVISIBLE so the empty first layout stops taking space before
    	        // the second one appears.
    	        visiblity(firstLayout, View.GONE);
    	        firstView(secondLayout);
    	    }

    	    @Override
    	    public void onTick(long miUntilFinish) {
   
    	    }
         }.start();
		
	}
	
	 /**
	  * Builds the listener that animate and next attach. It hides the view with INVISIBLE, not
	  * GONE, so the view keeps its space and the views still sliding do not jump while the layout
	  * re-measures.
	  */
	 public Animation.AnimationListener setAnimationListener(final View view){
	        
	        return new AnimationListener() {
	            @Override
	            public void onAnimationStart(Animation animation) {}

	            @Override
	            public void onAnimationRepeat(Animation animation) {}

	            @Override
	            public void onAnimationEnd(Animation animation) {
	                visiblity(view, View.INVISIBLE);
	            }
	        };
	    }
	 
	 /**
	  * Builds the first code-made page: a header, body text, a button that opens a store link and
	  * a Next button. It adds them to secondLayout, shows the layout and slides the views in from
	  * the right. Unlike the later pages, it does not clear the layout first, so it relies on
	  * secondLayout being empty when next calls it.
	  */
	 public void firstView(final LinearLayout secondLayout) {
		 float scale = getResources().getDisplayMetrics().density;
		 // Converts 50 dp to pixels and rounds to the nearest value. For example, at density 2.0
		 // this gives 50*2+0.5 = 100.5, cast to 100 px. It is used as the button height and the
		 // header spacing.
		 int Pix = (int) (50 * scale + 0.5f);
		 TextView space1 = new TextView(this);
		 final TextView header = new TextView(this);
		 final TextView space3 = new TextView(this);
		 final TextView text = new TextView(this);
		 TextView space5 = new TextView(this);
		
		 // Spacers are empty TextViews. The raw numbers in LayoutParams are pixels, not dp, so
		 // their real size changes with screen density.
		 space1.setLayoutParams(new LayoutParams(10, 35));
		 header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 header.setGravity(Gravity.CENTER);
		 header.setText("Master for MCPE");
		 header.setTextColor(getResources().getColor(R.color.white));
		 // Header text sizes are 32 sp for normal, 42 sp for both large values and 46 sp for both
		 // xlarge values.
		 if (screen.equals("normal")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		 }
		 if (screen.equals("large")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		 }
		 if (screen.equals("large_land")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		 }
		 if (screen.equals("xlarge")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
		 }
		 if (screen.equals("xlarge_land")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
		 }
		 // This page's header gap is 50 dp through Pix; the later pages use a fixed 50 px instead.
		 space3.setLayoutParams(new LayoutParams(10, Pix));
		 text.setGravity(Gravity.CENTER);
		 text.setTextColor(getResources().getColor(R.color.white));
		 text.setText("Mod Locator for MCPE now uses an app called Master for MCPE! This app will be replacing Blocklauncher (both Pro and Free) for importing mods and textures. This app is far more stable than Blocklauncher and offers a much easier to use in-game menu. Download it by selecting the button below if you don't have it already.");
		 // Body width in dp grows with the screen value: 250, 400, 450, 550 or 650, with text at
		 // 16, 24 or 28 sp. For example, "normal" at density 1.5 gives 250*1.5+0.5 = 375.5, so 375
		 // px wide.
		 if (screen.equals("normal")) {
			 int Pix2 = (int) (250 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			 text.setLayoutParams(new LayoutParams(Pix2, LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("large")) {
			 int Pix2 = (int) (400 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			 text.setLayoutParams(new LayoutParams(Pix2, LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("large_land")) {
			 int Pix2 = (int) (450 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			 text.setLayoutParams(new LayoutParams(Pix2, LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("xlarge")) {
			 int Pix2 = (int) (550 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			 text.setLayoutParams(new LayoutParams(Pix2, LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			 text.setLayoutParams(new LayoutParams(Pix2, LayoutParams.WRAP_CONTENT));
		 }
		 
		 final Button button1 = new Button(this);
		 button1.setTextColor(getResources().getColor(R.color.white));
		 button1.setBackgroundResource(R.drawable.button);
		 button1.setText("Master for MCPE");
		 // Sends an ACTION_VIEW intent for a web link to an app's store page, so it opens in
		 // whichever app handles that link.
		 button1.setOnClickListener(new View.OnClickListener() {
				
			 @Override 
			 public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW).setData
				(Uri.parse("https://play.google.com/store/apps/details?id=com.groundhog.mcpemaster&hl=en")));
			 }
		 });
		 // Button widths use the same dp steps as the body text, so the button lines up with the
		 // text column; the height is Pix.
		 if (screen.equals("normal")) {
			 int Pix2 = (int) (250 * scale + 0.5f);
			 button1.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large")) {
			 int Pix2 = (int) (400 * scale + 0.5f);
			 button1.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large_land")) {
			 int Pix2 = (int) (450 * scale + 0.5f);
			 button1.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge")) {
			 int Pix2 = (int) (550 * scale + 0.5f);
			 button1.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			 button1.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 
		 TextView space7 = new TextView(this);
		 space7.setLayoutParams(new LayoutParams(10, 35));
		 final Button button2 = new Button(this);
		 button2.setTextColor(getResources().getColor(R.color.white));
		 button2.setBackgroundResource(R.drawable.button);
		 button2.setText("Next");
		 if (screen.equals("normal")) {
			 int Pix2 = (int) (250 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large")) {
			 int Pix2 = (int) (400 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large_land")) {
			 int Pix2 = (int) (450 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge")) {
			 int Pix2 = (int) (550 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 // The click field belongs to this one listener. Only the first tap, when click is 1,
		 // starts the transition, so repeated taps cannot start a second timer or build the next
		 // page twice.
		 button2.setOnClickListener(new View.OnClickListener() {
			int click = 0;
				
			@Override 
			public void onClick(View v) {
				click++;
				if (click == 1) {
					// inter 1 picks the accelerating curve and hide 1 hides each view at its end,
					// matching next. The durations run 735, 810, 860 and 920 ms.
					animate(header, R.anim.slideleft, 735, 1, 1);
					animate(text, R.anim.slideleft, 810, 1, 1);
					animate(button1, R.anim.slideleft, 860, 1, 1);
					animate(button2, R.anim.slideleft, 920, 1, 1);
					// After 900 ms the layout is hidden and the next page is built in it in place of
					// this one.
					new CountDownTimer(900, 60) {
						@Override
						public void onFinish() {
							visiblity(secondLayout, View.GONE);
							secondView(secondLayout);
						}

						@Override
						public void onTick(long miliUntilFinish) {//do nothing
                
						}
					}.start();
				}
			}
		 });
		 
		 // The order of the addView calls sets the order of the children, with the spacers between
		 // the content views.
		 secondLayout.addView(space1);
		 secondLayout.addView(header);
		 secondLayout.addView(space3);
		 secondLayout.addView(text);
		 secondLayout.addView(space5);
		 secondLayout.addView(button1);
		 secondLayout.addView(space7);
		 secondLayout.addView(button2);
		 // The layout is shown only after all children are added. They then slide in from the
		 // right, decelerating, over 700 to 1000 ms, with no hide listener because they must stay
		 // visible.
		 visiblity(secondLayout, View.VISIBLE);
		 animate(header, R.anim.slideright, 700, 0, 0);
		 animate(text, R.anim.slideright, 800, 0, 0);
		 animate(button1, R.anim.slideright, 900, 0, 0);
		 animate(button2, R.anim.slideright, 1000, 0, 0);
	 }
	 
	 /**
	  * Builds the image-demo page. It first removes the previous page's views, which its Next
	  * animation had already hidden, so only this page's children remain. It then fills the layout
	  * the same way firstView does.
	  */
	 public void secondView (final LinearLayout secondLayout) {
		 secondLayout.removeAllViews();
		 float scale = getResources().getDisplayMetrics().density;
		 int Pix = (int) (50 * scale + 0.5f);
		 TextView space1 = new TextView(this);
		 final TextView header = new TextView(this);
		 final TextView space3 = new TextView(this);
		 final TextView text = new TextView(this);
		 TextView space5 = new TextView(this);
		 
		 // All three spacers get fixed pixel sizes here, unlike firstView, where space5 has no
		 // layout params of its own.
		 space1.setLayoutParams(new LayoutParams(10, 35));
		 space5.setLayoutParams(new LayoutParams(10, 35));
		 space3.setLayoutParams(new LayoutParams(10, 50));
		 
		 header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 header.setGravity(Gravity.CENTER);
		 header.setText("Fullscreen Images");
		 header.setTextColor(getResources().getColor(R.color.white));
		 if (screen.equals("normal")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		 }
		 if (screen.equals("large")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		 }
		 if (screen.equals("large_land")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		 }
		 if (screen.equals("xlarge")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
		 }
		 if (screen.equals("xlarge_land")) {
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
		 }
		 
		 text.setGravity(Gravity.CENTER);
		 text.setTextColor(getResources().getColor(R.color.white));
		 text.setText("You can now tap on an image to view it in fullscreen, and also pinch to zoom in on the image. You can also double tap the screen (while in fullscreen), and without releasing after the second tap, slide up and down to zoom in/out. Try it on the image below.");

		 if (screen.equals("normal")) {
			 int Pix2 = (int) (250 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			 text.setLayoutParams(new LayoutParams(Pix2, LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("large")) {
			 int Pix2 = (int) (400 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("large_land")) {
			 int Pix2 = (int) (450 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("xlarge")) {
			 int Pix2 = (int) (550 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
		 }
		 
		 // The image uses MATCH_PARENT in both directions, so it takes the full width and whatever
		 // height the layout gives it.
		 final ImageView image = new ImageView(this);
		 image.setImageResource(R.drawable.cursedknight);
		 image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		 // Tapping the image shows a hint and opens the image in ViewImage. The guide stays
		 // beneath it, so returning lands on this page.
		 image.setOnClickListener(new View.OnClickListener() {
				
			 @Override 
			 public void onClick(View v) {
				showToast("Press the back button to return to guide");
				viewImage(image);
			 }
		 });
		 
		 TextView space7 = new TextView(this);
		 space7.setLayoutParams(new LayoutParams(10, 35));
		 final Button button2 = new Button(this);
		 // Sizing, click guard, exit animation and the 900 ms hand-off follow the same pattern as
		 // firstView's Next button; here the image slides out in place of the link button.
		 button2.setBackgroundResource(R.drawable.button);
		 if (screen.equals("normal")) {
			 int Pix2 = (int) (250 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large")) {
			 int Pix2 = (int) (400 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large_land")) {
			 int Pix2 = (int) (450 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge")) {
			 int Pix2 = (int) (550 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 button2.setTextColor(getResources().getColor(R.color.white));
		 button2.setText("Next");
		 button2.setOnClickListener(new View.OnClickListener() {
			int click = 0;
				
			 @Override 
			 public void onClick(View v) {
				click++;
				if (click == 1) {
					animate(header, R.anim.slideleft, 735, 1, 1);
					animate(text, R.anim.slideleft, 810, 1, 1);
					animate(image, R.anim.slideleft, 860, 1, 1);
					animate(button2, R.anim.slideleft, 920, 1, 1);
					new CountDownTimer(900, 60) {
						@Override
						public void onFinish() {
							visiblity(secondLayout, View.GONE);
							thirdView(secondLayout);
						}

						@Override
						public void onTick(long miliUntilFinish) {//donothing
                
						}
					}.start();
				}
			}
		 });
		 
		 // The image sits between the text and the Next button.
		 secondLayout.addView(space1);
		 secondLayout.addView(header);
		 secondLayout.addView(space3);
		 secondLayout.addView(text);
		 secondLayout.addView(space5);
		 secondLayout.addView(image);
		 secondLayout.addView(space7);
		 secondLayout.addView(button2);
		 visiblity(secondLayout, View.VISIBLE);
		 animate(header, R.anim.slideright, 700, 0, 0);
		 animate(text, R.anim.slideright, 800, 0, 0);
		 animate(image, R.anim.slideright, 900, 0, 0);
		 animate(button2, R.anim.slideright, 1000, 0, 0);
	 }
	 
	 /**
	  * Third page, text only. Like secondView, it clears the layout before adding its own views.
	  */
	 public void thirdView(final LinearLayout layout) {
		 // Pix is 50 dp in pixels; it is the height of the Next button on this page.
		 float scale = getResources().getDisplayMetrics().density;
		 int Pix = (int) (50 * scale + 0.5f);
		 // The layout is emptied and made visible before the new views are built. All of this runs
		 // in one UI-thread call, so nothing half-built is drawn in between.
		 layout.removeAllViews();
		 visiblity(layout, View.VISIBLE);
		 TextView space1 = new TextView(this);
		 space1.setLayoutParams(new LayoutParams(10, 35));
		 final TextView header = new TextView(this);
		 header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 header.setGravity(Gravity.CENTER);
		 header.setTextColor(getResources().getColor(R.color.white));
		 header.setText("Share Button");
		 final TextView space3 = new TextView(this);
		 space3.setLayoutParams(new LayoutParams(10, 50));
		 final TextView text = new TextView(this);
		 text.setGravity(Gravity.CENTER);
		 text.setTextColor(getResources().getColor(R.color.white));
		 text.setText("When viewing mods, maps, or textures you now have the ability to share them with other people. " +
		 		"Its all network based, so the person you're sharing with has to have this app on their device to view it, " +
		 		"but it also means all you need to do is share a link with people, so it is accessible across a multitude of platforms, such as Twitter, Facebook, Kik, etc.");
		 TextView space4 = new TextView(this);
		 space4.setLayoutParams(new LayoutParams(10, 35));
		 final Button button2 = new Button(this);
		 button2.setBackgroundResource(R.drawable.button);
		 button2.setTextColor(getResources().getColor(R.color.white));
		 button2.setText("Next");
		 // The listener is attached before sizing, which does not matter because it only runs on a
		 // tap after the page is built.
		 button2.setOnClickListener(new View.OnClickListener() {
			int click = 0;
					
			 @Override 
			 public void onClick(View v) {
				click++;
				if (click == 1) {
					// Only three views slide out here, at 725, 765 and 865 ms, so the 900 ms timer
					// fires after all of them have ended.
					animate(header, R.anim.slideleft, 725, 1, 1);
					animate(text, R.anim.slideleft, 765, 1, 1);
					animate(button2, R.anim.slideleft, 865, 1, 1);
					new CountDownTimer(900, 60) {
					 	@Override
						public void onFinish() {
							visiblity(layout, View.GONE);
							fourthView(layout);
							
						}

						@Override
						public void onTick(long miliUntilFinish) {//donothing
			                
						}
					}.start();
				}
			 }
		 });
		 // The size rules are the same as in firstView but grouped per screen value. Each branch
		 // sets the text size and width, the header size and the button size together.
		 if (screen.equals("normal")) {
			 int Pix2 = (int) (250 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large")) {
			 int Pix2 = (int) (400 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large_land")) {
			 int Pix2 = (int) (450 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge")) {
			 int Pix2 = (int) (550 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			 text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			 text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			 header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			 button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 
		 // There is no image or extra widget on this page: the button follows the text after one
		 // spacer.
		 layout.addView(space1);
		 layout.addView(header);
		 layout.addView(space3);
		 layout.addView(text);
		 layout.addView(space4);
		 layout.addView(button2);
		 
		 // The entry slides finish at 700, 800 and 900 ms, one step shorter than the pages with
		 // four views.
		 animate(header, R.anim.slideright, 700, 0, 0);
		 animate(text, R.anim.slideright, 800, 0, 0);
		 animate(button2, R.anim.slideright, 900, 0, 0);
	 }
	 
	 
	 /**
	  * Builds the map-category page. A demo Spinner is filled from the map_categories string
	  * array, and its selection is not read anywhere in this class.
	  */
	 public void fourthView(final LinearLayout layout) {
		 float scale = getResources().getDisplayMetrics().density;
		 int Pix = (int) (50 * scale + 0.5f);
		 layout.removeAllViews();
		 visiblity(layout, View.VISIBLE);
		 TextView space1 = new TextView(this);
		 space1.setLayoutParams(new LayoutParams(10, 35));
		 final TextView header = new TextView(this);
		 header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 header.setTextColor(getResources().getColor(R.color.white));
		 header.setGravity(Gravity.CENTER);
		 header.setText("World Categories");
		 final TextView space3 = new TextView(this);
		 space3.setLayoutParams(new LayoutParams(10, 50));
		 final TextView text = new TextView(this);
		 text.setGravity(Gravity.CENTER);
		 text.setTextColor(getResources().getColor(R.color.white));
		 text.setText("Maps are now categorized so that you can find the type of map you're looking for much quicker. By default all maps are shown until you specify which category list you would like to view. Select the dropdown list below to view all of the available categories.");
		 TextView space4 = new TextView(this);
		 space4.setLayoutParams(new LayoutParams(10, 35));
		 final Spinner spin = new Spinner(this);
		 
		 String compareValue = "All Maps";

		 // The adapter uses the platform's simple spinner item layouts for the closed and the
		 // dropdown views.
		 ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, 
		    R.array.map_categories, android.R.layout.simple_spinner_item);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spin.setAdapter(adapter);
		 // getPosition returns the index of the first item equal to "All Maps", or -1 when the
		 // array has no such item.
		 int spinnerPosition = adapter.getPosition(compareValue);
		 spin.setSelection(spinnerPosition);
		 // The spinner is 250 dp wide on every screen value, unlike the text and button widths.
		 // Its height is Pix.
		 int Pix4 = (int) (250 * scale + 0.5f);
		 spin.setLayoutParams(new LayoutParams(Pix4, Pix));
		 
		 TextView space5 = new TextView(this);
		 space5.setLayoutParams(new LayoutParams(10, 35));
		 final Button button2 = new Button(this);
		 button2.setBackgroundResource(R.drawable.button);
		 button2.setTextColor(getResources().getColor(R.color.white));
		 button2.setText("Next");
		 button2.setOnClickListener(new View.OnClickListener() {
			int click = 0;
				
			 @Override 
			 public void onClick(View v) {
				click++;
				if (click == 1) {
					// The exit slides end by 850 ms, but this page waits 1200 ms before building
					// the next one.
					animate(header, R.anim.slideleft, 700, 1, 1);
					animate(text, R.anim.slideleft, 750, 1, 1);
					animate(spin, R.anim.slideleft, 800, 1, 1);
					animate(button2, R.anim.slideleft, 850, 1, 1);
					new CountDownTimer(1200, 60) {
						@Override
						public void onFinish() {
							visiblity(layout, View.GONE);
							fifthView(layout);
						}

						@Override
						public void onTick(long miliUntilFinish) {//donothing
			                
						}
					}.start();
				}
			}
		});
		// Sizing is the same per-screen scheme as thirdView; the spinner keeps its fixed size from
		// above.
		if (screen.equals("normal")) {
			int Pix2 = (int) (250 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		}
		if (screen.equals("large")) {
			int Pix2 = (int) (400 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		}
		if (screen.equals("large_land")) {
			int Pix2 = (int) (450 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		}
		if (screen.equals("xlarge")) {
			int Pix2 = (int) (550 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		}
		if (screen.equals("xlarge_land")) {
			int Pix2 = (int) (650 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		}

		// The spinner sits between the text and the Next button, each separated by a 35 px spacer.
		layout.addView(space1);
		layout.addView(header);
		layout.addView(space3);
		layout.addView(text);
		layout.addView(space4);
		layout.addView(spin);
		layout.addView(space5);
		layout.addView(button2);

		animate(header, R.anim.slideright, 700, 0, 0);
		animate(text, R.anim.slideright, 800, 0, 0);
		animate(spin, R.anim.slideright, 900, 0, 0);
		animate(button2, R.anim.slideright, 1000, 0, 0);
	 }
	 
	 /**
	  * Builds the rating-demo page. A RatingBar shows 4 of 5 stars and can be tapped, but nothing
	  * in this class reads the value the user sets.
	  */
	 public void fifthView(final LinearLayout layout) {
		 float scale = getResources().getDisplayMetrics().density;
		 int Pix = (int) (50 * scale + 0.5f);
		 layout.removeAllViews();
		 visiblity(layout, View.VISIBLE);
		 TextView space1 = new TextView(this);
		 space1.setLayoutParams(new LayoutParams(10, 35));
		 final TextView header = new TextView(this);
		 header.setTextColor(getResources().getColor(R.color.white));
		 header.setText("Mod Ratings");
		 header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 header.setGravity(Gravity.CENTER);
		 final TextView space3 = new TextView(this);
		 space3.setLayoutParams(new LayoutParams(10, 50));
		 final TextView text = new TextView(this);
		 text.setTextColor(getResources().getColor(R.color.white));
		 text.setGravity(Gravity.CENTER);
		 text.setText("You can now submit ratings for all mods that are for MCPE 0.11.x and later. You can also submit ratings for user submitted mods, which will be important to filter out the fake/sucky mods. "
			+ "Ratings are viewed with the rating bar shown below, and to submit a rating simply tap on the number star you would like to submit. Try it out on the rating bar below!");
		 
		 TextView space4 = new TextView(this);
		 space4.setLayoutParams(new LayoutParams(10, 35));
		
		 final RatingBar rtg = new RatingBar(this);
		 // The rating is set before the star count; with 5 stars, 4.0 shows four filled stars.
		 rtg.setRating(4.0f);
		 rtg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 rtg.setNumStars(5);
		 
		 TextView space5 = new TextView(this);
		 space5.setLayoutParams(new LayoutParams(10, 35));
		 final Button button2 = new Button(this);
		 button2.setBackgroundResource(R.drawable.button);
		 button2.setTextColor(getResources().getColor(R.color.white));
		 button2.setText("Next");
		 button2.setOnClickListener(new View.OnClickListener() {
			int click = 0;
					
			@Override 
			public void onClick(View v) {
				click++;
				if (click == 1) {
					// Same exit as fourthView: slides end by 850 ms, then there is a 1200 ms delay
					// before finalView.
					animate(header, R.anim.slideleft, 700, 1, 1);
					animate(text, R.anim.slideleft, 750, 1, 1);
					animate(rtg, R.anim.slideleft, 800, 1, 1);
					animate(button2, R.anim.slideleft, 850, 1, 1);
					new CountDownTimer(1200, 60) {
						@Override
						public void onFinish() {
							visiblity(layout, View.GONE);
							finalView(layout);
						}

						@Override
						public void onTick(long miliUntilFinish) {//donothing
			                
						}
					}.start();
				}
			}
		 });
		 
		 // Text, header and button sizing follow the shared per-screen scheme; the RatingBar keeps
		 // WRAP_CONTENT.
		 if (screen.equals("normal")) {
			int Pix2 = (int) (250 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large")) {
			int Pix2 = (int) (400 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large_land")) {
			int Pix2 = (int) (450 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge")) {
			int Pix2 = (int) (550 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge_land")) {
			int Pix2 = (int) (650 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 
		 // The rating bar takes the widget slot between the text and the button.
		 layout.addView(space1);
		 layout.addView(header);
		 layout.addView(space3);
		 layout.addView(text);
		 layout.addView(space4);
		 layout.addView(rtg);
		 layout.addView(space5);
		 layout.addView(button2);
		 
		 animate(header, R.anim.slideright, 700, 0, 0);
		 animate(text, R.anim.slideright, 800, 0, 0);
		 animate(rtg, R.anim.slideright, 900, 0, 0);
		 animate(button2, R.anim.slideright, 1000, 0, 0);
	 }
	 
	 /**
	  * Builds the closing page. Its button fades the page out through the three-argument finish
	  * overload, not Activity.finish, and that then calls exit.
	  */
	 public void finalView(LinearLayout layout) {
		 float scale = getResources().getDisplayMetrics().density;
		 int Pix = (int) (50 * scale + 0.5f);
		 layout.removeAllViews();
		 visiblity(layout, View.VISIBLE);
		 TextView space1 = new TextView(this);
		 space1.setLayoutParams(new LayoutParams(10, 35));
		 final TextView header = new TextView(this);
		 header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 header.setTextColor(getResources().getColor(R.color.white));
		 header.setText("Welcome to\nv3.0");
		 header.setGravity(Gravity.CENTER);
		 final TextView space3 = new TextView(this);
		 space3.setLayoutParams(new LayoutParams(10, 50));
		 final TextView text = new TextView(this);
		 text.setTextColor(getResources().getColor(R.color.white));
		 text.setGravity(Gravity.CENTER);
		 text.setText("Those were just some of the highlights of v3.0! Explore the app and discover the rest on your own! This is a very"
		 		+ " exciting update for us all, and I thank all of you for your support and sincerely hope you all enjoy Mod Locator for MCPE v3.0! :D");
		 TextView space4 = new TextView(this);
		 space4.setLayoutParams(new LayoutParams(10, 35));
		 final Button button2 = new Button(this);
		 button2.setBackgroundResource(R.drawable.button);
		 button2.setTextColor(getResources().getColor(R.color.white));
		 button2.setText("Finish");
		 // The first tap starts the fade and its timer; the click counter stops later taps from
		 // starting the exit a second time.
		 button2.setOnClickListener(new View.OnClickListener() {
			int click = 0;
					
			@Override 
			public void onClick(View v) {
				click++;
				if (click == 1) {
					finish(header, text, button2);
				}
			}
		 });
		 
		 // Uses the same per-screen text, header and button sizes as the other pages.
		 if (screen.equals("normal")) {
		 	int Pix2 = (int) (250 * scale + 0.5f);
		 	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large")) {
			int Pix2 = (int) (400 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("large_land")) {
			int Pix2 = (int) (450 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge")) {
			int Pix2 = (int) (550 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 if (screen.equals("xlarge_land")) {
			 int Pix2 = (int) (650 * scale + 0.5f);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			text.setLayoutParams(new LayoutParams(Pix2,LayoutParams.WRAP_CONTENT));
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
			button2.setLayoutParams(new LayoutParams(Pix2, Pix));
		 }
		 
		 layout.addView(space1);
		 layout.addView(header);
		 layout.addView(space3);
		 layout.addView(text);
		 layout.addView(space4);
		 layout.addView(button2);
		 
		 // Entry slides as on thirdView: 700, 800 and 900 ms with a decelerating curve.
		 animate(header, R.anim.slideright, 700, 0, 0);
		 animate(text, R.anim.slideright, 800, 0, 0);
		 animate(button2, R.anim.slideright, 900, 0, 0);
	 }
	 
	 /**
	  * Fades the three given views over 500, 850 and 1050 ms with no hide listener. It then waits
	  * 1100 ms, just past the longest fade, before calling exit.
	  */
	 public void finish(View view1, View view2, View view3) {
		 Animation anim = AnimationUtils.loadAnimation(this, (R.anim.fadeout));
		 Animation anim2 = AnimationUtils.loadAnimation(this, (R.anim.fadeout));
		 Animation anim3 = AnimationUtils.loadAnimation(this, (R.anim.fadeout));
		 
		 anim.setDuration(500);
		 view1.startAnimation(anim);
		 anim2.setDuration(850);
		 view2.startAnimation(anim2);
		 anim3.setDuration(1050);
		 view3.setAnimation(anim3);
		 
		 // The timer is only a delay; exit runs in onFinish on the UI thread.
		 new CountDownTimer(1100, 60) {
			
			@Override
			public void onTick(long arg0) {//donothing
				
			}
			
			@Override
			public void onFinish() {
				exit();
			}
		}.start();
	 }
	 
	 /**
	  * Closes this activity and opens MainActivity. skip takes the same path without the delay.
	  */
	 public void exit() {
		 finish();
		 Intent i = new Intent(NewWelcome.this, MainActivity.class);
	    startActivity(i);
	 }
	 
	 /**
	  * Overridden without calling super, so the back key neither leaves the guide nor moves
	  * between pages; only skip or the final button leaves.
	  */
	 @Override 
	 public void onBackPressed() {
		 
	 }
	 
	 /**
	  * Passes the displayed image to ViewImage as PNG bytes in the "bitmap" extra, along with a
	  * "URL" extra set to "skin".
	  */
	 public void viewImage(ImageView img) {
			final Intent i = new Intent(this, ViewImage.class);
			i.putExtra("URL", "skin");
			final Bitmap bitmap;
			final BitmapDrawable drawable;
			// The cast only works when the ImageView holds a BitmapDrawable; here it holds a
			// drawable resource set in secondView.
			drawable = (BitmapDrawable) img.getDrawable();
	     		bitmap = drawable.getBitmap();
	     		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
	     		// PNG is lossless, so the platform ignores the quality value of 50 and keeps the
	     		// full image.
	     		bitmap.compress(CompressFormat.PNG,50,stream);
	     		final byte[] byte_arr = stream.toByteArray();
	     		i.putExtra("bitmap", byte_arr);
			startActivity(i);
		}
		
		/**
		 * Loads the animation resource Id and sets its duration to length ms. inter 0 gives a
		 * decelerating curve and inter 1 an accelerating one; any other value keeps the resource's
		 * own curve. hide 1 adds the listener that makes the view INVISIBLE when the animation
		 * ends.
		 */
		public void animate(View view, int Id, int length, int inter, int hide) {
	   		AccelerateInterpolator aint = new AccelerateInterpolator(2.0f);
	   		DecelerateInterpolator dint = new DecelerateInterpolator(2.0f);
	   		Animation anim = AnimationUtils.loadAnimation(this, Id);
	   		anim.setDuration(length);
	   		// Pages pass hide 1 only for exit slides, so views slid in stay visible.
	   		if (hide == 1) {
	   		anim.setAnimationListener(setAnimationListener(view));
	   		}
	   		if (inter == 0) {
	   			anim.setInterpolator(dint);
	   		}
	   		if (inter == 1) {
	   			anim.setInterpolator(aint);
	   		}
	   		view.startAnimation(anim);
		}
		
		/**
		 * A single call site for visibility changes: the value is passed straight to
		 * setVisibility.
		 */
		public void visiblity(View view, int visiblity) {
			/**
			 * View.VISIBLE = 0
			 * View.INVISIBLE = 4
			 * View.GONE = 8
			 */
			view.setVisibility(visiblity);
		}
		
		/**
		 * Uses the same dp-to-pixel rounding that the page methods write inline. Adding 0.5 before
		 * the int cast rounds positive results to the nearest integer; for example, density 3.0
		 * and 50 dp give 150.5, which becomes 150.
		 */
		public int pxFromDp(int dps) {
		    float scale = getResources().getDisplayMetrics().density;
		    int px = (int) (dps * scale + 0.5f);
			return px;
		}
		
		/**
		 * Shows a toast for the long duration with this activity as its Context.
		 */
		public void showToast (String msg) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
		
		/**
		 * Takes the screen size class from the configuration's screenLayout bits and the display's
		 * current rotation, and maps them to the five strings the pages compare against.
		 */
		public String screenSize() {
			Display display = getWindowManager().getDefaultDisplay();
			int rotation = display.getRotation();
			String size;
	   	    // A large screen gives "large" at a 180-degree rotation and "large_land" at any other
	   	    // rotation.
	   	    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
	   	    == Configuration.SCREENLAYOUT_SIZE_LARGE) {
	   	    	if (rotation == Surface.ROTATION_180) {
	   	    		size = "large";
	   	    	} else {
	   	    		size = "large_land";
	   	    	}
	   	    } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
	   	    		== Configuration.SCREENLAYOUT_SIZE_XLARGE) {
	   	    	if (rotation == Surface.ROTATION_180) { 
	   	    		size = "xlarge_land"; 
	   	    	} else {
	   	    		size = "xlarge";
	   	    	} 
	   	    } else {
	   	    	// Small, normal and undefined size classes all map to "normal", which gives the
	   	    	// smallest fonts and the 250 dp column.
	   	    	size = "normal";
	   	    }
	   	    return size;
		}
}
