/*
 * Shows a reduced menu in which each handler opens one section: mod versions, the pack selector,
 * the map selector, or the 0.15.x server list. The last handler returns to the main screen.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltato.maps.Maps_Selector;
import com.daltato.mods.Mod_Versions;
import com.daltato.texturepacks.Packs_Selector;

public class SafeMode extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safemode);
	}

	public void myClickHandler(View v) {
		Intent i = new Intent(this, Mod_Versions.class);
		startActivity(i);
	}

	public void myClickHandler2(View v) {
		Intent i = new Intent(this, Packs_Selector.class);
		startActivity(i);
	}

	public void myClickHandler3(View v) {
		Intent i = new Intent(this, Maps_Selector.class);
		startActivity(i);
	}

	public void myClickHandler4(View v) {
		// Jumps straight to the 0.15.x list instead of going through the server version menu.
		Intent i = new Intent(this, Servers_New.class).putExtra("version", "0.15.x");
		startActivity(i);
	}

	public void myClickHandler5(View v) {
		// Finishing first keeps this screen out of the back stack, so Back from MainActivity does
		// not return here.
		finish();
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}
}
