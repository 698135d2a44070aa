/*
 * Keeps an in-memory copy of the stored app list in front of AppDao. loadApps answers from that
 * copy when it holds entries, and otherwise reads the table on the AsyncTask thread pool. saveApps
 * replaces the copy at once and writes the table in the background. On a cache hit the listener
 * runs on the caller's thread; in the async cases it runs in onPostExecute on the main thread.
 */
package com.peltatia.cloud.applock.apps.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.peltatia.cloud.applock.apps.ResultListener;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppRepository {

    private static AppRepository instance;
    private final String TAG = getClass().getSimpleName();
    /**
     * Null until a load completes or saveApps runs; loadApps treats null and empty alike as a
     * miss.
     */
    private List<AppInfo> cachedApps;
    private Context context;


    public AppRepository(Context context) {
        this.context = context.getApplicationContext();
    }


    public static AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }


    public AppDao getDatabase() {
        return AppDao.getDaoInstance(context);
    }

    public void loadApps(ResultListener<List<AppInfo>> listener) {

        if (AppUtils.isListNotEmpty(cachedApps)) {

            if (listener != null) {
                // The listener receives the cached list itself, so changing that list changes the
                // cache.
                listener.onResult(cachedApps);
            }

            return;
        }

        // The reference seen before the read starts; onPostExecute compares against it to tell
        // whether saveApps replaced the cache in the meantime.
        final List<AppInfo> missedApps = cachedApps;
        new AsyncTask<Void, Void, List<AppInfo>>() {
            @Override
            protected List<AppInfo> doInBackground(Void... voids) {
                return getDatabase().getInstalledApps();
            }

            @Override
            protected void onPostExecute(List<AppInfo> apps) {
                super.onPostExecute(apps);

                // Cached even when empty, unless saveApps cached a newer list while this read ran.
                if (cachedApps == missedApps) {
                    cachedApps = apps;
                }
                if (listener != null) {
                    listener.onResult(apps);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void saveApps(List<AppInfo> installedApps) {
        saveApps(installedApps, null);
    }

    public void saveApps(final List<AppInfo> apps, final ResultListener<Boolean> listener) {
        // The cache is updated before the write starts, so loadApps returns the new list while the
        // database write may still be pending. It keeps a copy: callers refill their own list later.
        cachedApps = new ArrayList<>(apps);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                getDatabase().replaceAll(apps);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Sent after replaceAll returns; replaceAll logs its errors instead of throwing,
                // so true also comes back when the write failed.
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
