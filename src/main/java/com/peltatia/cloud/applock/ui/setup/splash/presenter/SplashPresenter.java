package com.peltatia.cloud.applock.ui.setup.splash.presenter;

import android.os.Handler;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.setup.splash.view.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {
    // new Handler() uses the creating thread's Looper, so the presenter must be made on a thread
    // that has one, such as the main thread.
    private final Handler handler = new Handler();

    // Leaves the splash screen after three seconds
    private void scheduleNavigation() {
        handler.postDelayed(() -> getView().openSetup(), 3000);
    }

    /**
     * Also drops the pending navigation, so a splash closed early opens nothing.
     */
    @Override
    public void detachView() {
        handler.removeCallbacksAndMessages(null);
        super.detachView();
    }

    public void start() {
        scheduleNavigation();
        // The flag is stored right away, before the delayed navigation fires.
        AppManager.getInstance().getSettings().setSplashScreenShown(true);
    }
}
