package com.peltatia.cloud.applock.ui.main.locked.presenter;

import android.content.Context;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.data.model.AppListListener;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.main.locked.helper.InstalledAppsHelper;
import com.peltatia.cloud.applock.ui.main.locked.view.LockedAppsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mediates between the app list helper and the locked-apps view, and queues lock changes made
 * while usage access is missing.
 */
public class LockedAppsPresenter extends BasePresenter<LockedAppsView> implements AppListListener {

    private Context context;
    private InstalledAppsHelper installedAppsHelper;
    // Lock changes requested while the check failed, applied later by applyPendingChanges()
    private HashMap<AppInfo, Boolean> pendingChanges;

    public LockedAppsPresenter(Context context) {
        this.context = context;
        installedAppsHelper = new InstalledAppsHelper(context, this);
    }

    /**
     * Creates the map on first use. A later change for the same key replaces the earlier one, so
     * only the last requested state is kept.
     */
    private void putPendingChange(AppInfo appInfo, boolean isLocked) {
        if (pendingChanges == null) pendingChanges = new HashMap<>();
        pendingChanges.put(appInfo, isLocked);
    }

    /**
     * Without usage access, the change is queued and nothing is persisted. With it, it is saved
     * first and the view is updated, then the lists are reloaded so both tabs reflect the new
     * state.
     */
    public void onAppLockChanged(final AppInfo app, final boolean isLocked) {
        if (!AppManager.getInstance().getHelper().isUsageAccessGranted(context)) {
            putPendingChange(app, isLocked);
            getView().askUsageAccess();
        } else {
            installedAppsHelper.setAppLocked(app, isLocked);
            getView().updateAppLock(app, isLocked);
            reloadApps();
        }
    }

    @Override
    public void onAppsLoaded(List<AppInfo> apps, boolean fromCache) {
        AppLog.logDebug(tag, "size allApps: " + apps.size());
        getView().showAllApps(apps, fromCache);
    }

    @Override
    public void onLockedAppsLoaded(List<AppInfo> apps, boolean fromCache) {
        AppLog.logDebug(tag, "size lockedApps: " + apps.size());
        getView().showLockedApps(apps, fromCache);
    }

    public void loadBannerAds() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            getView().showBannerAds();
        }
    }

    public void reloadApps() {
        if (installedAppsHelper != null) {
            installedAppsHelper.reloadApps();
        }
    }

    public void loadApps() {
        if (installedAppsHelper != null) {
            installedAppsHelper.loadApps();
        }
    }

    public void cancelLoad() {
        if (installedAppsHelper != null) {
            installedAppsHelper.cancelLoad();
        }
    }

    public void addDefaultLockedApp() {
        installedAppsHelper.addDefaultLockedApp();
    }

    /**
     * Queued changes replay only if usage access is now granted. Otherwise they are discarded by the
     * clear below, so a caller must not expect them to survive a declined grant.
     */
    public void applyPendingChanges() {
        if (pendingChanges == null || pendingChanges.isEmpty()) return;
        if (AppManager.getInstance().getHelper().isUsageAccessGranted(context)) {
            for (Map.Entry<AppInfo, Boolean> entry : pendingChanges.entrySet()) {
                onAppLockChanged(entry.getKey(), entry.getValue());
            }
        }
        pendingChanges.clear();
    }

    /**
     * Drops queued changes without applying them.
     */
    public void clearPendingChanges() {
        if (pendingChanges == null || pendingChanges.isEmpty()) return;
        pendingChanges.clear();
    }
}
