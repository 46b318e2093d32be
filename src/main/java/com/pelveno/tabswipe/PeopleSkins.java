/*
 * Builds a scrolling page of people-themed skins with the same row layout, preview taps and button
 * sizing as MobSkins, but sets a skin itself. Each button runs checkName, which maps a few short
 * names to longer ones and forms "<name>.png"; importSkin copies that asset to custom.png in
 * Minecraft PE's folder on external storage and then calls replaceSelected, which rewrites
 * options.txt so the game_skintypefull: entry names Standard_Custom. The copy runs before the
 * rewrite, so an exception from copying leaves options.txt as it was and shows failedDialog
 * instead of the toast.
 */
package com.pelveno.tabswipe;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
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

public class PeopleSkins extends Fragment {

    /**
     * Each name serves twice: as a drawable name for the preview and, after checkName's mapping,
     * as the base of the asset file copied into the game folder.
     */
    String skinNames[] = {
            "autumngirl",
            "hungryboy",
            "elevatorguy",
            "psy",
            "daftsteam",
            "daftpunk",
            "pikachuhoodie",
            "lumberjackgirl",
            "yellowhoodie",
            "catears",
            "punkrocker",
            "jayne",
            "medievalmaiden",
            "unicorn",
            "gameboyhoodie",
            "spring",
            "plaidboy",
            "abrahamlincoln",
            "blackjacket",
            "blondie",
            "cakegirl",
            "colourfulgirl",
            "coolgamer",
            "dj",
            "elf",
            "farmer",
            "farmerpumpkin",
            "gentleman",
            "halloweengirl",
            "jesus",
            "larry",
            "lucas",
            "mike",
            "minecraftchick",
            "newnotch",
            "oscar",
            "santa",
            "summerkid",
            "surprised",
            "superparkourguy",
            "pumpkintee",

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.skinspage, container, false);
        final AdView adView = (AdView) rootView.findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Ad loading starts before the rows exist and nothing waits for it.
        adView.loadAd(adRequest);
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout);
        createImageView(layout, rootView);

        return rootView;
    }


    /**
     * With these 41 names this adds 41 × 3 views plus one trailing blank, 124 children in the
     * inflated layout's LinearLayout.
     */
    public void createImageView(LinearLayout layout, View rootView) {
        int length = skinNames.length;
        int counter = 0;
        for (final String skin : skinNames)
        {
            ++counter;
            final ImageView imgView = new ImageView(getActivity());
            Button btn = new Button(getActivity());
            TextView spacer = new TextView(getActivity());
            Resources res = getResources();
            // A name with no matching drawable yields id 0 here.
            final int resID = res.getIdentifier(skin, "drawable", getActivity().getPackageName());
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resID, options));
            layout.addView(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Image viewer
                    if (Build.VERSION.SDK_INT <= 18) {
                        viewImage(imgView);
                    } else {
                        SkinsNew.viewImage(getActivity(), resID, (RelativeLayout) getActivity().findViewById(R.id.mainLayout));
                    }
                }
            });
            float scale = getResources().getDisplayMetrics().density;
            // dp-to-px with +0.5 rounding: at density 3.0, 20 dp gives 60 px, 50 dp 150 px and 250
            // dp 750 px.
            int margin = (int)(20 * scale + 0.5f);
            int height = (int)(50 * scale + 0.5f);
            int width = (int)(250 * scale + 0.5f);
            // The size class is masked out of screenLayout; an xlarge portrait screen at density
            // 1.0 gets (int)(550.5) = 550 px.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // on a large screen device ...
                if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    width = (int) (450 * scale + 0.5f);
                } else {
                    width = (int) (400 * scale + 0.5f);
                }
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    width = (int) (650 * scale + 0.5f);
                } else {
                    width = (int) (550 * scale + 0.5f);
                }
            }
            btn.setBackgroundResource(R.drawable.button);
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setText(R.string.setskin);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(width, height);
            btnParams.setMargins(0, margin, 0, margin);
            btn.setLayoutParams(btnParams);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole set-skin sequence, file copy and options rewrite included, runs on
                    // the UI thread inside this click.
                    checkName(skin);
                }
            });
            layout.addView(btn);
            int spacerMargin = (int)(40 * scale + 0.5f);
            RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            spacerParams.setMargins(0, 0, 0, spacerMargin);
            spacer.setLayoutParams(spacerParams);
            layout.addView(spacer);
            // The last row is followed by a blank full-width view one button tall.
            if (counter == length) {
                TextView finalSpace = new TextView(getActivity());
                finalSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                layout.addView(finalSpace);
                break;
            }
        }
    }

    /**
     * Only the names listed here are rewritten, so "surprised" becomes "surpriseddude" and any
     * other, such as "psy", passes through. The File built below contributes only its last path
     * segment, so importSkin receives just "surpriseddude.png" or "psy.png".
     */
    public void checkName(String skinName) {
        if (skinName.equals("animalcrossing")) {
            skinName = "animalcrossingvillager";
        } else if (skinName.equals("bomb")) {
            skinName = "bombnightmare";
        } else if (skinName.equals("luke")) {
            skinName = "lukeskywalker";
        } else if (skinName.equals("sonic")) {
            skinName = "sonicthehedgehog";
        } else if (skinName.equals("surprised")) {
            skinName = "surpriseddude";
        } else if (skinName.equals("slender")) {
            skinName = "slendermancreeper";
        } else if (skinName.equals("tron")) {
            skinName = "troncreeper";
        }
        File skinLocation = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/Skins/" + skinName + ".png");
        importSkin(skinLocation.getName());
    }

    /**
     * skinName is an asset file name copied to custom.png under games/com.mojang/minecraftpe on
     * external storage. Any exception thrown inside the try, such as from copyAssets, skips the
     * remaining steps and shows failedDialog in place of the toast.
     */
    public void importSkin(String skinName) {
        try {
            File dest = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/custom.png");
            SkinsNew copy = new SkinsNew();
            copy.copyAssets(getActivity().getAssets(), skinName, dest);
            replaceSelected("game_skintypefull:", "3");
            replaceSelected("game_skintypefull:", "2");
            replaceSelected("game_skintypefull:", "1");
            showToast("Skin set in MCPE! Go play now!");
        } catch (Exception e) {
            failedDialog();
        }
    }

    public void failedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Error!")
                .setMessage("There was an error writing to the MCPE settings file! Open MCPE, change your skin to something else (Steve to Alex, or vice versa) and try again!")
                .setPositiveButton("Close", null)
                .create()
                .show();
    }

    /**
     * Reads options.txt into one string with '\n' after every line, replaces replaceWith followed
     * by Standard_Steve or Standard_Alex with replaceWith followed by Standard_Custom, and writes
     * the result back over the file. For example "game_skintypefull:Standard_Alex" becomes
     * "game_skintypefull:Standard_Custom" and other lines stay as they are. Every exception is
     * printed and swallowed, so callers never see one.
     */
    public static void replaceSelected(String replaceWith, String type) {
        try {
            // read the file content into "input"
            BufferedReader file = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/options.txt"));
            String line;
            String input = "";

            while ((line = file.readLine()) != null) input += line + '\n';

            file.close();
            // Standard output is routed to the Android log, so the file content before and after
            // replacement appears there.
            System.out.println(input); // check that it's inputted right

            // Both patterns include the key prefix, so a bare "Standard_Steve" elsewhere in the
            // file is left alone; with neither present the same text is written back.
            input = input.replace(replaceWith + "Standard_Steve", replaceWith + "Standard_Custom");
            input = input.replace(replaceWith + "Standard_Alex", replaceWith + "Standard_Custom");
            // check if the new input is right
            System.out.println("----------------------------------" + '\n' + input);

            // write the new string with the replaced line OVER the same file
            FileOutputStream fileOut = new FileOutputStream(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/options.txt");
            fileOut.write(input.getBytes());
            fileOut.close();

        } catch (Exception e) {
            System.out.println("Problem reading file.");
        }
    }

    public void showToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
    }


    //Viewing an image in full screen
    public void viewImage(ImageView img) {
        // The viewer receives a fixed "skin" URL extra and the preview's pixels as PNG bytes under
        // "bitmap".
        Intent intent = new Intent(getActivity(), ViewImage.class);
        intent.putExtra("URL", "skin");
        BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG ignores the quality value, so 50 has no effect; the byte array travels inside the
        // intent.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, bs);
        intent.putExtra("bitmap", bs.toByteArray());
        startActivity(intent);
    }

    // Returns the configured orientation at every display rotation
    public int getscrOrientation() {
        // The value returned is the configuration orientation at every rotation, except at
        // rotation 0 with ORIENTATION_UNDEFINED and equal width and height, where width < height
        // is false and ORIENTATION_SQUARE results.
        Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
        int orientation = getOrient.getRotation();
        if (orientation == Surface.ROTATION_0) {
            orientation = getResources().getConfiguration().orientation;
            // getSize exists from API 13; older releases fall back to the deprecated getWidth and
            // getHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                getOrient.getSize(size);
                int width = size.x;
                int height = size.y;
                if (orientation == Configuration.ORIENTATION_UNDEFINED && width == height) {
                    orientation = (width < height) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_SQUARE;
                }
            }
            else{
                if (orientation == Configuration.ORIENTATION_UNDEFINED && getOrient.getWidth() == getOrient.getHeight()) {
                    orientation = (getOrient.getWidth() < getOrient.getHeight()) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_SQUARE;
                }
            }
        } else {
            orientation = getResources().getConfiguration().orientation;
        }
        return orientation;
    }
}
