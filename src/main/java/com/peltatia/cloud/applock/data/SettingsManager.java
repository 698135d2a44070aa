/*
 * Reads and writes app settings through an AppPreferences store, mostly one getter or setter per
 * key, plus a Gson-encoded list of locked package names. getInstance builds one shared instance
 * from the application context, while the public constructor allows separate instances over any
 * store. Beyond plain values it keeps counters that pace ads, a first-start time written only
 * once, a cached list of excluded packages and a weekly gate for a promotion.
 */
package com.peltatia.cloud.applock.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peltatia.cloud.applock.apps.prefs.AppPreferences;
import com.obralix.tohseolib.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingsManager {

    private AppPreferences storage;
    private Gson gson;

    private static SettingsManager instance;

    /**
     * Each SettingsManager gets its own Gson, used only to encode and decode the locked list.
     */
    public SettingsManager(AppPreferences storage) {
        this.storage = storage;
        this.gson = new Gson();
    }

    public static SettingsManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the shared store keeps no reference to the
            // caller's context.
            instance = new SettingsManager(new AppPreferences(context.getApplicationContext()));
        }
        return instance;
    }

    public void setPackageInstallerTime() {
        // Stores the current wall-clock time in milliseconds under a key equal to that package
        // name.
        storage.putLong("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    public int getOpenAppCount() {
        // Passes -1 as the default for an unset count.
        return storage.getInt("COUNT_OPEN_APP", -1);
    }

    public void incrementOpenAppCount() {
        int count = getOpenAppCount();
        // If the default -1 comes back, the first increment stores 0.
        storage.putInt("COUNT_OPEN_APP", count + 1);
    }

    public boolean shouldShowAdAfterOpen() {
        // True for counts 0, 5, 10 and so on; a count of -1 gives -1 % 5 = -1 in Java, so false.
        return getOpenAppCount() % 5 == 0;
    }

    /**
     * Null until getExcludedApps first runs.
     */
    private ArrayList<String> excludedApps;

    /**
     * Built on the first call and cached, and the same mutable list is returned each time, so
     * changes a caller makes stay for this instance's lifetime.
     */
    public ArrayList<String> getExcludedApps() {
        if (excludedApps != null) {
            return excludedApps;
        }
        excludedApps = new ArrayList<>();
        excludedApps.add("com.android.settings");
        excludedApps.add("com.android.vending");
        excludedApps.add("com.google.android.gm");
        excludedApps.add("com.facebook.katana");
        excludedApps.add("com.facebook.orca");
        excludedApps.add("com.twitter.android");
        excludedApps.add("com.android.gallery3d");
        excludedApps.add("com.instagram.android");
        excludedApps.add("com.android.mms");
        excludedApps.add("com.android.providers.telephony");
        return excludedApps;
    }

    public void setCurrentThemeId(int themeId) {
        storage.putInt("CURRENT_THEME_ID", themeId);
    }

    public void setFirstStartUpTime(long time) {
        long savedTime = storage.getLong("TIME_FIRST_START_UP");
        // Writes only while the stored value reads as 0, so the first call's time wins and later
        // calls do nothing.
        if (savedTime == 0) {
            storage.putLong("TIME_FIRST_START_UP", time);
        }
    }

    public void setTreeUri(String uri) {
        storage.putString("TREE_URI", uri);
    }

    /**
     * These generic writers accept any key and go straight to the store, so a caller can overwrite
     * a key that a typed setter also uses.
     */
    public void putInt(String key, int value) {
        storage.putInt(key, value);
    }

    public void putString(String key, String value) {
        storage.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        storage.putBoolean(key, value);
    }

    /**
     * The list is stored as one string from gson.toJson; getAppLockedList reads it back as a String[].
     */
    public void saveAppList(List<String> appList) {
        // An empty list encodes to [] and reads back as an empty list.
        String value = gson.toJson(appList);
        storage.setLockedApps(value);
    }

    public void setUseDarkTheme(boolean useDarkTheme) {
        storage.putBoolean("USE_DARK_THEME", useDarkTheme);
    }

    public String getTreeUri() {
        return storage.getStringOrDefault("TREE_URI", "");
    }

    public void setCurrentThemeStyle(int currentThemeStyle) {
        storage.putInt("CURRENT_THEME_STYLE", currentThemeStyle);
    }

    public void setSdcardName(String name) {
        storage.putString("NAME_SDCARD", name);
    }

    public void setRemoveAdSuccess(boolean isSuccess) {
        putBoolean("IS_REMOVE_AD_SUCCESS", isSuccess);
    }

    /**
     * Returns false once the promoted package is installed or the current time has reached a fixed
     * cutoff date, and a parse error skips the date check. Otherwise it returns true at most once
     * per 7 days and records when it did: shown on day 0, a call on day 3 gives false and one on
     * day 7 gives true.
     */
    public boolean shouldPromoteWeatherApp(Context context) {
        boolean isInstalled = AppUtils.isPackageInstalled(context, "com.oortcloud.weather.forecast.live");
        if (isInstalled) {
            return false;
        }
        try {
            String dateInString = "2018-10-29";
            // The date is parsed in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(dateInString);
            long diff = System.currentTimeMillis() - date.getTime();
            if (diff >= 0) {
                return false;
            }
        } catch (Exception e) {

        }
        long showCountTime = storage.getLong("NEED_PROMOTE_WEATHER_APP_TIME");
        // A stored 0 counts as never shown, so the first eligible call returns true.
        if (showCountTime == 0 || System.currentTimeMillis() - showCountTime >= TimeUnit.DAYS.toMillis(7)) {
            storage.putLong("NEED_PROMOTE_WEATHER_APP_TIME", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public String getSdcardName() {
        return storage.getStringOrDefault("NAME_SDCARD", "");
    }

    /**
     * There is no duplicate check, so adding the same package twice stores it twice.
     */
    public void addAppLocked(String packageName) {
        ArrayList<String> appLockedList = getAppLockedList();

        if (appLockedList == null) appLockedList = new ArrayList<>();
        appLockedList.add(packageName);
        saveAppList(appLockedList);
    }

    public void setFingerPrintUnlock(boolean isUnlock) {
        storage.putBoolean("USE_FINGER_PRINT_UNLOCK", isUnlock);
    }

    public void clearAll() {
        storage.clearAll();
    }

    /**
     * ArrayList.remove(Object) drops only the first match.
     */
    public void removeAppLocked(String packageName) {
        ArrayList<String> lockedList = getAppLockedList();
        if (lockedList != null) {
            lockedList.remove(packageName);
            saveAppList(lockedList);
        }
    }

    public void setAppLockEnabled(boolean isLocked) {
        storage.putBoolean("ENABLE_APP_LOCK", isLocked);
    }

    /**
     * Returns an empty list, never null, when nothing is saved, whether or not app lock is on. The result
     * is copied because Arrays.asList is fixed-size, and callers add to and remove from it.
     */
    public ArrayList<String> getAppLockedList() {
        String savedValue = storage.getLockedApps();
        if (TextUtils.isEmpty(savedValue)) {
            return new ArrayList<>();
        } else {
            // gson.fromJson throws if the saved text is not a JSON array of strings.
            String[] packages = gson.fromJson(savedValue,
                    String[].class);
            return new ArrayList<>(Arrays.asList(packages));
        }
    }

    public void setRestoreEmail(String emailRestore) {
        storage.putString("RESTORE_EMAIL", emailRestore);
    }

    public void setAppSetupFinished(boolean isSetupFinished) {
        storage.putBoolean("IS_APP_SETUP_FINISHED", isSetupFinished);
    }

    public void setUnlockPassword(String password) {
        storage.putString("UNLOCK_PASSWORD", password);
    }

    public void setSplashScreenShown(boolean isShown) {
        storage.putBoolean("IS_SPLASH_SCREEN_SHOWN", isShown);
    }

    public boolean isDarkTheme() {
        return storage.getBoolean("USE_DARK_THEME", false);
    }

    /**
     * Returns the stored string for any key without a default.
     */
    public String getRawValue(String key) {
        return storage.getString(key);
    }

    /**
     * Returns true on the first call and then on every fifth call: the count goes 0 (true, reset
     * to 1), then 1, 2, 3, 4 (false, incremented each time), then 5 (true, reset to 1).
     */
    public boolean shouldShowNavigationAd() {
        int count = storage.getInt("COUNT_FOR_OPEN_NAVIGATION_VIEW", 0);
        if (count % 5 == 0) {
            storage.putInt("COUNT_FOR_OPEN_NAVIGATION_VIEW", 1);
            return true;
        }
        storage.putInt("COUNT_FOR_OPEN_NAVIGATION_VIEW", count + 1);
        return false;
    }

    /**
     * Uses the store's getIntValue, unlike getOpenAppCount, which passes an explicit -1 default.
     */
    public int getInt(String key) {
        return storage.getIntValue(key);
    }

    /**
     * Clears the four theme path keys by writing empty strings rather than removing them.
     */
    public void resetThemePaths() {
        setButtonPatternTheme("");
        setBackgroundPatternTheme("");
        setBackgroundPasscodeTheme("");
        setBackgroundDiyTheme("");
    }

    public void setBackgroundPatternTheme(String backgroundPatternTheme) {
        storage.putString("PATH_BACKGROUND_PATTERN_THEME", backgroundPatternTheme);
    }

    public boolean isPatternVisibleOnDrawing() {
        // Defaults to true, so the drawn pattern stays visible when the key was never stored.
        return getBoolean("IS_PATTERN_VISIBLE_ON_DRAWING", true);
    }

    public void setButtonPatternTheme(String buttonPatternTheme) {
        storage.putString("PATH_BUTTON_PATTERN_THEME", buttonPatternTheme);
    }

    public boolean isRemoveAdSuccess() {
        return getBoolean("IS_REMOVE_AD_SUCCESS", false);
    }

    public void setBackgroundPasscodeTheme(String backgroundPasscodeTheme) {
        storage.putString("PATH_BACKGROUND_PASSCODE_THEME", backgroundPasscodeTheme);
    }

    public boolean isDefaultAppAdded() {
        return storage.getBooleanFalse("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT");
    }

    public void setBackgroundDiyTheme(String backgroundDiyTheme) {
        storage.putString("PATH_BACKGROUND_DIY_THEME", backgroundDiyTheme);
    }

    public boolean isFingerPrintUnlock() {
        return storage.getBoolean("USE_FINGER_PRINT_UNLOCK", false);
    }

    /**
     * Only ever writes true.
     */
    public void setDefaultAppAdded() {
        storage.putBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT", true);
    }

    public void setPreviousAppLocked(String packageName) {
        // getPreviousAppLocked reads the same camel-case key with an empty-string default.
        storage.putString("previousAppLocked", packageName);
    }

    public String getRestoreEmail() {
        return storage.getString("RESTORE_EMAIL");
    }

    public void setAppIdNeedLock(String packageName) {
        storage.putString("APP_ID_NEED_LOCK", packageName);
    }

    /**
     * Uses getBooleanTrue, while most flags here use getBooleanFalse or an explicit default.
     */
    public boolean isAppLockEnabled() {
        return storage.getBooleanTrue("ENABLE_APP_LOCK");
    }

    public String getUnlockPassword() {
        return storage.getString("UNLOCK_PASSWORD");
    }

    public boolean isAppSetupFinished() {
        return storage.getBooleanFalse("IS_APP_SETUP_FINISHED");
    }

    public boolean isSplashScreenShown() {
        return storage.getBooleanFalse("IS_SPLASH_SCREEN_SHOWN");
    }

    public int getCurrentThemeId() {
        return storage.getIntValue("CURRENT_THEME_ID");
    }

    public int getCurrentThemeStyle() {
        return storage.getIntValue("CURRENT_THEME_STYLE");
    }

    public String getBackgroundPatternTheme() {
        return storage.getString("PATH_BACKGROUND_PATTERN_THEME");
    }

    public String getButtonPatternTheme() {
        return storage.getString("PATH_BUTTON_PATTERN_THEME");
    }

    public String getBackgroundPasscodeTheme() {
        return storage.getString("PATH_BACKGROUND_PASSCODE_THEME");
    }

    public String getBackgroundDiyTheme() {
        return storage.getString("PATH_BACKGROUND_DIY_THEME");
    }

    public String getPreviousAppLocked() {
        return storage.getStringOrDefault("previousAppLocked", "");
    }

    public String getAppIdNeedLock() {
        return storage.getStringOrDefault("APP_ID_NEED_LOCK", "");
    }
}
