/*
 * Shows an agreement text that must be accepted through a checkbox before moving on. Acceptance
 * leaves an "agreed" marker file in internal storage and then opens either the mods list or
 * MainActivity, chosen by the optional "page" extra.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.daltato.mods.Scripts;
import com.placed.client.android.persistent.PlacedAgent;

import java.io.File;
import java.io.IOException;

public class UserAgreement extends Activity {
	
	String page = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useragreement);
		try {
			// page stays null when the extra is absent.
			page = getIntent().getStringExtra("page");
		}
		catch(Exception e) { }
		EditText edtTxt = (EditText) findViewById(R.id.editText1);
		final ScrollView scrlView = (ScrollView) findViewById(R.id.scrollView);
		// A null key listener keeps the text read-only while it can still be scrolled.
		edtTxt.setKeyListener(null);
		edtTxt.setOnTouchListener(new View.OnTouchListener() {

	        public boolean onTouch(View view, MotionEvent event) {
	            // Stops the outer ScrollView from taking the touch, so the text box scrolls its
	            // own content; returning false lets the box still handle the event.
	            scrlView.requestDisallowInterceptTouchEvent(true);
	            return false;
	        }
	    });
	}
	
	public void myClickHandler(View v) {
		CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);
		if(chkBox.isChecked()) {
			PlacedAgent.registerApp(this, "YOUR_PLACED_APP_ID");
			File f = new File(getFilesDir() + "/agreed");
			try {
				// A failure to create the marker is only logged; the screen still finishes and
				// moves on.
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finish();
			if(page != null) {
				// Only the value "mods" is special and opens Scripts with version 0.14.x; any
				// other value, or none, opens MainActivity.
				if(page.equals("mods")) startActivity(new Intent(this, Scripts.class).putExtra("version", "0.14.x"));
				else startActivity(new Intent(this, MainActivity.class));
			}
			else {
				Intent i = new Intent(this, MainActivity.class);
				startActivity(i);
			}
		}
		else Toast.makeText(this, "You must select the checkbox above before you can continue!", Toast.LENGTH_LONG).show();
	}

}
