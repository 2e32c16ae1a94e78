/*
 * Handler bound to the given Looper, used to run the Telecom SDK calls on that thread. Of its four
 * message codes, only INIT_FINISH is dispatched.
 */
package com.sdk.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class IAPTelecomHandler extends Handler {
	
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;
	
	public IAPTelecomHandler(Looper looper) {
		super(looper);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case INIT_FINISH:
			Log.d("IAPHandler", "INIT_FINISH");
			// Casts msg.obj to String, so an INIT_FINISH message carrying any other object type
			// throws ClassCastException.
			initShow((String) msg.obj);
			break;
		}
	}
	
	public void showDialog(String title, String msg) {
		;
	}
	
	public void initShow(String msg) {
		;
	}
}
