package com.peltatia.cloud.applock.ui.clear_data.cache;

/**
 * Callbacks run on the calling thread, inside the CacheCleaner method that triggers them.
 */
public interface CacheCleanListener {
    /**
     * Called after the stored data has been cleared
     */
    void onDataCleared();

    /**
     * Called with the reported total and the measured cache size
     *
     * @param sizeAvailable Reported available size
     * @param sizeCache     Measured size
     */
    void onSizeMeasured(long sizeAvailable, long sizeCache);

    /**
     * Called after the internal cache directory has been deleted
     */
    void onCleanFinished();
}
