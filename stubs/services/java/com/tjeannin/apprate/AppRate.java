/* Stand-in for the AppRate library (com.tjeannin.apprate): a small working rating prompt. It counts launches in the activity's SharedPreferences, records crashes, and after enough launches and days shows a Rate / No, thanks / Later dialog that opens the store page or stops or postpones the prompt. */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Each init() call counts as one launch: it stores the first-launch time if none is set,
 * reinstalls the crash recorder and may show the dialog, while the settings from the setters must
 * be made before it to count. After Rate or No, thanks is chosen, later calls return at once.
 * Later resets the count to zero and restarts the day clock.
 */
public class AppRate {

	private static final String PREFS_NAME = "apprate_prefs";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_FIRST_LAUNCH = "first_launch_date";
	private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
	private static final String KEY_APP_CRASHED = "app_crashed";
	private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

	private final Activity activity;
	private final SharedPreferences prefs;
	private AlertDialog.Builder customDialog;
	private boolean showIfAppHasCrashed = true;
	private long minDaysUntilPrompt = 0;
	private long minLaunchesUntilPrompt = 0;

	public AppRate(Activity activity) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		customDialog = builder;
		return this;
	}

	public AppRate setShowIfAppHasCrashed(boolean show) {
		showIfAppHasCrashed = show;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		minDaysUntilPrompt = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		minLaunchesUntilPrompt = launches;
		return this;
	}

	public void init() {
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		SharedPreferences.Editor editor = prefs.edit().putLong(KEY_LAUNCH_COUNT, launches);
		if (firstLaunch == 0) {
			firstLaunch = now;
			editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
		}
		editor.commit();

		installCrashRecorder();

		boolean enoughLaunches = launches >= minLaunchesUntilPrompt;
		boolean enoughDays = (now - firstLaunch) / DAY_MILLIS >= minDaysUntilPrompt;
		boolean crashOk = showIfAppHasCrashed || !prefs.getBoolean(KEY_APP_CRASHED, false);
		if (enoughLaunches && enoughDays && crashOk) {
			showDialog();
		}
	}

	private void installCrashRecorder() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Replace an earlier recorder instead of stacking a new one on top of it.
		if (current instanceof CrashRecorder) {
			current = ((CrashRecorder) current).previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(prefs, current));
	}

	private void showDialog() {
		AlertDialog.Builder builder = customDialog;
		if (builder == null) {
			builder = new AlertDialog.Builder(activity)
					.setTitle("Rate this app")
					.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
					.setPositiveButton("Rate", null)
					.setNegativeButton("No, thanks", null)
					.setNeutralButton("Later", null);
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Listeners go on the buttons after show(), so the texts the builder already has are kept.
		setButtonAction(dialog, DialogInterface.BUTTON_POSITIVE, new Runnable() {
			@Override
			public void run() {
				openStorePage();
				stopPrompting();
			}
		});
		setButtonAction(dialog, DialogInterface.BUTTON_NEGATIVE, new Runnable() {
			@Override
			public void run() {
				stopPrompting();
			}
		});
		setButtonAction(dialog, DialogInterface.BUTTON_NEUTRAL, new Runnable() {
			@Override
			public void run() {
				prefs.edit().putLong(KEY_LAUNCH_COUNT, 0).putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).commit();
			}
		});
	}

	private static void setButtonAction(final AlertDialog dialog, int which, final Runnable action) {
		dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.run();
				dialog.dismiss();
			}
		});
	}

	private void openStorePage() {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	private void stopPrompting() {
		prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
	}

	/** Records that the app crashed, then hands the exception to the handler that was there before. */
	private static final class CrashRecorder implements Thread.UncaughtExceptionHandler {

		private final SharedPreferences prefs;
		private final Thread.UncaughtExceptionHandler previous;

		CrashRecorder(SharedPreferences prefs, Thread.UncaughtExceptionHandler previous) {
			this.prefs = prefs;
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			prefs.edit().putBoolean(KEY_APP_CRASHED, true).commit();
			if (previous != null) {
				previous.uncaughtException(thread, throwable);
			}
		}
	}
}
