/*
 * Drives the launch as a chain: each activity is built from the intent its predecessor started,
 * until the Unity game activity is reached, and the same list feeds AppStartTest's launcher check.
 * The start method then reports the chosen backend and, when asked, one purchase.
 */
package com.alrara.happyrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyraren.game.ui.DeamonActivity;
import com.sdk.plugin.IAPPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android does, from its launcher to the game activity, then makes the
 * game's call IAPPayment.Purchase(paycode, 1) when the system property "paycode" is given, and
 * prints what Unity was told. Not part of the normal test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	/**
	 * Opens DeamonActivity, then each activity that the previous one starts, up to the game
	 * activity. DeamonActivity starts the next one from its timer thread, so that one is waited for.
	 */
	static List<Activity> launch() throws Exception {
		// Collects every activity in launch order, launcher first.
		List<Activity> opened = new ArrayList<Activity>();
		Activity activity = Robolectric.buildActivity(DeamonActivity.class).setup().get();
		opened.add(activity);
		while (!(activity instanceof UnityPlayerNativeActivity)) {
			// getNextStartedActivity removes the intent it returns, so each start is handed on
			// once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Polls every 20 ms for up to 250 rounds, so a start made from another thread is given
			// about 5 seconds.
			for (int i = 0; next == null && i < 250; i++) {
				Thread.sleep(20);
				next = shadowOf(activity).getNextStartedActivity();
			}
			// A chain that stalls before the game activity fails with the name of the activity
			// where it stopped.
			if (next == null)
				throw new AssertionError(activity.getClass().getName() + " started no activity");
			// The class comes from the intent's explicit component, so each step must name its
			// target class.
			Class<? extends Activity> target =
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// The started intent is passed along, so the new activity sees it through getIntent.
			activity = Robolectric.buildActivity(target, next).setup().get();
			opened.add(activity);
		}
		return opened;
	}

	@Test
	public void start() throws Exception {
		for (Activity activity : launch())
			System.out.println("opened " + activity.getClass().getName());
		System.out.println("payment backend " + IAPPayment.IAPClassName + ", initialised " + IAPPayment.getInitState());

		// Set with -Dpaycode on the JVM that runs the test; without it no purchase is made.
		String paycode = System.getProperty("paycode");
		if (paycode != null) {
			System.out.println("IAPPayment.Purchase(" + paycode + ", 1)");
			IAPPayment.Purchase(paycode, 1);
			// Runs work posted to the main looper, where the backend's answer may be queued,
			// before the log is read.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// UnityPlayer writes every message to the game under the tag Unity.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("Unity was told: " + item.msg);
	}
}
