/*
 * Builds the same scrolling list as CharacterSkins for a second set of skin names: a banner ad,
 * then a preview image, a set-skin button and a spacer for each name. Setting a skin goes through
 * the static CharacterSkins.checkName, so it depends on CharacterSkins' static assetManager, which
 * only CharacterSkins.onCreateView assigns; this fragment sets neither static field itself.
 * Preview taps, button sizing and orientation follow the same steps as in CharacterSkins, repeated
 * here as instance methods.
 */
package com.pelveno.tabswipe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.R;
import com.daltato.mcpeaioml.SkinsNew;
import com.daltato.mcpeaioml.ViewImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

public class MiscSkins extends Fragment
{
	/**
	 * Each entry must match a drawable resource name and an asset '<name>.png'; none of these
	 * names is among those CharacterSkins.checkName renames.
	 */
	String[] skinNames = new String[]
	{ "iceknight", "guard", "fadedknight", "plaguedoctor", "lion", "arcticpenguin", "supertiger", "krothius", "guardianbeetle", "futuristicastronaut",
			"bedrockarmor", "bunny", "candypop", "captainseighter", "crypt", "cursedknight", "darthmaul", "fadedkitty", "felix", "feralchaos", "firemage", "firemonster",
			"firewarlord", "ghostface", "gingerbreadman", "glowingskeleton", "goldknight", "goldsamurai", "greyknight", "halfhuman", "icecream", "lapiswolf", "lichking", "livingscarecrow", "monkeyking",
			"moonsoul", "nightwing", "ogre", "outcast", "powersource", "prototypeflame", "prototypefrost", "punkskeleton", "pvptiger", "racoonman", "starlord", "sven", "thepuppet",
			"thesoulreaper", "thewatcher", "witchdoctor", "woodenwarrior", "x5hunter", "zyro" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.skinspage, container, false);

		AdView mAdView = (AdView) rootView.findViewById(R.id.adView);

