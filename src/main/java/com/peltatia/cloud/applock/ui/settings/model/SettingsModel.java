/*
 * Backs the settings screen by writing the restore email and the lock flag into the shared
 * settings object. On request it checks whether a network is available and reports the result to
 * the registered listener through onLockStateChanged.
 */
package com.peltatia.cloud.applock.ui.settings.model;

import android.content.Context;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.ui.base.LockStateListener;

public class SettingsModel {
    private LockStateListener view;

    private SettingsManager settings;
    private Context context;

    public SettingsModel(Context context) {
        this.context = context;
        // Fetched once from the AppManager singleton, so all writes go to that shared settings
        // instance.
        settings = AppManager.getInstance().getSettings();
    }

    public void checkInternet() {
        // Without a registered listener the network check is skipped entirely.
        if (view != null) {
            boolean hasInternet = NetworkUtils.isNetworkAvailable(context);
            view.onLockStateChanged(hasInternet);
        }
    }

    public void setView(LockStateListener view) {
        this.view = view;
    }

    public void setRestoreEmail(String email) {
        settings.setRestoreEmail(email);
    }

    public void setLockEnabled(boolean enabled) {
        settings.setAppLockEnabled(enabled);
    }
}
