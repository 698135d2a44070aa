/*
 * Reads and writes values in the app's default SharedPreferences file. Each write takes a new
 * editor and uses apply, which saves in the background. clearAll is the exception: it uses commit,
 * which writes before returning. The locked-app list is one string under the key APPS_LOCKED.
 */
package com.peltatia.cloud.applock.apps.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    /**
     * Reassigned on each write; it carries no state between calls.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Like every getter here, throws ClassCastException if the key holds a value of another type.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getLockedApps() {
        // Returns an empty string when nothing has been saved.
        return preferences.getString("APPS_LOCKED", "");
    }

    public void setLockedApps( String value) {
        editor = preferences.edit();
        editor.putString("APPS_LOCKED", value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }

    public String getString(String key) {
        // Missing keys give an empty string, not null.
        return preferences.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }


    public void clearAll() {
        editor = preferences.edit();
        // Removes every key in the default file, not only the ones set through this class.
        editor.clear().commit();
    }

    public void putInt(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanFalse(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanTrue(String key) {
        return preferences.getBoolean(key, true);
    }

    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
