/*
 * Restarts the foreground-app checking service whenever this broadcast arrives, but only while app
 * lock is enabled in the shared settings; otherwise it does nothing.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.data.AppManager;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(AppManager.getInstance().getSettings().isAppLockEnabled())
            context.startService(new Intent(context, AppCheckServices.class));
    }
}
