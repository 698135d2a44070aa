/*
 * Shows a short toast from a string resource using the application context, canceling the previous
 * toast so messages do not queue behind each other.
 */
package com.peltatia.cloud.applock.helper;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.peltatia.cloud.applock.App;

public class ToastUtils {
    private static Toast currentToast;

    private static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public static void showToast(@StringRes int resId) {
        cancelToast();
        currentToast = Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
