/*
 * Unicom payment class driven by IAPPayment through reflection. OnApplicationCreate starts
 * IAPPayment.InitPayment, which calls InitPayment here to create the listener and initialize the
 * SDK with the application. OnActivityCreate, or else the first Purchase, stores the activity and
 * builds a handler on its main looper. Purchase checks the SIM state, then posts the SDK pay call
 * through that handler. Results go through IAPUnicomListener to onBillingFinish and on to
 * IAPPayment.
 */
package com.sdk.plugin;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alrara.happyrun.MyApplication;
import com.alrara.happyrun.UnityPlayerNativeActivity;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

public class IAPUnicomPayment {
	static public String SimOperateName = "UNICOM";
	
	static private Activity mContext = null;
	
	static private IAPUnicomListener mListener = null;
	
	static private IAPUnicomHandler mIAPHandler = null;
	
	static public boolean bInit = false;
	
	static public void OnApplicationCreate() {
		IAPPayment.InitPayment();
	}
	
	static public void OnActivityCreate() {
		// The same lazy setup appears in Purchase, so the two can run in either order. The handler
		// is always created together with the context.
		if(mContext == null){
			mContext = UnityPlayerNativeActivity.getInstance();
			mIAPHandler = new IAPUnicomHandler(mContext.getMainLooper());
		}
		Log.i("IAPUnicomPayment","IAPUnicomPayment OnActivityCreate");
	}
	
	static public void OnActivityPause() {
		Log.i("IAPUnicomPayment","IAPUnicomPayment OnActivityPause");
		// Passes the activity stored by OnActivityCreate, or Purchase, and passes null if neither
		// has run yet.
		Utils.getInstances().onPause(mContext);
	}
	
	static public void OnActivityResume() {
		Log.i("IAPUnicomPayment","IAPUnicomPayment OnActivityResume");
		Utils.getInstances().onResume(mContext);
	}
	
	static public void InitPayment(String AppId, String AppKey) {
		mListener = new IAPUnicomListener();
		
		bInit = true;
		// initSDK gets the Application instance and an inline listener that only logs. Pay results
		// instead go to mListener, created just above.
		Utils.getInstances().initSDK(MyApplication.Instance, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String transactionId, int resultCode, int cmCode,  String desc) {
    			Log.i("IAPUnicomPayment ", "initSDK fail:" + transactionId);
    		}
        });
	}
	
	static public Class getLaunchClass() {
		Class obj = null;
		try {
			obj = Class.forName("com.unicom.dcLoader.welcomeview");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}


	/**
	 * Does not check bInit, but relies on InitPayment having created mListener.
	 */
	static public void Purchase(final String paycode, int buynum) {
		
		if(IAPUnicomPayment.mContext == null){
			IAPUnicomPayment.mContext = UnityPlayerNativeActivity.getInstance();
			mIAPHandler = new IAPUnicomHandler(mContext.getMainLooper());
		}
			// 判断sim卡状态
			TelephonyManager simManager =  (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE); 
			int simState = simManager.getSimState();
			
			// Without a SIM, this reports -11 and returns. A ready SIM continues to payment, and
			// any other state, such as locked or unknown, reports -1.
			switch (simState) {
			case TelephonyManager.SIM_STATE_ABSENT: //无卡  
				onBillingFinish(-11,null);
				return;
			case TelephonyManager.SIM_STATE_READY: //有卡 
				break;
			default:
				onBillingFinish(-1,null);
				return;
			}	
			
			mIAPHandler.post(new Runnable() {
			
				@Override
				public void run() {
					try {
						Utils.getInstances().pay(IAPUnicomPayment.mContext, paycode, mListener);
					} catch (Exception e1) {
						e1.printStackTrace();;
					}
				}
		    });
	}
	
	static public void onInitFinish(HashMap<String,String> result) {
	}

	
	/**
	 * Passes the HashMap straight to IAPPayment's HashMap overload.
	 */
	static public void onBillingFinish(int state, HashMap<String,String> result) {
		IAPPayment.onBillingFinish(state, result);
	}
		
    static public void onQueryFinish(int state, HashMap<String,String> result) {
	}
    
    static public void onUnsubscribeFinish(HashMap<String,String> result) {
	}
}
