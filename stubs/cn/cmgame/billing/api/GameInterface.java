package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for China Mobile's billing SDK, which is not rebuilt. doBilling answers unpaid (result
 * 2, failed) unless a test sets answerPaid; exit asks the player in a plain dialog; the rest logs.
 */
public class GameInterface {

    private static final String TAG = "GameInterface";

    /** Only a test sets this. */
    public static boolean answerPaid = false;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp " + activity);
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    /**
     * Answers at once on the calling thread and ignores useSms, repeated and cpParam; the real
     * billing SDK shows its payment screen first and uses those arguments.
     */
    public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
            String cpParam, IPayCallback callback) {
        Log.i(TAG, "doBilling " + billingIndex);
        if (answerPaid) {
            callback.onResult(1, billingIndex, "0");
        } else {
            callback.onResult(2, billingIndex, "unpaid");
        }
    }

    public static void viewMoreGames(Context context) {
        Log.i(TAG, "viewMoreGames");
    }

    public static void doScreenShotShare(Context context, Uri uri) {
        Log.i(TAG, "doScreenShotShare " + uri);
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }
}
