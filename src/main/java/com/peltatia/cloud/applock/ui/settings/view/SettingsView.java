/*
 * Declares how a settings presenter hands work back to the screen. It covers showing a banner, the
 * password and security e-mail entries, rating, sharing, more apps, and applying the lock switch.
 */
package com.peltatia.cloud.applock.ui.settings.view;

import com.peltatia.cloud.applock.ui.base.BaseView;

/**
 * Callbacks the settings presenter makes into the settings screen, one per job.
 */
public interface SettingsView extends BaseView {

    /**
     * Shows the banner; called when a network is available.
     */
    void showBanner();

    /**
     * Change-password entry.
     */
    void onChangePassword();

    /**
     * Opens the change security e-mail dialog.
     */
    void onChangeSecurityMail();

    /**
     * Each of these three entries only announces the action; how it is carried out is left to the
     * screen.
     */
    void onRateApp();

    void onShareApp();

    void onMoreApps();

    /**
     * Applies the lock switch: on saves at once, off asks for confirmation first.
     */
    void applyLockSwitch(boolean checked);
}
