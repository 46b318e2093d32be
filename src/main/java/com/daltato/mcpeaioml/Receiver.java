/*
 * Schedules the repeating alarm that broadcasts to AlarmReceiver. onReceive sets it to fire now
 * and then every hour, or every period read from a file when that option is on. setAlarm does the
 * same with a caller-given period after cancelling through cancelAlarmIfExists. All three build
 * the same PendingIntent (request code 0, same target), so a new schedule replaces the earlier one
 * rather than adding a second.
 */
package com.daltato.mcpeaioml;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences preferences = context.getSharedPreferences("ModSettings", Context.MODE_PRIVATE);
		Intent myIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// 3600000 ms is one hour. For example, a first line of 900000 in interval.txt gives
		// fifteen minutes.
		int interval = 3600000;

		// With backgroundCheckInterval set, the first line of interval.txt gives the period in
		// milliseconds. A missing or empty file or a non-numeric value keeps the hour.
		if (preferences.getBoolean("backgroundCheckInterval", false) == true) {
			File intervalFile = new File(context.getFilesDir()
					+ "/Mods/interval.txt");
			try {
				interval = Integer.parseInt(FileUtils.readLines(intervalFile)
						.get(0));
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The first alarm fires at once.
		manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval,
				pendingIntent);
	}

	/**
	 * time is the repeat period in milliseconds, not a start time; the first broadcast is due
	 * immediately.
	 */
	public void setAlarm(Context mContext, long time) {
		Intent myIntent = new Intent(mContext, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
				myIntent, 0);

		cancelAlarmIfExists(mContext, myIntent);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), time, pendingIntent);
	}

	/**
	 * Cancels by rebuilding a PendingIntent equal to the scheduled one. Any exception is printed
	 * and ignored.
	 */
	public void cancelAlarmIfExists(Context mContext, Intent intent) {
		try {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
					0, intent, 0);
			AlarmManager am = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
