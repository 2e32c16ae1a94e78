/*
 * Static wrapper over GameInterface billing for a Unity game. InitPayment must run first: it
 * records the activity and a handler on that activity's main looper, then queues SDK setup.
 * Purchase, Moregame, ShareScreen, OnExit and setMusicState each post their SDK call to that
 * handler, so the calls run on the main thread in the order posted. Billing outcomes return
 * through IAPMBListener to onBillingFinish, which forwards them to IAPPayment. Exit choices are
 * sent to Unity's SDKPlugin object.
 */
package com.sdk.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.alrara.happyrun.R;
import com.alrara.happyrun.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

@SuppressLint("UseValueOf") public class IAPMBPayment{
	private static IAPMBHandler mIAPHandler;
    private static Activity mContext;
    /**
     * Set true at the start of InitPayment, before the posted SDK setup has run, and again by
     * onInitFinish; Purchase checks only this flag.
     */
    public static boolean bInit = false;
    private static IAPMBListener mListener;
    public static String SimOperateName = "CMCC";
    public static void OnApplicationCreate()
    {
    	try
    	{
    		System.loadLibrary("megjb");
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public static void OnActivityCreate()
    {
    	IAPPayment.InitPayment();
    }
    
    public static void InitPayment(String appId,String appKey) {
    	bInit = true;
		Log.d("IAPMBPayment", "InitPayment status = "+appId+"254129");
        mContext = UnityPlayerNativeActivity.getInstance();
        mIAPHandler = new IAPMBHandler(mContext.getMainLooper());
        
        // Posts run in order, so a Purchase posted later finds mListener set, unless initializeApp
        // threw, in which case mListener stays null.
        mIAPHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					GameInterface.initializeApp(mContext);
					mListener = new IAPMBListener(mIAPHandler);
					setMusicState();
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
		});
    }
    
    /**
     * Returns null when the class cannot be found, after printing the stack trace.
     */
    public static Class getLaunchClass()
    {
    	Class launchClass = null;
    	try{launchClass = Class.forName("cn.cmgame.billing.api.GameOpenActivity");}
    	catch(ClassNotFoundException e)
    	{
    		e.printStackTrace();
    	}
		return launchClass;
    }
    
    public static void Purchase(final String paycode,int buynum) {
    	if(!bInit)
        {
    		Log.e("IAPMMPayment", "Init must before Purchase!");
    		// An uninitialised purchase reports finish code -2 at once instead of reaching the
    		// SDK.
    		IAPMBPayment.onBillingFinish(-2, null);
    	}
    	else
    	{
    		Log.d("IAPMMPayment", "Purchase = "+paycode+","+buynum);
	    	mIAPHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The result arrives later through mListener.onResult.
						GameInterface.doBilling(mContext, true, true, paycode, null, mListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
    	}

	}
    
    public static void onInitFinish(HashMap<String, String> map)
    {
    	bInit = true;
    	IAPPayment.onInitFinish(map);
    }
    
	public static void onBillingFinish(int finishType, HashMap<String, String> map)
	{
		IAPPayment.onBillingFinish(finishType, map);
	}
	
	/**
	 * Stays false until the posted setMusicState query runs; isMusicEnabled returns this cached
	 * value rather than asking the SDK.
	 */
	private static Boolean bSoundState = false;
	public static Boolean isMusicEnabled()
	{
		return bSoundState;
	}
	
	protected static void setMusicState()
	{
		mIAPHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean sound= GameInterface.isMusicEnabled();
				bSoundState = new Boolean(sound);
			}
		});
	}
	
	public static void Moregame() {
		mIAPHandler.post(new Runnable() {
			@Override
			public void run() {
				GameInterface.viewMoreGames(mContext);
			}
		});
	}

	public static void ShareScreen() {
		mIAPHandler.post(new Runnable() {
			@Override
			public void run() {
				GameInterface.doScreenShotShare(mContext,null);
			}
		});
	}
	
	public static void OnExit()
	{
		mIAPHandler.post(new Runnable() {
			@Override
			public void run() {
				// Confirming sends "0" and cancelling sends "1" as the ExitCallback argument.
				GameInterface.exit(mContext, new GameInterface.GameExitCallback() {

				    @Override
				    public void onConfirmExit(){		
				    	UnityPlayer.UnitySendMessage("SDKPlugin", "ExitCallback", "0");
				    }

				    @Override
				    public void onCancelExit() {
				    	UnityPlayer.UnitySendMessage("SDKPlugin", "ExitCallback", "1");
				    }
				});
			}
		});
	}
    
	public static void showDialog(String title, String msg)
	{
		// Unlike the SDK wrappers, this runs on the calling thread instead of being posted, and it
		// needs mContext from InitPayment.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setIcon(mContext.getResources().getDrawable(R.drawable.app_icon));
		builder.setMessage(msg == null ? "Undefined error" : msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
	
		builder.create().show();
	}
};
