/*
 * Decides from the device maker whether to show a hint about background running, opens this app's
 * settings page for it, and stops the lock's checking service through the application object.
 */
package com.peltatia.cloud.applock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.peltatia.cloud.applock.App;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;

import java.util.Arrays;
import java.util.List;

/**
 * Some makers stop background services unless the user allows the app to run in the background.
 */
public class BackgroundServiceUtil {

    /**
     * Kept in lower case because the maker name is lowered before the exact match.
     */
    private static final List<String> RESTRICTING_MAKERS =
            Arrays.asList("xiaomi", "huawei", "oppo", "vivo", "letv", "honor");

    public static boolean isBackgroundServiceNeeded() {
        // Example: "Xiaomi" becomes "xiaomi" and matches; "Samsung" does not, and a null maker
        // answers false.
        return Build.MANUFACTURER != null
                && RESTRICTING_MAKERS.contains(Build.MANUFACTURER.toLowerCase());
    }

    public static String getBackgroundServiceHint(Context context) {
        return context.getString(R.string.msg_enable_background_service);
    }

    /** The app's own system settings, where running in the background is allowed. */
    public static void openBackgroundSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** Stops the lock's checking service. */
    public static void stop() {
        App app = App.getInstance();
        // App.getInstance() supplies the context, so this needs no Activity.
        app.stopService(new Intent(app, AppCheckServices.class));
    }
}
