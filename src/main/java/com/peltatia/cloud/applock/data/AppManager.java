/*
 * Lazily created process-wide holder for the settings, preferences storage and helper that
 * App.initManagers installs at startup; getSettings and getHelper return null until the matching
 * setter has run.
 */
package com.peltatia.cloud.applock.data;

import com.peltatia.cloud.applock.apps.prefs.AppPreferences;
import com.peltatia.cloud.applock.helper.AppHelper;

public class AppManager {

    private SettingsManager settings;

    private AppPreferences storage;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppManager instance;

    private AppHelper helper;

    public static AppManager getInstance() {
        if(instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void setSettings(SettingsManager settings) {
        this.settings = settings;
    }

    public void setStorage(AppPreferences storage) {
        this.storage = storage;
    }

    public void setHelper(AppHelper helper) {
        this.helper = helper;
    }

    public AppHelper getHelper() {
        return helper;
    }

    public SettingsManager getSettings() {
        return settings;
    }
}
