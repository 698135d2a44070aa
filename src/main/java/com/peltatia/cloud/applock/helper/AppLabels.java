/*
 * Static helpers that turn an app into a short description string and read the setup, splash and
 * current theme settings. Each settings getter asks AppManager for its SettingsManager on every
 * call and returns the value unchanged.
 */
package com.peltatia.cloud.applock.helper;

import android.content.Context;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.model.AppInfo;

public class AppLabels {

    /**
     * Returns descriptive text: fixed strings for listed ids, otherwise system or third-party text
     * from isSystemApp. A null package name throws NullPointerException.
     */
    public static String getDescription(Context context, AppInfo appInfo) {
        String result = appInfo.getLabel();
        String packageName = appInfo.getPackageName();

        // Package names are matched exactly and in this order; the first matching branch chooses
        // the string, and several packages can share one message.
        if (packageName.equals("com.facebook.katana") || packageName.equals("com.twitter.android")) {
            result = context.getString(R.string.msg_facebook_advance);
        } else if (packageName.equals("com.android.providers.telephony")) {
            result = context.getString(R.string.msg_call_advance);
        } else if (packageName.equals("com.facebook.orca") || packageName.equals("com.android.mms")) {
            result = context.getString(R.string.msg_sms_advance);
        } else if (packageName.equals("com.google.android.gm")) {
            result = context.getString(R.string.msg_gmail_advance);
        } else if (packageName.equals("com.android.vending")) {
            result = context.getString(R.string.msg_chplay_advance);
        } else if (packageName.equals("com.android.gallery3d") || packageName.equals("com.instagram.android")) {
            result = context.getString(R.string.msg_photos_advance);
        } else if (packageName.equals("com.android.settings")) {
            result = context.getString(R.string.msg_settings_advance);
        } else {
            if (appInfo.isSystemApp())
                result = context.getString(R.string.system_app);
            else
                result = context.getString(R.string.third_party_app);
        }

        return result;
    }

    /**
     * Nothing here caches the flag, so a change in settings shows on the next call.
     */
    public static boolean isAppSetupFinished() {
        return AppManager.getInstance().getSettings().isAppSetupFinished();
    }

    public static boolean isSplashScreenShown() {
        return AppManager.getInstance().getSettings().isSplashScreenShown();
    }

    /**
     * ThemeManager.getThemeById treats -1 from here as no stored id and falls back to index 0.
     */
    public static int getCurrentThemeId() {
        return AppManager.getInstance().getSettings().getCurrentThemeId();
    }

    /**
     * ThemeManager.getSelectedTheme passes this value as the style whose theme it returns.
     */
    public static int getCurrentThemeStyle() {
        return AppManager.getInstance().getSettings().getCurrentThemeStyle();
    }

}
