/*
 * Room database holding the promoted app lists in one table, split by type. applyResponse tags
 * each fetched app with its list type and saveResponse swaps the stored rows for the fetched ones,
 * so applyResponse must run first for rows to land under their own type.
 */
package com.obralix.tohseolib.data.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.obralix.tohseolib.network.model.AppListResponse;

import java.util.List;

/**
 * Keeps the fetched app lists by type (1 more apps, 2 gift apps, 3 new apps).
 */
@Database(entities = {AppInfo.class}, version = 1, exportSchema = false)
public abstract class SeoAppsDatabase extends RoomDatabase {

    public abstract AppInfoDao appInfoDao();

    /**
     * Type 0 stands for all three lists.
     */
    private static int[] listTypes(int type) {
        // Example: 0 gives {1, 2, 3} and 2 gives {2}; any other value passes through as a single
        // type.
        return type == 0 ? new int[]{1, 2, 3} : new int[]{type};
    }

    /**
     * Marks each fetched app with the list it came from. Touches no storage.
     */
    public void applyResponse(AppListResponse response, int type) {
        if (response == null) {
            return;
        }
        for (int listType : listTypes(type)) {
            List<AppInfo> apps = response.getAppsByType(listType);
            if (apps != null) {
                for (AppInfo app : apps) {
                    app.setType(listType);
                }
            }
        }
    }

    /**
     * Replaces the stored list of each fetched type. A list the response lacks stays as stored.
     * Must run off the main thread.
     */
    public void saveResponse(final AppListResponse response, final int type) {
        if (response == null) {
            return;
        }
        // The deletes and inserts of all types commit together; if an insert throws, the stored
        // lists stay as they were.
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (int listType : listTypes(type)) {
                    List<AppInfo> apps = response.getAppsByType(listType);
                    // A null list leaves that type alone, while an empty list deletes its rows and
                    // inserts nothing.
                    if (apps != null) {
                        appInfoDao().deleteByType(listType);
                        appInfoDao().insertAll(apps);
                    }
                }
            }
        });
    }
}
