package com.daltato.mods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.mcpeaioml.Decompress;
import com.daltato.mcpeaioml.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The fields below are the state of the currently selected mod, written by a click handler and
 * read later by the dialog listeners and the download tasks, so only one selection is tracked at a
 * time.
 */
public class Scripts_0120 extends Activity {

    /**
     * Replaced by a new RatingBar each time dialog() runs, so calculateAverage writes into the bar
     * of the most recently opened dialog.
     */
    RatingBar rtgBar;
    /**
     * Also rebuilt by dialog(); getRatings and calculateAverage set the rating count text on it
     * once the ratings file is read.
     */
    TextView txtView;
    /**
     * Used three ways: as the dialog heading, with spaces turned into %20 as the folder name in
     * the ratings URL, and as the SharedPreferences key that records whether this mod was already
     * rated.
     */
    String title = "";
    String message = "";
    /**
     * Absolute path of the mod's script or .apk; the install button checks its extension to pick
     * the installer or the script viewer, and an empty string here marks the GunsMod entry.
     */
    String file = "";
    /**
     * Overwritten by both download tasks with the last URL they started on.
     */
    String ratingURL = "";
    /**
     * Average of the last parsed ratings list, or 0 when the list was empty or unreadable;
     * dialog() seeds the new rating bar from it before the fresh list arrives.
     */
    double rating = 0.0;
    /**
     * One-shot flag: dialog() reads it to choose the three-button variant with a Recipes button
     * and clears it straight away, so it must be set again before every dialog that should show
     * recipes.
     */
    boolean recipes = false;
    /**
     * The string "0" means no texture pack; handlers put a zip path here, install imports it once
     * and puts "0" back, and the close or cancel listeners also put "0" back.
     */
    String texture = "0";
    /**
     * Text shown by recipesDialog; handlers that don't set it leave the previous mod's text in
     * place, which is only reachable when they also set recipes.
     */
    String recipesList = "";
    /**
     * When true, the install button of the two-button dialog first copies the mod's font file into
     * the game's mods folder.
     */
    boolean grassPrinter = false;
    /**
     * Selects the GunsMod path: DownloadFileAsync skips opening the dialog, install downloads the
     * script and texture in two chained runs instead of opening a local file, and Recipes opens a
     * web page.
     */
    boolean desno = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity contract requires the super call before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scripts_0120);

        // The optional "mod" extra names a button label to jump to; without it the null never
        // matches, the search runs through all buttons and stops, and any exception during the
        // search is swallowed so the screen still opens.
        try {
            String mod = getIntent().getStringExtra("mod");
            checkButtons(mod, 1);
        } catch (Exception e) {
        }

        // The layout's checkbox is not used on this screen, so it is hidden instead of being
        // removed from the layout.
        CheckBox chkBox = (CheckBox) findViewById(R.id.checkBox1);
        chkBox.setVisibility(View.GONE);

        // First banner load; reloadAd and dialog() request a new banner again on later taps.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        // mkdir creates only the final folder, so this succeeds only when the ".MCPE Mod Locator"
        // parent already exists.
        File modFolder = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/");
        if (!modFolder.exists()) {
            modFolder.mkdir();
        }

        // Rewind Mod.js is treated as the marker that the bundled archive was already extracted;
        // when it is absent the whole zip is fetched and unpacked again.
        File m = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Rewind Mod.js");
        if (!m.exists()) {
            new DownloadModsTask().execute("https://modlocator.example/mcpe_mod_locator/" + "0120Modscripts.zip");
        }

        // Line index 3, the fourth line, of settings.txt holds the transitions switch; a file with
        // fewer lines makes get throw, and the catch then just skips the fade-in.
        File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
        if (settings.exists()) {
            try {
                List<String> line = FileUtils.readLines(settings);
                String transitionsDisabled = line.get(3);
                if (!transitionsDisabled.equals("transitionsdisabled=true")) {
                    TextView txt2 = (TextView) findViewById(R.id.textView2);
                    // retransparency is never started; it is only read for its start offset, which
                    // is 0 on a new Animation, so the fade-in on textView2 starts 400 ms late and
                    // lasts 1200 ms.
                    AlphaAnimation transparency = new AlphaAnimation(0, 1);
                    AlphaAnimation retransparency = new AlphaAnimation(1, 0);
                    txt2.startAnimation(transparency);
                    transparency.setDuration(1200);
                    transparency.setFillAfter(true);
                    transparency.setStartOffset(400 + retransparency.getStartOffset());
                }
            } catch (Exception ex) {
            }
        }
        // BANRUN defaults to true, so the interstitial below is loaded only when a false value has
        // been stored under that key.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean isFirstRun = preferences.getBoolean("BANRUN", true);
        if (!isFirstRun) {
            String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            final InterstitialAd interstitial = new InterstitialAd(Scripts_0120.this);
            interstitial.setAdUnitId(AD_UNIT_ID);

            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);
            // A 3000 ms countdown with 1000 ms ticks gives the interstitial three seconds to load
            // before show is called from onFinish; the ticks do nothing.
            new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    interstitial.show();
                }
            }.start();
        }
    }

    // Finds the button labelled with the requested mod, scrolls to it and opens it.
    public void checkButtons(final String mod, int number) {
        // Button ids run button1 to button36, and number starts at 1 from onCreate, so the
        // recursion goes at most 36 levels deep; for example a mod whose label sits on button5 is
        // found after four recursive calls.
        if (number < 37) {
            String newNumber = Integer.toString(number);
            String buttonID = "button" + newNumber;
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            final Button button = (Button) findViewById(resID);
            // The comparison is exact and case-sensitive against the button's visible text, so the
            // extra must match the label character for character.
            if (button.getText().toString().equals(mod)) {
                final ScrollView scroll = (ScrollView) findViewById(R.id.scrollView);
                // Posting the scroll defers it until the ScrollView has laid out its children, so
                // getY returns the button's real offset instead of 0.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.scrollTo(0, (int) button.getY());
                    }
                });
                // performClick runs the click handler wired to this button in the layout, which
                // opens the same details dialog a tap would.
                button.performClick();

            } else {
                checkButtons(mod, number + 1);
            }
        }
    }

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;

    /**
     * Called by showDialog the first time the id is shown; the progress dialog is not cancelable,
     * so it stays up until onPostExecute removes it, and any other id gets the same field back,
     * which is null before the first build.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading Mods...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return mProgressDialog;
        }
    }

    /**
     * Fetches the bundled mod archive into the .temp folder with a percentage progress bar, then
     * unzips it into the 0.12.0 folder when the download succeeded.
     */
    class DownloadModsTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            // showDialog builds the dialog through onCreateDialog; because onPostExecute uses
            // removeDialog, a later showDialog builds a fresh one instead of reusing a stale
            // instance.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        public String doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);
                ratingURL = url.toString();
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // getContentLength gives the size the server reported, or -1 when it is unknown;
                // this connection is only used for that size, and the bytes are read from a second
                // stream opened below.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                InputStream input = new BufferedInputStream(url.openStream());
                // FileOutputStream does not create folders, so a missing .temp folder throws here
                // and the task ends with "fail".
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                        + "/.MCPE Mod Locator/.temp/0120Modscripts.zip");

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage done from bytes so far; for example after 512000 of 2048000 bytes
                    // this is 512000 * 100 / 2048000 = 25; total is a long so the product cannot
                    // overflow for large files.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure while connecting, reading or writing returns "fail", and a null
                // result means the archive was saved completely.
                return "fail";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // The progress arrives as text from publishProgress and is parsed back to an int for
            // the horizontal bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String failed) {
            // The dialog is removed before the result is checked so it closes on both success and
            // failure.
            removeDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (failed != null) {
                showToast("Download failed!");
                return;
            }
            String modFolderString = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/";
            String zipString = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/.temp/0120Modscripts.zip";
            // Decompress receives the saved zip path and the destination folder, which is the same
            // folder onCreate checked for Rewind Mod.js.
            Decompress d = new Decompress(zipString, modFolderString);
            d.unzip();
        }
    }

    /**
     * Each catalogue button follows this pattern: refresh the banner, load the mod's text and file
     * path into the shared fields, then request the ratings list; the details dialog is opened by
     * DownloadFileAsync.onPreExecute, which reads these fields, so they must be set before execute
     * is called.
     */
    public void myClickHandler(View v) {
        reloadAd();
        title = "Miners Detector by OreSeeker";
        message = "The Minders Detector mod adds an awesome ore detection tool to MCPE! This mod uses the compass to tell you when you are close to an ore. Whats unique about this mod is that its not overpowered. You need to be within four blocks of the ore for this mod to detect it, so its completely cheating.... right?";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Miners Detector.js";
        // Spaces become %20 so the title can serve as a URL path segment, for example "Miners
        // Detector by OreSeeker" becomes "Miners%20Detector%20by%20OreSeeker"; for a title without
        // spaces replace changes nothing, so both branches request the same form of URL.
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler2(View v) {
        reloadAd();
        title = "Wall Jump by BlockTinker";
        message = "The wall jump mod makes allows you to jump up walls while falling, and also removes all fall damage! To use it, fall while near a wall and press the boot icon on the right hand side and you will jump off of that wall!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Wall Jump.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler3(View v) {
        reloadAd();
        // Setting recipes before execute matters because onPreExecute, which builds the dialog,
        // runs synchronously inside execute.
        recipes = true;
        title = "Parachute Mod by SkyDiver42";
        message = "The Parachute Mod adds several different parachutes to MCPE (who would have guessed?)! To use this mod simply tap the jump button once while falling to deploy the parachute and safely fall to the ground. Select the 'Recipes' button to see how to make each parachute.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Parachute Mod.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        // Assigned after execute, and therefore after the dialog is built, which still works
        // because the install listener reads the texture field only when the button is pressed.
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Parachute Mod.zip";
        // Shown by recipesDialog when the Recipes button of this mod's dialog is pressed.
        recipesList = "Classic Parachute (370) = 3 wool + 2 strings + 1 leather\nRed Parachute (371) - 1 classic parachute + 1 rose red\nGreen Parachute (372) - 1 classic parachute + 1 cactus green\nBlue Parachute (373) - 1 classic parachute + 1 lapis lazuli";
    }

    public void myClickHandler4(View v) {
        reloadAd();
        title = "Teleportals by PortalSmith";
        message = "The Teleportals mod allows you to make portals around your world so that you can quickly teleport to set locations. To build a portal, use any solid block (ex. cobblestone) and make a 5x5 hollow square (similar to a Nether Portal). Tap the bottom right corner inside the portal with flint & steel to activate it. Then, go somewhere else and repeat that process to make the connecting portal.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Teleportals.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler5(View v) {
        reloadAd();
        title = "More Glowstone by GlowCrafter";
        message = "This mod adds all kinds of awesome new Glowstone items to MCPE! There are several different Glowstone colors and also fences made out of Glowstone!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/More Glowstone.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler6(View v) {
        reloadAd();
        title = "Waypoints Mod";
        message = "This mod adds an in-game menu so you can set waypoints, and then teleport to them later! It also includes a Minimap as well as an option to switch between English and Spanish!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Waypoints.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler7(View v) {
        reloadAd();
        // Makes the install button copy the Grass Printer font into the game's mods folder before
        // the script is opened.
        grassPrinter = true;
        title = "Grass Printer by PixelFarm";
        message = "The Grass Printer mod is a unique mod that allows you to print images into the grass in MCPE! Using the in-game menu, select a .jpg or .png image file and it will be printed into the groud. It is recommended that you use a low resolution image.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Grass Printer.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler8(View v) {
        reloadAd();
        title = "Super Swords";
        message = "This mod adds several new awesome swords to MCPE! Obtaining one of the new swords is very easy, simply tap the swords button in the bottom right corner and select which sword you want to use!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Super Swords.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        // A texture zip without recipes: the dialog stays two-button, but install still imports
        // this pack before opening the script.
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Super Swords.zip";
    }

    public void myClickHandler9(View v) {
        reloadAd();
        title = "TNT Arrows by BoomArcher";
        message = "This mod has a very self explanatory title. It allows you to shoot arrows that explode... AND ITS SUPER FUN :D";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/tnt arrows.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler10(View v) {
        reloadAd();
        title = "Computer Mod by CircuitKid";
        message = "This mod adds a computer into MCPE! It is obtainable in your creative inventory, and once placed you can actually interact with it!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Computer Mod.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler11(View v) {
        reloadAd();
        title = "Heaven Mod";
        message = "This mod adds a new world to the game called Heaven. Heaven has dimaonds, gold, glowstone, etc. that you can mine. To get to Heaven, build a portal out of snow blocks and light it with flint & steel.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Heaven Mod.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler12(View v) {
        reloadAd();
        title = "Powerful Swords";
        message = "Powerful Swords adds a bunch of really awesome swords to MCPE! Its very easy to get the swords as well, simply type in /swords to get the swords!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Powerful Swords.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Powerful Swords.zip";
    }

    public void myClickHandler13(View v) {
        reloadAd();
        // This title has no space, so the else branch requests the ratings list with the title
        // unchanged.
        title = "Achievements";
        message = "This mod adds awesome PC-like Achievements to MCPE!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Achievements.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler14(View v) {
        reloadAd();
        title = "Colorable Glass by GlassDyer";
        message = "This mod allows you to color glass using dyes! Just like on Minecraft PC!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Colorable Glass.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler15(View v) {
        reloadAd();
        recipes = true;
        title = "More Bows & Arrows by ForgeHand";
        message = "This mod adds a bunch of awesome new bows and arrows to MCPE! To fire one, equip your arrow and select the F(fire) button in the bottom right corner! Select the recipes button to view all the recipes for each bow and arrow!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/More Bows and Arrows.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/More Bows and Arrows.zip";
        // Read only through recipesDialog, since this handler also sets recipes.
        recipesList = "Ender Pearl (749)\nSpectral Arrow (753) - 4 glowstone + 1 arrow\nArrow Ender (751) - 1 ender pearl + 1 arrow\nInvinsibility Arrow (754) - 1 arrow + potion of invinsibility\nArrow Fire (750) - 1 blaze powder + 1 arrow\nMovement Speed Arrow(755) - 1 potion of swiftness + 1 arrow\nArrow Movement Slow (752) - 1 potion of slowness + 1 arrow\nEnder Bow (805) - 3 strings + 3 sticks + 2 ender pearls\nPotion Bow (820) - 3 diamonds + 1 potion + 3 strings\nDiamond Bow (810) - 3 diamonds + 3 strings\nFlame Bow (800) - 3 blaze rods + 3 strings";
    }

    public void myClickHandler16(View v) {
        reloadAd();
        title = "Jump Blocks by BounceMaker";
        message = "This mod adds a button in the top left of your screen that says 'Jump Blocks'. After you select that button, walk onto colored wool and you will be launched way up into the air!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/JumpBlocks.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler17(View v) {
        reloadAd();
        title = "Magic Items by WandWeaver";
        message = "This mod adds 4 new 'magic' items to MCPE! They are the Wand of Diamond (ID: 431), a Medical Kit (342), Killer Wand (331), and the Wand of Healing (397). You have to use an inventory editor to obtain these items using the listed ID's, they aren't craftable nor do they appear in your creative inventory.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Magic Items.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        // The texture path is set without the recipes flag, so the two-button dialog is used and
        // the pack is imported on install.
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Magic Items.zip";
    }

    public void myClickHandler18(View v) {
        reloadAd();
        title = "Sapphire Armor/Tools by GemCutter";
        message = "This mod adds a bunch of awesome new Sapphire items to MCPE! The items are, Sapphire Axe, Pickaxe, Hoe, Sword, Shovel, Helmet, Chesplate, Leggings, Shoes, Ore, and Gem (all sapphire).";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Sapphire Mod.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Sapphire Mod.zip";
    }

    public void myClickHandler19(View v) {
        reloadAd();
        title = "Zoom Mod by LensTinker";
        message = "With this mod you can zoom in on things that are far away, just like with Optifine!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Zoom Mod .js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler20(View v) {
        reloadAd();
        title = "Tree Capitator by LensTinker";
        message = "Tree Capitator is one of the most popular mods in Minecraft ever! With this mod, if you break the bottom block of a tree, the entire tree will fall with it and you can pick up the wood that drops!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Tree Capitator.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler21(View v) {
        reloadAd();
        title = "ToolBox for MCPE by KitBuilder";
        message = "ToolBox for MCPE is an awesome Blocklauncher addon which allowd you to give yourself items, potion effects, set health and weather, enchant items, search your inventory, and more!\n*NOTICE* Since this is a Blocklauncher addon you will be prompted to install a .apk file, you may get a warning from your antivirus software (if you have it) but this is not a virus! Also, make sure to go to Blocklaunchers settings and enable it under the ADDONS menu, not modscripts!";
        // The .apk extension makes install start the system package installer on this file instead
        // of the script viewer.
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/ToolBox.apk";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler22(View v) {
        reloadAd();
        title = "Inventory Tweaks by BlockTinker";
        message = "Inventory Tweaks is a great inventory management mod that allows for you to instantly sort your inventory, chests, and large chests. Use /help ingame for more information on what you can do!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Inventory Tweaks.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler23(View v) {
        reloadAd();
        title = "Server Manager by HostKeeper";
        message = "Server Manager is an awesome addon that allows you to use commands and edit settings on your local multiplayer servers! Simple go to the regular MCPE options menu and you will see options to change max players, server port, motd, etc. Anad then while in the server you can use regular server commands (ex. /ban, /kick, /gamemode, /whitelist, etc).\n*NOTICE* Since this is a Blocklauncher addon you will be prompted to install a .apk file, you may get a warning from your antivirus software (if you have it) but this is not a virus! Also, make sure to go to Blocklaunchers settings and enable it under the ADDONS menu, not modscripts!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Server Manager.apk";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler24(View v) {
        reloadAd();
        title = "Debug PE by DebugFox";
        message = "Debug PE adds the debug menu to MCPE! This is very similar to the debug menu found on MCPC when you press the 'F5' button. This mod adds a 'D' button under the chat button, and when selected you can see the debug menu!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Debug PE.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler25(View v) {
        reloadAd();
        title = "Time Control by BlockTinker";
        message = "Time Control is an awesome mod that allows you to set the time, go back in time, or slow down time! All you need is the clock that is already in MCPE and you will be able to control time!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Time Control.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler26(View v) {
        reloadAd();
        title = "Ultra MoreOptions PE by DebugFox";
        message = "This mod is an absolute beast, no joke. It adds over 25 hacks, options, and features to MCPE! Such as, walk through blocks, fly, 2x gamespeed, instakill, X-Ray, JetPack, and much much more! All can be enabled with the in-game menu that is added (X button in top right!)";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/More Options PE.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler27(View v) {
        reloadAd();
        title = "Dynamic Lights by CaveLamp";
        message = "This mod makes going through dark caves much easier! Instead of wasting torches by placing them everywhere, you can simple hold a certain item in your hand and it will light up the cave! The items are a torch, Jack O' Lantern, Glowstone, Lava Bucket, and Golden Helmet. The golden helmet must be worn on your head to light up.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Dynamic Lights.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler28(View v) {
        reloadAd();
        // Both recipes and a texture are set, so the three-button dialog appears and install
        // imports the pack before opening the script.
        recipes = true;
        title = "Elemental Swords by ForgeHand";
        message = "*IMPORTANT* Make sure the texturepack is already enabled when enabling the modscript!!*\nThis mod adds a bunch of awesome new very powerful swords to MCPE! Each sword has a special power that is activated by holding down on the icon in the lower right corner. The icon appears when you're holding one of the new swords. Select the recipes button to view all the swords and how to make them!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Elemental Swords.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Elemental Swords.zip";
        recipesList = "Fire Sword (512) - 2 flint & steel + 1 stick\nAir Sword (513) - 2 glass blocks + 1 stick\nDirt Sword (514) - 2 moss stones + 1 stick\nWater Sword (515) - 2 water buckets + 1 stick\nLava Sword (516) - 8 lava buckets - 1 fire sword\nOcean Sword (517) - 8 water buckets + 1 water sword\nJungle Sword (518) - 8 leaves + 1 dirt sword\nStorm Sword (519) - 8 iron ingots + 1 air sword";
    }

    public void myClickHandler29(View v) {
        reloadAd();
        title = "PocketPower by WireWright";
        message = "PocketPower is one of the most advanced Redstone mods for MCPE! PocketPower originally released for 0.10.x and has recently updated to 0.12.x! PocketPower adds redstone wire, levers, buttons, pressure plates, redstone torches, redstone repeaters, redstone lamps, pistons/sticky pistons, and the redstone block! Best yet, you can interact with all these items just like on the PC version!\n*NOTICE* Since this is a Blocklauncher addon you will be prompted to install a .apk file, you may get a warning from your antivirus software (if you have it) but this is not a virus! Also, make sure to go to Blocklaunchers settings and enable it under the ADDONS menu, not modscripts!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/PocketPower.apk";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler30(View v) {
        reloadAd();
        title = "VeinMiner by LampPost";
        message = "VeinMiner is a very helpful mod for MCPE! If you find a bunch of ores that are all connected together, all you have to do is destroy one of them and they will all break and will be able to be picked up, similar to the tree capitator mod.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/veinminer.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler31(View v) {
        reloadAd();
        recipes = true;
        title = "DecoLights by LampPost";
        message = "DecoLights adds four new lights to MCPE! It adds a Lantern, Ceiling Light, Modern Street Light, and an Old Street Light. These lights are much better lighting solutions than torches and glowstone, which sometimes ruin the style you're trying to design.";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/decolights.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        // A recipe list with no texture: install opens only the script, because texture keeps the
        // value "0" left by the previous reset.
        recipesList = "Lantern (410) - 7 stones + 2 torches\nCeiling Light (411) - 3 torches\nModern Street Light (412) - 1 torch + 2 stones\nOld Street Light (413) - 3 torches + 2 stones";
    }

    public void myClickHandler32(View v) {
        reloadAd();
        title = "Elytra PE by WingRider";
        message = "The Elytra wings were recently added to a snapshot for Minecraft PC 1.9. This mod adds the same wings to MCPE! They don't allow you to fly, but let you glide down to the ground. The ID is: 480 but you can also find the wings in your creative inventory!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/elytra.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
        texture = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/elytra.zip";
    }

    public void myClickHandler33(View v) {
        reloadAd();
        title = "Rewind Mod by Clock Tinker";
        message = "We can all think of a time where we wish we could go back in time to change something that we did, and this mod allows you to do just that! After crafting a Rewind Button (4 Redstone + 1 Clock.. ID: 475) you can tap anywhere to rewind your position! Keep in mind that this doesn't revert placed/destroyed blocks, only your position.";
        // The same path onCreate uses as the marker that the bundled archive is already extracted.
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Rewind Mod.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler34(View v) {
        reloadAd();
        title = "Ultimate Security Cam by Clock Tinker";
        message = "With this mod you can view outside your home while you are away! Start by crafting a Security Cam (7 cobblestone + 1 redstone + 1 glass.. ID: 250) and place it where you want. After placing type '/cam name [whatever name you want]' in the chat. Then type '/cam view [name you just used]' to view that camera. Use '/cam stop' to end the camera view and '/cam list' to see all your available cameras!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Ultimate Security Cam.js";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler35(View v) {
        reloadAd();
        title = "Tessellation by DepthShaper";
        message = "This mod brings depth to MCPE blocks and items! Instead of all itmes being flat, this makes them have depth and a 3D look, as well as round tree trunks! Currently you cannot use a texturepack with this mod, or else it will crash!\n*NOTICE* Since this is a Blocklauncher addon you will be prompted to install a .apk file, you may get a warning from your antivirus software (if you have it) but this is not a virus! Also, make sure to go to Blocklaunchers settings and enable it under the ADDONS menu, not modscripts!";
        file = Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Tessellation.apk";
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    public void myClickHandler36(View v) {
        reloadAd();
        // desno makes DownloadFileAsync skip opening the dialog, so this handler opens it itself
        // below, before the ratings request starts.
        desno = true;
        recipes = true;
        title = "GunsMod by GunSmith";
        message = "GunsMod has to be one of the most requested mods for Mod Locator for MCPE, and its finally here! This mod adds an incredible amount of guns to MCPE, each are fully functional! Select the recipes button to be taken to GunSmith's website with a list of all the weapons, ID's, and recipes!";
        // Left empty because install for this mod downloads the script rather than opening a local
        // file.
        file = "";
        // Called with recipes still true, so the three-button variant appears; its Recipes button
        // opens the web page while desno holds.
        dialog(title, message, file);
        if (title.contains(" ")) {
            String newTitle = title.replace(" ", "%20");
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + newTitle + "/list.txt");
        } else {
            new DownloadFileAsync().execute("http://modlocator.example/mcpe_mod_locator/Ratings/0.12.x/" + title + "/list.txt");
        }
    }

    /**
     * Requests a fresh banner on every mod tap, using the same steps as onCreate.
     */
    public void reloadAd() {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Reads rating.txt one line per rating, collects the numeric lines and hands them to
     * calculateAverage; for a file holding "5", "4" and "3" on separate lines the list is [5.0,
     * 4.0, 3.0] and the average is 4.0.
     */
    public void getRatings() {
        // Read every rating that was sent for this mod and average them
        List<Double> list = new ArrayList<>();
        // Written by DownloadFileAsync just before onPostExecute calls this method.
        File file = new File(getFilesDir() + "/rating.txt");
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(file));

            String line;

            while ((line = br.readLine()) != null) {
                // An exact match on the first line of an HTML page means the server sent a page
                // instead of a list, so the method stops here without averaging.
                if (line.equals("<!DOCTYPE html>")) {
                    // The server returned an HTML page instead of a ratings list
                    rating = 0;
                    txtView.setText("Number of Ratings: 0");
                    return;
                }
                try {
                    // A line that fails to parse resets the label but does not stop the loop; the
                    // numbers collected from other lines are still averaged afterwards and
                    // overwrite that label.
                    double number = Double.parseDouble(line);
                    list.add(number);
                } catch (Exception ex) {
                    rating = 0;
                    txtView.setText("Numer of Ratings: 0");
                }
            }

        } catch (FileNotFoundException e) {
            // A missing file is only logged; the empty list then reaches calculateAverage, which
            // shows a count of 0.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)br.close();
            } catch (IOException ex) {
            }
        }
        // Runs after the reader is closed; its return value is not used, only its updates to
        // rating, the rating bar and the label.
        calculateAverage(list);
    }

    /**
     * Sums the marks, stores the mean in rating, shows it on the rating bar and puts the line
     * count of rating.txt in the label; for marks [5.0, 4.0] that is 9.0 / 2 = 4.5 stars.
     */
    private double calculateAverage(List<Double> marks) {
        Double sum = 0.0;
        if (!marks.isEmpty()) {
            for (Double mark : marks) {
                sum += mark;
            }
            rating = sum / marks.size();
            // The bar takes a float, so the double mean is narrowed before it is shown.
            rtgBar.setRating((float) (sum / marks.size()));
            try {
                // The shown count comes from newline bytes in rating.txt, not from marks.size(),
                // and countLines deletes the file once it has counted.
                txtView.setText("Number of ratings: " + Integer.toString(countLines(getFilesDir() + "/rating.txt")));
            } catch (IOException ex) {
                txtView.setText("Number of Ratings: 0");
            }
            return sum / marks.size();
        }
        // With no marks the rating is 0, and the sum returned is 0.0 because the loop never ran.
        rating = 0;
        txtView.setText("Number of Ratings: 0");
        return sum;
    }

    /**
     * Counts newline bytes in 1024-byte chunks and returns that count, except that a non-empty
     * file with no newline counts as one line; for example "5\n4" gives 1, "5" gives 1 and an
     * empty file gives 0.
     */
    public static int countLines(String filename) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(filename));
        try {
            byte[] c = new byte[1024];
            int count = 0;
            int readChars = 0;
            boolean empty = true;
            while ((readChars = is.read(c)) != -1) {
                empty = false;
                for (int i = 0; i < readChars; ++i) {
                    if (c[i] == '\n') {
                        ++count;
                    }
                }
            }
            // The empty flag turns a file with content but no newline into 1 instead of 0.
            return (count == 0 && !empty) ? 1 : count;
        } finally {
            // The finally block closes the stream and then deletes the file, on success or on a
            // read error, so a second call on the same path throws FileNotFoundException.
            is.close();
            File f = new File(filename);
            f.delete();
        }
    }

    /**
     * Builds a scroll view holding a rating bar and a label beneath it and shows the mod's
     * AlertDialog; recipes picks a three-button variant with Recipes, otherwise a variant with
     * Share, and both install buttons read the shared fields at click time.
     */
    public void dialog(final String title, String message, final String file) {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ScrollView scroll = new ScrollView(this);
        scroll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout parent = new RelativeLayout(this);
        parent.setGravity(Gravity.CENTER);
        parent.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The txtView and rtgBar fields are replaced here so that getRatings, which runs later,
        // updates this dialog rather than an earlier one.
        txtView = new TextView(this);
        rtgBar = new RatingBar(this);
        // The bar needs an id so the label's BELOW rule can refer to it; without one the rule has
        // no anchor and the label is laid over the bar.
        rtgBar.setId(2);

        txtView.setText("Retrieving ratings...");
        RelativeLayout.LayoutParams j = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        j.addRule(RelativeLayout.BELOW, rtgBar.getId());
        txtView.setLayoutParams(j);
        txtView.setTextSize(20f);

        rtgBar.setNumStars(5);
        rtgBar.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Shows the previous average until getRatings replaces it with the one just downloaded.
        rtgBar.setRating((float) rating);

        // Returning false leaves the touch to the RatingBar so it still moves its stars; on
        // ACTION_UP the bar's current value is passed to setRating.
        rtgBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setRating(rtgBar, rtgBar.getRating());
                }
                return false;
            }
        });

        parent.addView(rtgBar);
        parent.addView(txtView);
        scroll.addView(parent);
        if (recipes) {
            // The flag is consumed here, so a later dialog shows recipes only if a handler or the
            // Go Back button sets it again.
            recipes = false;
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(scroll)
                    .setPositiveButton(R.string.close,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //close
                                    texture = "0";
                                    grassPrinter = false;
                                    desno = false;
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    texture = "0";
                                    grassPrinter = false;
                                    desno = false;
                                }
                            })
                    .setNegativeButton(R.string.install,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // For GunsMod, install starts the chained download with
                                    // runCount "1", which fetches the script; onPostExecute then
                                    // fetches the texture with "2".
                                    if (desno) {
                                        showToast("Downloading... please wait");
                                        new DownloadFileAsync().execute("http://modlocator.example/MCPE_Mod_Locator/gunsmod.js", "1");
                                    } else {
                                        // An .apk is handed to the package installer through a
                                        // file Uri with the package-archive MIME type.
                                        if (file.toString().endsWith(".apk")) {
                                            Intent detect = new Intent(Intent.ACTION_VIEW);
                                            Uri uri = Uri.fromFile(new File(file));
                                            detect.setDataAndType(uri, "application/vnd.android.package-archive");
                                            startActivity(detect);
                                        } else {
                                            Intent detect = new Intent();
                                            detect.setAction(android.content.Intent.ACTION_VIEW);
                                            File m = new File(file);
                                            detect.setDataAndType(Uri.fromFile(m), "js/*");

                                            if (m.exists()) {
                                                try {
                                                    // The pack is imported before the script is opened,
                                                    // and texture returns to "0" so a second install tap
                                                    // does not import it again.
                                                    if (!texture.equals("0")) {
                                                        importBlockLauncherTexture(texture);
                                                        texture = "0";
                                                    }
                                                    startActivity(detect);
                                                } catch (android.content.ActivityNotFoundException ex) {
                                                    showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                    .setNeutralButton("Recipes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // desno is cleared after opening the page, so a later Recipes
                                    // tap in the same dialog calls recipesDialog instead.
                                    if (desno) {
                                        desno = false;
                                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://gunsmith.example/minecraft/gunsmod/#how-to-craft-and-items-ids")));
                                    } else {
                                        // Title, message and file are passed along so
                                        // recipesDialog's Go Back can rebuild this dialog.
                                        recipesDialog(title, message, file);
                                    }
                                }
                            })
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(scroll)
                    .setPositiveButton(R.string.close,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //close
                                    texture = "0";
                                    grassPrinter = false;
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    texture = "0";
                                    grassPrinter = false;
                                }
                            })
                    .setNegativeButton(R.string.install,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is cleared before copying so the font is copied
                                    // once per install press; mkdirs creates the whole chain of
                                    // missing folders, and a copy failure is only logged and does
                                    // not stop the script being opened.
                                    if (grassPrinter) {
                                        grassPrinter = false;
                                        new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/mods/").mkdirs();
                                        File m = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/0.12.0/Grass Printer.ttf");
                                        try {
                                            FileUtils.copyFile(m, new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/mods/minecraft.ttf"));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Same extension test as in the recipes variant: .apk goes to
                                    // the package installer, anything else to the script viewer.
                                    if (file.toString().endsWith(".apk")) {
                                        Intent detect = new Intent(Intent.ACTION_VIEW);
                                        Uri uri = Uri.fromFile(new File(file));
                                        detect.setDataAndType(uri, "application/vnd.android.package-archive");
                                        startActivity(detect);
                                    } else {
                                        Intent detect = new Intent();
                                        detect.setAction(android.content.Intent.ACTION_VIEW);
                                        File m = new File(file);
                                        detect.setDataAndType(Uri.fromFile(m), "js/*");

                                        if (m.exists()) {
                                            try {
                                                if (!texture.equals("0")) {
                                                    importBlockLauncherTexture(texture);
                                                    texture = "0";
                                                }
                                                startActivity(detect);
                                            } catch (android.content.ActivityNotFoundException ex) {
                                                showToast("Blocklauncher not installed! Blocklauncher MUST be installed before using mods!");
                                            }
                                        }
                                    }
                                }
                            })
                    .setNeutralButton("Share",
                            new DialogInterface.OnClickListener() {
                                // Share resets the same state as Close.
                                public void onClick(DialogInterface dialog, int which) {
                                    texture = "0";
                                    grassPrinter = false;
                                }
                            })
                    .show();
        }
    }

    /**
     * Selects the character set that randomString draws from.
     */
    public enum Mode {
        ALPHA, ALPHANUMERIC, NUMERIC
    }

    /**
     * Appends length characters, each picked by scaling Math.random() to the set's size and
     * truncating, which gives an index from 0 to size minus 1; for NUMERIC a random value of 0.25
     * gives 2.5, index 2, and the character '3'; a length of 0 or less returns an empty string.
     */
    public static String randomString(int length, Mode mode) throws Exception {
        StringBuffer buffer = new StringBuffer();
        String characters = "";
        switch (mode) {
            case ALPHA:
                characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                break;
            case ALPHANUMERIC:
                characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                break;
            case NUMERIC:
                characters = "1234567890";
                break;
        }
        int charactersLength = characters.length();
        for (int i = 0; i < length; i++) {
            double index = Math.random() * charactersLength;
            buffer.append(characters.charAt((int) index));
        }
        return buffer.toString();
    }

    /**
     * Shows recipesList under the mod's title; Go Back sets recipes again before calling dialog,
     * so the rebuilt dialog has its Recipes button once more.
     */
    public void recipesDialog(final String title, String message, final String file) {
        new AlertDialog.Builder(this)
                .setTitle("Recipes and IDs for " + title)
                .setMessage(recipesList)
                .setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //close
                                texture = "0";
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                texture = "0";
                            }
                        })
                .setNegativeButton("Go Back",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                recipes = true;
                                dialog(title, message, file);
                            }
                        })
                .show();
    }

    /**
     * Marker files named pro, free and none in the mod folder decide where the texture zip is
     * sent; the checks are independent, so with both pro and free present both launcher builds
     * receive an import intent, and with no marker nothing happens.
     */
    public void importBlockLauncherTexture(String texture) {
        File pro = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/pro");
        File free = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/free");
        File none = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/none");
        if (pro.exists()) {
            Intent importOrAdd = new Intent("android.intent.action.MAIN");
            importOrAdd.setComponent(ComponentName.unflattenFromString("net.zhuoweizhang.mcpelauncher.pro/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
            // The path is parsed directly, so the Uri carries a bare file path with no scheme.
            importOrAdd.setData(Uri.parse(texture));
            importOrAdd.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(importOrAdd);
        }
        if (free.exists()) {
            Intent importOrAdd = new Intent("android.intent.action.MAIN");
            importOrAdd.setComponent(ComponentName.unflattenFromString("net.zhuoweizhang.mcpelauncher/net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity"));
            importOrAdd.setData(Uri.parse(texture));
            importOrAdd.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(importOrAdd);
        }
        if (none.exists()) {
            showToast("BlockLauncher not installed. Install Blocklauncher if you want to use Texture Packs!");
        }
    }

    /**
     * Handles a star tap: banned users get a notice; otherwise the preference stored under the
     * mod's title shows whether this device already rated it, and the confirmation or warning
     * dialog offers a checkbox that creates a marker file to hide that dialog in future.
     */
    public void setRating(RatingBar bar, final float rating) {

        final CheckBox chkBox = new CheckBox(this);
        // The bar's value when the method is entered, written back to the bar in the already-rated
        // branches.
        final float rating2 = bar.getRating();
        chkBox.setText("Do not show this dialog in the future!");

        final File f = new File(getFilesDir() + "/hide");
        final File f2 = new File(getFilesDir() + "/hidemultiple");
        if (!banned()) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = preferences.edit();
            // Defaults to true, meaning not yet rated; the key is the mod title, so the limit is
            // one rating per title on this device.
            final boolean hasSetRating = preferences.getBoolean(title, true);
            if (hasSetRating) {
                // With the hide marker present no confirmation is shown and nothing is stored, so
                // the title stays marked as unrated.
                if (!f.exists()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Confirm")
                            .setMessage("Are you sure you would like to leave a review of " + Float.toString(rating) + "?")
                            .setView(chkBox)
                            .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // commit writes synchronously, so the rated mark is on disk
                                    // before the dialog closes.
                                    editor.putBoolean(title, false);
                                    editor.commit();
                                    if (chkBox.isChecked()) {
                                        try {
                                            // createNewFile only creates the marker; its existence
                                            // alone makes later taps skip the confirmation.
                                            f.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            } else {
                // The hidemultiple marker suppresses only this warning; the bar is put back to its
                // entry value in both branches.
                if (!f2.exists()) {
                    bar.setRating(rating2);
                    new AlertDialog.Builder(this)
                            .setTitle("Attention")
                            .setMessage("You have already sent a review for this mod! You are limited to sending one review!")
                            .setView(chkBox)
                            .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (chkBox.isChecked()) {
                                        try {
                                            f2.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .show();
                } else {
                    bar.setRating(rating2);
                }
            }
        } else {
            // Shown whenever banned() finds a marker, with no way to suppress it.
            new AlertDialog.Builder(this)
                    .setTitle("Banned")
                    .setMessage("You have been banned from rating mods. If you have been banned from submitting servers/mods you will not be able to submit ratings")
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    // The user counts as banned if any of these marker files exists.
    public boolean banned() {
        File banned1 = new File(getFilesDir() + "/banned");
        // Unlike the other files-dir checks, no slash is inserted, so this path is the files
        // directory's own path with "bn" appended.
        File banned2 = new File(getFilesDir() + "bn");
        File banned3 = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/MCPE/mcpe_download.zip");
        File banned4 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/mcpemodlocator");
        File banned5 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/extra.cvc");
        File banned6 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/snooper/multiplayerdata.dat");
        File banned7 = new File(getFilesDir() + "/reasonbanned.txt");
        File banned8 = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.daltato.mcpeaioml/temp.zip");
        // The OR stops at the first marker found.
        return banned1.exists() || banned2.exists() || banned3.exists() || banned4.exists() || banned5.exists() || banned6.exists() || banned7.exists() || banned8.exists();
    }

    /**
     * Runs in two modes: with one argument it saves a ratings list to rating.txt and then calls
     * getRatings; with desno set and a second argument of "1" or "2" it saves gunsmod.js, then
     * chains a second run that saves gunsmod.zip, and finally opens the script and imports the
     * pack.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * 0 when no second argument was given, because the parse below throws on the missing index
         * and the exception is ignored.
         */
        int runCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread inside execute, so the dialog appears before any
            // network work; GunsMod runs skip it because that handler opens the dialog itself.
            if (!desno) {
                dialog(title, message, file);
            }
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                runCount = Integer.parseInt(aurl[1]);
            } catch (Exception ex) {
            }
            try {
                URL url = new URL(aurl[0]);
                ratingURL = url.toString();
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = null;
                // The GunsMod handler's own ratings request has runCount 0, so it still writes
                // rating.txt even though desno is set.
                if (desno && runCount != 0) {
                    if (runCount == 1) {
                        output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/gunsmod.js");
                    }
                    if (runCount == 2) {
                        output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/gunsmod.zip");
                    }
                } else {
                    output = new FileOutputStream(getFilesDir() + "/rating.txt");
                }
                byte data[] = new byte[1024];

                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The same percentage formula as DownloadModsTask, but this task has no
                    // progress dialog and does not override onProgressUpdate, so the values go
                    // nowhere.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            // desno is read again when the run finishes, so if the dialog was closed or cancelled
            // meanwhile, which clears desno, the result goes to getRatings instead of continuing
            // the chain.
            if (desno && runCount != 0) {
                if (runCount == 1) {
                    runCount = 2;
                    // The next run is a new task instance, and its runCount comes from the "2"
                    // argument.
                    new DownloadFileAsync().execute("http://modlocator.example/MCPE_Mod_Locator/gunsmod.zip", "2");
                } else if (runCount == 2) {
                    // Cleared before opening the script so later downloads return to the ratings
                    // path.
                    desno = false;
                    Intent detect = new Intent();
                    detect.setAction(android.content.Intent.ACTION_VIEW);
                    File m = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/gunsmod.js");
                    detect.setDataAndType(Uri.fromFile(m), "js/*");
                    startActivity(detect);
                    // The script viewer starts before the pack import, the reverse of the order
                    // used for local mods.
                    importBlockLauncherTexture(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/gunsmod.zip");
                }
            } else {
                // Parses the freshly saved list into the rating bar and label of the latest
                // dialog.
                getRatings();
            }
        }
    }

    public void showToast(String message) {
        // LENGTH_LONG is used for every message because some of them are long warnings.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after finish so the fade also plays when leaving the
        // screen.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
