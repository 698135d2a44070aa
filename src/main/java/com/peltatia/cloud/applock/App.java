/*
 * Application class that wires shared managers at startup, installs a process-wide crash handler
 * and owns one interstitial ad. onCreate first registers settings, preferences and helper with
 * AppManager, then publishes the instance for getInstance, sets up logging, feedback and the
 * uncaught-exception handler, and initializes the ads SDK only when NativeAds reports ads enabled.
 * loadInterstitialAd must run before showInterstitialAd, because interstitialAd is only assigned
 * in the former.
 */
package com.peltatia.cloud.applock;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.peltatia.cloud.applock.apps.prefs.AppPreferences;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppHelper;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.BannerAds;
import com.peltatia.cloud.applock.helper.Logger;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.obralix.tohseolib.SeoAppsManager;
import com.obralix.tohseolib.config.AppConfig;

public class App extends Application {

    private final String className = this.getClass().getSimpleName();
    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static App instance;

    /*************** Ads **********************/
    public InterstitialAd interstitialAd;
    public boolean adFailedToLoad;

    /**
     * elapsedRealtime of the last show, starting at 0.
     */
    private long lastShowTime;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns the process-wide SettingsManager singleton built from this context.
     */
    private SettingsManager createSettings(AppPreferences storage) {
        return SettingsManager.getInstance(this);
    }

    private AppPreferences createStorage(Context context) {
        return new AppPreferences(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance still returns null during this call, because instance is assigned only
        // afterwards.
        initManagers();

        instance = this;
        Logger.init();
        BannerAds.setEnabled(false);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        initFeedback();

        if (NativeAds.isAdsEnabled(this))
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    private void initManagers() {
        AppPreferences appPrefs = createStorage(this);
        SettingsManager appSettings = createSettings(appPrefs);
        AppManager.getInstance().setSettings(appSettings);
        AppManager.getInstance().setStorage(appPrefs);
        AppManager.getInstance().setHelper(AppHelper.getInstance());
    }

    private void initFeedback() {
        AppConfig config = new AppConfig();
        config.setCompany("ExampleDeveloper");
        config.setEmail("feedback@developer.example");
        SeoAppsManager.getInstance(this).init(config);
    }

    public void showInterstitialAd() {
        // Debounces repeat calls: with lastShowTime at 1000 ms, a call at 1300 ms is ignored
        // because 300 is not above 500, while one at 1600 ms shows the ad and moves lastShowTime
        // to 1600.
        if (SystemClock.elapsedRealtime() - lastShowTime > 500) {
            lastShowTime = SystemClock.elapsedRealtime();
            interstitialAd.show();
        }
    }

    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        // Each call builds a fresh InterstitialAd and resets the flag. Only the error callback sets it back to
        // true, so the flag reflects the latest load only.
        adFailedToLoad = false;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adFailedToLoad = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });
        // The request object is shared from NativeAds rather than built here, and the load
        // completes asynchronously through the listener above.
        interstitialAd.loadAd(NativeAds.adRequest);
        Logger.logError("initOnCreateFullAd");
    }

    /**
     * Logs the crash, schedules AppCheckServices to start about one second later through a
     * one-shot alarm that can wake the device, then ends the process with status 2 so the service
     * comes back in a fresh process.
     */
    private Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            AppLog.logInfo(className, "Uncaught exception start!");
            ex.printStackTrace();
            Intent intent = new Intent(getApplicationContext(), AppCheckServices.class);
            PendingIntent scheduledIntent = PendingIntent.getService(getApplicationContext(), 1001, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, scheduledIntent);
            System.exit(2);
        }
    };

}
