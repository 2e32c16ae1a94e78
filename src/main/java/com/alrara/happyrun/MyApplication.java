/*
 * Sets up the process: it stores this application in the static Instance, derives a carrier label
 * from the SIM subscriber ID into SimOperateName, and starts the payment plugin and GameAgent.
 * attachBaseContext runs before onCreate, so the label is already available there and is computed
 * again in onCreate. Instance must be assigned before getOperators runs, because getOperators
 * fetches the telephony service through Instance.
 */
package com.alrara.happyrun;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cyraren.game.GameAgent;
import com.sdk.plugin.IAPPayment;
import com.sdk.plugin.SDKHelper;

public class MyApplication extends Application
{
	public static MyApplication Instance = null;
	public static String SimOperateName = "";
	public MyApplication()
	{
		
	}
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		Instance = this;
		SimOperateName = getOperators();
		com.sdk.plugin.IAPPayment.OnApplicationCreate();
		GameAgent.initAppKey("YOUR_APP_KEY");
		GameAgent.showVerify(this, true);
	}
	@Override
	public void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		Instance = this;
		SimOperateName = getOperators();
		String achClass = "com.sdk.plugin.IAPPayment";
		// The IAPPayment hook is invoked by reflection, and only when SDKHelper reports that the
		// method exists.
		if(achClass != "" && SDKHelper.MethodEixst(achClass, "OnApplicationAttachBaseContext"))
			SDKHelper.InvokeStatic(achClass, "OnApplicationAttachBaseContext");
	}
	
	public static String getOperators()
	{
	    TelephonyManager telephonyManager = (TelephonyManager)MyApplication.Instance.getSystemService(Context.TELEPHONY_SERVICE);  
	    String IMSI = telephonyManager.getSubscriberId();  
	    // A null ID gives "Unknown"; otherwise the five-digit prefix picks the label, so an ID
	    // starting 46001 yields "UNICOM" and any unlisted prefix gives "Unknown".
	    if(IMSI == null || IMSI == "")
	    	return "Unknown";
	    if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007") || IMSI.startsWith("46020"))
	    {    
	      return "CMCC";    //中国移动  
	    }   
	    else if (IMSI.startsWith("46001") || IMSI.startsWith("46006") || IMSI.startsWith("46009"))     
	    {    
	      return "UNICOM";  //中国联通  
	    }   
	    else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011"))  
	    {  
	      return "TELECOM"; //中国电信  
	    }
	    else
	    {
	    	return "Unknown"; 
	    }
	}
}
