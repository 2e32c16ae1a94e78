/*
 * Checks app start-up under Robolectric: the SIM subscriber ID decides the operator name, the
 * operator decides which payment backend class IAPPayment loads by name, the launcher chain ends
 * in the game activity, and every lifecycle step of that activity reaches the backend and the
 * login plugin. Shared static fields are set by hand before use, so no outcome depends on what
 * another test left there.
 */
package com.alrara.happyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sdk.plugin.PaymentTest.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cyraren.game.GameAgent;
import com.cyraren.game.ui.DeamonActivity;
import com.sdk.plugin.IAPPayment;
import com.sdk.plugin.IAPUnicomPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Reaches the Robolectric shadow of the application's TelephonyManager, whose subscriber ID
	 * getOperators reads back in the test below.
	 */
	private static ShadowTelephonyManager sim() {
		return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void imsiPrefixGivesOperator() {
		// Each row is a subscriber ID and the operator getOperators must name; a foreign ID and a
		// missing (null) ID must both give Unknown.
		String[][] cases = { { "460001234567890", "CMCC" }, { "460011234567890", "UNICOM" },
				{ "460031234567890", "TELECOM" }, { "310260000000000", "Unknown" }, { null, "Unknown" } };
		for (String[] c : cases) {
			sim().setSubscriberId(c[0]);
			// The ID is the assertion message, so a failure names its row; the null row has no
			// message.
			assertEquals(c[0], c[1], MyApplication.getOperators());
		}
	}

	@Test
	public void appStartPicksBackendAndRunsItsHook() {
		sim().setSubscriberId("460011234567890");
		// Cleared so that onCreate below must choose and initialise the backend itself rather than
		// leave earlier values standing.
		IAPPayment.IAPClassName = "";
		IAPPayment.bInit = false;
		IAPUnicomPayment.bInit = false;
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();

		assertEquals("UNICOM", MyApplication.SimOperateName);
		// The backend is picked by its class name, which IAPPayment stores as text.
		assertEquals("com.sdk.plugin.IAPUnicomPayment", IAPPayment.IAPClassName);
		assertTrue("the Unicom hook inits payment", IAPUnicomPayment.bInit);
		assertEquals("YOUR_APP_KEY", GameAgent.AppKey);
		assertTrue(GameAgent.Verify);

		// An Unknown operator falls back to the same class as CMCC.
		String[][] picks = { { "CMCC", "com.sdk.plugin.IAPMBPayment" },
				{ "TELECOM", "com.sdk.plugin.IAPTelecomPayment" }, { "Unknown", "com.sdk.plugin.IAPMBPayment" } };
		for (String[] pick : picks) {
			MyApplication.SimOperateName = pick[0];
			// Emptied each round so a stale name from the previous round cannot pass the check.
			IAPPayment.IAPClassName = "";
			IAPPayment.OnApplicationAttachBaseContext();
			assertEquals(pick[0], pick[1], IAPPayment.IAPClassName);
		}
	}

	@Test
	public void launcherOpensEntryThenGameActivityOnce() throws Exception {
		List<Activity> opened = LaunchExample.launch();
		assertEquals(3, opened.size());
		assertEquals(DeamonActivity.class, opened.get(0).getClass());
		assertEquals(ActivityEntry.class, opened.get(1).getClass());
		assertEquals(UnityPlayerNativeActivity.class, opened.get(2).getClass());
		// The launcher finishes itself once it has started the next activity.
		assertTrue(opened.get(0).isFinishing());
		assertEquals(opened.get(0), GameAgent.Instance);

		// startMain is called from the timer thread, so a second call would arrive late; 200 ms
		// gives it time to show up before the check.
		Thread.sleep(200);
		// launch already took the first started intent from this shadow, so any further start
		// would be returned here.
		assertNull("startMain runs once", shadowOf(opened.get(0)).getNextStartedActivity());
	}

	@Test
	public void gameActivityLifecycleReachesBackendAndLogin() {
		// The log lines checked below must carry this class name.
		IAPPayment.IAPClassName = "com.sdk.plugin.IAPUnicomPayment";
		ActivityController<UnityPlayerNativeActivity> game =
				Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		// setup has already run create, start and resume; this chain adds restart after a stop and
		// a new intent, and ends in destroy.
		game.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();

		// The new-intent step is the one logged as onNewIntent; the others carry the OnActivity
		// prefix.
		List<String> steps = Arrays.asList("OnActivityCreate", "OnActivityStart", "OnActivityRestart",
				"OnActivityResume", "OnActivityPause", "OnActivityStop", "onNewIntent", "OnActivityDestroy");
		for (String step : steps) {
			// IAPPayment must log each step with the backend class name, IAPUserLogin with an
			// empty name.
			assertTrue(step, logged("IAPPayment").contains("IAPPayment " + step + " name = " + IAPPayment.IAPClassName + "\n"));
			assertTrue(step, logged("IAPUserLogin").contains("IAPUserLogin " + step + " name = \n"));
		}
		// Under the Unicom backend the pause and resume steps must reach the Unicom SDK, whose
		// class logs under Utils.
		String sdk = logged("Utils");
		assertTrue(sdk, sdk.contains("onPause") && sdk.contains("onResume"));
	}
}
