/*
 * Stand-in for cn.jiguang.api.utils.JCollectionAuth (the JCore client is not served): logs the
 * consent it is told.
 */
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
        Log.i("JCollectionAuth", "setAuth " + auth);
    }
}
