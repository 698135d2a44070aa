/*
 * Presenter for the clear-data screen that passes requests to a CacheCleaner and turns its
 * callbacks into view calls. attachCleaner must run before clearAll, clearInternalCache or
 * measureCache, because it stores the cleaner and registers this presenter as its listener. Sizes
 * arrive as byte counts and are formatted into strings with FileSizeFormatter before they reach
 * the view.
 */
package com.peltatia.cloud.applock.ui.clear_data.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.clear_data.cache.CacheCleanListener;
import com.peltatia.cloud.applock.ui.clear_data.cache.CacheCleaner;
import com.peltatia.cloud.applock.ui.clear_data.view.ClearDataView;
import com.peltatia.cloud.applock.ui.media.task.FileSizeFormatter;

public class ClearDataPresenter extends BasePresenter<ClearDataView> implements CacheCleanListener {

    private CacheCleaner cleaner;

    @Override
    public void onDataCleared() {
        getView().showDataCleared();
    }

    @Override
    public void onSizeMeasured(final long sizeAvailable, final long sizeCache) {
        getView().showSizes(FileSizeFormatter.formatFileSize(sizeAvailable), FileSizeFormatter.formatFileSize(sizeCache));
    }

    /**
     * Replaces any earlier cleaner, but the earlier one still holds this presenter as its
     * listener.
     */
    public void attachCleaner(CacheCleaner cleaner) {
        this.cleaner = cleaner;
        this.cleaner.setListener(this);
    }

    @Override
    public void onCleanFinished() {
        getView().showCleanDone();
    }

    /**
     * Only asks the view for confirmation; clearAll does the deletion.
     */
    public void confirmClearData() {
        getView().showClearDataDialog();
    }

    public void clearAll() {
        cleaner.clearAll();
    }

    public void clearInternalCache() {
        cleaner.clearInternalCache();
    }

    public void measureCache() {
        cleaner.measureCache();
    }
}
