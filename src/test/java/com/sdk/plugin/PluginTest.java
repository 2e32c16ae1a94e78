/*
 * Checks the shared plugin helpers: login with no login class set, how result maps become the text
 * sent to the game, text-to-map round trips, calls made by class and method name that must fail
 * without throwing, and the data file that must decrypt back to the JSON it was written from.
 */
package com.sdk.plugin;

import static com.sdk.plugin.PaymentTest.toldUnity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	@Test
	public void loginWithoutLoginClassFinishesAtOnce() {
		// The app's metadata names no login class, as the empty IAPUserLoginClass lookup below
		// shows, so Login answers state 1 at once.
		IAPUserLogin.OnApplicationCreate();
		IAPUserLogin.Login();
		assertEquals("SDKPlugin onLoginFinish |state:1", toldUnity());
	}

	@Test
	public void resultsReachUnityAsText() {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("orderId", "42");
		// Each pair becomes key:value followed by |; the query answer appends state and its code,
		// here state:0.
		IAPPayment.onInitFinish(result);
		assertEquals("SDKPlugin onIAPInitFinish orderId:42|", toldUnity());
		IAPPayment.onQueryFinish(0, result);
		assertEquals("SDKPlugin onIAPQueryFinish orderId:42|state:0", toldUnity());
		IAPPayment.onUnsubscribeFinish(result);
		assertEquals("SDKPlugin onIAPUnsubscribeFinish orderId:42|", toldUnity());
	}

	@Test
	public void mapTextRoundTrips() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("code", "1");
		// An empty value must survive the round trip as an empty string, not be dropped.
		map.put("result", "");
		assertEquals(map, SDKHelper.StringToHashMap(SDKHelper.MapToString(map)));
		// A null map gives an empty string.
		assertEquals("", SDKHelper.MapToString((HashMap<String, String>) null));
		// A piece without a colon adds no entry.
		assertTrue(SDKHelper.StringToHashMap("no pair|").isEmpty());
	}

	@Test
	public void callsByNameFailQuietly() {
		assertTrue(SDKHelper.MethodEixst("com.sdk.plugin.IAPPayment", "InitPayment"));
		assertFalse(SDKHelper.MethodEixst("com.sdk.plugin.IAPPayment", "Missing"));
		assertFalse(SDKHelper.MethodEixst("com.sdk.plugin.Missing", "InitPayment"));
		assertTrue(SDKHelper.MethodEixst("com.sdk.plugin.IAPMBPayment", "InitPayment", null, null));
		// Calls on a missing class or method must return without throwing; the boolean form gives
		// false and the class form null.
		SDKHelper.InvokeStatic("com.sdk.plugin.Missing", "InitPayment");
		SDKHelper.InvokeStaticWithStringInt("com.sdk.plugin.IAPPayment", "Missing", "001", 1);
		assertFalse(SDKHelper.InvokeStaticWithReturnBool("com.sdk.plugin.IAPPayment", "Missing"));
		assertNull(SDKHelper.InvokeStaticWithReturnClass("com.sdk.plugin.Missing", "getLaunchClass"));
		assertEquals(IAPPayment.getLaunchClass(),
				SDKHelper.InvokeStaticWithReturnClass("com.sdk.plugin.IAPPayment", "getLaunchClass"));
		// An unset metadata key reads as an empty string.
		assertEquals("", SDKHelper.GetApplicationMetaData(RuntimeEnvironment.getApplication(), "IAPUserLoginClass"));
	}

	@Test
	public void dataFileDecryptsToJson() {
		Application app = RuntimeEnvironment.getApplication();
		// Writes happyplugin.dat into the app's files directory.
		Secret.WriteJson(app);
		assertTrue(new File(app.getFilesDir(), "happyplugin.dat").exists());
		byte[] plain = Secret.decrypt(Secret.readFile(app, "happyplugin.dat"));
		// Decrypting the file must give exactly the bytes of ToJson.
		assertArrayEquals(Secret.ToJson().getBytes(), plain);
		// A file that does not exist reads as null.
		assertNull(Secret.readFile(app, "missing.dat"));
	}
}
