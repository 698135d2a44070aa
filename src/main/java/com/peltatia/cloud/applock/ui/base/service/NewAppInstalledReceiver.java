/*
 * Reacts to package broadcasts for the app locker. On every broadcast it restarts AppCheckServices
 * when locking is enabled and that service isn't running. On a package add it looks up the app's
 * label and, if an unlock password is set, asks whether to lock the app. It asks through
 * NewAppInstalledService's overlay and falls back to a system-window dialog. On a removal it takes
 * the package off the locked list. onReceive must run first, because it stores the context and
 * settings that the permission check and the dialog's OK button read from fields.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.StringUtils;

public class NewAppInstalledReceiver extends BroadcastReceiver {
    private final String tag = "NewAppInstalledReceiver";
    private SettingsManager lockManager;
    private Context context;
/**
 * Reads the context field, not a parameter, so it returns false until onReceive has stored one.
 * Below Android M, overlay drawing needs no runtime grant and the check passes.
 */
@TargetApi(Build.VERSION_CODES.M)
private boolean hasOverlayPermission() {
    if (context==null) return false;
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
}
    /**
     * Returns the user-visible label of the installed package, or an empty string when the package
     * manager doesn't know the name, so the prompt then shows no name.
     */
    public String getAppLabel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return context.getPackageManager().getApplicationLabel(info)
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both the service and the fallback dialog draw over other apps, so nothing is shown without
     * the overlay permission. The extra keys must match the ones NewAppInstalledService reads in
     * onStartCommand.
     */
    public void promptNewApp(final Context context, final String appName,
                             final String packageName) {
        if (!hasOverlayPermission()) return;
        try {
            final Intent serviceIntent = new Intent(context, NewAppInstalledService.class);
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.putExtra("APP_NAME", appName);
            serviceIntent.putExtra("PACKGE_NAME", packageName);
            context.startService(serviceIntent);
        } catch (Exception ex) {
            // If starting the service throws, the same question is asked with an in-process
            // dialog.
            showLockDialog(context, appName, packageName);
        }
    }
    public void showLockDialog(final Context context, final String appName,
                               final String packageName) {
        if (!hasOverlayPermission()) return;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name_title))
                .setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher_2))
                .setMessage(context.getString(R.string.msg_do_you_wan_to_lock) + " " + appName + " ?")
                .setPositiveButton(context.getString(R.string.action_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // lockManager is read when OK is pressed, so it is the settings
                                // instance stored by the latest onReceive.
                                lockManager.addAppLocked(packageName);
                            }
                        });
        builder.setNegativeButton(context.getString(R.string.action_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A phone-type window lets the dialog appear over whatever app is in front, with no
        // activity behind it.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back cancels on key release, and every key is consumed, Back's key-down
                // included, so only Back or the buttons close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.cancel();
                    return true;
                }
                return true;
            }
        });
        alert.getWindow().getAttributes().gravity = Gravity.CENTER;
        alert.show();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
       this.context = context;
        // Settings are fetched anew on each broadcast and kept in a field for the dialog's OK
        // button.
        lockManager = AppManager.getInstance().getSettings();
        if (lockManager.isAppLockEnabled()) {
            if (!AppCheckServices.isRunning(context)) {
                final Intent checkIntent = new Intent(context,
                        AppCheckServices.class);
                context.startService(checkIntent);
            }
        }
        // Ignore the remove/add pair sent while a package is being replaced
        if (!(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) || !intent
                .getBooleanExtra(Intent.EXTRA_REPLACING, false))) {
            return;
        }

        // An ACTION_PACKAGE_REPLACED broadcast passes the check above but matches neither branch,
        // so it only restarts the lock service.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getDataString();
            // The data string has the form package:name, so splitting on ':' and taking the last
            // piece turns package:com.example.app into com.example.app.
            String[] packageNameWrapper = packageName.split(":");
            packageName = packageNameWrapper[packageNameWrapper.length - 1];
            // New apps are offered for locking only once an unlock password exists.
            if (lockManager != null && !StringUtils.isEmpty(lockManager.getUnlockPassword())) {
                try {
                    final String appName = getAppLabel(context, packageName);
                    promptNewApp(context, appName, packageName);
                } catch (Exception ex) {
                    AppLog.logDebug(tag, "showDialogToAskForNewAppInstalled: " + ex.getMessage());
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getDataString();
            String[] packageNameWrapper = packageName.split(":");
            packageName = packageNameWrapper[packageNameWrapper.length - 1];
            lockManager.removeAppLocked(packageName);
        }

    }

}
