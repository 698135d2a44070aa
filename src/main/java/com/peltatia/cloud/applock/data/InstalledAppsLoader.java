/*
 * Loads the launchable apps on an AsyncTask background thread and hands the list to a listener on
 * the main thread. doInBackground calls loadAppsInBackground, which calls queryLaunchableApps;
 * onPostExecute then passes the result through deliverApps to listener.onAppsLoaded. The task
 * holds the context and listener given to its constructor.
 */
package com.peltatia.cloud.applock.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for loading app list into memory.
 */

public class InstalledAppsLoader extends AsyncTask<Void, Void, ArrayList<AppInfo>> {

    private OnAppsLoadedListener listener;

    private Context context;

    public InstalledAppsLoader(Context context, OnAppsLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Asks PackageManager for every activity matching MAIN plus LAUNCHER, so an app with two
     * launcher activities yields two entries. A failing entry is printed and skipped, and a
     * failure outside the loop returns whatever was gathered so far, so the result is never null
     * but may be empty.
     */
    private ArrayList<AppInfo> queryLaunchableApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();

        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
            if (appList != null && !appList.isEmpty()) {
                int ri_size = appList.size();
                for (int i = 0; i < ri_size; i++) {
                    ResolveInfo ri = appList.get(i);
                    try {
                        // Skip this app itself
                        if (!"com.peltatia.cloud.applock".equals(ri.activityInfo.packageName))
                            apps.add(AppUtils.buildAppItem(pm, ri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }

        return apps;
    }

    protected ArrayList<AppInfo> loadAppsInBackground(Void... tmp) {
        return queryLaunchableApps();
    }


    protected void publishAppsProgress(Void... values) {
        super.onProgressUpdate(values);
    }

    public interface OnAppsLoadedListener {
        void onAppsLoaded(ArrayList<AppInfo> appsList);
    }

    protected void deliverApps(ArrayList<AppInfo> results) {
        super.onPostExecute(results);

        // With a null listener the loaded list is dropped.
        if (listener != null) {
            listener.onAppsLoaded(results);
        }
    }

    @Override
    protected ArrayList<AppInfo> doInBackground(Void... params) {
        return loadAppsInBackground(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> appInfos) {
        deliverApps(appInfos);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        publishAppsProgress(values);
    }
}
