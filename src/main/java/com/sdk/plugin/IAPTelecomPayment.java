/*
 * Telecom payment class reached by reflection from IAPPayment. InitPayment captures the activity,
 * creates a handler on its main looper and the listener, then posts EgamePay.init. Purchase and
 * OnExit post their SDK calls through that same handler, so they need InitPayment to have run
 * first. Pay results return through IAPTelecomListener to IAPPayment, and exit choices go straight
 * to Unity.
 */
package com.sdk.plugin;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.alrara.happyrun.MyApplication;
import com.alrara.happyrun.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class IAPTelecomPayment {	
	static public Activity mContext;
	static public boolean bInit = false;
	
	private static IAPTelecomHandler mIAPHandler;
	public static IAPTelecomListener mListener;
	
	static public int  InitState = 0;
	static public boolean bInitAutoCallback = true;
    
  
	/**
	 * Starts IAPPayment.InitPayment, which on first use reflects back into InitPayment below.
	 */
	static public void OnActivityCreate() {
		IAPPayment.InitPayment();
	}
	
	static public void InitPayment(String AppId, String AppKey) {
		mContext = UnityPlayerNativeActivity.getInstance();
		mIAPHandler = new IAPTelecomHandler(mContext.getMainLooper());
		mListener = new IAPTelecomListener(mIAPHandler);
		
		// Set before EgamePay.init has actually run, because init is only posted. Purchase checks
		// nothing but this flag.
		bInit = true;
		
		// Posting makes init run on the main-looper thread after the current message, not inside
		// this call.
		mIAPHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					EgamePay.init(mContext);
				} catch (Exception e1) {
					e1.printStackTrace();;
				}
			}
		});
	}
	
	/**
	 * Returns the SDK's launch activity class, or null if it is not present.
	 */
	static public Class getLaunchClass() {
		Class obj = null;
		try {
			obj = Class.forName("cn.egame.terminal.paysdk.EgameLaunchActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	static public void Purchase(final String paycode, final int buynum) {
		// Before init, this reports state -2 to Unity and makes no SDK call.
		if (bInit == false) {
			Log.e("IAPUnicomPayment", "Init must before Purchase!");
			onBillingFinish(-2, null);
			return;
		}
		// 判断sim卡状态
		TelephonyManager simManager =  (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE); 
		// The SIM state and operator are only logged, and the purchase goes ahead whatever they
		// are.
		int sim_state = simManager.getSimState();
		String OperatorsName = MyApplication.getOperators();
		Log.d("IAPTelecomPayment","Sim info = " + sim_state + "," + OperatorsName); 
		
		
		mIAPHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, String> payParams = new HashMap<String, String>();
					// The SDK receives only the paycode, under "toolsAlias"; buynum is not sent.
					payParams.put("toolsAlias", paycode);
					EgamePay.pay(mContext, payParams, mListener);
				} catch (Exception e1) {
					e1.printStackTrace();;
				}
			}
		});
	}
	
	static public void Moregame() {
		// Runs on the caller's thread and uses the activity stored by InitPayment.
		EgamePay.moreGame(mContext);
	}
	
	static public void OnExit(){
		mIAPHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					EgamePay.exit(mContext, new EgameExitListener() {
						
						@Override
						public void exit() {
							// Unity gets "0" when the user confirms exit and "1" when they cancel.
							UnityPlayer.UnitySendMessage("SDKPlugin", "ExitCallback", "0");
						}
						
						@Override
						public void cancel() {
							UnityPlayer.UnitySendMessage("SDKPlugin", "ExitCallback", "1");
						}
					});
				} catch (Exception e1) {
					e1.printStackTrace();;
				}
			}
		});
	}
	
	static public void onBillingFinish(int state, Map<String,String> result) {
		IAPPayment.onBillingFinish(state, result);
	}
}
