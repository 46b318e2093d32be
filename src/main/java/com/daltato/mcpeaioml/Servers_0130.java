/*
 * Lists game servers as buttons and appends a chosen server's entry to the game's
 * external_servers.txt on external storage. onCreate may scroll to and offer a server named by the
 * launching intent, and it loads the banner ad. It also fades in a text view unless a settings
 * file disables transitions, shows a one-time tip and may schedule an interstitial. Each
 * myClickHandlerN reloads the banner and passes one colon-separated entry (index, name, host,
 * port) to writeServers, which appends it on a new line. addAll clicks the buttons in turn, and
 * the shared addAll flag mutes the per-server toast until that run ends.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Servers_0130 extends Activity {

    /**
     * Assigned only when the fade-in runs, so it stays null otherwise.
     */
    TextView txtView;
    File externalStorageDir = Environment.getExternalStorageDirectory();
    /**
     * Resolved once when the activity object is constructed; every writeServers call appends to
     * this same file.
     */
    File myFile = new File(externalStorageDir, "/games/com.mojang/minecraftpe/external_servers.txt");
    /**
     * True only while addAllLoop runs, so writeServers skips its toast for each bulk click;
     * addAllLoop resets it when it completes.
     */
    boolean addAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servers_0130);
        // Fade animations on entry; onBackPressed applies the same pair on exit.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
		// Any failure while matching the intent's server is swallowed so the screen still opens,
		// for example an unresolved button id that makes findViewById return null and getText
		// throw.
		try {
            Intent myIntent = getIntent();
            String server = myIntent.getStringExtra("server");
            checkButtons(server, 1);
        } catch (Exception e) {

        }
        
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder()
			.build();
		
		adView.loadAd(adRequest);
		
        // Settings file kept in a hidden folder on external storage; when it is absent, no fade-in
        // runs at all.
        File testSettings = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/settings.txt");
        if (testSettings.exists()) {
            try {
                List<String> settingData = FileUtils.readLines(testSettings);
                // The fourth line (index 3) holds the transition flag; a file with fewer lines
                // throws IndexOutOfBoundsException, which is caught below, and the fade is
                // skipped.
                String transSetting = settingData.get(3);
                // Only the exact text "transitionsdisabled=true" suppresses the fade; any other
                // value, including different spacing or case, lets it run.
                if (transSetting.equals("transitionsdisabled=true")) {

                } else {
                    txtView = findViewById(R.id.textView2);
                    AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                    AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);

                    txtView.startAnimation(animation1);
                    // Fades from transparent to opaque over 1200 ms, and fillAfter keeps the final
                    // opaque state instead of snapping back.
                    animation1.setDuration(1200);
                    animation1.setFillAfter(true);
                    // animation2 is never given an offset, so this adds its default of zero and
                    // the delay comes to 400 ms.
                    animation1.setStartOffset(400 + animation2.getStartOffset());
                }
            } catch (Exception e) {

            }
        }
		
        // The "serverrun" flag defaults to true, so the tip shows only on the first visit; writing
        // false right afterwards makes later launches skip it.
        if (getSharedPreferences("PREFERENCES", MODE_PRIVATE).getBoolean("serverrun", true) == true) {
            nameDialog();
            getSharedPreferences("PREFERENCES", MODE_PRIVATE).edit().putBoolean("serverrun", false).apply();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The interstitial is scheduled only when BANRUN has been stored as false; a missing key
        // defaults to true and skips it.
        boolean banRun = preferences.getBoolean("BANRUN", true);
        if (banRun == false) {
            String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AD_UNIT_ID);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);

            // Waits 3000 ms, ticking every 1000 ms without doing anything, so the interstitial has
            // time to load before show() is called.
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
     * Searches button1 through button20 for the one whose text equals server. If none matches, or
     * server is null, the recursion ends without a dialog.
     */
    public void checkButtons(final String server, int number) {
        // One call per number, stepping through ids button1 to button20; reaching 21 stops the
        // recursion. Ids are resolved by name at runtime, so an id missing from the layout gives 0
        // from getIdentifier and a null Button, and the exception goes to the caller.
        if (number < 21) {
            final String buttonID = "button" + Integer.toString(number);
            final int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            final Button button = findViewById(resID);
            final String Check = button.getText().toString();
            // Exact, case-sensitive text comparison; the first matching button wins and later
            // numbers are not checked.
            if (Check.equals(server)) {
                final ScrollView scroll = findViewById(R.id.scrollView);
                // post() defers the scroll until after the current UI work, by which time the
                // button has been laid out and getY gives its offset inside the scroll content.
                scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.scrollTo(0, (int) button.getY());
                        }
                    });

                // "No" is on the positive slot and only dismisses; "Yes" is on the negative slot
                // and triggers the button's own click. Adding therefore goes through the same
                // handler and toast as a manual tap.
                new AlertDialog.Builder(this)
                    .setTitle("Add server?")
                    .setMessage("Would you like to add the server " + server + " to your game?")
                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                        
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The user picked yes; add the server through its button.
                            button.performClick();
                        }
                    })
                    .show();

            } else {
                // Not a match, so the search continues with the next button number.
                checkButtons(server, number + 1);
            }
        }
    }
	
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * One-time tip, called from onCreate only while the "serverrun" preference is still true;
     * Close just dismisses it.
     */
    public void nameDialog() {
        new AlertDialog.Builder(this)
            .setTitle("Quick tip!")
            .setMessage("If you get the 'Invalid Name' error when joining a server, make sure that your username doesn't contain any spaces or special letters! Currently the server software used by server owners doesn't support anything but basic letters, but if that changes you will be notified by this app!")
            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            })
            .show();
    }
	
    /**
     * Bound as a view click handler; setting addAll before the loop is what silences writeServers'
     * per-server toasts during the bulk run.
     */
    public void addAll(View view) {
        addAll = true;
        addAllLoop(1);
    }

    /**
     * Clicks button1 through button33 in order by recursion, one level per button, so the nesting
     * reaches at most 34 calls. A button that cannot be found makes findViewById return null,
     * shows "Error!" and lets the loop move on, so one failure doesn't stop the rest. Only when
     * number reaches 34 does the summary toast show and addAll reset.
     */
    public void addAllLoop(int number) {
        if (number < 34) {
            try {
                String btnID = "button" + Integer.toString(number);
                int resID = getResources().getIdentifier(btnID, "id", getPackageName());
                Button btn = findViewById(resID);
                btn.performClick();
            } catch (Exception e) {
                showToast("Error!");
            }
            addAllLoop(number + 1);
        } else {
            showToast("All 0.13 servers have been added to your game!");
            addAll = false;
        }
    }

    /**
     * Reloads the banner ad first, then appends a fixed entry formatted index:name:host:port. The
     * index is 300 plus the handler number, so handler 1 writes 301 and handler 33 writes 333. An
     * IOException from writeServers is ignored, so a failed write shows nothing.
     */
    public void myClickHandler(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("301:PVP PigRaid:PvP.PigRaid.com:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler2(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("302:Avenge Tech:PLAY.AVENGETECH.NET:19133");
        } catch (IOException e) {

        }
    }

    public void myClickHandler3(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("303:Immortal Fantasy:if.mymcpe.com:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler4(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("304:MineDox:play.minedox.com:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler5(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("305:JDCraft:jdcraft.net:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler6(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("306:LifeBoat SG:sg.lbsg.net:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler7(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("307:Hypixel PE:pe.hypixel.net:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler8(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("308:Slayer PE:play.slayerpe.com:19131");
        } catch (IOException e) {

        }
    }

    public void myClickHandler9(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("309:Fictional Craft:Play.fcavn.net:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler10(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("310:Nexus PE:play.nexuspe.net:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler11(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("311:Kingdoms Craft:KingdomsCraft.tk:19132");
        } catch (IOException e) {

        }
    }

    public void myClickHandler12(View view) {
        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
        try {
            writeServers("312:Survival Hive:SurvivalHive.de:19132");
        } catch (IOException e) {

        }
    }

	/**
	 * From handler 13 onward the ad reload goes through reloadAd instead of being written inline;
	 * each handler still reloads the banner and then appends one entry.
	 */
	public void myClickHandler13(View view) {
        reloadAd();
        try {
            writeServers("313:Ownage PE:OwnagePE.com:19132");
        } catch (IOException e) {

        }
    }

	public void myClickHandler14(View view) {
        reloadAd();
        try {
            writeServers("314:Fun World:funworld.zapto.org:26361");
        } catch (IOException e) {

        }
    }

	public void myClickHandler15(View view) {
        reloadAd();
        try {
            writeServers("315:4LifeCraft:play.4LifeCraft.net:19132");
        } catch (IOException e) {

        }
    }

	public void myClickHandler16(View view) {
        reloadAd();
        try {
            writeServers("316:RumBenCraft:play.rumbencraft.net:19132");
        } catch (IOException e) {

        }
    }

	public void myClickHandler17(View view) {
        reloadAd();
        try {
            writeServers("317:Snooblife:snooblife.com:44510");
        } catch (IOException e) {

        }
    }

	public void myClickHandler18(View view) {
        reloadAd();
        try {
			writeServers("318:GalacticNW:S1.minespan.com:26310"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler19(View view) {
        reloadAd();
        try {
			writeServers("319:ConflictPE:conflictpsn.mcpe.me:19132"); 
        } catch (IOException e) {

        }
    }

	public void myClickHandler20(View view) {
        reloadAd();
        try {
			writeServers("320:Generation Craft:generationcraft.nl:19132"); 
        } catch (IOException e) {

        }
    }

	public void myClickHandler21(View view) {
        reloadAd();
        try {
			writeServers("321:Xevious Network:xeviousnetwork.ca:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler22(View view) {
        reloadAd();
        try {
			writeServers("322:MCPE MasterMinds:203.0.113.1:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler23(View view) {
        reloadAd();
        try {
			writeServers("323:Dragon Hub:203.0.113.2:19148"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler24(View view) {
        reloadAd();
        try {
			writeServers("324:MiniBoxPE:MiniBoxPE.de:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler25(View view) {
        reloadAd();
        try {
			writeServers("325:BearGames PE:PvP.BearGamesPE.com:33629"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler26(View view) {
        reloadAd();
        try {
			writeServers("326:Savage Factions:203.0.113.3:19168"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler27(View view) {
        reloadAd();
        try {
			writeServers("327:High Spirit:play.hsmcpe.com:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler28(View view) {
        reloadAd();
        try {
			writeServers("328:Olympus:203.0.113.4:19158"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler29(View view) {
        reloadAd();
        try {
			writeServers("329:Orbit Factions:play.orbitfactions.com:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler30(View view) {
        reloadAd();
        try {
			writeServers("330:Cookie Build:pe.cookie-build.com:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler31(View view) {
        reloadAd();
        try {
			writeServers("331:iMCPE:imcpe.com:19132"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler32(View view) {
        reloadAd();
        try {
			writeServers("332:EvolutionPE Survival:203.0.113.5:25745"); 
        } catch (IOException e) {

        }
    }
	
	public void myClickHandler33(View view) {
        reloadAd();
        try {
			writeServers("333:Build My Town:BuildMyTown.de:19132"); 
        } catch (IOException e) {

        }
    }
	
	/**
	 * Sends a fresh request to the banner ad view; handlers 13 to 33 call it before writing.
	 */
	public void reloadAd() {
		AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
            .build();

        adView.loadAd(adRequest);
	}
	
	/**
	 * Writes the line separator first and then the entry, so each entry begins on its own line
	 * whether or not the file ended with a newline. As a result, a newly created file starts with
	 * an empty line. Nothing checks for duplicates, so the same entry added twice appears twice.
	 */
	public void writeServers(String address) throws IOException {
        // When the file exists, write errors are swallowed here and no toast appears; otherwise
        // the file is created and errors propagate as IOException to the calling handler.
        if (myFile.exists()) {
            try {
                // Passing true opens the stream in append mode so existing entries are kept; the
                // writer uses the platform default charset.
                FileOutputStream fOut = new FileOutputStream(myFile, true);
                OutputStreamWriter myOutWriter =  new OutputStreamWriter(fOut);
                myOutWriter.write(System.getProperty("line.separator"));
                myOutWriter.write(address);
                // Closing the writer flushes its buffered text into fOut; without this close the
                // entry may never reach the file.
                myOutWriter.close();
                fOut.close();
                // The toast is suppressed while addAll is set, so a bulk add produces only
                // addAllLoop's single summary toast.
                if (addAll == false) {
                    Toast.makeText(this, "This server has been added to your game!", Toast.LENGTH_LONG).show(); 
                }
            } catch(Exception e) {
                
            }
        } else {
            // createNewFile does not create missing parent folders; if the game's folders are
            // absent it throws IOException to the caller.
            myFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(myFile, true);
            OutputStreamWriter myOutWriter =  new OutputStreamWriter(fOut);
            myOutWriter.write(System.getProperty("line.separator"));
            myOutWriter.write(address);
            myOutWriter.close();
            fOut.close();
            if (addAll == false) {
                Toast.makeText(this, "This server has been added to your game!", Toast.LENGTH_LONG).show(); 
            }
        }
    }
	
	@Override
    public void onBackPressed() {
        // Finishing and then overriding the transition makes the exit use the same fade pair as
        // entry.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
