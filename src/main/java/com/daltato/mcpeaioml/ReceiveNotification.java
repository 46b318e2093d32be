/*
 * Runs a one-shot background check for a pushed announcement and turns it into a status bar
 * notification. onCreate reads three preference files and stops the service when every content
 * category is off, when background checks or notifications are disabled, or when Wi-Fi is down and
 * cellular checks are not allowed; otherwise it starts the check task. That task downloads a
 * five-line text file into app storage and reads its lines into fields. Back on the main thread,
 * it posts a notification through createNotification when the id is new and its category is
 * enabled. The task always ends by calling stopSelf, so each start performs at most one check.
 */
package com.daltato.mcpeaioml;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.daltato.maps.WorldsNew;
import com.daltato.mods.Scripts;
import com.daltato.texturepacks.Packs;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class ReceiveNotification extends Service {

	/**
	 * A started service only: onBind returns null, so it cannot be bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Category switches are split across files: Mods and the background check options are in
	 * ModSettings, Packs and Servers are in TextureSettings, and Worlds and disableNotif are in
	 * newsettings. onCreate assigns all three, and onPostExecute reads them again.
	 */
	SharedPreferences preferences = null;
	SharedPreferences settings = null;
	SharedPreferences txtPrefs = null;

	@Override
	public void onCreate() {
		super.onCreate();

		preferences = getSharedPreferences("ModSettings", MODE_PRIVATE);
		settings = getSharedPreferences("newsettings", MODE_PRIVATE);
		txtPrefs = getSharedPreferences("TextureSettings", MODE_PRIVATE);

		if (ifAllFalse() == true)
			stopSelf();

		if (preferences.getBoolean("disableAllBackgroundChecks", false) == false) {
			if (settings.getBoolean("disableNotif", false) == false) {
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// When Wi-Fi is not connected, the check still runs if backgroundCheckOnCellData
				// is set, without testing whether any other network is up.
				if (mWifi.isConnected() == true)
					new check().execute();
				else{if (preferences.getBoolean("backgroundCheckOnCellData", false) == true)
					new check().execute();
						else stopSelf();}
			} else
				stopSelf();
		} else
			stopSelf();


	}

	/**
	 * Returns true only when Mods, Packs, Servers and Worlds are all off; each switch counts as
	 * off when it has never been stored.
	 */
	boolean ifAllFalse(){
		if (preferences.getBoolean("Mods", false) == false &&
				txtPrefs.getBoolean("Packs", false) == false &&
				txtPrefs.getBoolean("Servers", false) == false &&
				settings.getBoolean("Worlds", false) == false)
			return true;
		else return false;
	}

	/**
	 * Reads the whole file on every call and returns one zero-based line. A file with fewer than
	 * lineNum + 1 lines throws IndexOutOfBoundsException.
	 */
	public String readFile(File path, int lineNum) throws IOException {
		return FileUtils.readLines(path).get(lineNum);
	}

	/**
	 * notificationId picks the activity opened on tap: 0 is Scripts, 1 is Packs, 2 is Servers_New,
	 * 3 is WorldsNew and 4 is MainActivity. Only the first three also receive the version extra.
	 * It is not the id the notification is posted under.
	 */
	public void createNotification(String title, String text,
			int notificationId, String version) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(text)
				.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);

		Intent resultIntent = null;
		if (notificationId == 0) {
			resultIntent = new Intent(this, Scripts.class);
			resultIntent.putExtra("version", version);
		} else if (notificationId == 1) {
			resultIntent = new Intent(this, Packs.class);
			resultIntent.putExtra("version", version);
		} else if (notificationId == 2) {
			resultIntent = new Intent(this, Servers_New.class);
			resultIntent.putExtra("version", version);
		} else if (notificationId == 3) {
			resultIntent = new Intent(this, WorldsNew.class);
		} else if (notificationId == 4) {
			resultIntent = new Intent(this, MainActivity.class);
		}

		// A tap target is attached only above API 15; on older devices the notification has no
		// content intent.
		if (Build.VERSION.SDK_INT > 15) {
			// The stack builder object will contain an artificial back stack for
			// the
			// started Activity.
			// This ensures that navigating backward from the Activity leads out
			// of
			// your application to the Home screen.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(MainActivity.class);
			// Adds the Intent that starts the Activity to the top of the stack
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
		}
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification is posted under id 1, so a new one replaces any that is still shown.
		mNotificationManager.notify(1, mBuilder.build());
	}

	/**
	 * The fields stay null until doInBackground reads them. onPostExecute treats a non-null type
	 * as the sign that all five lines were read.
	 */
	class check extends AsyncTask<Void, Void, Void> {
		String id;
		String title;
		String message;
		String version;
		String type;

		@Override
		protected Void doInBackground(Void... arg0) {
			// The file is downloaded again to the same path on every run.
			File notifile = new File(getFilesDir() + "/notification.txt");
			try {
				FileUtils
						.copyURLToFile(
								new URL(
										"http://mod-locator.example/mcpe_mod_locator/pushnotification.txt"),
								notifile);
			} catch (MalformedURLException e) {
				stopSelf();
			} catch (IOException e) {
				stopSelf();
			}

			// Lines: id, title, message, version, type
			try {
				id = readFile(notifile, 0);
				title = readFile(notifile, 1);
				message = readFile(notifile, 2);
				version = readFile(notifile, 3);
				type = readFile(notifile, 4);
			} catch (Exception e) {
				// A short or unreadable file is deleted.
				notifile.delete();
				stopSelf();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			SharedPreferences notipref = getSharedPreferences("notifications", MODE_PRIVATE);
			// Each id is shown at most once. It is recorded before the type check, so an id whose
			// category is disabled or whose type is unknown is never offered again.
			// type is read last, so a short or unreadable file stores no id and posts nothing.
			if (type != null && notipref.getBoolean(id, false) == false) {
				// commit writes synchronously, so the id is stored before any notification is
				// posted.
				notipref.edit().putBoolean(id, true).commit();
				try {
					// Unknown types, and types whose switch is off, post nothing. Other is posted
					// regardless of any switch.
					if (type.equals("Mod")) {
						if (preferences.getBoolean("Mods", false) == true) {
							createNotification(title, message, 0, version);
						}
					} else if (type.equals("Texture")) {
						if (txtPrefs.getBoolean("Packs", false) == true) {
							createNotification(title, message, 1, version);
						}
					} else if (type.equals("Server")) {
						if (txtPrefs.getBoolean("Servers", false) == true) {
							createNotification(title, message, 2, version);
						}
					} else if (type.equals("World")) {
						if (settings.getBoolean("Worlds", false) == true) {
							createNotification(title, message, 3, version);
						}
					} else if (type.equals("Other")) {
						createNotification(title, message, 4, version);
					}
				} catch (NullPointerException e) {
					stopSelf();
				}
			}
			// Reached on every path, so the service stops once the check is done.
			stopSelf();
		}
	}

}
