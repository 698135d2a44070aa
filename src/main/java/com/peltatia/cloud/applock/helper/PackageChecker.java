/*
 * Treats the package as installed when PackageManager returns its ApplicationInfo and as not
 * installed on NameNotFoundException; any other exception reaches the caller.
 */
package com.peltatia.cloud.applock.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(packageName, 0);
            return true;

        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return false;
    }

}
