package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine, which is a host and is not rebuilt. A message to the game is
 * written to the log under the tag "Unity", so a run or a test reads what the game was told.
 */
public class UnityPlayer {

    /**
     * Only logs; Unity calls the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + " " + methodName + " " + message);
    }
}
