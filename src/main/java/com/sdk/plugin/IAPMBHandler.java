/*
 * Handler bound to whichever looper is passed in. Of the four message codes only INIT_FINISH is
 * handled, by casting msg.obj to String for initShow; all other codes are ignored.
 */
package com.sdk.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class IAPMBHandler extends Handler {
	public IAPMBHandler(Looper looper)
	{
	   super(looper);
	}
	
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;
	
	
	@Override

	public void handleMessage(Message msg) {

	super.handleMessage(msg);
	
	int what = msg.what;
	
	
	switch (what)

		{
		    case INIT_FINISH:
		    	Log.d("IAPHandler", "INIT_FINISH");
			    // Any obj that is not a String throws ClassCastException here.
			    initShow((String) msg.obj);
			    break;
		}
	}
	public void initShow(String msg)
	{
	}
	public void showDialog(String title,String msg)
	{
	}

}
