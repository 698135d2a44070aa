/*
 * Keeps two lists, all installed apps and the locked subset, and reports them to an
 * AppListListener. loadApps fills them from the saved repository and reports with the flag true.
 * reloadApps runs a fresh InstalledAppsLoader, gives each app a sort order from the settings'
 * excluded list, sorts, reports with false and saves the result back. The locked list is rebuilt
 * each time from the settings' locked package names. Both lists are cleared and refilled in place,
 * so the listener is always handed the same two list objects.
 */
package com.peltatia.cloud.applock.ui.main.locked.helper;

import android.content.Context;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.InstalledAppsLoader;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.apps.ResultListener;
import com.peltatia.cloud.applock.apps.cache.AppRepository;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.data.model.AppListListener;
import com.peltatia.cloud.applock.helper.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the installed apps and the locked ones among them.
 */
public class InstalledAppsHelper {
    private SettingsManager model;
    private Context context;
    private AppListListener callback;

    private ArrayList<AppInfo> allApps;
    private ArrayList<AppInfo> lockedApps;
    private InstalledAppsLoader loadTask;

    public InstalledAppsHelper(Context context, AppListListener callback) {
        this.context = context;
        this.callback = callback;
        this.model = AppManager.getInstance().getSettings();
        this.allApps = new ArrayList<>();
        this.lockedApps = new ArrayList<>();
    }

    public void addDefaultLockedApp() {
        // Locks the system settings package only the first time. The flag set next means that if
        // the user later unlocks it, it is not locked again.
        if (!model.isDefaultAppAdded()) {
            model.addAppLocked("com.android.settings");
            model.setDefaultAppAdded();
        }
    }

    public void setAppLocked(AppInfo app, boolean locked) {
        if (locked) {
            model.addAppLocked(app.getPackageName());
        } else {
            model.removeAppLocked(app.getPackageName());
        }
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            // Dropping the reference makes a repeated cancelLoad do nothing, and lets reloadApps
            // store a new task.
            loadTask = null;
        }
    }

    public void loadApps() {
        // With no listener, nothing is loaded.
        if (callback == null) return;

        // Load the previously saved app list
        AppRepository.getInstance(context).loadApps(new ResultListener<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> result) {
                allApps.clear();
                allApps.addAll(result);
                // The saved copy is reported with the flag true, and the locked list is built from
                // this same saved copy.
                callback.onAppsLoaded(allApps, true);

                updateLockedApps();
                callback.onLockedAppsLoaded(lockedApps, true);
            }
        });
    }

    public void reloadApps() {
        if (callback == null) return;
        // Any earlier loader is cancelled first, so only one loader is tracked at a time.
        cancelLoad();

        loadTask = new InstalledAppsLoader(context, new InstalledAppsLoader.OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded(ArrayList<AppInfo> apps) {
                allApps.clear();
                for (AppInfo info : apps) {
                    // Apps not in the excluded list get -1. An excluded package at index i gets
                    // size-1-i, so for an excluded list [a, b, c], a gets 2, b gets 1 and c gets
                    // 0.
                    info.setSortOrder(-1);
                    for (int i = 0; i < model.getExcludedApps().size(); i++) {
                        String excludedPackage = model.getExcludedApps().get(i);

                        if (excludedPackage.equals(info.getPackageName())) {
                            int order = model.getExcludedApps().size() - 1 - i;
                            info.setSortOrder(order);
                            break;
                        }
                    }

                    allApps.add(info);
                }

                Collections.sort(allApps);
                callback.onAppsLoaded(allApps, false);

                updateLockedApps();
                callback.onLockedAppsLoaded(lockedApps, false);

                // Saved so that the next loadApps can report this list straight away.
                AppRepository.getInstance(context).saveApps(allApps);
            }
        });
        loadTask.execute();
    }

    /**
     * For each locked package name, the first app in allApps with that package is added. Locked
     * names that match no installed app are skipped. The cost is the locked count times the app
     * count.
     */
    private void updateLockedApps() {
        lockedApps.clear();
        AppLog.logDebug("InstalledAppsHelper", "getListLockApps: " + model.getAppLockedList().size());

        for (String packageName : model.getAppLockedList()) {
            for (AppInfo info : allApps) {
                if (packageName.equals(info.getPackageName())) {
                    lockedApps.add(info);
                    break;
                }
            }
        }

        Collections.sort(lockedApps);
    }
}
