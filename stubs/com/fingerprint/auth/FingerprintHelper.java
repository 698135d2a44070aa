// A stand-in for the fingerprint library's scanner (com.fingerprint.auth), which is not served.
// It scans through the platform FingerprintManager.
package com.fingerprint.auth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerprintHelper {
    /** A finger was read but not recognised; the scan goes on. */
    public static final int CANNOT_RECOGNIZE_ERROR = 456;
    /** The scan ended (cancelled, locked out, sensor error). */
    public static final int NON_RECOVERABLE_ERROR = 566;
    /** A hint while scanning (finger moved too fast, dirty sensor); the scan goes on. */
    public static final int RECOVERABLE_ERROR = 843;

    private final Context context;
    private final FingerprintCallback callback;
    private CancellationSignal cancellationSignal;

    private FingerprintHelper(Context context, FingerprintCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static FingerprintHelper create(Context context, FingerprintCallback callback) {
        return new FingerprintHelper(context, callback);
    }

    /**
     * Starts listening for a finger; the outcome arrives on the callback.
     */
    public void start() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onBelowMinimumVersion();
            return;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHardwareNotFound();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerprintEnrolled();
            return;
        }
        stop();
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthFailed(NON_RECOVERABLE_ERROR, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onAuthFailed(RECOVERABLE_ERROR, String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthSuccess(result.getCryptoObject());
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthFailed(CANNOT_RECOGNIZE_ERROR, "Fingerprint not recognised");
            }
        }, null);
    }

    /**
     * Stops a running scan; nothing is reported for it afterwards.
     */
    public void stop() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
