/*
 * Builds a scrolling list of preset skins. onCreateView loads a banner ad, then createImageView
 * adds a preview image, a set-skin button and a spacer for each name in skinNames. Tapping a
 * preview opens a full view, by a route chosen by API level. Tapping the button runs checkName,
 * which maps a few short names to longer file names, then importSkin, which copies the named asset
 * to the game's custom.png and rewrites options.txt through replaceSelected. The static methods
 * rely on the static assetManager and context that onCreateView assigns, so this fragment's view
 * must be created before they run.
 */
package com.pelveno.tabswipe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class CharacterSkins extends Fragment
{
	/**
	 * Set from getActivity() in onCreateView and read only by showToast.
	 */
	static Context context;
	/**
	 * Shared with MiscSkins through checkName and importSkin; it stays null until onCreateView
	 * here has run at least once.
	 */
	static AssetManager assetManager = null;
	LinearLayout layout = null;
	/**
	 * Each name is both a drawable resource name looked up in createImageView and the base of the
	 * asset file name that checkName builds, so a new entry needs a drawable of that name and an
	 * asset '<name>.png' after checkName's renames.
	 */
	String[] skinNames = new String[]
	{ "princessleia", "jarjarbinks", "kyloren", "darthvader", "chewbacca", "anakinskywalker", "luke", "jabbathehutt", "rebelpilot", "minion",
			"arkhamknight", "counterterrorist", "spiderman", "harleyquinn", "fantasticmrfox", "katnisseverdeen", "joker", "harveydent", "bane", "catwoman", "thor",
			"mechsuit", "donaldsuit", "superiorspiderman", "tails", "nova", "mewtwo", "axe", "animalcrossing", "alcatraz", "bomb", "buzzlightyear", "darthvader",
			"flappybird", "foxmccloud", "frankenstein", "garfield", "goofy", "grinch", "angrybird", "headlesshorseman", "kirby", "mario", "ness", "pacman",
			"redridinghood", "robocop", "samus", "sandy", "sonic", "stormtrooper", "theterminator", "woody", "yoshi", "sandtrooper" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both static fields are assigned before the list is built, because button clicks reach
		// importSkin, which reads assetManager.
		assetManager = getActivity().getAssets();
		context = getActivity();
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
		// The list goes into the inflated R.id.layout; this local, not the layout field, is what
		// createImageView receives.
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout);
		createImageView(layout, rootView);

		return rootView;
	}

	/**
	 * Appends three views per skin name in array order: the preview image, a set-skin button and a
	 * spacer, then one extra blank view after the last name. An empty skinNames adds nothing, not
	 * even the final blank view, and rootView is not read by the body.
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
			// getIdentifier looks the drawable up by name at run time; resID is captured by the
			// image's click listener so the full view shows the same resource.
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
					// Up to API 18 the preview's own bitmap is re-encoded and sent to the
					// ViewImage activity; newer versions hand the resource id and the activity's
					// mainLayout to SkinsNew.viewImage instead.
					if (Build.VERSION.SDK_INT <= 18) viewImage(imgView);
					else SkinsNew.viewImage(getActivity(), resID, (RelativeLayout) getActivity().findViewById(R.id.mainLayout));
				}
			});

			// Sizes are dp converted to pixels and rounded by adding 0.5 before truncation: at
			// density 2.0, 20 dp gives 40.5 -> 40 px margins, 50 dp a 100 px height and the
			// default 250 dp width 500 px.
			final float scale = getResources().getDisplayMetrics().density;
			int pixels = (int) (20 * scale + 0.5f);
			int height = (int) (50 * scale + 0.5f);
			int width = (int) (250 * scale + 0.5f);

			// Large and xlarge screens get wider buttons, and landscape gets the
			// widest of each pair.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			{
				// On a large screen device ...
				if (this.getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) width = (int) (450 * scale + 0.5f);
				else width = (int) (400 * scale + 0.5f);
			}
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			{
				// An xlarge landscape screen at density 2.0 gets 650 * 2 + 0.5 -> 1300 px; any
				// size class other than large and xlarge keeps the 250 dp default.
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
					// A true result only means importSkin threw nothing; failures inside
					// replaceSelected are caught there and still count as success.
					if (checkName(skin))
						Toast.makeText(getActivity(), "Skin set in MCPE! Go play now!", Toast.LENGTH_LONG).show();
					else
						failedDialog();
				}
			});

			layout.addView(btn);

			// Finish and add spacer
			final int pixels1 = (int) (40 * scale + 0.5f);
			RelativeLayout.LayoutParams spacerLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			spacerLayout.setMargins(0, 0, 0, pixels1);
			spacer.setLayoutParams(spacerLayout);

			layout.addView(spacer);

			// After the last skin, add large space of empty whitespace
			// at end of LinearLayout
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
	 * Maps a few list names to longer file names, so 'luke' becomes 'lukeskywalker', then adds
	 * '.png' and passes only that file name, not the external-storage path built around it, to
	 * importSkin. Returns true when importSkin completes and false when it throws, discarding the
	 * exception.
	 */
	public static boolean checkName(String skinName)
	{
		if (skinName.equals("animalcrossing")) skinName = "animalcrossingvillager";
		else if (skinName.equals("bomb")) skinName = "bombnightmare";
		else if (skinName.equals("luke")) skinName = "lukeskywalker";
		else if (skinName.equals("sonic")) skinName = "sonicthehedgehog";
		else if (skinName.equals("surprised")) skinName = "surpriseddude";
		else if (skinName.equals("slender")) skinName = "slendermancreeper";
		else if (skinName.equals("tron")) skinName = "troncreeper";

		File skinLocation = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/Skins/" + skinName + ".png");
		boolean imported = false;
		try
		{
			importSkin(skinLocation.getName());
			imported = true;
		}
		catch (Exception e)
		{
			// import failed, report false
		}
		return imported;
	}

	/**
	 * Copies the asset named skinName to games/com.mojang/minecraftpe/custom.png on external
	 * storage through SkinsNew.copyAssets with the static assetManager, then edits options.txt so
	 * the selected skin points at the custom one. Exceptions from the copy reach the caller;
	 * replaceSelected catches its own.
	 */
	public static void importSkin(String skinName) throws Exception
	{
		File dest = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/custom.png");
		SkinsNew skins = new SkinsNew();
		skins.copyAssets(assetManager, skinName, dest);

		// Switches the selected Steve or Alex skin to the custom skin
		// in the options.txt file
		replaceSelected("game_skintypefull:", "3");
		replaceSelected("game_skintypefull:", "2");
		replaceSelected("game_skintypefull:", "1");
	}

	/**
	 * Shown when checkName returns false; it builds the dialog from getContext(), so the fragment
	 * must still be attached.
	 */
	public void failedDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("Error!").setMessage(
				"There was an error writing to the MCPE settings file! " + "Open MCPE, change your skin to something else "
						+ "(Steve to Alex, or vice versa) and try again!").setPositiveButton("Close", null).create().show();
	}

	/**
	 * Uses the static context from onCreateView; any exception while building or showing the toast
	 * is logged instead of thrown.
	 */
	public static void showToast(String message)
	{
		try
		{
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			Log.e("Toast error", "Error creating toast on skin replacement fail");
		}
	}

	/**
	 * Re-encodes the preview's bitmap as PNG into a byte array and starts ViewImage with it under
	 * the 'bitmap' extra and 'URL' set to 'skin'. The cast needs the ImageView to hold a
	 * BitmapDrawable, which setImageBitmap in createImageView provides.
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
	 * Reads all of options.txt into one string, adding '\n' after every line, replaces replaceWith
	 * followed by Standard_Steve or Standard_Alex with replaceWith followed by Standard_Custom,
	 * and writes the string back over the file. With 'game_skintypefull:', the line
	 * 'game_skintypefull:Standard_Alex' becomes 'game_skintypefull:Standard_Custom'. Any
	 * exception, such as a missing file, is caught and only printed, so callers never see a
	 * failure.
	 */
	public static void replaceSelected(String replaceWith, String type)
	{
		try
		{
			// input the file content to the String "input"
			BufferedReader file = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + "/"
					+ "games/com.mojang/minecraftpe/options.txt"));
			String line;
			String input = "";

			while ((line = file.readLine()) != null)
				input += line + '\n';
			file.close();

			System.out.println(input);

			input = input.replace(replaceWith + "Standard_Steve", replaceWith + "Standard_Custom"); // Convert from steve
			input = input.replace(replaceWith + "Standard_Alex", replaceWith + "Standard_Custom"); // Convert from alex

			System.out.println("----------------------------------\n" + input);

			// write the new String with the replaced line OVER the same file
			FileOutputStream fileOut = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
					+ "games/com.mojang/minecraftpe/options.txt");
			fileOut.write(input.getBytes());
			fileOut.close();

		}
		catch (Exception e)
		{
			System.out.println("Problem reading file.");
		}
	}

	/**
	 * Returns a Configuration orientation constant that createImageView compares with
	 * ORIENTATION_LANDSCAPE. When the display rotation equals ORIENTATION_UNDEFINED's value, it
	 * takes the configuration orientation and, if that is also undefined and the display width
	 * equals its height, reports ORIENTATION_SQUARE; otherwise it returns the configuration
	 * orientation directly.
	 */
	@SuppressLint("NewApi")
	public int getscrOrientation()
	{
		Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
		int orientation = getOrient.getRotation();

		// Sometimes you may get undefined orientation Value is 0
		// simple logic solves the problem compare the screen
		// X,Y Co-ordinates and determine the Orientation in such cases
		if (orientation == Configuration.ORIENTATION_UNDEFINED)
		{

			Configuration config = getResources().getConfiguration();
			orientation = config.orientation;

			// getSize(Point) is used from API 13; older versions read the display's deprecated
			// getWidth and getHeight.
			if (Build.VERSION.SDK_INT >= 13)
			{
				Point size = new Point();
				getOrient.getSize(size);

				int width = size.x;
				int height = size.y;

				if (orientation == Configuration.ORIENTATION_UNDEFINED && width == height)
				{
					orientation = Configuration.ORIENTATION_SQUARE;

					if (width < height) orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}

			else
			{
				if (orientation == Configuration.ORIENTATION_UNDEFINED && getOrient.getWidth() == getOrient.getHeight())
				{
					orientation = Configuration.ORIENTATION_SQUARE;

					if (getOrient.getWidth() < getOrient.getHeight()) orientation = Configuration.ORIENTATION_LANDSCAPE;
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
