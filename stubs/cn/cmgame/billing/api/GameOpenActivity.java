package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for China Mobile's billing launch activity, which is not rebuilt: a plain Activity.
 */
public class GameOpenActivity extends Activity {
}
