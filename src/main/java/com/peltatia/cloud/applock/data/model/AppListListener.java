package com.peltatia.cloud.applock.data.model;

import java.util.List;

/**
 * Receives the installed apps and the locked ones among them; fromCache marks the saved list.
 */
public interface AppListListener {
    void onAppsLoaded(List<AppInfo> list, boolean fromCache);
    void onLockedAppsLoaded(List<AppInfo> list, boolean fromCache);
}
