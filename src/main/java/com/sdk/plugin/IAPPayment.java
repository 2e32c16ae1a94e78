/*
 * Connects the Unity game to a carrier payment class that is chosen at run time, and forwards app
 * and activity lifecycle events, payment calls and results between them. initIAPPaymentClass picks
 * the class name from MyApplication.SimOperateName. Each forwarding method then calls the static
 * method of the same name on that class through SDKHelper reflection, and most of them first check
 * SDKHelper.MethodEixst. Lifecycle events also go to IAPUserLogin, after the payment class.
 * Results come back through the static on*Finish callbacks, which flatten the map with
 * SDKHelper.MapToString and send it to the Unity object SDKPlugin.
 */
package com.sdk.plugin;

import android.content.Intent;
import android.util.Log;

import com.alrara.happyrun.MyApplication;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class IAPPayment {	
	
	/**
	 * Set after the payment class's InitPayment has been invoked, or after onInitFinish runs.
	 * InitPayment reads it, so the class's own initialization is invoked at most once.
	 */
	public static boolean bInit = false;
	
	/**
	 * AppId and AppKey are passed unchanged as the two string arguments of the payment class's
	 * InitPayment.
	 */
	public static String AppId = "";
	public static String AppKey = "";
	/**
	 * Fully qualified name of the payment class that every forward targets. The activity hooks
	 * read it without resolving it, so an Application hook must set it first.
	 */
	public static String IAPClassName = "";
	
	/**
	 * Resolves the class name before forwarding, so the forward has a target. IAPUserLogin then
	 * gets the same event and does its own class lookup.
	 */
	static public void OnApplicationCreate(){
		initIAPPaymentClass();
		
		Log.i("IAPPayment","IAPPayment OnApplicationCreate name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnApplicationCreate"))
			SDKHelper.InvokeStatic(IAPClassName, "OnApplicationCreate");
		
		IAPUserLogin.OnApplicationCreate();
	}
	
	/**
	 * Also resolves the class name, so whichever Application hook runs first sets it, and
	 * initIAPPaymentClass keeps that name on the second call.
	 */
	static public void OnApplicationAttachBaseContext(){
		initIAPPaymentClass();
		
		Log.i("IAPPayment","IAPPayment OnApplicationAttachBaseContext name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnApplicationAttachBaseContext"))
			SDKHelper.InvokeStatic(IAPClassName, "OnApplicationAttachBaseContext");
		
		IAPUserLogin.OnApplicationAttachBaseContext();
	}
	
	public static void OnActivityCreate() {
		Log.i("IAPPayment","IAPPayment OnActivityCreate name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityCreate"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityCreate");
		
		IAPUserLogin.OnActivityCreate();
	}
	
	public static void OnActivityDestroy() {
		Log.i("IAPPayment","IAPPayment OnActivityDestroy name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityDestroy"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityDestroy");
		
		IAPUserLogin.OnActivityDestroy();
	}
	
	public static void OnActivityPause() {
		Log.i("IAPPayment","IAPPayment OnActivityPause name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityPause"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityPause");
		
		IAPUserLogin.OnActivityPause();
	}
	

	public static void OnActivityResume() {
		Log.i("IAPPayment","IAPPayment OnActivityResume name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityResume"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityResume");
		
		IAPUserLogin.OnActivityResume();
	}
	
	public static void OnActivityStart(){
		Log.i("IAPPayment","IAPPayment OnActivityStart name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityStart"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityStart");
		
		IAPUserLogin.OnActivityStart();
	}
	
	public static void OnActivityRestart(){
		Log.i("IAPPayment","IAPPayment OnActivityRestart name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityRestart"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityRestart");
		
		IAPUserLogin.OnActivityRestart();
	}
	
	public static void OnActivityStop(){
		Log.i("IAPPayment","IAPPayment OnActivityStop name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "OnActivityStop"))
			SDKHelper.InvokeStatic(IAPClassName, "OnActivityStop");
		IAPUserLogin.OnActivityStop();
	}
	
	/**
	 * The payment class is called under the lower-case name onNewIntent and without the intent.
	 * Only IAPUserLogin receives the intent.
	 */
	public static void OnActivityNewIntent(Intent intent) {
		Log.i("IAPPayment","IAPPayment onNewIntent name = " + IAPClassName);
		if(IAPClassName != "" &&  SDKHelper.MethodEixst(IAPClassName, "onNewIntent"))
			SDKHelper.InvokeStatic(IAPClassName, "onNewIntent");
		IAPUserLogin.OnActivityNewIntent(intent);
	}
	
	/**
	 * With a class name and bInit false, this invokes the class's InitPayment(AppId, AppKey) and
	 * sends Unity nothing itself. When already initialized, or when no class is set,
	 * onInitFinish(null) reports to Unity at once. For example, a second call after the first init
	 * goes straight to onInitFinish(null).
	 */
	public static void InitPayment() {
		Log.d("IAPPayment", "InitPayment Simname = " + MyApplication.SimOperateName);
		if(IAPClassName != ""){
			if(bInit == false){
				SDKHelper.InvokeStaticWithTwoString(IAPClassName, "InitPayment", AppId, AppKey);
				// The flag is set right after the invoke, so a repeated call skips
				// re-initialization even if the class has not finished its setup.
				bInit = true;
			}else{
				onInitFinish(null);
			}
		}else{
			onInitFinish(null);
		}
	}
	
	public static boolean getInitState() {
		return bInit;
	}
	
	/**
	 * Returns the game's activity class by name, or null if it cannot be loaded.
	 */
	public static Class getLaunchClass() {
		Class obj = null;
		try {
			obj = Class.forName("com.alrara.happyrun.UnityPlayerNativeActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Returns true unless the payment class defines isMusicEnabled, in which case its result is
	 * used.
	 */
	public static boolean isMusicEnabled() {
		boolean ret = true;
		if(IAPClassName != "" && SDKHelper.MethodEixst(IAPClassName, "isMusicEnabled"))
			ret= SDKHelper.InvokeStaticWithReturnBool(IAPClassName, "isMusicEnabled");

		return ret;
	}
	
	/**
	 * Without a class, this reports state -3 to Unity at once. With a class, the carrier classes
	 * report later through onBillingFinish.
	 */
	public static void Purchase(String paycode, int buynum) {
		if(IAPClassName != "")
			SDKHelper.InvokeStaticWithStringInt(IAPClassName, "Purchase", paycode, buynum);
		else
			onBillingFinish(-3, null);
	}
	/**
	 * Moregame, OnExit and ShareScreen check only MethodEixst and do nothing when the method is
	 * absent.
	 */
	public static void Moregame() {
		if(SDKHelper.MethodEixst(IAPClassName, "Moregame"))
			SDKHelper.InvokeStatic(IAPClassName, "Moregame");
	}
	
	 public static void OnExit(){
		 if(SDKHelper.MethodEixst(IAPClassName, "OnExit"))
			 SDKHelper.InvokeStatic(IAPClassName, "OnExit");
	 }
	 
	public static void ShareScreen() {
		if(SDKHelper.MethodEixst(IAPClassName, "ShareScreen"))
			SDKHelper.InvokeStatic(IAPClassName, "ShareScreen");
	}
	
	/**
	 * Marks init as done even when reached through the fallback paths of InitPayment, which pass a
	 * null map.
	 */
	static public void onInitFinish(HashMap<String, String> result) {
		bInit = true;
		String text = SDKHelper.MapToString(result);
        UnityPlayer.UnitySendMessage("SDKPlugin", "onIAPInitFinish", text);
	}
	
	/**
	 * Appends "state:" and the state to the flattened map, so state -3 ends the message with
	 * "state:-3". A literal null argument, as in Purchase, resolves to this HashMap overload
	 * because it is the more specific type.
	 */
	static public void onBillingFinish(int state, HashMap<String, String> result) {
		
        String text = SDKHelper.MapToString(result);
		text += "state:" + state;
        Log.d("IAPMMPayment", "billing finish, status = " + state);
        UnityPlayer.UnitySendMessage("SDKPlugin", "onIAPBillingFinish", text);
	}
	
	/**
	 * Used by IAPTelecomPayment, whose listener receives plain Maps. It sends the same message
	 * format as the HashMap overload.
	 */
	static public void onBillingFinish(int state, Map<String,String> result) {
		
        String text = SDKHelper.MapToString(result);
		text += "state:" + state;
        Log.d("IAPMMPayment", "billing finish, status = " + state);
        UnityPlayer.UnitySendMessage("SDKPlugin", "onIAPBillingFinish", text);
	}

    static public void onQueryFinish(int state, HashMap<String, String> result) {
		
        String text = SDKHelper.MapToString(result);
		text += "state:" + state;
        Log.d("IAPMMPayment", "query finish, status = " + state);
        UnityPlayer.UnitySendMessage("SDKPlugin", "onIAPQueryFinish", text);
	}
    
    /**
     * Unlike the other callbacks, this one appends no state.
     */
    static public void onUnsubscribeFinish(HashMap<String, String> result) {
		
        String text = SDKHelper.MapToString(result);
        UnityPlayer.UnitySendMessage("SDKPlugin", "onIAPUnsubscribeFinish", text);
	}
    
	/**
	 * Fills IAPClassName only while it is unset. Any operator value other than the three checked
	 * falls through to IAPMBPayment, the same class as the first case.
	 */
	static void initIAPPaymentClass() {
		Log.i("IAPPayment","IAPPayment initIAPPaymentClass = " + MyApplication.SimOperateName + "," +IAPClassName);
		if(IAPClassName == ""){
			if(MyApplication.SimOperateName == "CMCC")
			{
				IAPClassName = "com.sdk.plugin.IAPMBPayment";
			}
			else if(MyApplication.SimOperateName == "UNICOM")
			{
				IAPClassName = "com.sdk.plugin.IAPUnicomPayment";
			}
			else if(MyApplication.SimOperateName == "TELECOM")
			{
				IAPClassName = "com.sdk.plugin.IAPTelecomPayment";
			}
			else{	// 默认走移动
				IAPClassName = "com.sdk.plugin.IAPMBPayment";
			}
		}
	}
}
