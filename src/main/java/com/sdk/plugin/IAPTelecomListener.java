/*
 * Turns EgamePay pay outcomes into numeric states for IAPTelecomPayment.onBillingFinish: 1 for
 * success, 2 for failure and 3 for cancel.
 */
package com.sdk.plugin;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class IAPTelecomListener implements EgamePayListener {
    private final String TAG = "IAPListener";

	private IAPTelecomHandler iapHandler;

	public IAPTelecomListener(IAPTelecomHandler iapHandler) {
		this.iapHandler = iapHandler;
	}
			
	@Override
	public void payCancel(Map<String, String> params) {
		IAPTelecomPayment.onBillingFinish(3,params);
	}

	@Override
	public void payFailed(Map<String, String> params, int errorCode) {
		// Writes the error code into the SDK's own params map under "code", so that map must be
		// non-null and mutable.
		params.put("code", Integer.toString(errorCode));
		IAPTelecomPayment.onBillingFinish(2,params);
	}

	@Override
	public void paySuccess(Map<String, String> params) {
		IAPTelecomPayment.onBillingFinish(1,params);
	}
}
