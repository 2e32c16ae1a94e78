/*
 * Sends debug messages to the Android log under the tag GameAgent.
 */
package com.cyraren.game;

import android.util.Log;

/**
 * Log line of the game agent.
 */
public class GameAgentLog {

    public static void d(String msg) {
        Log.d("GameAgent", msg);
    }
}
