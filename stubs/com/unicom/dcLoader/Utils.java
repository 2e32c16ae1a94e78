package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Unicom's billing SDK, which is not rebuilt. pay answers unpaid (flag
 * PAY_FAILED) unless a test sets answerPaid; the rest logs.
 */
public class Utils {

    private static final String TAG = "Utils";

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;

    /** Only a test sets this. */
    public static boolean answerPaid = false;

    private static final Utils instance = new Utils();

    public interface UnipayPayResultListener {
        void PayResult(String code, int flag, int flag1, String desc);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.i(TAG, "initSDK " + context);
    }

    /**
     * Answers at once with flag1 always 0; the real SDK shows its payment screen before calling
     * the listener.
     */
    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + paycode);
        if (answerPaid) {
            listener.PayResult(paycode, PAY_SUCCESS, 0, "paid");
        } else {
            listener.PayResult(paycode, PAY_FAILED, 0, "unpaid");
        }
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }
}
