/*
 * Shows a full-screen overlay with usage-access instructions on top of other apps and dismisses it
 * after a tap or after displaySeconds, whichever comes first. onCreate inflates and adds the view,
 * and any failure there stops the service before listeners are attached; the listeners are
 * attached in a posted runnable once the view is in the window. Both dismiss paths only call
 * stopSelf, and onDestroy is the one place that removes the window.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.TimeUtils;

public class GuideEnableUsageAccessService extends Service {

    private View guideView;
    private WindowManager windowManager;
    private Context serviceContext;
    /**
     * How long the guide stays up; converted with TimeUtils.toMillis when the auto-dismiss
     * runnable is posted.
     */
    private int displaySeconds = 5;
    private final String className = getClass().getSimpleName();

    // Return null since we don't use binding
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        try {
            guideView = LayoutInflater.from(serviceContext).inflate(R.layout.guide_enable_usage_access, null);
            addGuideView();
        } catch(Exception e) {
            stopSelf();
            return;
        }

        guideView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Posted so the listeners attach on a later pass of the main loop, after the view has been
        // added; a failure there also stops the service.
        guideView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setupGuideListeners();
                } catch (Exception e) {
                    stopSelf();
                }
            }
        });
    }

    // The system calls this method when another component, such as an activity, requests
    // that the service be started, by calling startService().
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so the system does not recreate the guide after killing the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // removeView throws when the view was never attached, as after a failed addGuideView, so
        // exceptions are ignored and super.onDestroy still runs.
        try {
            if (guideView != null && windowManager != null) {
                windowManager.removeView(guideView);
            }
        } catch(Exception e) {}
        super.onDestroy();
    }

    /**
     * Whichever of the tap or the timeout fires first stops the service; the other then calls
     * stopSelf on a service that is already stopping, which does nothing further.
     */
    private void setupGuideListeners() {
        guideView.findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, TimeUtils.toMillis(displaySeconds));
    }

    /**
     * Full-screen TYPE_PHONE window fixed to portrait with a translucent format; on newer platform
     * versions this window type needs overlay permission, so addView can throw, which onCreate
     * catches.
     */
    public void addGuideView() {
        //Add the view to the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Translucent;

        windowManager.addView(guideView, params);
    }
}
