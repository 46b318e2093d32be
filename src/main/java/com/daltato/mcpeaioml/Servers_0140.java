/*
 * Lists game servers as buttons and appends the chosen server's entry to the game's external
 * servers file on external storage. A caller can pass a server name in the "server" extra, and
 * onCreate then searches the first twenty buttons for it through checkButtons, scrolls to the
 * match and asks before triggering its click. Each button's handler refreshes the banner ad and
 * passes one fixed entry to writeServers, which appends it after a line separator and creates the
 * file when it is absent. onCreate also reads a settings file to decide on a title fade, shows a
 * tip dialog on the first visit, and may schedule an interstitial ad.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Servers_0140 extends Activity{

    TextView txtView;
    File externalStorageDir = Environment.getExternalStorageDirectory(); //the device's external storage directory
    /**
     * The leading slash in the child path does no harm, because File joins the child under the
     * storage directory instead of treating it as an absolute path.
     */
    File myFile = new File(externalStorageDir, "/games/com.mojang/minecraftpe/external_servers.txt"); //the game's external servers file
    boolean addAll = false; //when true, no toast is shown for each added server

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servers_0140);
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);

        // Any exception while locating the requested server, such as a button id missing from the
        // layout, is swallowed so the screen still opens. A missing extra gives null, which
        // matches no button.
        try {
            String server = getIntent().getStringExtra("server");
            checkButtons(server,1);
        } catch (Exception e){

        }

        // Banner Ad //
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The settings file is read as plain lines and only the fourth line (index 3) is checked.
        // A file with fewer than four lines throws inside the try, which skips the fade.
        File settings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt"); //loads settings file
        if (settings.exists()){
            try {
                List<String> lines = FileUtils.readLines(settings);
                String line = lines.get(3);
                // Any value other than exactly transitionsdisabled=true, including one with
                // trailing spaces, enables the fade.
                if (!line.equals("transitionsdisabled=true")){
                    txtView = (TextView) findViewById(R.id.textView2);
                    AlphaAnimation fadein = new AlphaAnimation(0.0f , 1.0f );
                    AlphaAnimation fadeout = new AlphaAnimation(1.0f , 0.0f );
                    txtView.startAnimation(fadein);
                    fadein.setDuration(1200);
                    fadein.setFillAfter(true);
                    // A newly built animation has a start offset of 0, so this evaluates to 400
                    // ms: the text starts fading in 400 ms after the animation starts, is fully
                    // opaque at 1600 ms, and keeps that final state.
                    fadein.setStartOffset(400 +fadeout.getStartOffset());
                }
            } catch (Exception e){

            }
        }

        // serverrun defaults to true, so the tip shows on the first visit only. The flag is then
        // stored as false with apply, which writes asynchronously.
        SharedPreferences prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        boolean counter = prefs.getBoolean("serverrun", true);
        if (counter) {
            nameDialog();
            prefs.edit().putBoolean("serverrun", false).apply();
        }

        // This flag comes from the default preferences, a different store from PREFERENCES above.
        // The interstitial is only requested when BANRUN holds false; when the key is absent the
        // default true skips it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean adcounter = preferences.getBoolean("BANRUN", true);
        if (adcounter == false){
            final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AD_UNIT_ID);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);

            // This gives the load request a 3000 ms head start: onFinish calls show once, and the
            // 1000 ms ticks do nothing.
            new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    interstitial.show();
                }
            }.start();
        }

    }

    /**
     * Recursively scans button1 to button20 for a label that exactly equals server and stops at the
     * first match. Buttons past 20 are never matched. A null server matches nothing and simply runs
     * through to 21.
     */
    public void checkButtons(String server, int number){
        // Trace: checkButtons(s, 1) tests button1, and on a mismatch it recurses with 2, and so
        // on. A call with 21 returns without doing anything, so recursion is at most 20 levels
        // deep.
        if (number < 21){
            final String buttonID = "button"+Integer.toString(number);
            // Ids are resolved by name at runtime, so the layout must define button1 through
            // button20. If one is missing, the lookup fails and the exception reaches the catch in
            // onCreate.
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            final Button button = (Button) findViewById(resID);
            // The comparison is exact and case-sensitive against the button's current label.
            if (button.getText().toString().equals(server)){
                final ScrollView scroll = (ScrollView) findViewById(R.id.scrollView);
                // Posting defers the scroll until after layout, when getY holds the button's real
                // position. Called directly from onCreate, the position could still be 0.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.scrollTo(0, (int) button.getY());
                    }
                });
                // The positive slot is labelled No and only closes the dialog. The negative slot,
                // labelled Yes, performs the button's own click action, which is the same path as
                // a manual tap.
                new AlertDialog.Builder(Servers_0140.this)
                        .setTitle("Add server?")
                        .setMessage("Would you like to add the server "+server+" to your game?")
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        })
                        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                button.performClick();
                            }
                        })
                        .show();
            } else {
                checkButtons(server, number+1);
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The Close listener just returns, so the dialog is dismissed and nothing else happens.
     */
    public void nameDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Quick tip!")
                .setMessage("If you get the 'Invalid Name' error when joining a server, make sure that your username doesn't contain any spaces or special letters! Currently the server software used by server owners doesn't support anything but basic letters, but if that changes you will be notified by this app!")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                })
                .show();
    }

    /**
     * Requests a fresh banner into the same AdView. Each server handler calls this before writing
     * its entry.
     */
    public void reloadAd(){
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Every handler follows the same pattern: refresh the banner, then append one colon-separated
     * entry. Some entries carry no port field and are written exactly as given. A failed append
     * shows a message; a failure to create the file is ignored.
     */
    public void myClickHandler(View v) {
        reloadAd();
        // writeServers only throws from its file-creation branch, and such an error is dropped
        // here without any message to the user.
        try {
            // Entries have the form id:name:host:port. Handler N writes id 400+N, so handler 1
            // writes 401 and handler 34 writes 434.
            writeServers("401:Kingdoms Craft:KingdomsCraft.tk:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler2(View v) {
        reloadAd();
        try {
            writeServers("402:PVP PigRaid:PvP.PigRaid.com:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler3(View v) {
        reloadAd();
        try {
            writeServers("403:AvengeTech:PE.AT-FAC.NET");
        } catch (IOException e) {

        }
    }
    public void myClickHandler4(View v) {
        reloadAd();
        try {
            writeServers("404:HeroesPE:Play.Heroes-PE.me:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler5(View v) {
        reloadAd();
        try {
            writeServers("405:CUBOSS:pe.cuboss.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler6(View v) {
        reloadAd();
        try {
            writeServers("406:BC Realm:server06.example");
        } catch (IOException e) {

        }
    }
    public void myClickHandler7(View v) {
        reloadAd();
        try {
            writeServers("407:OwnagePE:OwnagePE.com:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler8(View v) {
        reloadAd();
        try {
            writeServers("408:4LifeCraft:play.4LifeCraft.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler9(View v) {
        reloadAd();
        try {
            writeServers("409:Cookie Build:pe.cookie-build.com:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler10(View v) {
        reloadAd();
        try {
            writeServers("410:RumbenCraft:play.rumbencraft.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler11(View v) {
        reloadAd();
        try {
            writeServers("411:LifeBoat Survival Games:sg.lbsg.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler12(View v) {
        reloadAd();
        try {
            writeServers("412:Survival Hive:SurvivalHive.de:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler13(View v) {
        reloadAd();
        try {
            writeServers("413:Galactic Legion:GalacticLegion.tk:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler14(View v) {
        reloadAd();
        try {
            writeServers("414:Broken Lens:play.brokenlens.xyz:2000");
        } catch (IOException e) {

        }
    }
    public void myClickHandler15(View v) {
        reloadAd();
        try {
            writeServers("415:Fictional Craft:Play.fcavn.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler16(View v) {
        reloadAd();
        try {
            writeServers("416:Immortal Fantasy:if.mymcpe.com:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler17(View v) {
        reloadAd();
        try {
            writeServers("417:Raging PE:play.ragingpe.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler18(View v) {
        reloadAd();
        try {
            writeServers("418:Wattz:lobby.wattz.org.uk:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler19(View v) {
        reloadAd();
        try {
            writeServers("419:MiniBoxPE:MiniBoxPE.de:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler20(View v) {
        reloadAd();
        try {
            writeServers("420:LifeBoat Skywars:sw.lbsg.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler21(View v) {
        reloadAd();
        try {
            writeServers("421:LifeBoat CTF:ctf.lbsg.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler22(View v) {
        reloadAd();
        try {
            writeServers("422:LifeBoat Teams:tm.lbsg.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler23(View v) {
        reloadAd();
        try {
            writeServers("423:LifeBoat Spleef:sp.lbsg.net:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler24(View v) {
        reloadAd();
        try {
            // An IP literal host works the same way, and the port is simply the last
            // colon-separated field.
            writeServers("424:Blocks Wars:203.0.113.24:19131");
        } catch (IOException e) {

        }
    }
    public void myClickHandler25(View v) {
        reloadAd();
        try {
            writeServers("425:Build Battles:203.0.113.25:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler26(View v) {
        reloadAd();
        try {
            writeServers("426:Hill Craft:pe.hillcraft.cf:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler27(View v) {
        reloadAd();
        try {
            writeServers("427:SwaggerCraft:server27.example:19132");
        } catch (IOException e) {

        }
    }
    public void myClickHandler28(View v) {
        reloadAd();
        try {
            writeServers("428:MC Avenged:mcavenged.com:19134");
        } catch (IOException e) {

        }
    }
    public void myClickHandler29(View v) {
        reloadAd();
        try {
            writeServers("429:Brutal TR Build:PvPPigBuild.mcalias.com:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler30(View v) {
        reloadAd();
        try {
            writeServers("430:AppleCraft:play.applecraft.cf:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler31(View v) {
        reloadAd();
        try {
            writeServers("431:CyberTech++:play.cybertechpp.com:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler32(View v) {
        reloadAd();
        try {
            writeServers("432:Mega Gold:server32.example:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler33(View v) {
        reloadAd();
        try {
            writeServers("433:MythCraftPE:server33.example:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler34(View v) {
        reloadAd();
        try {
            // The nonstandard port 25578 is kept as written, since writeServers neither validates
            // nor normalises entries.
            writeServers("434:A+ Craft:play.aplus-craft.tk:25578");
        } catch (IOException e) {

        }
    }


    /**
     * Example: a file holding one entry gets a line separator and then the new entry. The file
     * therefore never ends with a separator, and a newly created file begins with an empty line.
     */
    public void writeServers(String address) throws IOException {
        if (myFile.exists()){ //if servers file exists
            try { //try to write to file
                // Opening with the append flag set keeps existing entries. Every exception in this
                // branch is caught and reported with a toast, so this branch never throws.
                FileOutputStream fOut = new FileOutputStream(myFile, true);
                OutputStreamWriter myOutWriter =
                        new OutputStreamWriter(fOut);
                // The writer uses the platform default charset and the platform line separator.
                myOutWriter.write(System.getProperty("line.separator"));
                myOutWriter.write(address);
                myOutWriter.close();
                fOut.close();
                // The success toast is suppressed whenever addAll is true.
                if (addAll == false){
                    showToast("This server has been added to your game!");
                }
            } catch (Exception e){
                showToast("Failed to add server!");
            }
        } else {//if servers file doesn't exist, make one. Then write to it.
            // In this branch, IOException from creating or writing the file propagates to the
            // caller. The branch above shows a failure message instead.
            myFile.createNewFile();
            // The create call above does not make missing parent folders, so it throws if the
            // game's folder is absent. If the file was created meanwhile, it returns false and the
            // append still proceeds.
            FileOutputStream fOut = new FileOutputStream(myFile, true);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut);
            myOutWriter.write(System.getProperty("line.separator"));
            myOutWriter.write(address);
            myOutWriter.close();
            fOut.close();
            if (addAll == false){
                showToast("This server has been added to your game!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition comes right after finish so the fade animation applies to this
        // activity's exit.
        finish();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    }

}
