/*
 * Lists seeds from a bundled text asset as buttons in a vertical layout, one button per
 * well-formed line. Tapping a button copies its seed to the clipboard and confirms with a long
 * toast. A read failure shows a toast and leaves the list empty.
 */
package com.daltato.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltato.mcpeaioml.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class Seeds extends Activity
{
	LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seeds);
		layout = (LinearLayout) findViewById(R.id.layout);
		// seeds.txt holds one "Name:seed" per line
		try
		{
			InputStream in = getAssets().open("seeds.txt");
			List<String> seeds = IOUtils.readLines(in, "UTF-8");
			in.close();
			for (String item : seeds)
			{
				// The bracketed colon is a plain ':' split, and only lines with exactly one colon
				// make a button. "Island Spawn:1388582225" becomes the label "Island Spawn:
				// 1388582225", while a line with no colon or with a second colon is skipped.
				String[] data = item.split("[:]");
				if (data.length == 2) {createButton(data[0], data[1]);}
			}
		}
		catch (IOException e) {showToast("Failed to load seeds!");}
	}

	public void createButton(String name, final String seed)
	{
		Button btn = new Button(Seeds.this);
		btn.setText(name + ": " + seed);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override public void onClick(View v)
			{
				// Below Honeycomb only the older text clipboard exists; the newer branch stores a
				// plain-text clip labelled "Seed".
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(seed);
				}
				else
				{
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData.newPlainText("Seed", seed);
					clipboard.setPrimaryClip(clip);
				}
				showToast("Seed copied to clipboard!");
			}
		});
		layout.addView(btn);
	}

	public void showToast(String text) {Toast.makeText(Seeds.this, text, Toast.LENGTH_LONG).show();}
}