		// Create an ad request. Check your logcat output for the hashed device
		// ID to
		// get test ads on a physical device. e.g.
		// "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads
		// on this device."
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout);
		createImageView(layout, rootView);

		return rootView;
	}

	/**
	 * Appends the preview image, button and spacer for each name in order, then one blank view of
	 * button height after the last; rootView is not read.
	 */
	@SuppressWarnings("deprecation")
	public void createImageView(LinearLayout layout, View rootView)
	{
		int length = skinNames.length;
		int counter = 0;
		for (final String skin : skinNames)
		{
			counter++;
			final ImageView imgView = new ImageView(getActivity());
			Button btn = new Button(getActivity());
			TextView spacer = new TextView(getActivity());
			// Captured by the image's click listener below so the full view opens the same
			// drawable that the preview decodes.
			final int resID = getResources().getIdentifier(skin, "drawable", getActivity().getPackageName());

			imgView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resID, options));

			layout.addView(imgView);

			imgView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// API 18 and below send the re-encoded bitmap to ViewImage; later versions
					// pass resID and the activity's mainLayout to SkinsNew.viewImage.
					if (Build.VERSION.SDK_INT <= 18) viewImage(imgView);
					else SkinsNew.viewImage(getActivity(), resID, (RelativeLayout) getActivity().findViewById(R.id.mainLayout));
				}
			});

			// dp-to-pixel conversion with rounding: at density 1.5, 50 dp gives 75.5 -> 75 px
			// height and 250 dp gives 375.5 -> 375 px width.
			final float scale = getResources().getDisplayMetrics().density;
			int pixels = (int) (20 * scale + 0.5f);
			int height = (int) (50 * scale + 0.5f);
			int width = (int) (250 * scale + 0.5f);

			// Large and xlarge screens get wider buttons, and landscape gets the
			// wider value.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			{
				// A large screen in landscape at density 1.5 gets 450 * 1.5 + 0.5 = 675.5 -> 675
				// px.
				if (this.getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) width = (int) (450 * scale + 0.5f);
				else width = (int) (400 * scale + 0.5f);
			}
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			{
				if (this.getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) width = (int) (650 * scale + 0.5f);
				else width = (int) (550 * scale + 0.5f);
			}

			btn.setBackgroundResource(R.drawable.button); // set button
			// background
			btn.setTextColor(getResources().getColor(R.color.white));
			btn.setText(R.string.setskin);

			RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(width, height);
			buttonLayout.setMargins(0, pixels, 0, pixels);
			btn.setLayoutParams(buttonLayout);

			btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The toast shows whenever the asset copy does not throw; options.txt errors
					// are caught inside replaceSelected and never reach this check.
					if (CharacterSkins.checkName(skin)) Toast.makeText(getActivity(), "Skin set in MCPE! Go play now!", Toast.LENGTH_LONG).show();
					else failedDialog();
				}
			});

			layout.addView(btn);

			// Finish and add spacer
			final int pixels1 = (int) (40 * scale + 0.5f);
			RelativeLayout.LayoutParams spacerLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			spacerLayout.setMargins(0, 0, 0, pixels1);
			spacer.setLayoutParams(spacerLayout);

			layout.addView(spacer);

			// True only on the final name, so the trailing blank view is added once; an empty
			// skinNames skips it entirely.
			if (counter == length)
			{
				TextView finalSpace = new TextView(getActivity());
				RelativeLayout.LayoutParams finalLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
				finalSpace.setLayoutParams(finalLayout);

				layout.addView(finalSpace);
				break;
			}
		}
	}
	
	/**
	 * Same message as CharacterSkins.failedDialog, built from this fragment's getContext(), so the
	 * fragment must be attached.
	 */
	public void failedDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("Error!").setMessage("There was an error writing to the MCPE settings file! "
				+ "Open MCPE, change your skin to something else "
				+ "(Steve to Alex, or vice versa) and try again!")
				.setPositiveButton("Close", null).create().show();
	}


	/**
	 * Needs the ImageView's drawable to be a BitmapDrawable, as set by setImageBitmap above; the
	 * image travels as PNG bytes in the 'bitmap' extra.
	 */
	public void viewImage(ImageView img)
	{
		Intent i = new Intent(getActivity(), ViewImage.class);
		i.putExtra("URL", "skin");

		Bitmap bitmap;
		BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
		bitmap = drawable.getBitmap();
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, bs);

		i.putExtra("bitmap", bs.toByteArray());
		startActivity(i);
	}
	
	/**
	 * Yields the Configuration orientation constant that createImageView compares with
	 * ORIENTATION_LANDSCAPE. The rotation value only picks the path: the answer is the
	 * configuration orientation, or ORIENTATION_SQUARE when that is undefined and the display's
	 * width equals its height.
	 */
	@SuppressLint("NewApi")
	public int getscrOrientation()
	{
		Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
		int orientation = getOrient.getRotation();
		
		// Sometimes you may get undefined orientation Value is 0
		// simple logic solves the problem compare the screen
		// X,Y Co-ordinates and determine the Orientation in such cases
		if(orientation == Configuration.ORIENTATION_UNDEFINED)
		{

			Configuration config = getResources().getConfiguration();
			orientation = config.orientation;

			// getSize(Point) is used from API 13; older versions fall back to the display's
			// deprecated getWidth and getHeight.
			if(Build.VERSION.SDK_INT >= 13)
			{
				Point size = new Point();
				getOrient.getSize(size);

				int width = size.x;
				int height = size.y;

				if(orientation == Configuration.ORIENTATION_UNDEFINED && width == height)
				{
					orientation = Configuration.ORIENTATION_SQUARE;

					if(width < height) orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}

			else
			{
				if(orientation == Configuration.ORIENTATION_UNDEFINED && getOrient.getWidth() == getOrient.getHeight())
				{
					orientation = Configuration.ORIENTATION_SQUARE;

					if(getOrient.getWidth() < getOrient.getHeight()) orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}
		}
		else
		{
			orientation = getResources().getConfiguration().orientation;
		}
		return orientation;
	}
}
