package com.daltato.mcpeaioml;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Android would under Robolectric: starts an activity, lets its background work
 * finish, and follows each activity of this app that it starts in turn.
 */
public class Host {

	/** Starts the manifest's launcher activity and follows the activities it starts. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return follow(start(launcher));
	}

	/** Launches the app past its first start (Splash and the agreement done) to the main menu. */
	public static MainActivity menu() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FIRSTRUN", false).commit();
		try {
			new File(app.getFilesDir(), "agreed").createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return (MainActivity) launch();
	}

	/** Creates, starts and resumes the activity the intent names, and lets its work settle. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Starts each activity of this app that the current one started, until none is left. */
	public static Activity follow(Activity current) {
		Intent next;
		while ((next = nextStarted()) != null) {
			current = start(next);
		}
		return current;
	}

	/** The next intent for an activity of this app, or null; other apps' intents are skipped. */
	public static Intent nextStarted() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
				return next;
		}
		return null;
	}

	/**
	 * Runs the main looper until background tasks are done and it is idle. The clock moves on
	 * (timers fire) only while no background task runs, so a task's timeout does not fire early;
	 * quiet is counted over a few checks, as a task handed to the pool may not have started yet.
	 */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
				quiet = 0;
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
				quiet++;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Presses the dialog's button and lets the work it starts settle. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		settle();
	}

	/** Settles until done holds, for work on plain threads, or 20 seconds have passed. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		do
			settle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	/** The first Button showing text in the views under root, or null. */
	public static Button button(View root, String text) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(text))
			return (Button) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}
}
