/*
 * Forwards lifecycle events and login requests to a login class whose name comes from the
 * application meta-data key "IAPUserLoginClass". It works like IAPPayment: each hook calls the
 * static method of the same name through SDKHelper if the class defines it. Login starts a login,
 * and onLoginFinish sends the result to Unity's SDKPlugin object. The Application hooks re-read
 * the name every time they run. The activity hooks and Login rely on it having been read already.
 */
package com.sdk.plugin;

import android.content.Intent;
import android.util.Log;

import com.alrara.happyrun.MyApplication;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class IAPUserLogin {	
	
	/**
	 * Every use checks this for both null and the empty literal before calling into the class.
	 */
	static public String mLoginClassName = "";
	
	static public void OnApplicationCreate(){
		// Unlike IAPPayment, this re-reads the name on every call, so a later meta-data value
		// replaces the earlier one.
		initIAPUserLoginClass();
		
		Log.i("IAPUserLogin","IAPUserLogin OnApplicationCreate name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnApplicationCreate"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnApplicationCreate");
	}
	
	static public void OnApplicationAttachBaseContext(){
		initIAPUserLoginClass();
		Log.i("IAPUserLogin","IAPUserLogin OnApplicationAttachBaseContext name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnApplicationAttachBaseContext"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnApplicationAttachBaseContext");
	}
	
	public static void OnActivityCreate() {
		Log.i("IAPUserLogin","IAPUserLogin OnActivityCreate name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityCreate"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityCreate");
	}
	
	public static void OnActivityDestroy() {
		Log.i("IAPUserLogin","IAPUserLogin OnActivityDestroy name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityDestroy"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityDestroy");
	}
	
	public static void OnActivityPause() {
		Log.i("IAPUserLogin","IAPUserLogin OnActivityPause name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityPause"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityPause");
	}
	

	public static void OnActivityResume() {
		Log.i("IAPUserLogin","IAPUserLogin OnActivityResume name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityResume"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityResume");
	}
	
	public static void OnActivityStart(){
		Log.i("IAPUserLogin","IAPUserLogin OnActivityStart name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityStart"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityStart");
	}
	
	public static void OnActivityRestart(){
		Log.i("IAPUserLogin","IAPUserLogin OnActivityRestart name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityRestart"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityRestart");
	}
	
	public static void OnActivityStop(){
		Log.i("IAPUserLogin","IAPUserLogin OnActivityStop name = " + mLoginClassName);
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "OnActivityStop"))
			SDKHelper.InvokeStatic(mLoginClassName, "OnActivityStop");
	}
	
	public static void OnActivityNewIntent(Intent intent) {
		Log.i("IAPUserLogin","IAPUserLogin onNewIntent name = " + mLoginClassName);
		// The login class is called without the intent.
		if(mLoginClassName != null && mLoginClassName != ""  && SDKHelper.MethodEixst(mLoginClassName, "onNewIntent"))
			SDKHelper.InvokeStatic(mLoginClassName, "onNewIntent");
	}
	
	/**
	 * With no login class, this reports state 1 at once. With a class but no Login method, nothing
	 * is sent to Unity.
	 */
	static public void Login() {
		if(mLoginClassName != null && mLoginClassName != "" ){
			Log.i("IAPUserLogin","Login");
			if(SDKHelper.MethodEixst(mLoginClassName, "Login"))
				SDKHelper.InvokeStatic(mLoginClassName, "Login");
		}
		else
			onLoginFinish(1, null);
	}
	
	static public void onLoginFinish(int state, HashMap<String, String> result) {
		String userInfo = SDKHelper.MapToString(result);
		// Makes sure a "|" separates the map text from the state. Text "a" becomes "a|state:1",
		// and "a|" gets no second bar. The payment callbacks append their state without this
		// separator.
		if(!userInfo.endsWith("|")){
			userInfo += "|";
		}
        
		userInfo += "state:" + state;
		
		UnityPlayer.UnitySendMessage("SDKPlugin", "onLoginFinish", userInfo);
	}
    
	static void initIAPUserLoginClass() {
		// Reads the meta-data through the application instance, so MyApplication.Instance must be
		// set before this runs.
		mLoginClassName = SDKHelper.GetApplicationMetaData(MyApplication.Instance,"IAPUserLoginClass");
	}
}
