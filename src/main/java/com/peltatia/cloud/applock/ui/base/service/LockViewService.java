/*
 * Draws the password unlock screen as a full-screen overlay window above the locked app and stops
 * itself once the user unlocks; the window is removed in onDestroy. onCreate picks the
 * orientation, takes a freshly inflated view from the static cache in AppCheckServices, adds it to
 * the window manager, and wires the password, forgot-password and back listeners after the view is
 * attached. Each start command also launches the fingerprint screen after 200 ms when fingerprint
 * unlock is available, and its result comes back over a local broadcast. Rotation swaps in the
 * other orientation's layout by removing and re-adding the window.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.fingerprint.auth.FingerprintSupport;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.Logger;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.custom.BackButtonRelativeLayout;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.UnlockAppView;
import com.peltatia.cloud.applock.ui.setup.forgotpass.ForgotPassActivity;
import com.peltatia.cloud.applock.ui.unlockapp.AuthFingerPrintActivity;

public class LockViewService extends Service {

    private Context context;
    protected View rootView;
    protected boolean portrait;
    protected WindowManager windowManager;
    protected UnlockAppView passwordView;
    protected ImageButton forgotPassButton;
    private BackButtonRelativeLayout backButtonLayout;
    private Animation shakeAnimation;
    private final String className = getClass().getSimpleName();

    /**
     * Result from the fingerprint screen: code 133 closes the overlay, code 442 with the message
     * success counts as an unlock, and every other combination is treated as a failed attempt and
     * shakes the icon. Both closing paths only stop the service; the window goes away in
     * onDestroy.
     */
    public BroadcastReceiver unlockResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null)
                return;
            int errorCode = intent.getIntExtra("errorCode", 0);
            String errorMessage = intent.getStringExtra("errorMessage");

            if (errorCode == 133) {
                finishService();
            } else if(errorCode == 442 && "success".equals(errorMessage)) {
                onUnlockSuccess();
            } else {
                shakeIcon();
            }
        }
    };

    private void applySystemUiFlags(View rootView) {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void updatePasswordView(boolean isFingerprintEnable) {

        if (passwordView == null)
            return;
    }

    /**
     * Delayed 200 ms so the overlay is added first, with availability checked when the delay ends;
     * the result receiver is registered right after the fingerprint activity starts, and onDestroy
     * unregisters it.
     */
    private void launchFingerprintAuth(final boolean isPortrait) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFingerprintAvailable()) return;
                final Intent intent = new Intent(context, AuthFingerPrintActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                IntentFilter filter = new IntentFilter("com.peltatia.cloud.result.authen");
                LocalBroadcastManager.getInstance(context).registerReceiver(unlockResultReceiver, filter);
            }
        }, 200);
    }

    /**
     * getPopupView sets portrait as a side effect before the window is added; listener setup is
     * posted so it runs once the view is attached, and a failure there stops the service, with the
     * window left for onDestroy to remove.
     */
    private void initWindow() {
        // Fresh views, so a password type or theme changed since the last overlay shows here.
        AppCheckServices.clearPopupViews();
        rootView = getPopupView();

        try {
            addOverlayView();
        } catch (Exception e) {
            // Never added, so there is nothing for removePopupView to remove.
            rootView = null;
            terminateService();
            return;
        }

        applySystemUiFlags(rootView);

        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initPopupViews();
                } catch (Exception e) {
                    Logger.logError("Exp initViews: " + e.getMessage());
                    terminateService();
                }
            }
        });
    }

    private boolean isPortrait() {
        return getDisplayOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * returns ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT only
     */
    private int getDisplayOrientation() {
        try {
            Display display = windowManager.getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            return size.x >= size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } catch(Exception e) {
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    private View getPopupView() {
        portrait = isPortrait();
        return AppCheckServices.getPopupView(this, portrait);
    }

    /**
     * Requires both device support and the user's setting; checked during view setup and again
     * when the delayed fingerprint launch fires.
     */
    private boolean isFingerprintAvailable() {
        return FingerprintSupport.isFingerprintSupported(this) && getSettings().isFingerPrintUnlock();
    }

    /**
     * Vibrates for 100 ms and shakes the locked-app icon; if the password view or icon is not
     * ready, the animation is skipped without error.
     */
    private void shakeIcon() {
        ViewUtils.vibrate(context, 100L);

        try {
            passwordView.getIconAppLocked().startAnimation(getShakeAnimation());
        } catch (Exception e) {
        }
    }

    /**
     * Back on the overlay goes to the home screen instead of the locked app; the overlay itself is
     * then hidden by the checker's next tick, since a different app is now in front.
     */
    private void goHome() {
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } catch(Exception e) {
            Log.d(className, " KeyEvent.ACTION_UP ERROR: " + e.getMessage());
        }
    }
    /**
     * Starts the forgot-password screen with an extra flag set and stops this overlay 500 ms later
     * so the new screen is not covered.
     */
    private void openForgotPassword() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        startActivity(intent);

        scheduleClose();
    }
    // The system calls this method when another component, such as an activity, requests
    // that the service be started, by calling startService().
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, so starting an overlay that is already showing launches
        // the fingerprint screen again.
        launchFingerprintAuth(portrait);
        return START_NOT_STICKY;
    }

    private void onUnlockSuccess() {
        finishService();
    }

    // Return null since we don't use binding
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context and windowManager must be set before isPortrait and initWindow, which both use
        // them.
        context = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        portrait = isPortrait();
        initWindow();
    }

    /**
     * Only a real portrait/landscape flip rebuilds the window, removing the old view before
     * initWindow inflates and adds the other layout; other configuration changes keep the current
     * view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation value other than portrait, including undefined, is treated as landscape
        // here.
        boolean isNewPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isNewPortrait != portrait) {
            portrait = isNewPortrait;
            removePopupView();
            initWindow();
        }
    }

    private void removePopupView() {
        // The null check makes this a no-op when the view was never added.
        if(rootView != null && windowManager != null)
            windowManager.removeView(rootView);
    }

    /**
     * Tells local listeners the overlay is finishing, unregisters the fingerprint receiver, and
     * clears input and icon on the password view; these steps are wrapped so that a failure in
     * them cannot keep the window from being removed afterwards.
     */
    @Override
    public void onDestroy() {
        try {
            broadcastStatus("finish_now");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockResultReceiver);
            if(passwordView != null) {
                passwordView.setIconAppLocked(null);
                passwordView.resetInput();
            }
        } catch(Exception e) {}

        removePopupView();

        super.onDestroy();
    }

    private void finishService() {
        stopSelf();
    }

    private void terminateService() {
        stopSelf();
    }

    /**
     * Waits 500 ms before stopping, giving the activity just started time to come up first.
     */
    private void scheduleClose() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                terminateService();
            }
        }, 500L);
    }

    protected SettingsManager getSettings() {
        return SettingsManager.getInstance(getApplicationContext());
    }

    /**
     * Sends a local broadcast on the app's action with the message under errorMessage; onDestroy
     * sends finish_now.
     */
    public void broadcastStatus(String message) {
        Intent intent = new Intent("com.peltatia.cloud.applock.action");
        intent.putExtra("errorMessage", message);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Returns null when the package is missing or its icon cannot be loaded, which leaves the icon
     * empty.
     */
    protected Drawable getAppIcon(String appId) {
        try {
            return getPackageManager().getApplicationIcon(appId);
        } catch (Exception e) {
            Logger.logError("getIconLauncherOfApp error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Loaded once and reused for every shake.
     */
    public Animation getShakeAnimation() {
        if (shakeAnimation == null)
            shakeAnimation =  AnimationUtils.loadAnimation(this, R.anim.shake);

        return shakeAnimation;
    }

    /**
     * Posted so the icon is set on the view's thread after layout; reads the package that
     * AppCheckServices saved before starting this overlay.
     */
    public void updateAppIcon() {
        if(passwordView == null)
            return;
        passwordView.post(new Runnable() {
            @Override
            public void run() {
                passwordView.setIconAppLocked(getAppIcon(getSettings().getAppIdNeedLock()));
            }
        });
    }

    /**
     * Needs rootView set and attached; a missing id in the current layout throws, which
     * initWindow's posted runnable catches before stopping the service. onPasswordMatched compares
     * the entered text with the saved password again, so a match reported by the view alone does
     * not unlock.
     */
    protected void initPopupViews() {

        passwordView = rootView.findViewById(R.id.uv_popup_unlock_app);
        passwordView.setFingerprintVisible(isFingerprintAvailable());
        passwordView.setOnPasswordCheckListener(new PasswordCheckListener() {
            @Override
            public void onPasswordMismatch(String message) {
                shakeIcon();
            }

            @Override
            public void onPasswordMatched(String password) {
                if(TextUtils.equals(password, getSettings().getUnlockPassword())) {
                    onUnlockSuccess();
                }
            }
        });

        forgotPassButton = rootView.findViewById(R.id.forgot_pass);
        forgotPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgotPassword();
            }
        });
        backButtonLayout = rootView.findViewById(R.id.view_root);
        backButtonLayout.setBackButtonListener(new BackButtonRelativeLayout.BackButtonListener() {
            @Override
            public void onBack() {
                goHome();
            }
        });

        // ads
        if(NativeAds.isAdsEnabled(this)) {
            passwordView.refreshAds();
        }
        updatePasswordView(isFingerprintAvailable());
        updateAppIcon();
    }

    /**
     * Full-screen TYPE_PHONE overlay; addView needs overlay permission, which AppCheckServices
     * checks before starting this service, and throws without it, which initWindow handles.
     */
    protected void addOverlayView() {

        //Add the view to the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Dialog;

        windowManager.addView(rootView, params);
    }
}
