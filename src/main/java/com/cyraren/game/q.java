package com.cyraren.game;

import android.util.Log;

/**
 * Log line of the game agent.
 */
public class q {

    public static void c(String msg) {
        Log.d("GameAgent", msg);
    }
}
