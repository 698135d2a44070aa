/*
 * Checks device state the lock relies on, through one shared instance created on first use.
 */
package com.peltatia.cloud.applock.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Device state that the lock depends on.
 */
public class AppHelper {

    private static AppHelper instance;

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Usage access lets the lock see which app is in front.
     */
    public boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns the mode rather than throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT or MODE_IGNORED read as not granted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
