package app.cart.data;

import android.util.Log;

/**
 * Debug log lines of the app, under one tag.
 */
public class LogUtil {

    private static final String TAG = "waimai";

    public static void debug(String msg) {
        // String.valueOf turns null into "null", since Log.d fails on a null message.
        Log.d(TAG, String.valueOf(msg));
    }
}
