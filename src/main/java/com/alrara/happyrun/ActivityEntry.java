/*
 * Logs the carrier label that MyApplication computed, then opens the activity class returned by
 * IAPPayment.getLaunchClass and finishes itself.
 */
package com.alrara.happyrun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sdk.plugin.IAPPayment;

public class ActivityEntry extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Log.i("ActivityEntry", "onCreate SimOperateName = "+MyApplication.SimOperateName);
    	changeActivity(); 
    }
	void changeActivity()
	{
		try
		{
			Intent intent = new Intent();
			// If building or starting the intent throws, finish is skipped and the error is only
			// printed.
			intent.setClass(ActivityEntry.this, com.sdk.plugin.IAPPayment.getLaunchClass());
			startActivity(intent);
			finish();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
