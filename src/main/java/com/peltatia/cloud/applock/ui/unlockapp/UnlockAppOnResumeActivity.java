/*
 * Lock screen shown when a protected app resumes. onCreate turns off the transition animation,
 * shows the gift button and builds the gift ad. openStartScreen sets up the unlock view, schedules
 * a job and starts AppCheckServices when app lock is enabled. A matching password finishes the
 * screen.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;

public class UnlockAppOnResumeActivity extends StartupActivity {

    @Override
    public void openStartScreen() {
        initUnlockView();
        scheduleJob();
        if (getDataManager().isAppLockEnabled())
            startService(new Intent(this, AppCheckServices.class));
    }

    @Override
    public void onPasswordMatched(String password) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this screen, so only a
        // matching password closes it.
        moveTaskToBack(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are ignored here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        btnGift.setVisibility(View.VISIBLE);
        createGiftAd();
    }

}
