/*
 * Maps AppInfo objects to and from rows of installed_apps and runs two operations on the table:
 * replace every row, or read every row. Both run between openDatabase and closeDatabase and use
 * the helper's shared static connection. replaceAll is synchronized on the single instance that
 * getDaoInstance returns; getInstalledApps is not.
 */
package com.peltatia.cloud.applock.apps.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppLog;

import java.util.ArrayList;
import java.util.List;

public class AppDao extends AppsDatabaseHelper {
    private static AppDao daoInstance;
    private final String idColumn = "id";
    private final String nameColumn = "name";
    private final String appIdColumn = "appId";
    private final String descriptionColumn = "description";
    private final String isSystemAppColumn = "isSystemApp";
    private final String uriColumn = "uri";

    public static AppDao getDaoInstance(Context mContext) {
        if (daoInstance == null) {
            daoInstance = new AppDao(mContext.getApplicationContext());
        }
        return daoInstance;
    }
    public AppDao(Context context) {
        super(context);
    }

    /**
     * packageName goes to the name column, label to appId and category to description, and
     * fromCursor reads the same columns back, so the two methods must change together. id is left
     * to AUTOINCREMENT and uri stays null.
     */
    public ContentValues toContentValues(AppInfo value) {
        ContentValues values = new ContentValues();
        values.put(nameColumn, value.getPackageName());
        values.put(appIdColumn, value.getLabel());
        values.put(descriptionColumn, value.getCategory());
        // Stored as 1 or 0; getColumnBoolean treats only 1 as true.
        values.put(isSystemAppColumn, value.isSystemApp() ? 1 : 0);

        return values;
    }
    public AppInfo fromCursor(Cursor cursor) {
        AppInfo value = new AppInfo();
        value.setPackageName(getColumnString(cursor, nameColumn));
        value.setLabel(getColumnString(cursor, appIdColumn));
        value.setCategory(getColumnString(cursor, descriptionColumn));
        value.setSystemApp(getColumnBoolean(cursor, isSystemAppColumn));

        return value;
    }


    /**
     * Deletes every row, then inserts one row per item in list order; an empty list leaves the
     * table empty.
     */
    public synchronized void replaceAll(List<AppInfo> items) {
        try {
            openDatabase();
            try {
                getDatabase().delete("installed_apps", null, null);
                for (AppInfo item : items) {
                    getDatabase().insert("installed_apps", null, toContentValues(item));
                }
            } catch (Exception e) {
                AppLog.logDebug(TAG, "deleteEmails error: " + e.getMessage());
            }
        } finally {
            closeDatabase();
        }
    }

    public List<AppInfo> getInstalledApps() {
        long time = System.currentTimeMillis();
        List<AppInfo> items = new ArrayList<>();

        try {
            openDatabase();
            Cursor cursor = getDatabase().rawQuery("SELECT * FROM installed_apps", null);
            // On an empty result isAfterLast is already true after moveToFirst, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                items.add(fromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            AppLog.logDebug(TAG, "getListOperation ERROR: " + e.getMessage());
        } finally {
            closeDatabase();
        }

        time = System.currentTimeMillis() - time;
        AppLog.logDebug(TAG, "getInstalledApps delay: " + items.size() + "|" + time);
        return items;
    }
}
