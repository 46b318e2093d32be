/*
 * Builds a scrolling list of skin previews inside a support-library fragment. After loading a
 * banner ad, it walks skinNames and, for each id, appends four things to one LinearLayout: a
 * display name, the drawable with the same resource name, a set-skin button and a spacer. Tapping
 * an image opens a full-size view, either as a bitmap sent to an activity on API 18 and below or
 * through SkinsNew on newer systems. Tapping the button asks CharacterSkins.checkName to apply the
 * skin, then shows a toast on success or an error dialog otherwise. Button width follows the
 * screen size class and the orientation from getscrOrientation.
 */
package com.pelveno.tabswipe;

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
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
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

public class YoutuberSkins extends Fragment {
    /**
     * Resource ids of the skins, in display order; each must name a drawable and is mapped to a
     * label by checkName.
     */
    String[] skinNames = new String[] {
            "dogger20011", "lachlan", "dantdm", "eckosoldier", "pewdiepie", "jackfrostminer"
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedfInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.skinspage, container, false);

        AdView mAdView = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Every row is appended to this one layout, which createImageView fills before the view is
        // returned.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout);
        createImageView(layout, rootView);
        return rootView;
    }

    /**
     * Maps a skin id to its shown label by exact, case-sensitive comparison, so "eckosoldier"
     * gives "Ecko Soldier"; any id not in the chain falls back to "dogger20011". A null skin
     * throws at the first equals.
     */
    public String checkName(String skin) {
        String skinString = "dogger20011";
        if(skin.equals("dogger20011")) {
            skinString = "dogger20011";
        } else if(skin.equals("lachlan")) {
            skinString = "Lachlan";
        } else if(equals(skin, "dantdm")) {
            skinString = "DanTDM";
        } else if(equals(skin, "eckosoldier")) {
            skinString = "Ecko Soldier";
        } else if(equals(skin, "pewdiepie")) {
            skinString = "PewDiePie";
        } else if(equals(skin, "jackfrostminer")) {
            skinString = "JFM";
        }
        return skinString;
    }

    public void createImageView(LinearLayout layout, View rootView) {
        // counter is compared with length so that the last skin gets an extra bottom spacer after
        // its own.
        final int length = skinNames.length;
        int counter = 0;
        for (final String skin :skinNames) {
            counter++;
            // imgView, resID and skin are final so the click listeners below can read them; each
            // listener keeps its own row's values.
            final ImageView imgView = new ImageView(getActivity());
            Button btn = new Button(getActivity());
            TextView space = new TextView(getActivity());
            TextView youtuberName = new TextView(getActivity());
            String skinString;
            skinString = checkName(skin);
            RelativeLayout.LayoutParams checkparams = new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            youtuberName.setLayoutParams(checkparams);
            youtuberName.setTextColor(getResources().getColor(R.color.white));
            youtuberName.setText(skinString);
            youtuberName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            youtuberName.setSingleLine(true);
            // A marquee only scrolls while its view is selected, and a repeat limit of -1 makes it
            // loop without end.
            youtuberName.setSelected(true);
            youtuberName.setMarqueeRepeatLimit(-1);
            youtuberName.setGravity(Gravity.CENTER_HORIZONTAL);
            youtuberName.setTextSize(22);
            layout.addView(youtuberName);
            // Looks up a drawable whose resource name equals the skin id; getIdentifier returns 0
            // when none exists.
            final int resID = getResources().getIdentifier(skin, "drawable", getActivity().getPackageName());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imgView.setLayoutParams(params);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true; // inPurgeable is used to free up memory while required
            options.inInputShareable = true;
            imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resID, options));
            layout.addView(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Up to API 18 the shown bitmap is passed to ViewImage as PNG bytes; above
                    // that, SkinsNew gets the resource id and the activity's mainLayout.
                    if (Build.VERSION.SDK_INT <= 18) {
                        viewImage(imgView);
                    }else {
                        SkinsNew.viewImage(getActivity(), resID
                                , (RelativeLayout) getActivity().findViewById(R.id.mainLayout));
                    }
                }
            });
            // Sizes are dp turned into pixels, with + 0.5f rounding to the nearest pixel: at
            // density 2.0, margin is 40 px, height 100 px and width 500 px.
            float density = getResources().getDisplayMetrics().density;
            int margin = (int)((20 * density) + 0.5f);
            int height = (int)((50 * density) + 0.5f);
            int width = (int)((250 * density) + 0.5f);
            // Large screens widen the button to 450 dp in landscape and 400 dp otherwise, and
            // extra-large ones to 650 and 550 dp; all other size classes keep 250 dp. At density
            // 2.0 a large landscape screen gives 900 px.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if(getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    width = (int) ((450 * density) + 0.5f);
                }else {
                width = (int) ((400 * density) + 0.5f);
            }
            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if(getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    width = (int) ((650 * density) + 0.5f);
                }else {
                width = (int) ((550 * density) + 0.5f);
                }
            }
            btn.setBackgroundResource(R.drawable.button);
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setText(R.string.setskin);
            RelativeLayout.LayoutParams paramsBtn =
                    new RelativeLayout.LayoutParams(width, height);
            paramsBtn.setMargins(0, margin, 0, margin);
            btn.setLayoutParams(paramsBtn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CharacterSkins.checkName is given the raw skin id, not the label, and its
                    // boolean result picks between the toast and failedDialog.
                    if(CharacterSkins.checkName(skin)) {
                        Toast.makeText(getActivity(),
                                "Skin set in MCPE! Go play now!", Toast.LENGTH_LONG).show();
                    } else {
                        failedDialog();
                    }
                }
            });
            layout.addView(btn);
            // The empty TextView carries only a 40 dp bottom margin, spacing this row from the
            // next.
            int spacerMargin = (int)((40 * density) + 0.5f);
            RelativeLayout.LayoutParams space_params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            space_params.setMargins(0, 0, 0, spacerMargin);
            space.setLayoutParams(space_params);
            layout.addView(space);
            // After the last row, a full-width spacer as tall as a button is added; the break ends
            // a loop that would stop there anyway.
            if (counter == length){
                TextView space2 = new TextView(getActivity());
                RelativeLayout.LayoutParams space_params2 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                space2.setLayoutParams(space_params2);
                layout.addView(space2);
                break;
            }

        }
    }

    public void failedDialog() {
        // The Close button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("Error!")
                .setMessage("There was an error writing to the MCPE settings file!" +
                        " Open MCPE, change your skin to something else (Steve to Alex, or vice versa) and try again!")
                .setPositiveButton("Close", null)
                .create()
                .show();
    }

    /**
     * Overloads Object.equals with two strings; it does not compare this fragment, and it throws
     * if skin is null.
     */
    public boolean equals(String skin, String name) {
        return skin.equals(name);
    }

    /**
     * Re-encodes the bitmap currently shown in img as PNG bytes and sends them to the ViewImage
     * activity under the "bitmap" extra, with "URL" set to "skin". The quality of 50 is ignored
     * because PNG is lossless.
     */
    public void viewImage(ImageView img) {
        Intent intent = new Intent(getActivity(),ViewImage.class);
        intent.putExtra("URL", "skin");
        // The cast holds because setImageBitmap wraps the bitmap in a BitmapDrawable.
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) img.getDrawable());
        Bitmap bitmap = bitmapDrawable .getBitmap();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, bs);
        intent.putExtra("bitmap", bs.toByteArray());
        startActivity(intent);
    }

    /**
     * Returns the configuration orientation at every display rotation. At rotation 0 an
     * undefined orientation on a display with equal sides becomes ORIENTATION_SQUARE.
     */
    public int getscrOrientation() {
        Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
        // Rotation only chooses the branch; the value returned is always a Configuration
        // orientation constant, not a Surface rotation.
        int orientation = getOrient.getRotation();
        if(orientation == Surface.ROTATION_0) {
            Configuration config = getResources().getConfiguration();
            orientation = config.orientation;
            // Display.getSize exists from API 13; older systems read getWidth and getHeight
            // directly.
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                getOrient.getSize(size);
                int width = size.x;
                int height = size.y;
                if (orientation == Configuration.ORIENTATION_UNDEFINED && width == height) {
                    orientation = Configuration.ORIENTATION_SQUARE;
                    if(width < height){
                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            } else if(orientation == Configuration.ORIENTATION_UNDEFINED
                    && getOrient.getWidth()==getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_SQUARE;
                if(getOrient.getWidth() < getOrient.getHeight()){
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        } else {
            orientation = getResources().getConfiguration().orientation;
        }
        return orientation;
    }
}
