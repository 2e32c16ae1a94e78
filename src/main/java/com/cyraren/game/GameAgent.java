/*
 * Stores the values the app's startup code passes in as public static fields, which readers take
 * directly; each setter logs its argument through GameAgentLog before storing it, and a later call
 * simply overwrites the earlier value.
 */
package com.cyraren.game;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the app key and the verify flag that MyApplication hands over, and the launcher activity
 * that DeamonActivity hands over.
 */
public class GameAgent {

    public static String AppKey = "";
    public static boolean Verify = false;
    public static Activity Instance = null;

    public static void initAppKey(String appKey) {
        GameAgentLog.d("[initAppKey] " + appKey);
        AppKey = appKey;
    }

    public static void showVerify(Context context, boolean verify) {
        GameAgentLog.d("[showVerify] " + verify);
        Verify = verify;
    }

    public static void initInstance(Activity activity) {
        GameAgentLog.d("[initInstance] " + activity);
        Instance = activity;
    }
}
