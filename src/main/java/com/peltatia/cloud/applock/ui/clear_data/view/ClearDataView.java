/*
 * Screen contract the clear-data presenter drives: formatted sizes, completion notices and the
 * confirmation dialog.
 */
package com.peltatia.cloud.applock.ui.clear_data.view;

import android.content.Context;

import com.peltatia.cloud.applock.ui.base.BaseView;

public interface ClearDataView extends BaseView {
    Context getContext();

    void showSizes(final String sizeAvailable, final String cacheSize);
    void showDataCleared();
    void showCleanDone();
    void showClearDataDialog();
}
