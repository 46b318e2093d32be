/*
 * Builds the help screen in code rather than from a layout file. Utilities.screenType picks header
 * text size and button width, so it is read before createView. Every button reports to this
 * activity's onClick, which tells them apart by comparing the clicked view with the stored button
 * fields.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Help screen built in code: a header, three buttons that open tutorial videos, one that opens the
 * welcome guide, and a banner ad pinned to the bottom.
 */
public class Help extends Activity implements OnClickListener{
	/**
	 * Values 2 to 5 select larger header and button sizes; any other value keeps the defaults.
	 */
	int screenType;
	Button modsBtn;
	Button addonsBtn;
	Button textureBtn;
	Button guideBtn;
	RelativeLayout parentLayout;
	LinearLayout layout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        parentLayout = new RelativeLayout(this);
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    parentLayout.setBackgroundResource(R.drawable.background);

        setContentView(parentLayout);
        // Must come before createView, because both the header size and newButton read screenType.
        screenType = Utilities.screenType(this);
        createView();
        
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
    
    public void createView(){
    	layout = new LinearLayout(this); 
    	
        // The 50dp bottom margin keeps the buttons clear of the banner pinned below, whose
        // standard size is 50dp tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dpToPx(50);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        
        TextView header = new TextView(this);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,  LayoutParams.WRAP_CONTENT);
    	headerParams.topMargin = dpToPx(25);
        headerParams.bottomMargin = dpToPx(25);
        header.setText("Help");
        header.setTextColor(getResources().getColor(R.color.white));
        header.setLayoutParams(headerParams);
        
        // Example: screenType 4 gives 42sp; 1, or any value outside 2 to 5, gives 32sp.
        int textSize = 32;
        if(screenType == 2){
      	  textSize = 36;
        } else if(screenType == 3){
      	  textSize = 36;
        } else if(screenType == 4){
      	  textSize = 42;
        } else if(screenType == 5){
      	  textSize = 38;
        }
        
    	header.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    	header.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	modsBtn = newButton("Mods Tutorial");
    	addonsBtn = newButton("Addons Tutorial");
    	textureBtn = newButton("TexturePacks Tutorial");
    	guideBtn = newButton("Welcome Guide");
        
        AdView adView = new AdView(this);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );

        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adView.setLayoutParams(adParams);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        
        layout.addView(header);
        layout.addView(modsBtn);
        layout.addView(addonsBtn);
        layout.addView(textureBtn);
        layout.addView(guideBtn);
        parentLayout.addView(layout);
        // Added after the button column and aligned to the parent's bottom, so the banner sits
        // beneath that column's margin.
        parentLayout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); 
    }

	/**
	 * Width follows screenType; for example, type 3 gives 450dp by 50dp with a 15dp top margin.
	 * The activity is registered as the listener, so every click reaches onClick.
	 */
	public Button newButton(String s){
		Button btn = new Button(this);
		btn.setTextColor(getResources().getColor(R.color.white));
		LinearLayout.LayoutParams params;
		int width = 250;
        if(screenType == 2){
      	  width = 400;
        } else if(screenType == 3){
      	  width = 450;
        } else if(screenType == 4){
      	  width = 550;
        } else if(screenType == 5){
      	  width = 650;
        }
        
		params = new LinearLayout.LayoutParams(dpToPx(width), dpToPx(50));
		params.topMargin = dpToPx(15);
		
		btn.setLayoutParams(params);
        btn.setText(s);
        btn.setOnClickListener(this);
        btn.setBackgroundResource(R.drawable.button);
        
        return btn;
    }
	
	/**
	 * applyDimension multiplies by the screen density and the cast truncates: 25dp at density
	 * 2.625 is 65.625, which becomes 65px.
	 */
	public int dpToPx(int dp){
		  DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		  int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		  return px;
		}

	public void showToast(String toast){
    	Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }
    
    public void openURL(String URL){
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(URL));
    	startActivity(i);
    }
    
    @Override
   	public void onBackPressed() {
   	        finish();
   	    this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
   	}
    
    /**
     * The check is by reference against the fields createView filled, so only these four button
     * instances match.
     */
    @Override
    public void onClick(View v){
    	/*  Help Menu Buttons */
    	
    	if(v == modsBtn){
    		openURL("https://www.youtube.com/watch?v=ah57Ol5BE9g");
    	} else if(v == addonsBtn){
    		openURL("https://www.youtube.com/watch?v=9ISj-XnWFsY");
    	} else if(v == textureBtn){
    		openURL("https://www.youtube.com/watch?v=6az6qZlSwlM");
    	} else if(v == guideBtn){
    		startActivity(new Intent(this, NewWelcome.class));
    	} else {
    		// Reached only by a view that is none of the four buttons.
    		showToast("Ooof!");
    	}
    }
		 
}
