/*
 * Relays each lifecycle callback of the game activity to the payment plugin, always after the
 * Unity base class has run the same step, and keeps the newest instance in a static field that
 * getInstance exposes.
 */
package com.alrara.happyrun;

import android.content.Intent;
import android.os.Bundle;

import com.sdk.plugin.IAPPayment;

/**
 * The game's activity. Each lifecycle step is handed to the matching IAPPayment.OnActivityXxx,
 * and getInstance() gives the payment backends this activity.
 */
public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerNativeActivity
{
	/**
	 * Null until the first onCreate; it is only ever overwritten, so it holds the most recently
	 * created activity.
	 */
	private static UnityPlayerNativeActivity Instance = null;
	
	public static UnityPlayerNativeActivity getInstance()
	{
		return Instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Kept first, because the backends' InitPayment reads getInstance().
		Instance = this;
		super.onCreate(savedInstanceState);
		IAPPayment.OnActivityCreate();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		IAPPayment.OnActivityStart();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		IAPPayment.OnActivityRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		IAPPayment.OnActivityResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		IAPPayment.OnActivityPause();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		IAPPayment.OnActivityStop();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		IAPPayment.OnActivityDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		IAPPayment.OnActivityNewIntent(intent);
	}
}
