/*
 * Hosts a ViewPager of skin pages, and a view's tag chooses the page through switchTab. Static
 * helpers take the activity, dialog or layout they work on: an enlarged image overlay, centring a
 * dialog, and capturing the window as a bitmap. An instance method copies a bundled asset to a
 * file.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class SkinsNew extends FragmentActivity
{
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skinsnew);
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps every page alive, so CharacterSkins has set its assetManager for the other pages
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(new SkinsPagerAdapter(getSupportFragmentManager()));
	}

	public void switchTab(View v)
	{
		// The tag must be a String holding a page index such as "2"; any other tag type or text
		// makes the cast or parseInt throw.
		pager.setCurrentItem(Integer.parseInt((String) v.getTag()));
	}

	// Shows the drawable enlarged over the whole layout; a tap closes it
	public static void viewImage(Activity activity, int drawableId, final RelativeLayout layout)
	{
		final ImageView imgView = new ImageView(activity);
		imgView.setImageResource(drawableId);
		imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A translucent black backdrop dims the screen underneath the scaled image, and the
		// full-size layout params let the view catch the closing tap anywhere.
		imgView.setBackgroundColor(0xCC000000);
		imgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		imgView.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v) {layout.removeView(imgView);}
		});
		layout.addView(imgView);
	}

	// Throws when the game folder is missing, so the callers show their error dialog
	public void copyAssets(AssetManager assetManager, String assetName, File dest) throws IOException
	{
		InputStream in = assetManager.open(assetName);
		// FileOutputStream creates dest or truncates an existing one, so a repeated copy replaces
		// the file.
		OutputStream out = new FileOutputStream(dest);
		IOUtils.copy(in, out);
		in.close();
		out.close();
	}

	public static void centerDialogContent(Dialog d)
	{
		d.getWindow().setGravity(Gravity.CENTER);
	}

	public static Bitmap takeScreenShot(Activity activity)
	{
		View view = activity.getWindow().getDecorView();
		// The bitmap is sized from the decor view's current size, so the view must already be laid
		// out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
