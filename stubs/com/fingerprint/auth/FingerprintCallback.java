// A stand-in for the fingerprint library's callback (com.fingerprint.auth), which is not served.
package com.fingerprint.auth;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Outcomes of one FingerprintHelper scan. onAuthFailed carries FingerprintHelper's error codes.
 */
public interface FingerprintCallback {
    void onNoFingerprintEnrolled();

    void onBelowMinimumVersion();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);

    void onHardwareNotFound();
}
