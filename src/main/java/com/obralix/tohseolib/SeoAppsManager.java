/*
 * Keeps one shared manager for the app list: the first getInstance call builds it from the
 * application context, and init opens the Room database, which starts a background fetch of type 0
 * apps. fetchApps asks SeoRepository for the apps of one type and passes each response to the
 * database twice: applyResponse on the callback's thread, then saveResponse on an AsyncTask
 * thread. The manager also holds the AppConfig that the rate dialog check reads, and the banner ad
 * that the exit dialog uses. SeoPrefs decides whether either dialog may show.
 */
package com.obralix.tohseolib;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obralix.tohseolib.config.AppConfig;
import com.obralix.tohseolib.custom.ExitDialogFragment;
import com.obralix.tohseolib.custom.RateDialogFragment;
import com.obralix.tohseolib.data.prefs.SeoPrefs;
import com.obralix.tohseolib.data.room.AppInfo;
import com.obralix.tohseolib.data.room.SeoAppsDatabase;
import com.obralix.tohseolib.network.SeoRepository;
import com.obralix.tohseolib.network.client.ResultCallback;
import com.obralix.tohseolib.network.model.AppListResponse;
import com.obralix.tohseolib.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton that owns the apps database and the AppConfig.
 */
public class SeoAppsManager {
    /**
     * Created lazily by getInstance; the check and assignment are not synchronized.
     */
    private static SeoAppsManager instance;
    public final String tag = getClass().getSimpleName();
    private SeoAppsDatabase database;
    private Context context;
    private AppConfig appConfig;

    public SeoAppsManager(Context context) {
        this.appConfig = new AppConfig();
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static SeoAppsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SeoAppsManager(context);
        }
        return instance;
    }

    /**
     * Passes no callback, so the fetched apps only reach the database.
     */
    private void loadApps(final int type) {
        fetchApps(type, null);
    }

    private SeoPrefs getPrefs() {
        return SeoPrefs.getInstance(context);
    }

    private boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

    /**
     * With no network nothing is requested and the callback is never called, neither onSuccess nor
     * onError. The database must have been built by init or initDatabase before a response
     * arrives, since onSuccess uses it.
     */
    public void fetchApps(final int type, final ResultCallback<List<AppInfo>> callback) {
        if (isNetworkAvailable()) {
            String packageName = AppUtils.getPackageName(context);
            SeoRepository.getInstance().loadSeo(packageName, type, new ResultCallback<AppListResponse>() {

                @Override
                public void onSuccess(final AppListResponse response, String... args) {
                    // applyResponse runs before the async save and before the callback, on the
                    // thread that delivered the response.
                    database.applyResponse(response, type);

                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            database.saveResponse(response, type);
                        }
                    });

                    // A null response, or one with no list for this type, is reported as onError
                    // with an empty message, so callers cannot tell it apart from a network
                    // failure.
                    if (callback != null) {
                        if (response != null) {
                            List<AppInfo> apps = response.getAppsByType(type);
                            if (apps != null) {
                                // Sorts a copy, by the natural ordering of AppInfo: the response's
                                // own list is being saved on another thread.
                                apps = new ArrayList<>(apps);
                                Collections.sort(apps);
                                callback.onSuccess(apps);
                                return;
                            }
                        }
                        callback.onError("");
                    }
                }

                @Override
                public void onError(String message) {
                    Log.d(tag, "getSeoApps onFailure: " + message);
                    if (callback != null) {
                        callback.onError("");
                    }
                }
            });
        }
    }

    public void initDatabase() {
        // Builds the database under the name toh_seo_apps_db, then fetches type 0 apps to fill it.
        database = Room.databaseBuilder(context, SeoAppsDatabase.class, "toh_seo_apps_db").build();
        loadApps(0);
    }

    public void openLink(Context context, String link) {
        AppUtils.openDeveloperPage(context, link);
    }

    public void init(AppConfig appConfig) {
        // The database opens on the first call only, even when appConfig is null. A null config
        // keeps the current one.
        if (database == null) {
            initDatabase();
        }

        if (appConfig != null) {
            this.appConfig = appConfig;
        }
    }

    public void showRateDialog(AppCompatActivity context) {
        AppUtils.showFragment(context, RateDialogFragment.newInstance());
    }

    /**
     * The banner ad is stored in the AppConfig before the fragment is created.
     */
    public void showExitDialog(AppCompatActivity context, com.google.android.gms.ads.AdView bannerAd) {
        appConfig.setBannerAd(bannerAd);
        AppUtils.showFragment(context, ExitDialogFragment.newInstance(2));
    }

    /**
     * Returns true only when SeoPrefs allowed the dialog and it was shown.
     */
    public boolean tryShowRateDialog(AppCompatActivity context) {
        if (shouldShowRateDialog()) {
            showRateDialog(context);
            return true;
        }
        return false;
    }

    /**
     * Stores bannerAd and shows the exit dialog unless it was set to never show. Returns
     * whether it was shown.
     */
    public boolean tryShowExitDialog(AppCompatActivity context, com.google.android.gms.ads.AdView bannerAd) {
        if (shouldShowExitDialog()) {
            showExitDialog(context, bannerAd);
            return true;
        }
        return false;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public boolean shouldShowRateDialog() {
        // The current AppConfig is passed along, so a config set through init changes this result.
        return getPrefs().shouldShowRateDialog(appConfig);
    }

    public boolean shouldShowExitDialog() {
        return !getPrefs().isNeverShowExitDialog();
    }
}
