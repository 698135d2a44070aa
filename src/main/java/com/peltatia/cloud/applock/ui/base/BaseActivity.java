/*
 * Base for the app's screens: navigation helpers, toasts, one tracked dialog and timer, and the
 * lock hooks. Lock settings come from the shared AppManager settings. onDestroy cancels the timer
 * and dismisses the dialog, so subclasses that fill these fields need no cleanup of their own.
 * scheduleJob and startAppCheckService keep the lock's checking running.
 */
package com.peltatia.cloud.applock.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.peltatia.cloud.applock.App;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.base.service.MyJobService;

public class BaseActivity extends AppCompatActivity {

    /**
     * Simple name of the runtime subclass, such as MainActivity, not BaseActivity.
     */
    protected final String tag = getClass().getSimpleName();

    /** The one dialog a screen shows at a time. */
    protected AlertDialog dialog;

    /**
     * Set by subclasses; cancelTimer stops it and clears the field, and onDestroy calls
     * cancelTimer.
     */
    protected CountDownTimer timer;

    private Animation shakeAnimation;

    /** Finishes the screen on "INTENT_FILTER_FINISH_ACTIVITY"; screens register it themselves. */
    protected BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes whichever screen registered this receiver.
            finish();
        }
    };

    public SettingsManager getDataManager() {
        // One settings object from the AppManager singleton, shared by every screen.
        return AppManager.getInstance().getSettings();
    }

    public App getApp() {
        // The cast holds only while the application class is App.
        return (App) getApplication();
    }

    public Context getContext() {
        return this;
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void openActivityAndFinish(Class<?> activity) {
        openActivity(activity);
        finish();
    }

    /** Opens the screen as the only one of a new task. */
    public void openActivityNewTask(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        // CLEAR_TASK together with NEW_TASK removes every screen of the task first, so back from
        // the new screen leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageById(int resId) {
        showMessage(getString(resId));
    }

    public void dismissDialog() {
        // Dismissing only a dialog that is showing makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Cleared so that a second call does nothing.
            timer = null;
        }
    }

    /** Has MyJobService start the lock service again from time to time. */
    public void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // mustSchedule throws when scheduling fails instead of returning a result code; the job
        // recurs under the service's simple name as its tag.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag(MyJobService.class.getSimpleName())
                .setRecurring(true)
                .build());
    }

    public void startAppCheckService() {
        AppCheckServices.startForegroundCheck(this);
    }

    /** The lock needs usage access: this asks for it and opens its settings. */
    public void showEnableLockDialog() {
        // Dismisses any earlier dialog first, so the field never loses track of one that is still
        // showing.
        dismissDialog();
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_enable_lock)
                .setMessage(R.string.msg_enable_lock)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // OK goes to the usage access settings; Cancel only closes the dialog.
                        ViewUtils.openUsageAccessSettings(BaseActivity.this);
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /** True when the lock is on and this app is one of the locked apps. */
    public boolean isAppLocked() {
        SettingsManager settings = getDataManager();
        // Example: with the lock on and this package in the locked list, true; with the lock off,
        // false whatever the list holds.
        return settings.isAppLockEnabled() && settings.getAppLockedList().contains(getPackageName());
    }

    /** Lets this app through the lock until another locked app comes to the front. */
    public void unlockApp() {
        getDataManager().setPreviousAppLocked(getPackageName());
    }

    public Animation getShakeAnimation() {
        // Loaded on first use and reused afterwards.
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return shakeAnimation;
    }

    @Override
    protected void onDestroy() {
        // The timer and dialog are let go before super.onDestroy, so neither outlives the window
        // they were made for.
        cancelTimer();
        dismissDialog();
        super.onDestroy();
    }
}
