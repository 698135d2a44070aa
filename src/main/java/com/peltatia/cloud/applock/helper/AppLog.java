/*
 * Forwards to android Log only while the static enabled flag is true, and it starts false; null
 * messages log as empty text, and logInfo logs at debug level.
 */
package com.peltatia.cloud.applock.helper;

import android.util.Log;

public class AppLog {
    public static boolean enabled = false;
    public static String TAG = "AppLock";

    public static void logError(String TAG, String msg) {
        if (enabled) Log.e(TAG, msg == null ? "" : msg);
    }

    public static void logDebug(String TAG, String msg) {
        if (enabled) Log.d(TAG, msg == null ? "" : msg);
    }

    public static void logInfo(String TAG, String msg) {
        logDebug(TAG, msg);
    }
}
