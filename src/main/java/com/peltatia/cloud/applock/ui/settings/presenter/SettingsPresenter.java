/*
 * Mediates the settings screen: user actions are either persisted through SettingsModel or
 * forwarded as navigation callbacks to SettingsView. setModel registers the presenter as the
 * model's LockStateListener, so checkInternet runs the model check, then onLockStateChanged, then
 * showBanner on the view. setModel must run before any method that uses model.
 */
package com.peltatia.cloud.applock.ui.settings.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.base.LockStateListener;
import com.peltatia.cloud.applock.ui.settings.model.SettingsModel;
import com.peltatia.cloud.applock.ui.settings.view.SettingsView;

public class SettingsPresenter extends BasePresenter<SettingsView> implements LockStateListener {

    private SettingsModel model;

    public void setModel(SettingsModel model) {
        this.model = model;
        this.model.setView(this);
    }

    public void saveRestoreEmail(String email) {
        model.setRestoreEmail(email);
    }

    @Override
    public void onLockStateChanged(boolean hasInternet) {
        // Nothing is shown or hidden when the network is unavailable; this is the only place the
        // banner is shown.
        if (hasInternet) {
            getView().showBanner();
        }
    }

    public void onLockSwitchChanged(boolean checked) {
        getView().applyLockSwitch(checked);
    }

    public void checkInternet() {
        model.checkInternet();
    }

    public void setLockEnabled(boolean enabled) {
        model.setLockEnabled(enabled);
    }

    public void changePassword() {
        getView().onChangePassword();
    }

    public void changeSecurityMail() {
        getView().onChangeSecurityMail();
    }

    public void rateApp() {
        getView().onRateApp();
    }

    public void shareApp() {
        getView().onShareApp();
    }

    public void showMoreApps() {
        getView().onMoreApps();
    }
}
