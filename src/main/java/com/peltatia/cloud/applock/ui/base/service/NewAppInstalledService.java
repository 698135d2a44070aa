/*
 * Shows a floating window that asks whether to lock a just-installed app. onCreate inflates the
 * layout, adds it to the WindowManager if overlay drawing is allowed, sets the system UI flags and
 * posts initViews. onStartCommand stores the app name and package from the starting intent. Yes
 * hands the package to the lock settings, while No and the promo row simply close; each of them
 * stops the service, and onDestroy then removes the window. When ads are enabled a banner is
 * placed in the dialog; if it fails to load, the ad area is hidden and a promo row may take its
 * place.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.WeatherPromoCheck;

public class NewAppInstalledService extends Service {
    private View rootView;
    private WindowManager windowManager;
    private Context serviceContext;
    private final String tag = this.getClass().getSimpleName();
    public String appName = "";
    public String packageName = "";


    /**
     * The failure listener uses the adContainer and promoLayout fields, so initViews must assign
     * them before calling this. The container is emptied and the banner detached from any old
     * parent first, since a view that already has a parent can't be added to another.
     */
    private void loadAd(final FrameLayout container) {
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(NativeAds.adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adContainer.setVisibility(View.GONE);
                // WeatherPromoCheck decides whether the promo row replaces the failed banner;
                // otherwise the row stays hidden.
                if (WeatherPromoCheck.shouldPromoteWeather(container.getContext())) {
                    promoLayout.setVisibility(View.VISIBLE);
                } else {
                    promoLayout.setVisibility(View.GONE);
                }
            }
        });

        container.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);

    }

    private Context getContext() {
        return this.getApplicationContext();
    }

    /**
     * Settings are looked up on each call, so a Yes click uses the current instance.
     */
    private SettingsManager getLockSettings() {
        return AppManager.getInstance().getSettings();
    }

    FrameLayout adContainer;
    ViewGroup promoLayout;

    /**
     * Runs from the runnable posted in onCreate, after the layout is inflated; a failure here is
     * caught there and stops the service.
     */
    private void initViews() {
        adContainer = rootView.findViewById(R.id.view_ads);
        promoLayout = rootView.findViewById(R.id.flappy_bird_layout);
        promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the promo opens the store listing for a fixed package and closes the
                // prompt.
                AppUtils.openPlayStore(getApplicationContext(), "com.example.weather.forecast.live");
                stopSelf();
            }
        });

        if (NativeAds.isAdsEnabled(getApplicationContext())) {
            loadAd(adContainer);

        }

        final TextView tvTitle = rootView.findViewById(R.id.tv_lock_app);
        // The app name is wrapped in a font tag and parsed as HTML, so it renders in that color
        // after the question.
        tvTitle.setText(Html.fromHtml(getContext().getString(R.string.msg_do_you_wan_to_lock) + "  <font color='#013378'>" + this.appName + " ?</font>"));
        Button noButton = rootView.findViewById(R.id.btn_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        Button yesButton = rootView.findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // packageName is read at click time, so a later start changes which package gets
                // locked.
                getLockSettings().addAppLocked(packageName);
                stopSelf();
            }
        });

    }

    /**
     * On Android M and later the service stops itself without a window when overlays aren't
     * allowed, and onCreate still goes on afterwards. Any exception, such as one from addView, is
     * only logged.
     */
    public void checkOverlayPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(serviceContext)) {
                    stopSelf();
                    return;
                }
            }
            showOverlay();
        } catch (Exception ex) {
            AppLog.logInfo(tag, "checkPermission " + ex.getMessage());
        }
    }

    public void showOverlay() {
        AppLog.logInfo(tag, " displayOverdraw");
        WindowManager.LayoutParams params;
        // Full width and content height in a phone-type window over other apps. The window isn't
        // focusable, so it takes no key input, and touches outside it pass to the windows behind.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.CENTER;
        windowManager.addView(rootView, params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.serviceContext = this;
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        try {
            rootView = LayoutInflater.from(serviceContext).inflate(R.layout.new_app_installed_dialog, null);
        } catch (Exception ex) {
            this.stopSelf();
            return;
        }
        this.checkOverlayPermission();
        final int sdk = Build.VERSION.SDK_INT;
        // Android 3.x only dims the system bars; 4.0 and later ask for a stable layout with
        // navigation hidden and sticky immersive mode.
        if (sdk >= Build.VERSION_CODES.HONEYCOMB && sdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // initViews is deferred to the view's message queue; if it throws, the service stops and
        // onDestroy takes the window down.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                } catch (Exception ex) {
                    AppLog.logInfo(tag, "erorL " + ex.getMessage());
                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        AppLog.logInfo(tag, "onDestroy ");
        try {
            // removeView throws for a view that was never added, as when the permission check
            // stopped the service, so the error is swallowed.
            if (rootView != null && windowManager != null) {
                windowManager.removeView(rootView);
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, leaving the earlier name and package in place.
        if (intent != null) {
            appName = intent.getStringExtra("APP_NAME");
            packageName = intent.getStringExtra("PACKGE_NAME");
            // A later start replaces the app, so the title names the one that Yes locks.
            if (rootView != null) {
                ((TextView) rootView.findViewById(R.id.tv_lock_app)).setText(Html.fromHtml(getContext().getString(R.string.msg_do_you_wan_to_lock) + "  <font color='#013378'>" + this.appName + " ?</font>"));
            }
        }
        AppLog.logDebug(tag, "APP_INfo: " + appName + "|" + packageName);
        // NOT_STICKY keeps the system from recreating the service after it is killed, so the
        // prompt returns only with a fresh start.
        return Service.START_NOT_STICKY;
    }
}
