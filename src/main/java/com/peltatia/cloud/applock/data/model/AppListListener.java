package com.peltatia.cloud.applock.data.model;

import java.util.List;

/**
 * Receives a list of apps after loading or filtering, with a completed flag.
 */
public interface AppListListener {
    void onAppsLoaded(List<AppInfo> list, boolean completed);
    void onAppsFiltered(List<AppInfo> list, boolean completed);
}
