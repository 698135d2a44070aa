/*
 * Shows a non-cancelable dialog asking the user to allow popup windows whenever
 * isPopupPermissionGranted is false, stopping the background service first. Its OK button closes
 * the dialog and opens the app settings through MiuiPopupPermission. The dialog is kept in one
 * static field, so a new one replaces the previous one.
 */
package com.peltatia.cloud.applock.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.peltatia.cloud.applock.R;

public class PopupPermissionHelper {
    public static AlertDialog popupDialog;

    public static void showPopupPermissionDialog(final Activity activity) {
        // Any exception while checking, building or showing the dialog is swallowed, and then no
        // dialog appears.
        try {
            if (!isPopupPermissionGranted(activity)) {
                dismissDialog();
                BackgroundServiceUtil.stop();
                popupDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.xiaomi_enable_display_popup_window_title)
                        .setMessage(R.string.please_enable_display_popup_window)
                        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                dismissDialog();
                                MiuiPopupPermission.getInstance().openAppSettings(activity);
                            }
                        })
                        .setCancelable(false).show();
            }

        } catch (Exception ex) {}

    }

    public static boolean isPopupPermissionGranted(final Activity activity) {
        // True only when MiuiPopupPermission reports both MIUI and permission to show popups; in
        // every other case the dialog is shown.
        return MiuiPopupPermission.getInstance().isMiui() && MiuiPopupPermission.getInstance().canShowPopups(activity);
    }
    private static void dismissDialog() {
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }
}
