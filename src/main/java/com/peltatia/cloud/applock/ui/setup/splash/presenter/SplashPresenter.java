package com.peltatia.cloud.applock.ui.setup.splash.presenter;

import android.os.Handler;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.setup.splash.view.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {
    // Leaves the splash screen after three seconds
    private void scheduleNavigation() {
        // new Handler() uses the calling thread's Looper, so start() must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(() -> getView().onSingleTap(), 3000);
    }

    public void start() {
        scheduleNavigation();
        // The flag is stored right away, before the delayed navigation fires.
        AppManager.getInstance().getSettings().setSplashScreenShown(true);
    }
}
