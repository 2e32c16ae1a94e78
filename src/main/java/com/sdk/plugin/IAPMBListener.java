/*
 * Maps GameInterface billing result codes to the finish codes that IAPMBPayment.onBillingFinish
 * takes: 1 success, 2 failure, 3 cancel and 4 timeout, always passing a null map.
 */
package com.sdk.plugin;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

public class IAPMBListener implements GameInterface.IPayCallback{
	
	private final String TAG = "IAPMMListener";
	
	private IAPMBHandler iapHandler;
	
	public IAPMBListener(IAPMBHandler iapHandler)
	{
		this.iapHandler=iapHandler;
	}

	@Override
	public void onResult(int resType, String billingIndex,Object obj) {
		switch (resType) {
		case 1:
			// A success result whose obj prints as "10" is reported as timeout 4 instead; obj must
			// be non-null or toString throws.
			if (!"10".equals(obj.toString()))
			{
				IAPMBPayment.onBillingFinish(1, null);
				Log.i("IAPMBListener","onResult = 付费成功");
			}
			else 
			{
				IAPMBPayment.onBillingFinish(4, null);
				Log.i("IAPMBListener","onResult = 付费超时");
			}
			break;
		case 2:
			IAPMBPayment.onBillingFinish(2, null);
			Log.i("IAPMBListener","onResult = 付费失败");
			break;
		case 3:
			IAPMBPayment.onBillingFinish(3, null);
			Log.i("IAPMBListener","onResult = 付费取消");
			break;
		case 10:
			IAPMBPayment.onBillingFinish(4, null);
			Log.i("IAPMBListener","onResult = 付费超时2");
			break;
		default:
			IAPMBPayment.onBillingFinish(2, null);
			Log.i("IAPMBListener","onResult = 付费失败2");
			break;
		}
	

	}

}
