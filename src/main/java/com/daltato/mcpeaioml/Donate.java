/*
 * Shows the donation screen with a fade transition, and through donate hands a fixed web address
 * to whichever app handles a VIEW intent.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class Donate extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donate);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	public void donate(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("https://www.example.com/donate")));
	}

}
