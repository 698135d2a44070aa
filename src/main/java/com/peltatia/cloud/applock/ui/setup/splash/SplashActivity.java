package com.peltatia.cloud.applock.ui.setup.splash;

import android.os.Bundle;
import android.view.View;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;
import com.peltatia.cloud.applock.ui.setup.splash.presenter.SplashPresenter;
import com.peltatia.cloud.applock.ui.setup.splash.view.SplashView;

/**
 * Entry screen. It leaves only when the presenter calls openSetup, not on user input.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener, SplashView {

    private SplashPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        onDoubleTap();

        onScanFinished();

        // The presenter is started after the layout is set, because start() schedules a callback
        // into this view.
        presenter = new SplashPresenter();
        presenter.setView(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override public void onClick(View view) {

    }

    private void onScanFinished() {
    }

    private void onDoubleTap() {
    }

    @Override
    public void openSetup() {
        // The transition animation is disabled; the override only counts after the start. finish()
        // drops the splash from the back stack, so Back does not return to it.
        openActivity(SetupActivity.class);
        overridePendingTransition(0, 0);
        finish();
    }
}
