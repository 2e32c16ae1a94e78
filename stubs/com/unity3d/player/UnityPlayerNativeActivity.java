package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's game activity, which is not rebuilt: a plain Activity.
 */
public class UnityPlayerNativeActivity extends Activity {
}
