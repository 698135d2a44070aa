/*
 * RecyclerView that switches between itself and a separate empty view according to the adapter's
 * item count. One observer stays registered on whichever adapter is current and moves when
 * setAdapter swaps adapters. The count is checked again on adapter replacement, on a new empty
 * view, and on change or insert notifications.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom RecyclerView class into showing or hiding when there are no data
 */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only onChanged and onItemRangeInserted are overridden; a notification reaching neither leaves visibility
     * unchanged.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart,
                      int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With 0 items the empty view shows and this list hides; with 1 or more it is the reverse.
     * Nothing changes until both an empty view and an adapter are present.
     */
    private void updateEmptyState() {
        if (emptyView != null) {
            if (getAdapter() == null) {
                return;
            }
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
            setVisibility(getAdapter().getItemCount() <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();

        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        super.setAdapter(adapter);
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        // Hides the previous empty view so two are never shown at once.
        if (this.emptyView != null) this.emptyView.setVisibility(GONE);
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
