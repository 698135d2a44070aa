/*
 * Stand-in for the MIUI pop-up permission helper, which no registry serves. getInstance() is the
 * instance; isMiui() tells whether this is a MIUI device, canShowPopups(activity) whether the app
 * may show pop-up windows there, openAppSettings(activity) opens the app's system settings to allow it.
 */
package com.peltatia.cloud.applock.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class MiuiPopupPermission {

    private static final MiuiPopupPermission instance = new MiuiPopupPermission();

    public static MiuiPopupPermission getInstance() {
        return instance;
    }

    public boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean canShowPopups(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    public void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
