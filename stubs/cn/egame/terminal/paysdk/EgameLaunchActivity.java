package cn.egame.terminal.paysdk;

import android.app.Activity;

/**
 * Stand-in for China Telecom's billing launch activity, which is not rebuilt: a plain Activity.
 */
public class EgameLaunchActivity extends Activity {
}
