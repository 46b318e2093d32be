/*
 * Appends a server entry to Minecraft's external_servers.txt from three text fields, one line
 * "ID:name:ip:port" per click. The ID is a fresh random four-digit string. A banner ad is loaded
 * on create and again on every click.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

public class CustomIP extends Activity {
	File myFile = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/external_servers.txt");
	private static final String ALLOWED_CHARACTERS ="0123456789";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customip);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
	
	public void myClickHandler(View v) {
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		// Built from digit characters, so leading zeros survive: the ID can be "0427", one of
		// 10,000 values.
		int sizeOfRandomString = 4;
		Random random=new Random();
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<sizeOfRandomString;i++)
			sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));

		String randomString=sb.toString();

		EditText text1 = (EditText)findViewById(R.id.editText1); 
		String name = text1.getText().toString();
		EditText text2 = (EditText)findViewById(R.id.editText2); 
		String ip = text2.getText().toString();
		EditText text3 = (EditText)findViewById(R.id.editText3); 
		String port = text3.getText().toString();
		
    	// A write failure shows a message instead of the added one.
    	try {

    	    // true opens in append mode so existing entries stay; a missing parent folder throws
    	    // and shows the failure toast.
    	    FileOutputStream fOut = new FileOutputStream(myFile, true);
    	    OutputStreamWriter myOutWriter = 
    	                            new OutputStreamWriter(fOut);
    	    // The separator goes before the entry so each one starts a new line; empty fields
    	    // still write their colons, as in "1234:::".
    	    myOutWriter.write(System.getProperty("line.separator"));
    	    myOutWriter.write(randomString+":"+name+":"+ip+":"+port);
    	    
    	    // Closing the writer flushes its buffer to the file.
    	    myOutWriter.close();
    	    fOut.close();
    	    
    	    Toast.makeText(this, "This server has been added to your game!", Toast.LENGTH_LONG).show();

    	} catch (Exception e) {
    	    Toast.makeText(this, "Failed to add server!", Toast.LENGTH_LONG).show();
    	}

	}

	@Override
	public void onBackPressed() {
	        finish();
	    this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	

}
