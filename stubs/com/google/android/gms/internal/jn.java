// A stand-in for com.google.android.gms.internal.jn (Google Mobile Ads internals, not served): error logging.
package com.google.android.gms.internal;

import android.util.Log;

public final class jn {
    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
