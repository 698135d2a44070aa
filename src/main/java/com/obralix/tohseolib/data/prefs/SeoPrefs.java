/*
 * Keeps the rate and exit dialog choices in one private preferences file that every instance reads
 * and writes. shouldShowRateDialog counts an ask and decides in the same call, so each call moves
 * the count on.
 */
package com.obralix.tohseolib.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obralix.tohseolib.config.AppConfig;

/**
 * The rate and exit dialog choices, kept in the library's own SharedPreferences file.
 */
public class SeoPrefs {
    private static final String PREFS_NAME = "toh_seo_prefs";
    private static final String KEY_RATE_IN_FUTURE = "rate_dialog_in_future";
    /**
     * The stored key is "sharing_count"; changing it would start every existing install back at
     * zero.
     */
    private static final String KEY_RATE_ASK_COUNT = "sharing_count";
    private static final String KEY_NEVER_SHOW_EXIT = "never_show_exit_dialog";

    private final SharedPreferences prefs;

    private SeoPrefs(Context context) {
        // The application context keeps this object from holding on to the Activity or Service
        // that was passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Cheap: the platform keeps one SharedPreferences object per file.
     */
    public static SeoPrefs getInstance(Context context) {
        return new SeoPrefs(context);
    }

    public boolean isRateDialogInFuture() {
        // Defaults to true, so offers are wanted until a choice is stored.
        return prefs.getBoolean(KEY_RATE_IN_FUTURE, true);
    }

    public void setRateDialogInFuture(boolean inFuture) {
        prefs.edit().putBoolean(KEY_RATE_IN_FUTURE, inFuture).apply();
    }

    public int getRateAskCount() {
        return prefs.getInt(KEY_RATE_ASK_COUNT, 0);
    }

    public void setRateAskCount(int count) {
        prefs.edit().putInt(KEY_RATE_ASK_COUNT, count).apply();
    }

    /**
     * Each ask counts one. The offer is due while it is still wanted and the count has reached the
     * config's launch count; "not now" sets the count back, rate and dislike stop the offers.
     */
    public boolean shouldShowRateDialog(AppConfig config) {
        // Example with a launch count of 3: the first two calls store 1 and 2 and return false,
        // and the third stores 3 and returns true. The count rises even while offers are turned
        // off.
        int count = getRateAskCount() + 1;
        setRateAskCount(count);
        return isRateDialogInFuture() && count >= config.getLaunchCount();
    }

    public boolean isNeverShowExitDialog() {
        return prefs.getBoolean(KEY_NEVER_SHOW_EXIT, false);
    }

    public void setNeverShowExitDialog(boolean neverShow) {
        prefs.edit().putBoolean(KEY_NEVER_SHOW_EXIT, neverShow).apply();
    }
}
