package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for China Telecom's billing SDK, which is not rebuilt. pay answers unpaid (payFailed
 * with NOT_PAID) unless a test sets answerPaid; exit asks the player in a plain dialog; the rest
 * logs.
 */
public class EgamePay {

    private static final String TAG = "EgamePay";

    public static final int NOT_PAID = -1;

    /** Only a test sets this. */
    public static boolean answerPaid = false;

    public static void init(Activity activity) {
        Log.i(TAG, "init " + activity);
    }

    /**
     * Answers at once on the calling thread; the real SDK opens its payment screen and calls the
     * listener when the player is done.
     */
    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params);
        Map<String, String> result = new HashMap<String, String>(params);
        if (answerPaid) {
            listener.paySuccess(result);
        } else {
            listener.payFailed(result, NOT_PAID);
        }
    }

    public static void moreGame(Activity activity) {
        Log.i(TAG, "moreGame");
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }
}
