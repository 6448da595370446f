// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push server is reachable here, so no message
// arrives; registering gives this install one id (kept in its preferences) and announces it as JPush does, with
// the REGISTRATION broadcast to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).addCategory(pkg).setPackage(pkg)
                .putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context)));
    }

    /**
     * Never empty here; real JPush answers an empty string until registration with its server
     * completes.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
