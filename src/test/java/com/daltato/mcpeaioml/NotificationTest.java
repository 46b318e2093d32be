/*
 * Drives the notification service one check at a time and reads what it posted from the shadow
 * NotificationManager. Boolean flags in the ModSettings, newsettings and TextureSettings
 * preference files decide whether a check posts. The notifications preference file records each
 * notice id already handled, so a later check with the same id posts nothing until that record is
 * cleared.
 */
package com.daltato.mcpeaioml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltato.mods.Scripts;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** pushnotification.txt on the stand-in: id 7, "New mods", type Mod, version 0.14.0. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager manager = app.getSystemService(NotificationManager.class);

	/**
	 * commit writes synchronously, so the service sees the flag as soon as it is created.
	 */
	private void set(String file, String key, boolean value) {
		app.getSharedPreferences(file, 0).edit().putBoolean(key, value).commit();
	}

	/**
	 * One check by the service, started with the intent given (null: as AlarmReceiver starts it). The
	 * service stops itself when the check is done; Host.settle() alone can return while its task is
	 * still being handed to a worker thread.
	 */
	private List<Notification> check(Intent start) {
		// Cancelling first keeps notifications from earlier checks out of the returned list.
		manager.cancelAll();
		// Only create is driven, so the check runs from onCreate, with the given intent as the
		// service's intent.
		ReceiveNotification service = Robolectric.buildService(ReceiveNotification.class, start).create().get();
		// The loop waits up to 10 seconds; on timeout it returns whatever has been posted so far.
		long end = System.currentTimeMillis() + 10000;
		do
			Host.settle();
		while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end);
		return shadowOf(manager).getAllNotifications();
	}

	private List<Notification> check() {
		return check(null);
	}

	@Test
	public void bootSchedulesTheCheckWhoseNotificationOpensItsScreen() throws Exception {
		set("ModSettings", "Mods", true);
		set("ModSettings", "backgroundCheckInterval", true);
		File interval = new File(app.getFilesDir(), "Mods/interval.txt");
		interval.getParentFile().mkdirs();
		interval.createNewFile(); // empty: the hour is kept
		// Wi-Fi is reported as connected so the check is not treated as running on mobile data.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.settle();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// An empty interval file keeps the default of one hour: 60 × 60 × 1000 = 3600000 ms.
		assertEquals(3600000, alarms.peekNextScheduledAlarm().getIntervalMs());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Host.settle();
		// Firing the alarm starts the service. Its intent is taken from the started-services queue
		// and passed to check.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ReceiveNotification.class.getName(), service.getComponent().getClassName());

		List<Notification> posted = check(service);
		assertEquals(1, posted.size());
		assertEquals("New mods", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		posted.get(0).contentIntent.send();
		Host.settle();
		Intent opened = Host.nextStarted();
		assertEquals(Scripts.class.getName(), opened.getComponent().getClassName());
		assertEquals("0.14.0", opened.getStringExtra("version"));

		assertEquals("an id already shown is not posted again", 0, check().size());
	}

	@Test
	public void disableSettingsCellDataAndUnfollowedTypesPostNothing() {
		set("ModSettings", "Mods", true);
		// Robolectric's default active network is mobile, so nothing is posted while
		// backgroundCheckOnCellData is unset.
		assertEquals("mobile data without backgroundCheckOnCellData", 0, check().size());
		set("ModSettings", "backgroundCheckOnCellData", true);
		set("newsettings", "disableNotif", true);
		assertEquals(0, check().size());
		set("newsettings", "disableNotif", false);
		set("ModSettings", "disableAllBackgroundChecks", true);
		assertEquals(0, check().size());
		set("ModSettings", "disableAllBackgroundChecks", false);
		set("ModSettings", "Mods", false);
		set("TextureSettings", "Packs", true);
		assertEquals("a Mod notice while only packs are followed", 0, check().size());
		// The unposted id 7 is still recorded as handled, so the record is cleared before the last
		// check, which would otherwise post nothing.
		assertTrue(app.getSharedPreferences("notifications", 0).getBoolean("7", false));
		app.getSharedPreferences("notifications", 0).edit().clear().commit();
		set("ModSettings", "Mods", true);
		assertEquals(1, check().size());
	}
}
