// A stand-in for the fingerprint library's support check (com.fingerprint.auth), which is not served.
package com.fingerprint.auth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintSupport {

    /**
     * True when the platform has a fingerprint sensor (API 23 and up).
     */
    public static boolean isFingerprintSupported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }
}
