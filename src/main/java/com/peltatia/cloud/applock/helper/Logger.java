package com.peltatia.cloud.applock.helper;

import timber.log.Timber;

/**
 * init does nothing; each method passes message and arguments to Timber.
 */
public class Logger {
    public static void init() {
    }

    public static void logError(String msg, Object... objects) {
        Timber.e(msg, objects);
    }

    public static void logDebug(String msg, Object... objects) {
        Timber.d(msg, objects);
    }

    public static void logInfo(String msg, Object... objects) {
        Timber.i(msg, objects);
    }

}
