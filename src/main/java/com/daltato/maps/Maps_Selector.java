/*
 * Handles a menu screen's taps by opening other screens. It also gates user-submitted content
 * behind a password-protected zip, and checks the device against a downloaded ban list. The
 * activity loads a banner ad when it is created, and its click handlers each start another
 * activity. The inner download task saves banlist.txt in the private files directory, then
 * compares the list with the Wi-Fi MAC address. A match creates eight marker files; otherwise any
 * markers are removed. Any failure while reading the list creates a submit_disabled file that
 * blocks submitting.
 */
package com.daltato.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltato.mcpeaioml.AndroidFileBrowserExampleActivity;
import com.daltato.mcpeaioml.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.placed.client.android.persistent.PlacedAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Its three click handlers take a View, which suggests the layout binds them by name. Renaming any
 * of them would break that binding.
 */
public class Maps_Selector extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_selector);
        // The fade pair applies to the transition into this screen. onBackPressed uses the same
        // pair when leaving.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);



        AdView adView = (AdView)this.findViewById(R.id.adView);
        // The request is built with no targeting options, so the ad view gets a default request
        // each time the screen is created.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);



    }

    public void myClickHandler(View view) {
        Intent i = new Intent(this, WorldsNew.class);
        startActivity(i);
    }


    /**
     * The temp folder under external storage is cleared before the browser opens. If deletion
     * throws, the stack trace is printed and the browser still starts, so it may see leftovers.
     */
    public void myClickHandler2(View view) {
        try {
            FileUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/games/temp/"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent  i = new Intent(this, AndroidFileBrowserExampleActivity.class);

        // The extra is the string "false", not a boolean. The receiving activity has to read it
        // with getStringExtra.
        i.putExtra("browse", "false");

        startActivity(i);
    }

    public void myClickHandler3(View view) {
        Intent  i = new Intent(this, Seeds.class);
        startActivity(i);
    }

    /**
     * Asks the user to opt in to market research. Android places buttons by role, so the button
     * labelled "No" is the positive one and does nothing. "Enable!" is the negative one and
     * performs the registration.
     */
    public void placedNotActive(){

        new AlertDialog.Builder(this)
                .setTitle("Hold up..")
                .setMessage("In order to use this feature you must accept the Market Research agreement that you were prompted with when you started using this app. Would you like to enable market research now?")

                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .setNegativeButton("Enable!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The outer instance is passed as the Context, because inside the listener
                        // "this" is the anonymous class.
                        PlacedAgent.registerApp(Maps_Selector.this, "YOUR_PLACED_APP_ID");
                    }
                }).show();

    }

    /**
     * Looks for a password zip in three places, in a fixed order: the private files directory,
     * then the hidden locator folder, then the game folder. Only the first one that exists is
     * offered for unlocking. If none exists, the user just sees a notice that restricted mode is
     * on.
     */
    public void restricted(){
        File pass = new File(getFilesDir() + "/pass.zip");
        File pass2 = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/extra.zip");
        File pass3 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/assets.zip");

        if (pass.exists()){
            passRestricted(pass);
        }else{
        	
            if (pass2.exists()){
                passRestricted(pass2);
            }else{
            	
                    if (pass3.exists()){
                        passRestricted(pass3);
                    }else{
                        new AlertDialog.Builder(this)
                                .setTitle("Restricted!")
                                .setMessage("Restricted mode is enabled! All user submitted content is disabled!")

                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();

                    }

            }

        }
    }

    /**
     * Prompts for the zip's password and extracts the archive into the private files directory.
     * Every entry is checked before anything is extracted. So one bad entry name aborts the whole
     * extraction, not just the files after it.
     */
    public void passRestricted(final File zip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Restricted");
        builder.setMessage("Please enter password to enabled user submitted content!");

        final EditText input = new EditText(Maps_Selector.this);
        // Combining the text class with the password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String password = input.getText().toString();

                   // A wrong password, an unreadable zip and a rejected entry all end in the empty
                   // catch. In every case the user gets no message and nothing is extracted.
                   try {
             			ZipFile zipFile = new ZipFile(zip);
             			zipFile.setPassword(password);
             			File destDir = getFilesDir();
             			// getFileHeaders returns a raw list here, so each element is cast to
             			// FileHeader.
             			for (Object header : zipFile.getFileHeaders()) {
             				String entryName = ((FileHeader) header).getFileName();
             				if (!isInsideDirectory(destDir, entryName)) {
             					throw new IOException("Invalid zip entry: " + entryName);
             				}
             			}
             			zipFile.extractAll(getFilesDir() + "/");
             		} catch (Exception e2) {

             		}



            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // cancel() dismisses the dialog without reading the input.
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Both paths are canonicalized so that ".." segments and links are resolved before comparing.
     * For example, with base /data/files, the entry "../x" resolves to /data/x and fails.
     * Appending the separator stops a sibling such as /data/files2 from passing as a prefix match.
     * An entry that resolves to the directory itself is accepted.
     */
    private static boolean isInsideDirectory(File dir, String entryName) throws IOException {
        String base = dir.getCanonicalPath();
        String target = new File(dir, entryName).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }


    /**
     * Downloads the ban list on a worker thread, then checks it on the UI thread in onPostExecute.
     * That is why the Toasts and dialogs live there and not in doInBackground. As an inner class
     * it uses the enclosing activity's getFilesDir.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                // Only the first argument is used, as the URL of the ban list.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // getContentLength returns -1 when the server sends no length. The value is only
                // used for the logged percentage.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                // banlist.txt is replaced on each download. A failed download deletes it, so
                // onPostExecute reports the failure instead of reading a stale or partial list.
                OutputStream output = new FileOutputStream(getFilesDir() + "/banlist.txt");

                // The body is copied in 1024-byte chunks.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is the bytes copied so far over the reported length. For
                    // example, 512 of 2048 bytes gives 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                new File(getFilesDir() + "/banlist.txt").delete();
            }
            // The result is always null. onPostExecute reads the file on disk, not this value.
            return null;

        }

        /**
         * Progress is only logged; nothing on screen changes.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {

            File file = new File(getFilesDir() + "/banlist.txt");
            final File banned1 = new File(getFilesDir() + "/" + "banned");
            // There is no separator between the directory and "bn". The file therefore sits beside
            // the files directory, not inside it.
            final File banned2 = new File(getFilesDir() + "" + "bn");
            // Markers 3 to 6 and 8 live in shared external storage. Markers 1, 2 and 7 are in
            // app-private storage. The markers are spread over several locations, and a match
            // tries to create all eight.
            final File banned3 = new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/MCPE/" + "mcpe_download.zip");
            final File banned4 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/mcpemodlocator");
            final File banned5 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/extra.cvc");
            final File banned6 = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/snooper/multiplayerdata.dat");
            final File banned7 = new File(getFilesDir() + "/reasonbanned.txt");
            final File banned8 = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.daltato.mcpeaioml/" + "temp.zip");

            try {

                final WifiManager wifiMan = (WifiManager)getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                // getMacAddress may return an address without colons. The check below handles that
                // case.
                String macAddress = wifiInf.getMacAddress();

                // If the failed download deleted banlist.txt, opening it throws. Control then goes
                // straight to the outer catch, which disables submitting.
                InputStream inputStream = new FileInputStream(file);
                int len;
                byte buf[] = IOUtils.toByteArray(inputStream);



                // The whole list is read at once and checked in one pass, so an address anywhere
                // in it is found. An empty list changes nothing.
                if (0 != (len = buf.length)) {

                    String newMac;
                    // Colons become underscores, so a value like 01:23 becomes 01_23, matching how
                    // addresses appear in the list. An address without colons becomes the fixed
                    // string "fakeMac" and is matched literally.
                    if(macAddress.contains(":")){
                        newMac = macAddress.replace(":", "_");
                    }else{
                        newMac = "fakeMac";
                    }


                    String banListText = new String(buf,0,len);
                    // This is a plain substring test, so the converted address matches anywhere in
                    // the text.
                    if (banListText.contains(newMac))
                    {
                        int failCount = 0;

                        try{
                            // createNewFile returns false without throwing when the file already
                            // exists. failCount therefore only counts creations that threw.
                            banned1.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned1","Failed to create file");
                        }
                        try{
                            banned2.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned2","Failed to create file");
                        }
                        try {
                            // The parent folders are created first; without them createNewFile
                            // would throw.
                            new File(Environment.getExternalStorageDirectory() + "/.MCPE Mod Locator/MCPE/").mkdirs();
                            banned3.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned3","Failed to create file");
                        }
                        try{
                            banned4.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned4","Failed to create file");
                        }
                        try{
                            banned5.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned5","Failed to create file");
                        }
                        try{
                            banned6.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned6","Failed to create file");
                        }
                        try{
                            banned7.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned7","Failed to create file");
                        }
                        try{
                            // As with marker 3, the folder must exist before the marker can be
                            // created.
                            new File(Environment.getExternalStorageDirectory() + "/Android/data/com.daltato.mcpeaioml/").mkdirs();
                            banned8.createNewFile();
                        }catch(Exception e){
                        failCount++;
                        Log.e("banned8","Failed to create file");
                        }

                        // None of the ban markers could be written, so block submitting instead
                        if (failCount == 8) {
                            try {
                                new File(getFilesDir() + "/submit_disabled").createNewFile();
                            } catch (Exception e) {

                            }
                            // The Toast runs here on the UI thread, which onPostExecute
                            // guarantees.
                            Toast.makeText(Maps_Selector.this, "Could not refresh ban list. Submitting mods is temporarily disabled.", Toast.LENGTH_LONG).show();
                        }
                    }
                    else{

                        // These checks stop at the first marker found, so the dialog is shown at
                        // most once even if several markers exist.
                        if (banned1.exists()){
                            unbannedDialog();
                        }
                        else{
                            if (banned2.exists()){
                                unbannedDialog();
                            }

                            else{
                                if (banned3.exists()){
                                    unbannedDialog();                                }

                                else{
                                    if (banned4.exists()){
                                        unbannedDialog();
                                    }
                                    else{
                                        if (banned5.exists()){
                                            unbannedDialog();
                                        }
                                        else{
                                            if (banned6.exists()){
                                                unbannedDialog();
                                            }

                                            else{
                                                if (banned7.exists()){
                                                    unbannedDialog();
                                                }
                                                else {
                                                    if (banned8.exists()) {
                                                        unbannedDialog();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // All eight markers are deleted whether or not any existed, so the unban
                        // dialog is shown only on the first clean check after a ban.
                        banned1.delete();
                        banned2.delete();
                        banned3.delete();
                        banned4.delete();
                        banned5.delete();
                        banned6.delete();
                        banned7.delete();
                        banned8.delete();

                        // mac.txt is written once, the first time the device is found not banned,
                        // and is never rewritten. The stored value is the raw address, colons
                        // included, preceded by a line separator.
                        File mac = new File(getFilesDir() + "/mac.txt");

                        if (!mac.exists())
                        {
                          mac.createNewFile();
                          
                          // Append mode makes no difference here, because the file was just
                          // created empty.
                          FileOutputStream fOut = new FileOutputStream(mac, true);
                          OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                          
                          myOutWriter.write(System.getProperty("line.separator"));
                          
                          myOutWriter.write(macAddress);
                          
                          myOutWriter.close();
                          fOut.close();
                        }
                    }
                }



                inputStream.close();
            } catch (Exception e) {
                // Any exception in the check lands here, including a missing list or a failed
                // mac.txt write. Submitting is disabled and the same Toast as in the
                // all-markers-failed path is shown.
                try {
                    File do_not_submit = new File(getFilesDir() + "/" + "submit_disabled");
                    do_not_submit.createNewFile();
                } catch (Exception e2) {

                }

                Toast.makeText(Maps_Selector.this, "Could not refresh ban list. Submitting mods is temporarily disabled.", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Only informs the user. The marker cleanup that lifts the ban happens in onPostExecute, not
     * here.
     */
    public void unbannedDialog(){
        new AlertDialog.Builder(this)
                .setTitle("YAY!")
                .setMessage("You have been unbanned from Mod Locator for MCPE! You may now continue to upload mods! Sorry for the inconvenience.")

                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    @Override
    public void onBackPressed(){
        // finish() is called first, so the fade pair is applied to this activity's closing
        // transition.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
