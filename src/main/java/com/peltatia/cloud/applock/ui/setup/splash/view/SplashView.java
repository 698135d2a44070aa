/*
 * Lets the splash presenter tell its screen to move on to setup.
 */
package com.peltatia.cloud.applock.ui.setup.splash.view;

import com.peltatia.cloud.applock.ui.base.MvpView;

public interface SplashView extends MvpView {
    void openSetup();
}
