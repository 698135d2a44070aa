/*
 * Measures and clears the app's cache and stored settings, and reports each result to one optional
 * CacheCleanListener. measureCache adds up the internal and external cache folder sizes. clearAll
 * wipes the settings held by AppManager. clearInternalCache deletes the internal cache directory.
 * Each method then calls its matching listener method on the calling thread, or skips the call
 * when no listener is set.
 */
package com.peltatia.cloud.applock.ui.clear_data.cache;

import android.content.Context;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.ui.media.task.FileSizeFormatter;

import java.io.File;

public class CacheCleaner {

    private Context context;
    private CacheCleanListener cacheListener;

    public CacheCleaner(Context context) {
        this.context = context;
    }

    public void measureCache() {
        long size = FileSizeFormatter.folderSize(context.getCacheDir()) + FileSizeFormatter.folderSize(context.getExternalCacheDir());
        // Evaluates to 196 * 1024 = 200704.
        long fakeTotal = 196 * (int) Math.pow(2, 10);
        // fixed value reported as the available size
        if (cacheListener != null) {
            cacheListener.onSizeMeasured(fakeTotal, size);
        }
    }

    public void setListener(CacheCleanListener listener) {
        this.cacheListener = listener;
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The first child that fails stops the walk and returns false, so the
     * remaining entries stay in place. Returns false for null or for a path that is neither a
     * directory nor a file, such as one that does not exist.
     */
    public boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            return fileOrDirectory.delete();
        }

        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }

        return false;
    }

    public void clearAll() {
        AppManager.getInstance().getSettings().clearAll();
        if (cacheListener != null) {
            cacheListener.onDataCleared();
        }
    }

    public void clearInternalCache() {
        if (context != null) {
            // The result of the deletion is not checked, so onCleanFinished fires even when some
            // files remain.
            deleteRecursive(context.getCacheDir());
            if (cacheListener != null) {
                cacheListener.onCleanFinished();
            }
        }
    }

}
