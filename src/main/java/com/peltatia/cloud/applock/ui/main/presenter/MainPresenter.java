/*
 * Passes UI requests to MainView and settings actions to MainHelper. The constructor hands the
 * presenter to the helper's setView, so the helper holds a reference back to this object. The on*
 * methods and onLockStateChanged each call the matching method on the attached view.
 */
package com.peltatia.cloud.applock.ui.main.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.base.LockStateListener;
import com.peltatia.cloud.applock.ui.main.helper.MainHelper;
import com.peltatia.cloud.applock.ui.main.view.MainView;

/**
 * Presenter of {@link MainView}
 */
public class MainPresenter extends BasePresenter<MainView> implements LockStateListener {
    private MainHelper model;

    public MainPresenter(MainHelper model) {
        this.model = model;
        this.model.setView(this);
    }

    public void setRestoreEmail(String email) {
        model.setRestoreEmail(email);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Only a change to locked shows the banner. Unlocking does nothing.
        if (isLocked) {
            getView().showBannerAds();
        }
    }

    public void setSearchVisible(boolean visible) {
        // The search visibility flag is passed on unchanged to the view's setSearchVisible.
        getView().setSearchVisible(visible);
    }

    public void createVaultDirectories() {
        model.createVaultDirectories();
    }

    public void setLockMode(boolean checked) {
        model.setLockEnabled(checked);
    }

    public void cancelLoading() {
        // Skips the call when no helper is set.
        if (model != null) {
            model.cancelTask();
        }
    }

    public void onShowHint() {
        getView().showHint();
    }

    public void onHideHint() {
        getView().hideHint();
    }

    public void onShowProgress() {
        getView().showProgress();
    }

    public void onHideProgress() {
        getView().hideProgress();
    }

    public void onShowEmpty() {
        getView().showEmptyState();
    }
}
