/*
 * Presents a settings screen whose checkboxes are stored as booleans in the private "newsettings"
 * preferences, along with an optional password lock and a hidden developer command box. onCreate
 * binds the views and restores each box from preferences, then calls checkPFile. checkPFile treats
 * a bcrypt hash in any of three file locations as a set password and copies it into whichever
 * locations lack it. Password setup is a dialog chain: passwordDialog, then createPassword twice,
 * then encryptPassword. Turning the lock or the network limit off goes through disablePassword,
 * which must verify the hash before it deletes all three copies. Typed commands reach isCommand
 * only through the Enter handler that onEnter installs.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.daltato.maps.Maps_Selector;
import com.daltato.maps.WorldsNew;
import com.daltato.mods.Scripts;
import com.daltato.texturepacks.Packs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.mindrot.jbcrypt.BCrypt;

public class Settings_New extends Activity implements View.OnClickListener {
	
	/**
	 * Backing store for every checkbox; it is assigned in onCreate, so writeSetting and
	 * readSetting cannot run before that.
	 */
	SharedPreferences settings;
	/**
	 * Mirrors the stored "developer" flag; isCommand uses it to choose between the full command
	 * set and the single /dev command.
	 */
	boolean developer = false;
	CheckBox updateCheck;
	CheckBox apkUpdate;
	CheckBox disableNews;
	CheckBox disableNotif;
	CheckBox limitNetwork;
	CheckBox passwordProtect;
	CheckBox useDevTestFiles;
	EditText commands;
	/**
	 * Holds the first password entry between the two createPassword dialogs; encryptPassword
	 * hashes it.
	 */
	String password1;
	/**
	 * Three copies of one hash: pFile in internal app storage, pFile2 and pFile3 on external
	 * storage.
	 */
	File pFile;
	File pFile2;
	File pFile3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_new);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		settings = getSharedPreferences("newsettings", MODE_PRIVATE);
		File oldSettingsFile = new File(Environment.getExternalStorageDirectory()+"/.MCPE Mod Locator/settings.txt");
		// The settings.txt file in the external-storage folder is deleted each time this screen is
		// created.
		if(oldSettingsFile.exists()) oldSettingsFile.delete();
		pFile = new File(getFilesDir() + "/hash");
		pFile2 = new File(Environment.getExternalStorageDirectory()+"/games/com.mojang/temp");
		pFile3 = new File(Environment.getExternalStorageDirectory()+"/.MCPE Mod Locator/setting");
		// Views must be bound before checkPFile, because it checks boxes; any IOException from
		// copying is swallowed so the screen still opens.
		initializeCheckBoxes();
		try {
			checkPFile();
		}
		catch(Exception e) { }
	}
	
	public void writeSetting(String name, boolean apply) {
		// commit() writes synchronously, so the value is saved before any later read.
		settings.edit().putBoolean(name, apply).commit();			
	}
	
	public boolean readSetting(String name, boolean apply) {
		// True only when the stored value differs from the default passed in; with the false
		// default used throughout, stored true gives true != false, so true, and a missing key
		// gives false.
		return (settings.getBoolean(name, apply) != apply);
	}
	
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	public boolean checked(View v) {
		return ((CheckBox) v).isChecked();
	}
	
	// Keeps the three copies of the password hash in sync
	public void checkPFile() throws IOException {
		// exists becomes true as soon as any copy is found, and each block fills the other two
		// locations from that copy; after the three blocks, every location holds a copy if at
		// least one did.
		boolean exists = false;
		if(pFile.exists()) {
			exists = true;
			if(!pFile2.exists()) FileUtils.copyFile(pFile, pFile2);
			if(!pFile3.exists()) FileUtils.copyFile(pFile, pFile3);
		}
		if(pFile2.exists()) {
			exists = true;
			if(!pFile.exists()) FileUtils.copyFile(pFile2, pFile);
			if(!pFile3.exists()) FileUtils.copyFile(pFile2, pFile3);
		}
		if(pFile3.exists()) {
			exists = true;
			if(!pFile2.exists()) FileUtils.copyFile(pFile3, pFile2);
			if(!pFile.exists()) FileUtils.copyFile(pFile3, pFile);
		}
		// A found hash forces the lock on, and the network limit with it, because the password box
		// is only made visible together with the limit.
		if(exists) {
			passwordProtect.setChecked(true);
			limitNetwork.setChecked(true);
			visible(passwordProtect, true);
			writeSetting("passwordProtect", true);
		}
	}
	
	public void initializeCheckBoxes() {
		updateCheck = (CheckBox) findViewById(R.id.checkBox1);
		apkUpdate = (CheckBox) findViewById(R.id.checkBox2);
		disableNews = (CheckBox) findViewById(R.id.checkBox3);
		disableNotif = (CheckBox) findViewById(R.id.checkBox4);
		limitNetwork = (CheckBox) findViewById(R.id.checkBox5);
		passwordProtect = (CheckBox) findViewById(R.id.checkBox6);
		useDevTestFiles = (CheckBox) findViewById(R.id.checkBox7);
		commands = (EditText) findViewById(R.id.editText1);
		if(readSetting("updateCheck", false)) updateCheck.setChecked(true);
		if(readSetting("apkUpdate", false)) apkUpdate.setChecked(true);
		if(readSetting("disableNews", false)) disableNews.setChecked(true);
		if(readSetting("disableNotif", false)) disableNotif.setChecked(true);
		// passwordProtect is made visible only together with limitNetwork.
		if(readSetting("limitNetwork", false)) {
			limitNetwork.setChecked(true);
			visible(passwordProtect, true);
		}
		if(readSetting("passwordProtect", false)) passwordProtect.setChecked(true);
		if(readSetting("developer", false)) {
			developer = true;
			onEnter();
			commands.setVisibility(View.VISIBLE);
			visible(useDevTestFiles, true);
			if(readSetting("useDevTestFiles", false)) useDevTestFiles.setChecked(true);
		}
		else {
			// Outside developer mode the test-files flag is forced back to false, so it cannot
			// stay active without dev mode.
			if(readSetting("useDevTestFiles", false)) writeSetting("useDevTestFiles", false);
		}
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((View) updateCheck.getParent()).setBackgroundResource(R.drawable.background_land);
		}
		updateCheck.setOnClickListener(this);
		apkUpdate.setOnClickListener(this);
		disableNews.setOnClickListener(this);
		disableNotif.setOnClickListener(this);
		limitNetwork.setOnClickListener(this);
		passwordProtect.setOnClickListener(this);
		useDevTestFiles.setOnClickListener(this);
		// onEnter is called here in every case, so the command box gets its Enter handler even
		// while hidden; in developer mode this is the second call and its listener replaces the
		// first.
		onEnter();
	}
	
	/**
	 * Installs the Enter handler on the command box; setOnKeyListener replaces any earlier
	 * listener, so repeated calls still leave one handler.
	 */
	public void onEnter() {
		commands.setFocusableInTouchMode(true);
		commands.requestFocus();
		commands.setSingleLine();
		commands.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is consumed, and the box is cleared whether or not
				// the command was recognised; other keys return false so normal typing still
				// works.
				boolean yesno = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					if(!isCommand(commands)) showToast("Command not found");
					commands.setText("");
					yesno = true;
				}
				return yesno;
			}
			
		});
	}
	
	public void visible(View v, boolean visibility) {
		if(visibility) v.setVisibility(View.VISIBLE);
		else v.setVisibility(View.GONE);
	}
	
	public void onClick(View v) {
		if(v == updateCheck) {
			if(checked(v)) writeSetting("updateCheck", true);
			else writeSetting("updateCheck", false);
		}
		if(v == apkUpdate) {
			if(checked(v)) writeSetting("apkUpdate", true);
			else writeSetting("apkUpdate", false);
		}
		if(v == disableNews) {
			if(checked(v)) writeSetting("disableNews", true);
			else writeSetting("disableNews", false);
		}
		if(v == disableNotif) {
			if(checked(v)) writeSetting("disableNotif", true);
			else writeSetting("disableNotif", false);
		}
		if(v == limitNetwork) {
			// Turning the limit on requires the telephony feature; without it the box is unchecked
			// again and nothing is stored.
			if(checked(v)) {
				if(hasCellData()) {
					writeSetting("limitNetwork", true);
					visible(passwordProtect, true);
				}
				else {
					showToast("This feature is not available on your device!");
					limitNetwork.setChecked(false);
				}
			}
			else {
				// While the lock is on, the limit cannot simply be cleared: the box is re-checked,
				// and only a correct password in disablePassword clears both.
				if(passwordProtect.isChecked()) {
					disablePassword(true);
					limitNetwork.setChecked(true);
				}
				else {
					writeSetting("limitNetwork", false);
					visible(passwordProtect, false);
				}
			}
		}
		if(v == passwordProtect) {
			if(checked(v)) {
				// The box stays checked while the dialog chain runs; every cancel path unchecks it
				// and stores false.
				passwordDialog();
			}
			else {
				// Unchecking the lock is undone at once; the box is cleared only after
				// disablePassword verifies the password.
				passwordProtect.setChecked(true);
				disablePassword(false);
			}
		}
		if(v == useDevTestFiles) {
			if(checked(v)) writeSetting("useDevTestFiles", true);
			else writeSetting("useDevTestFiles", false);
		}
	}

	public boolean hasCellData() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
	
	/**
	 * The positive button, labelled Close, abandons setup; the negative button, Continue, starts
	 * the first password entry.
	 */
	public void passwordDialog() {
		new AlertDialog.Builder(this)
	    .setTitle("Password Protect")
	    .setMessage(R.string.passwordDialog)
	    .setCancelable(false)
	    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	passwordProtect.setChecked(false);
	        	writeSetting("passwordProtect", false);
	        }
	     })
	    .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	createPassword(false);
	        }
	     })
	     .show();
	}
	
	/**
	 * Runs twice per setup: with confirm false it stores the entry in password1 and reopens with
	 * confirm true, which compares the second entry with the first. For example, "abc" then "abc"
	 * reaches encryptPassword, while "abc" then "abd" goes to passwordMismatch, whose Retry
	 * restarts at the first entry.
	 */
	public void createPassword(final boolean confirm) {
		String msg = getResources().getString(R.string.enterPassword);
		if(confirm) msg = getResources().getString(R.string.confirmPassword);
		final EditText edtText = new EditText(this);
		edtText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		new AlertDialog.Builder(this)
	    .setTitle("Password Protect")
	    .setMessage(msg)
	    .setCancelable(false)
	    .setView(edtText)
	    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	passwordProtect.setChecked(false);
	        	writeSetting("passwordProtect", false);
	        }
	     })
	    .setNegativeButton("Confirm", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	if(isBlank(edtText)) {
	        		showToast("Passwords cannot be blank!");
	        		passwordProtect.setChecked(false);
	        		writeSetting("passwordProtect", false);
	        	}
	        	else {
	        		// The text "/dev" is never stored as a password; it turns on developer mode
	        		// and abandons the lock instead.
	        		if(edtText.getText().toString().equals("/dev")) {
	        			passwordProtect.setChecked(false);
	        			writeSetting("passwordProtect", false);
	        			writeSetting("developer", true);
	        			developer = true;
	        			showToast("Dev mode enabled");
						visible(commands, true);
						visible(useDevTestFiles, true);
						onEnter();
	        		}
	        		else {
	        			if(confirm) {
	        				if(password1.equals(edtText.getText().toString())) {
	        					try {
	        						encryptPassword();	
	        					}
	        					catch(Exception e) {
	        						passwordProtect.setChecked(false);
		        					writeSetting("passwordProtect", false);
		    						showToast("Failed to encrypt password! Password protecting disabled!");
	        					}
	        				}
	        				else passwordMismatch();
	        			}
	        			else {
	        				password1 = edtText.getText().toString();	
	        				createPassword(true);
	        			}
	        		}
	        	}
	        }
	     })
	     .show();
	}
	
	/**
	 * Returns true when the text matched a command, so the caller can toast for unknown input.
	 * Most commands need an exact match, but /server, /mod and /pack match anywhere in the text
	 * and are tested in that order, so the checks after them only see text that contains none of
	 * the three.
	 */
	public boolean isCommand(EditText edtTxt) {
		boolean yesno = false;
		String msg = edtTxt.getText().toString();
		if(developer) {
			if(msg.equals("/browse")) {
				startActivity(new Intent(this, AndroidFileBrowserExampleActivity.class).putExtra("browse", "true"));
				yesno = true;
			}
			else if(msg.equals("/search")) {
				runClass(1);
				yesno = true;
			}
			else if(msg.equals("/otherapps")) {
				runClass(2);
				yesno = true;
			}
			else if(msg.equals("/oldskins")) {
				runClass(3);
				yesno = true;
			}
			else if(msg.equals("/oldsettings")) {
				runClass(4);
				yesno = true;
			}
			else if(msg.equals("/splash")) {
				runClass(5);
				yesno = true;
			}
			else if(msg.equals("/safemode")) {
				runClass(6);
				yesno = true;
			}
			else if(msg.equals("/counterfeit")) {
				runClass(7);
				yesno = true;
			}
			else if(msg.equals("/commands")) {
				commands();
				yesno = true;
			}
			else if(msg.contains("/server")) {
				String version = "";
				// The version is everything after the first space, trimmed: "/server 0.14.x" gives
				// "0.14.x", and text with no space gives an empty version.
				if(msg.contains(" ")) version = msg.substring(msg.indexOf(' ')).trim();
				openPage(version, 3);
				yesno = true;
			}
			else if(msg.contains("/mod")) {
				String version = "";
				if(msg.contains(" ")) version = msg.substring(msg.indexOf(' ')).trim();
				openPage(version, 1);
				yesno = true;
			}
			else if(msg.contains("/pack")) {
				String version = "";
				if(msg.contains(" ")) version = msg.substring(msg.indexOf(' ')).trim();
				openPage(version, 2);
				yesno = true;
			}
			else if(msg.equals("/worldsnew")) {
				runClass(8);
				yesno = true;
			}
			else if(msg.equals("/mapsselector")) {
				runClass(9);
				yesno = true;
			}
			else if(msg.equals("/devoff")) {
				developer = false;
				writeSetting("developer", false);
				writeSetting("useDevTestFiles", false);
				visible(commands, false);
				visible(useDevTestFiles, false);
				showToast("Dev mode disabled!");
				yesno = true;
			}
		}
		else {
			// Outside developer mode, /dev is the only command recognised.
			if(msg.equals("/dev")) {
				writeSetting("developer", true);
				developer = true;
				showToast("Dev mode enabled");
				visible(commands, true);
				onEnter();
				yesno = true;
			}
		}
		return yesno;
	}
	
	/**
	 * Only ids 5, 6, 8 and 9 map to an activity; every other id leaves the intent null and nothing
	 * is started.
	 */
	public void runClass(int id) {
		Intent i = null;
		if(id == 1 || id == 2 || id == 3 || id == 4) i = null;
		else if(id == 5) i = new Intent(this, Splash.class);
		else if(id == 6) i = new Intent(this, SafeMode.class);
		else if(id == 7) i = null;
		else if(id == 8) i = new Intent(this, WorldsNew.class);
		else if(id == 9) i = new Intent(this, Maps_Selector.class);
		if(i != null) startActivity(i);
	}
	
	/**
	 * Types 1, 2 and 3 select Scripts, Packs and Servers_New; the version string is passed
	 * unchanged as the "version" extra, and a failure to start is shown as a toast.
	 */
	public void openPage(String version, int type) {
		Intent i = null;
		if(type == 1) i = new Intent(this, Scripts.class);
		else if(type == 2) i = new Intent(this, Packs.class);
		else if(type == 3) i = new Intent(this, Servers_New.class);
		i.putExtra("version", version);
		try {
			startActivity(i);
		}
		catch(Exception e) {
			showToast("Fucking fail!");
		}
	}
	
	public void commands() {
		new AlertDialog.Builder(this)
	    .setTitle("?!@$%")
	    .setMessage("/browse /search /otherapps /oldskins /oldsettings /splash /safemode /counterfeit /commands '/server [version]' '/mod [version]' '/pack [version]' /devoff /worldsnew /mapsselector")
	    .setNegativeButton("Close dis!", null)
	     .show();
	}
	
	/**
	 * Only an empty string or exactly one space counts as blank; two spaces are accepted as a
	 * password.
	 */
	public boolean isBlank(EditText edtTxt) {
		String text = edtTxt.getText().toString();
		return (text.equals("") || text.equals(" ")) ? true:false;
	}
	
	public void passwordMismatch() {
		new AlertDialog.Builder(this)
	    .setTitle("Error")
	    .setMessage(R.string.passwordMismatch)
	    .setCancelable(false)
	    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	passwordProtect.setChecked(false);
	        	writeSetting("passwordProtect", false);
	        }
	     })
	    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	createPassword(false);
	        }
	     })
	     .show();
	}
	
	/**
	 * Hashes password1 with a fresh bcrypt salt and checks the result against the same password
	 * before writing anything. FileWriter overwrites pFile, and both external copies are then
	 * overwritten from it. Preferences are not touched on success; checkPFile sets the stored flag
	 * from the files the next time the screen is created.
	 */
	public void encryptPassword() throws IOException {
		String hash = BCrypt.hashpw(password1, BCrypt.gensalt());
		if(BCrypt.checkpw(password1, hash)) {
			if(!pFile.exists()) pFile.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(pFile));
			bw.write(hash); bw.close();
			FileUtils.copyFile(pFile, pFile2);
			FileUtils.copyFile(pFile, pFile3);
		}
		else {
			passwordProtect.setChecked(false);
			writeSetting("passwordProtect", false);
			showToast("Failed to encrypt password! Password protecting disabled!");
		}
	}
	
	/**
	 * Reads the hash from the first line of pFile only; if that fails, no dialog opens and the
	 * boxes stay as the caller left them. disableLimitNetwork is true when the call comes from the
	 * network box, so a correct password also clears the limit and hides the lock box; Cancel
	 * changes nothing.
	 */
	public void disablePassword(final boolean disableLimitNetwork) {
		String readHash;
		try {
			readHash = FileUtils.readLines(pFile).get(0);	
		}
		catch(Exception e) {
			showToast("Failed to obtain hash");
			return;
		}
		final String passwordHash = readHash;
		final EditText edtText = new EditText(this);
		edtText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		new AlertDialog.Builder(this)
	    .setTitle("Password")
	    .setMessage("Enter Password")
	    .setView(edtText)
	    .setCancelable(false)
	    .setPositiveButton("Cancel", null)
	    .setNegativeButton("Confirm", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	// A correct password deletes all three hash copies, so checkPFile cannot turn the
	        	// lock back on.
	        	if(BCrypt.checkpw(edtText.getText().toString(), passwordHash)) {
	        		passwordProtect.setChecked(false);
		        	writeSetting("passwordProtect", false);
		        	if(disableLimitNetwork) {
		        		writeSetting("limitNetwork", false);
		        		limitNetwork.setChecked(false);
		        		visible(passwordProtect, false);
		        	}
		        	showToast("Password protecting disabled!");
		        	if(pFile.exists()) pFile.delete();
		        	if(pFile2.exists()) pFile2.delete();
		        	if(pFile3.exists()) pFile3.delete();
	        	}
	        	else alertDialog("Error!", "Incorrect password!");
	        }
	     })
	     .show();
	}
	
	public void alertDialog(String title, String message) {
		new AlertDialog.Builder(this)
	    .setTitle(title)
	    .setMessage(message)
	    .setCancelable(false)
	    .setNegativeButton("Close", null)
	     .show();
	}
	
	/**
	 * Back leads to MainActivity rather than the previous screen, and the fade transition is
	 * applied after finish.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		startActivity(new Intent(this, MainActivity.class));
	}

}
