/*
 * Walks the user through mod setup in three stacked panels, and runs only when the launching
 * intent's type extra is "mod"; any other value closes it. Panel one offers two helper apps: an
 * installed app advances to panel two, while a missing one opens its store page and relabels the
 * button. Panel two holds three checkboxes whose states are written straight to the ModSettings
 * preferences, and the third box excludes the first two. Panels change by fade animations, or by
 * direct visibility swaps on API 15 and below.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SetMeUp extends Activity implements View.OnClickListener {

    Button modBtn, modBtn2, modBtn3, modBtn4, modBtn5, addonBtn;
    RelativeLayout modLayout1, modLayout2, modLayout3;
    CheckBox modChk, modChk2, modChk3;
    /**
     * Set in mod from the package check. A tap that opens the store page also sets it true, so the
     * next tap advances.
     */
    boolean hasMCPEMaster = false;
    boolean hasBlauncher = false;
    /**
     * True on API 15 and below, where the animator end action used by fadeOut is unavailable, so
     * panels are swapped without animation.
     */
    boolean oldAndroid = false;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        overridePendingTransition(R.anim.fadein,R.anim.fadeout);

        // mkdir creates a single level, which is enough here because getFilesDir returns an
        // existing directory.
        File folder = new File(getFilesDir()+"/Mods/");
        if (!folder.exists()){
            folder.mkdir();
        }
        oldAndroid = checkAndroidVersion();
        String type = "";

        // getStringExtra returns null for a missing extra rather than throwing, and the null check
        // below then finishes the activity.
        try {
            type = getIntent().getStringExtra("type");
        } catch (Exception e){
            finish();
        }

        // setContentView must come before loadAd and mod, because both look up views in this
        // layout.
        if (type != null && type.equals("mod")){
            setContentView(R.layout.setupmod);

            loadAd();

            mod();
        } else {
            finish();
        }
    }

    public boolean checkAndroidVersion() {
        if (Build.VERSION.SDK_INT <= 15) {
            return true;
        } else {
            return false;
        }
    }

    public void loadAd() {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    public void mod(){
        modBtn = (Button)findViewById(R.id.button1);
        modBtn2 = (Button)findViewById(R.id.button2);
        modBtn3 = (Button)findViewById(R.id.button3);
        modBtn4 = (Button)findViewById(R.id.button4);
        modBtn5 = (Button)findViewById(R.id.button5);
        addonBtn = (Button)findViewById(R.id.addonButton);

        modLayout1 = (RelativeLayout)findViewById(R.id.modLayout1);
        modLayout2 = (RelativeLayout)findViewById(R.id.modLayout2);
        modLayout3 = (RelativeLayout)findViewById(R.id.modLayout3);

        hasMCPEMaster = appInstalled("com.groundhog.mcpemaster");

        modChk = (CheckBox)findViewById(R.id.checkBox1);
        modChk2 = (CheckBox)findViewById(R.id.checkBox2);
        modChk3 = (CheckBox)findViewById(R.id.checkBox3);

        preferences = getSharedPreferences("ModSettings",MODE_PRIVATE);

        boolean hasBLauncherPro = appInstalled("net.zhuoweizhang.mcpelauncher.pro");
        boolean hasBLauncherFree = appInstalled("net.zhuoweizhang.mcpelauncher");

        if (hasMCPEMaster){
            modBtn.setText(getResources().getString(R.string.makedefault));
        }

        // Either the paid or the free package counts, and both set the same flag and button label.
        if (hasBLauncherPro){
            hasBlauncher = true;
            modBtn2.setText(getResources().getString(R.string.makedefault));
        } else {
            if (hasBLauncherFree) {
                hasBlauncher = true;
                modBtn2.setText(getResources().getString(R.string.makedefault));
            }
        }

        // modBtn3 and the three checkboxes get listeners only in mod2, so they do nothing until
        // panel two is shown.
        modBtn.setOnClickListener(this);
        modBtn2.setOnClickListener(this);
        modBtn4.setOnClickListener(this);
        modBtn5.setOnClickListener(this);
        addonBtn.setOnClickListener(this);

    }

    public void onClick(View view){
        // Views are compared by identity, so each branch handles exactly one registered widget.
        if (view == modBtn) {
            loadAd();
            if (hasMCPEMaster) {
                if (oldAndroid) {
                    setGone(modLayout1);
                    setVisible(modLayout2);
                    mod2();
                } else {
                    // Fades panel one out. The end action then hides it and calls mod2, because
                    // endTask is true and number is 1.
                    fadeOut(modLayout1,true,1);
                }
            } else {
                openURL("https://play.google.com/store/apps/details?id=com.groundhog.mcpemaster");
                modBtn.setText(getResources().getString(R.string.makedefault));
                hasMCPEMaster = true;
            }
        } else if (view == modBtn2) {
            loadAd();
            if (hasBlauncher) {
                // The import flag is committed before the panel changes.
                changeSetting(preferences,"importBlocklauncher",true);
                if (oldAndroid) {
                    setGone(modLayout1);
                    setVisible(modLayout2);
                    mod2();
                } else {
                    fadeOut(modLayout1,true,1);
                }
            } else {
                openURL("https://play.google.com/store/apps/details?id=net.zhuoweizhang.mcpelauncher&hl=en");
                modBtn2.setText(getResources().getString(R.string.makedefault));
                hasBlauncher = true;
            }
        } else if (view == modBtn3) {
            loadAd();
            if (oldAndroid) {
                setGone(modLayout2);
                setVisible(modLayout3);
            } else {
                // endTask is false, so the end action only hides panel two. mod3 runs at once, so
                // panel three fades in while panel two is still fading out.
                fadeOut(modLayout2,false,2);
            }
            mod3();
        } else if (view == modChk) {
            loadAd();
            if (modChk.isChecked() == true){
                if (modChk3.isChecked() == true){
                    modChk3.setChecked(false);
                    changeSetting(preferences,"disableAllBackgroundChecks",false);
                }
                changeSetting(preferences,"Mods",true);
            } else {
                changeSetting(preferences,"Mods",false);
            }
        } else if (view == modChk2) {
            // The cellular option requires Mods: checking the second box also checks the first box
            // and clears the third.
            loadAd();
            if (modChk2.isChecked() == true){
                if (modChk3.isChecked() == true){
                    modChk3.setChecked(false);
                    changeSetting(preferences,"disableAllBackgroundChecks",false);
                }
                if (modChk.isChecked() == false){
                    modChk.setChecked(true);
                    changeSetting(preferences,"Mods",true);
                }
                changeSetting(preferences,"backgroundCheckOnCellData",true);
            } else {
                changeSetting(preferences,"backgroundCheckOnCellData",false);
            }
        } else if (view == modChk3) {
            // Checking the third box clears the other two and stores false for their keys before
            // storing its own true. Unchecking it only stores false.
            loadAd();
            if (modChk3.isChecked() == true){
                if (modChk.isChecked() == true){
                    modChk.setChecked(false);
                    changeSetting(preferences,"Mods",false);
                }
                if (modChk2.isChecked() == true){
                    modChk2.setChecked(false);
                    changeSetting(preferences,"backgroundCheckOnCellData",false);
                }
                changeSetting(preferences,"disableAllBackgroundChecks",true);
            } else {
                changeSetting(preferences,"disableAllBackgroundChecks",false);
            }
        } else if (view == modBtn4) {
            loadAd();
            openURL("https://www.youtube.com/watch?v=ah57Ol5BE9g");
        } else if (view == modBtn5){
            finish();
            overridePendingTransition(R.anim.fadein,R.anim.fadeout);
        } else if (view == addonBtn) {
            loadAd();
            openURL("https://www.youtube.com/watch?v=9ISj-XnWFsY");
        }

    }

    /**
     * Panel two starts transparent so the fade to full opacity is visible. A repeated call simply
     * replaces the listeners set here.
     */
    public void mod2(){
        try {
            modLayout2.setAlpha(0f);
        } catch (Exception e){
            modLayout2.setVisibility(View.GONE);
        }
        setVisible(modLayout2);
        fadeIn(modLayout2);
        modBtn3.setOnClickListener(this);
        modChk.setOnClickListener(this);
        modChk2.setOnClickListener(this);
        modChk3.setOnClickListener(this);
    }

    public void mod3(){
        modLayout3.setAlpha(0f);
        setVisible(modLayout3);
        fadeIn(modLayout3);
    }


    /**
     * A missing package throws NameNotFoundException, which maps to false.
     */
    public boolean appInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * After the 1000 ms fade, the view is set to GONE so it no longer takes layout space. Only
     * when endTask is true does number pick the next step: 1 calls mod2, 2 calls mod3, and any
     * other value does nothing.
     */
    public void fadeOut(final View v, final boolean endTask, final int number){
        v.animate()
                .setDuration(1000)
                .alpha(0f)
                .withEndAction(new Runnable() {
                    public void run() {
                        setGone(v);
                        if (endTask) {
                            if (number == 1) {
                                mod2();
                            } else if (number == 2) {
                                mod3();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * No start call is needed, because the animator begins on the next frame. Callers set alpha to
     * 0 first, since a view already at full opacity shows no change.
     */
    public void fadeIn(View v){
        v.animate()
                .setDuration(1000)
                .alpha(1f);
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW for that URI.
     */
    public void openURL(String input) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(input));
        startActivity(intent);
    }

    public void setGone(View v){
        v.setVisibility(View.GONE);
    }
    public void setVisible(View v){
        v.setVisibility(View.VISIBLE);
    }

    /**
     * commit writes synchronously and returns whether it succeeded, and that result is ignored
     * here.
     */
    public void changeSetting(SharedPreferences p, String key, boolean b) {
        p.edit().putBoolean(key, b).commit();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition comes right after finish so the fade animation applies to this
        // activity's exit.
        finish();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    }


}
