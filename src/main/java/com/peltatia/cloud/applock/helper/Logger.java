package com.peltatia.cloud.applock.helper;

/**
 * init does nothing; each method passes message and arguments to d.a.a_2.
 */
public class Logger {
    public static void init() {
    }

    public static void logError(String msg, Object... objects) {
        d.a.a_2.b(msg, objects);
    }

    public static void logDebug(String msg, Object... objects) {
        d.a.a_2.c(msg, objects);
    }

    public static void logInfo(String msg, Object... objects) {
        d.a.a_2.a(msg, objects);
    }

}
