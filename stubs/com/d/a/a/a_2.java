/*
 * Stand-in for the MIUI pop-up permission helper, which no registry serves. a_2.a() is the
 * instance; b() tells whether this is a MIUI device, a(activity) whether the app may show
 * pop-up windows there, b(activity) opens the app's system settings to allow it.
 */
package com.d.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public boolean b() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean a(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    public void b(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
