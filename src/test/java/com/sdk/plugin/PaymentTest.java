/*
 * Drives the payment plugin through its static IAPPayment calls with each carrier backend chosen
 * by class name, and checks the answer the game would get as the last line logged under the Unity
 * tag. The SDK classes answer unpaid unless a test flips their answerPaid flag, and several calls
 * only reach the SDK once the main looper is idled, so tests idle before reading.
 */
package com.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.paysdk.EgameLaunchActivity;
import cn.egame.terminal.paysdk.EgamePay;

import com.alrara.happyrun.UnityPlayerNativeActivity;
import com.unicom.dcLoader.Utils;
import com.unicom.dcLoader.welcomeview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The game's payment calls, made as Unity makes them, against each carrier backend. What Unity
 * was told is read from the log that UnityPlayer writes.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * Class names by which IAPPayment.IAPClassName selects a backend.
	 */
	static final String CMCC = "com.sdk.plugin.IAPMBPayment";
	static final String TELECOM = "com.sdk.plugin.IAPTelecomPayment";
	static final String UNICOM = "com.sdk.plugin.IAPUnicomPayment";

	/** Opens the game activity with the given backend chosen and payment not yet initialised. */
	static UnityPlayerNativeActivity startGame(String backend) {
		IAPPayment.IAPClassName = backend;
		// Cleared so the activity's create step initialises the chosen SDK again.
		IAPPayment.bInit = false;
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
	}

	/**
	 * Runs every task queued on the main looper, where the plugin posts SDK calls and their
	 * answers.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * All messages under one tag, one per line; empty when nothing was logged.
	 */
	public static String logged(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	/**
	 * Last line only, so earlier answers in the same test do not matter; with no Unity entries the
	 * split gives one empty string and this returns empty.
	 */
	static String toldUnity() {
		String[] lines = logged("Unity").split("\n");
		return lines[lines.length - 1];
	}

	@Test
	public void initPaymentInitsEachSdkOnceThenReportsFinish() throws Exception {
		startGame(CMCC);
		assertTrue(logged("GameInterface").contains("initializeApp"));
		startGame(TELECOM);
		// startGame with another backend initialises that SDK in turn.
		assertTrue(logged("EgamePay").contains("init"));

		IAPPayment.IAPClassName = UNICOM;
		IAPPayment.bInit = false;
		// The Unicom SDK is initialised from the application create hook, not from an activity.
		IAPPayment.OnApplicationCreate();
		assertTrue(logged("Utils").contains("initSDK"));

		// Cleared so the checks below see only what the repeated InitPayment logs.
		ShadowLog.clear();
		IAPPayment.InitPayment();
		// The finish message carries no pairs, so the line ends in a space after the method name.
		assertEquals("SDKPlugin onIAPInitFinish ", toldUnity());
		assertFalse("a second init reaches no SDK", logged("Utils").contains("initSDK"));
	}

	@Test
	public void cmccPurchaseAnswersUnpaidThenPaid() {
		startGame(CMCC);
		// GameInterface answers unpaid, result 2, which must reach the game as state 2.
		IAPPayment.Purchase("30000899999901", 1);
		idle();
		assertEquals("SDKPlugin onIAPBillingFinish state:2", toldUnity());

		// With answerPaid, doBilling answers result 1 with object "0"; the finally block puts the
		// flag back so other tests still see unpaid.
		GameInterface.answerPaid = true;
		try {
			IAPPayment.Purchase("30000899999901", 1);
			idle();
		} finally {
			GameInterface.answerPaid = false;
		}
		assertEquals("SDKPlugin onIAPBillingFinish state:1", toldUnity());
	}

	@Test
	public void cmccResultTypesMapToBillingStates() {
		// Calls the listener directly, with no SDK or activity behind it.
		IAPMBListener listener = new IAPMBListener(null);
		// Rows are result code, result object and expected state; result 1 with "10" gives 4 here
		// while result 1 with "0" gave 1 above, so the object matters as well as the code, and an
		// unlisted 99 gives 2.
		Object[][] cases = { { 1, "10", "4" }, { 3, null, "3" }, { 10, null, "4" }, { 99, null, "2" } };
		for (Object[] c : cases) {
			listener.onResult((Integer) c[0], "001", c[1]);
			assertEquals("SDKPlugin onIAPBillingFinish state:" + c[2], toldUnity());
		}
	}

	@Test
	public void telecomPurchaseAnswersUnpaidWithCode() {
		startGame(TELECOM);
		IAPPayment.Purchase("TOOL1", 1);
		idle();
		String told = toldUnity();
		assertTrue(told, told.startsWith("SDKPlugin onIAPBillingFinish "));
		// NOT_PAID is -1, so the text must hold code:-1| among the pairs; their order is not
		// checked.
		assertTrue(told, told.contains("code:" + EgamePay.NOT_PAID + "|"));
		assertTrue(told, told.contains("toolsAlias:TOOL1|"));
		assertTrue(told, told.endsWith("|state:2"));
	}

	@Test
	public void unicomPurchaseFollowsSimState() throws Exception {
		// mContext is a private static of the Unicom backend, emptied by reflection so this test
		// does not rely on what an earlier test left in it.
		Field bound = IAPUnicomPayment.class.getDeclaredField("mContext");
		bound.setAccessible(true);
		bound.set(null, null);
		IAPPayment.IAPClassName = UNICOM;
		IAPPayment.bInit = false;
		// The Unicom SDK is set up from the application hook before the activity is created.
		IAPPayment.OnApplicationCreate();
		UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);

		// No SIM must answer -11 at once, without idling, so this answer never waits on the
		// looper.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		IAPPayment.Purchase("U1", 1);
		assertEquals("SDKPlugin onIAPBillingFinish state:-11", toldUnity());

		// A SIM that still needs its PIN answers -1, again at once.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
		IAPPayment.Purchase("U1", 1);
		assertEquals("SDKPlugin onIAPBillingFinish state:-1", toldUnity());

		// Only a ready SIM reaches the SDK; its unpaid answer arrives after idling and carries the
		// flag PAY_FAILED (2) as state.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		IAPPayment.Purchase("U1", 1);
		idle();
		String told = toldUnity();
		assertTrue(told, told.contains("result:unpaid|") && told.contains("code:U1|") && told.contains("flag1:0|"));
		assertTrue(told, told.endsWith("|state:" + Utils.PAY_FAILED));
	}

	@Test
	public void purchaseBeforeInitOrWithoutBackend() {
		IAPPayment.IAPClassName = CMCC;
		// The CMCC backend's own init flag is cleared, so its Purchase must refuse with state -2.
		IAPMBPayment.bInit = false;
		IAPPayment.Purchase("001", 1);
		assertEquals("SDKPlugin onIAPBillingFinish state:-2", toldUnity());

		IAPPayment.IAPClassName = TELECOM;
		IAPTelecomPayment.bInit = false;
		IAPPayment.Purchase("001", 1);
		assertEquals("SDKPlugin onIAPBillingFinish state:-2", toldUnity());

		// With no backend named the call cannot be routed, and the game gets -3.
		IAPPayment.IAPClassName = "";
		IAPPayment.Purchase("001", 1);
		assertEquals("SDKPlugin onIAPBillingFinish state:-3", toldUnity());
	}

	@Test
	public void musicSettingComesFromCmccAfterInit() {
		startGame(CMCC);
		assertTrue(IAPPayment.isMusicEnabled());
		IAPPayment.IAPClassName = UNICOM;
		// The Unicom backend offers no such method, and the call still gives true.
		assertTrue("no backend method", IAPPayment.isMusicEnabled());
	}

	@Test
	public void moreGamesAndShareReachTheSdkOnTheMainLooper() {
		startGame(CMCC);
		IAPPayment.Moregame();
		IAPPayment.ShareScreen();
		// Nothing reaches the SDK before idling, as these calls are posted to the main looper.
		assertFalse(logged("GameInterface").contains("viewMoreGames"));
		idle();
		assertTrue(logged("GameInterface").contains("viewMoreGames"));
		assertTrue(logged("GameInterface").contains("doScreenShotShare"));

		// The Telecom backend opens more games without waiting for the looper.
		startGame(TELECOM);
		IAPPayment.Moregame();
		assertTrue(logged("EgamePay").contains("moreGame"));
	}

	/**
	 * Asks through the backend, idles so the dialog appears, clicks the given button, then idles
	 * again so the answer posted to the game is sent.
	 */
	private static void answerExit(int button) {
		IAPPayment.OnExit();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void exitAsksThePlayer() {
		startGame(CMCC);
		// Confirming tells the game 0, cancelling 1, for either carrier.
		answerExit(DialogInterface.BUTTON_POSITIVE);
		assertEquals("SDKPlugin ExitCallback 0", toldUnity());
		answerExit(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("SDKPlugin ExitCallback 1", toldUnity());

		startGame(TELECOM);
		answerExit(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("SDKPlugin ExitCallback 1", toldUnity());
	}

	@Test
	public void showDialogShowsMessageOrUndefinedError() {
		startGame(CMCC);
		IAPMBPayment.showDialog("Pay", "Done");
		ShadowAlertDialog shown = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Pay", shown.getTitle().toString());
		assertEquals("Done", shown.getMessage().toString());

		// A null message shows the text Undefined error instead.
		IAPMBPayment.showDialog("Pay", null);
		shown = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Undefined error", shown.getMessage().toString());
	}

	@Test
	public void eachCarrierLaunchClassIsItsSdkActivity() {
		// Each backend names its SDK's launch activity through getLaunchClass.
		assertEquals(GameOpenActivity.class, IAPMBPayment.getLaunchClass());
		assertEquals(EgameLaunchActivity.class, IAPTelecomPayment.getLaunchClass());
		assertEquals(welcomeview.class, IAPUnicomPayment.getLaunchClass());
	}
}
