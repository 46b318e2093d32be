/*
 * Builds a scrolling page of mob-themed skins. onCreateView inflates the skins page, starts a
 * banner ad load and hands the inner LinearLayout to createImageView, which appends a preview
 * image, a set-skin button and a spacer for each name in skinNames. Tapping a preview opens a
 * full-screen view: on API 18 and below through the ViewImage activity with PNG bytes, above it
 * through SkinsNew.viewImage with the resource id. Tapping a button passes the name to
 * CharacterSkins.checkName, whose boolean picks a success toast or failedDialog. getscrOrientation
 * supplies the orientation used to widen buttons on large and extra-large screens.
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

import java.io.ByteArrayOutputStream;

public class MobSkins extends Fragment {

    /**
     * Each name is looked up as a drawable of the app package for the preview and is also the key
     * handed to the set-skin action; array order is on-screen order, top to bottom.
     */
    String skinNames[] = {
            "stevehd",
            "pixelzombie",
            "zombiehd",
            "cartoonzombie",
            "creeperking",
            "strongsteve",
            "redstonesteve",
            "guardiansuit",
            "phantommangle",
            "ghast",
            "creepermask",
            "formalmooshroom",
            "businesssquid",
            "rottenzombie",
            "creeperoverlord",
            "enderdragon",
            "agentchicken",
            "chicken",
            "creeper",
            "electriccreeper",
            "enderslime",
            "endersteve",
            "grimcreeper",
            "herobrine",
            "lavacreeper",
            "santacreeper",
            "slender",
            "tron",
            "warriorherobrine",
            "zombie",

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.skinspage, container, false);
        // A default AdRequest with no extra settings is loaded into the banner before any skin
        // views are added.
        final AdView adView = (AdView) rootView.findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout);
        // createImageView calls getActivity and getResources for every row, so it relies on the
        // fragment being attached, which holds while onCreateView runs.
        createImageView(layout, rootView);

        return rootView;
    }


    /**
     * Appends three views per name in the order image, button, spacer, plus one blank view after
     * the last name, so the 30 names here give 91 children.
     */
    public void createImageView(LinearLayout layout, View rootView) {
        int length = skinNames.length;
        int counter = 0;
        for (final String skin : skinNames)
        {
            // counter is 1-based, so it equals length exactly on the last name.
            ++counter;
            final ImageView imgView = new ImageView(getActivity());
            Button btn = new Button(getActivity());
            TextView spacer = new TextView(getActivity());
            Resources res = getResources();
            // getIdentifier returns 0 when no drawable has that name; resID is final so the click
            // listener can pass it on.
            final int resID = res.getIdentifier(skin, "drawable", getActivity().getPackageName());
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Purgeable, input-shareable decoding lets the system reclaim each preview's pixel
            // memory on older releases; from Lollipop on these flags are ignored.
            options.inPurgeable = true;
            options.inInputShareable = true;
            imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resID, options));
            layout.addView(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Image viewer
                    if (Build.VERSION.SDK_INT <= 18) {
                        // On API 18 and below the bitmap currently shown in this ImageView is
                        // re-encoded and sent to a separate activity.
                        viewImage(imgView);
                    } else {
                        // Above API 18 only the resource id goes out, with the activity's
                        // mainLayout as container; the cast requires that view to be a
                        // RelativeLayout.
                        SkinsNew.viewImage(getActivity(), resID, (RelativeLayout) getActivity().findViewById(R.id.mainLayout));
                    }
                }
            });
            float scale = getResources().getDisplayMetrics().density;
            // Sizes are converted from dp to px with round-to-nearest: at density 2.0 the margin
            // is (int)(40.5) = 40 px, the height 100 px and the default width 500 px.
            int margin = (int)(20 * scale + 0.5f);
            int height = (int)(50 * scale + 0.5f);
            int width = (int)(250 * scale + 0.5f);
            // Only the large and xlarge size classes widen the button; other screens keep 250 dp.
            // A large screen at density 1.5 in landscape gets (int)(675.5) = 675 px.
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
            // Width and height are already pixels, so the button keeps one physical size across
            // densities; the margin goes above and below it.
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(width, height);
            btnParams.setMargins(0, margin, 0, margin);
            btn.setLayoutParams(btnParams);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean from CharacterSkins.checkName alone chooses between the success
                    // toast and the error dialog.
                    if (CharacterSkins.checkName(skin)) {
                        Toast.makeText(getActivity(), "Skin set in MCPE! Go play now!", Toast.LENGTH_LONG).show();
                    } else {
                        failedDialog();
                    }
                }
            });
            layout.addView(btn);
            // The spacer is an empty TextView whose 40 dp bottom margin separates one row's button
            // from the next image.
            int spacerMargin = (int)(40 * scale + 0.5f);
            RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            spacerParams.setMargins(0, 0, 0, spacerMargin);
            spacer.setLayoutParams(spacerParams);
            layout.addView(spacer);
            // After the last name a full-width blank view as tall as a button closes the list; the
            // break only ends a loop already on its final pass.
            if (counter == length) {
                TextView finalSpace = new TextView(getActivity());
                finalSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                layout.addView(finalSpace);
                break;
            }
        }
    }

    /**
     * Modal error with a single Close button that just dismisses it; getContext requires the
     * fragment to still be attached when a button is tapped.
     */
    public void failedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Error!")
                .setMessage("There was an error writing to the MCPE settings file! Open MCPE, change your skin to something else (Steve to Alex, or vice versa) and try again!")
                .setPositiveButton("Close", null)
                .create()
                .show();
    }


    //Viewing an image in full screen
    public void viewImage(ImageView img) {
        Intent intent = new Intent(getActivity(), ViewImage.class);
        intent.putExtra("URL", "skin");
        // The cast holds because createImageView filled each view with setImageBitmap, which wraps
        // the bitmap in a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 50 does not change the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, bs);
        intent.putExtra("bitmap", bs.toByteArray());
        startActivity(intent);
    }

    // Returns the configured orientation at every display rotation
    public int getscrOrientation() {
        // The configuration orientation is returned at every rotation; rotation 0 only adds a
        // check that, for ORIENTATION_UNDEFINED with equal width and height, finds width < height
        // false and returns ORIENTATION_SQUARE.
        Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
        int orientation = getOrient.getRotation();
        if (orientation == Surface.ROTATION_0) {
            orientation = getResources().getConfiguration().orientation;
            // getSize needs API 13; earlier releases read the deprecated getWidth and getHeight
            // instead.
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
