/*
 * Builds a fixed list of app entries from three parallel arrays, where index i gives the icon,
 * name resource and package of entry i. getInstance hands out one lazily made object, and
 * getAppList returns new AppRecord objects on each call.
 */
package com.peltatia.cloud.applock.apps;

import android.content.Context;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.model.AppRecord;

import java.util.ArrayList;

public class AppListProvider {
    private static AppListProvider instance;
    /**
     * Index-aligned with nameResIds and packageNames. The loop runs to packageNames.length, so a
     * shorter array here would throw ArrayIndexOutOfBoundsException.
     */
    private final int[] iconResIds = {R.drawable.ic_app_lock, R.drawable.ic_night_screen_filter_launcher};
    private final int[] nameResIds = {R.string.app_lock, R.string.nigh_scren_filter};
    private final String[] packageNames = {"com.peltatia.cloud.applock", "com.cloud.oort.nightscreenfilter"};

    public static AppListProvider getInstance() {

        if (instance == null) {
            instance = new AppListProvider();
        }
        return instance;
    }

    public ArrayList<AppRecord> getAppList(Context context) {
        ArrayList<AppRecord> appRecords = new ArrayList<>();

        for (int i = 0; i < packageNames.length; i++) {
            AppRecord record = new AppRecord();
            // The name is resolved through the given context, so it follows that context's locale.
            record.setName(context.getString(nameResIds[i]));
            record.setIconResId(iconResIds[i]);
            record.setPackageName(packageNames[i]);
            appRecords.add(record);
        }

        return appRecords;
    }
}
