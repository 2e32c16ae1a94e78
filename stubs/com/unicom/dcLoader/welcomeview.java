package com.unicom.dcLoader;

import android.app.Activity;

/**
 * Stand-in for China Unicom's billing launch activity, which is not rebuilt: a plain Activity.
 */
public class welcomeview extends Activity {
}
