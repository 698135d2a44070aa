/*
 * Runs a fingerprint scan when the device supports it and the fingerprint unlock setting is on;
 * otherwise the screen closes on resume. Success is broadcast with code 442 and message "success",
 * and the screen closes. A failure is broadcast with the library's code and message, and the
 * screen stays open. A local receiver registered in onCreate lets another component close the
 * screen; that also stops the scan. Tapping the root view closes the screen as well.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fingerprint.auth.FingerprintCallback;
import com.fingerprint.auth.FingerprintHelper;
import com.fingerprint.auth.FingerprintSupport;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.Logger;

/**
 * Runs fingerprint auth and reports each outcome as a local broadcast with the action
 * "com.peltatia.cloud.result.authen".
 */
public class AuthFingerPrintActivity extends Activity implements FingerprintCallback {
    private final String logTag = this.getClass().getSimpleName();
    private FingerprintHelper fingerprintAuth;

    private boolean isFingerprintReady() {
        // Both the device check and the user setting must hold. onCreate uses this to decide
        // whether to start a scan, and onResume closes the screen when it is false.
        return FingerprintSupport.isFingerprintSupported(this) &&
                SettingsManager.getInstance(this).isFingerPrintUnlock();
    }

    @Override
    public void onNoFingerprintEnrolled() {

    }

    @Override
    public void onBelowMinimumVersion() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject result) {
        // Success and failure travel in the same two extras, so listeners tell success apart by
        // code 442 or the message "success".
        sendResult(442, "success");
        finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // The screen is not finished on failure, so the user can try again while the scan
        // continues.
        sendResult(errorCode, errorMessage);
    }

    @Override
    public void onHardwareNotFound() {

    }

    public void sendResult(int errorCode, String errorMessage) {
        Intent intent = new Intent("com.peltatia.cloud.result.authen");
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMessage", errorMessage);
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Listens on "com.peltatia.cloud.applock.action" and closes only when the errorMessage extra is
     * exactly "finish_now".
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("finish_now".equals(intent.getStringExtra("errorMessage"))) {
                stopAuth();
                finish();
            }
        }
    };

    public void stopAuth() {
        // Does nothing when no scan was started or it was already stopped. Otherwise it stops the
        // helper, clears it and unregisters the receiver.
        if (fingerprintAuth == null) return;
        fingerprintAuth.stop();
        fingerprintAuth = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finger_print);

        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                resultReceiver,
                new IntentFilter("com.peltatia.cloud.applock.action")
        );

        View root = findViewById(R.id.view_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (isFingerprintReady()) {
            // The scan starts at creation only. A screen that was not ready here is closed by
            // onResume.
            fingerprintAuth = FingerprintHelper.create(this, this);
            fingerprintAuth.start();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.logError(logTag + " DEVLOGonDestroy");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logError(logTag + " DEVLOGonREUSME");

        // Covers the setting being turned off while the screen was in the background, and also the
        // case where onCreate never started a scan.
        if (!isFingerprintReady()) finish();
    }
}
