/*
 * For each pay callback, puts code, error and flag1 into a HashMap under "code", "result" and
 * "flag1", and forwards it with flag as the state.
 */
package com.sdk.plugin;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;

/**
 * Forwards every Unicom pay result to IAPUnicomPayment.
 */
public class IAPUnicomListener implements Utils.UnipayPayResultListener{
    private final String TAG = "IAPUnicomListener";

			
	@Override
	public void PayResult(String code, int flag, int flag1, String error) {
		// The switch has only a default branch, so every flag takes the same path; for example,
		// flag 2 reaches Unity as state 2.
		switch (flag) {
        default:
    		HashMap<String, String> mapTmp = new HashMap<String, String>();
    		mapTmp.put("result", error);
    		mapTmp.put("code", code);
    		mapTmp.put("flag1", Integer.toString(flag1));
    		IAPUnicomPayment.onBillingFinish(flag, mapTmp);
            break;
        }
	}
}
