/*
 * Stand-in for cn.jpush.android.api.JPushInterface (the JPush client is not served and its
 * server is not here): init gives the device a registration id kept in SharedPreferences; the
 * other calls log what they are told.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    /** Generates the registration id on the first init; later inits keep it. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_ID, "").isEmpty()) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        Log.i(TAG, "init, registration id " + getRegistrationID(context));
    }

    /** The id given at init, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void setBadgeNumber(Context context, int number) {
        Log.i(TAG, "setBadgeNumber " + number);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK, String data) {
        Log.i(TAG, "reportNotificationOpened " + msgId + " sdk " + whichPushSDK + " " + data);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
