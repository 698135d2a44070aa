/*
 * Actions the main screen must provide: banner ads, the hint, progress, an empty state and search
 * visibility.
 */
package com.peltatia.cloud.applock.ui.main.view;

import com.peltatia.cloud.applock.ui.base.BaseView;

/**
 * MainView. Declare all actions view can implement
 */
public interface MainView extends BaseView {
    void showBannerAds();

    void showHint();

    void hideHint();

    void showProgress();

    void hideProgress();

    void showEmptyState();

    void setSearchVisible(boolean visible);
}
