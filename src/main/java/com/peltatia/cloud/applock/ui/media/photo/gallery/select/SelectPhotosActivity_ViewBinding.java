/*
 * Binds the views of SelectPhotosActivity and its OK-button click by resource id, and clears them
 * again in unbind. The Utils lookups throw if a required view is missing from the layout.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class SelectPhotosActivity_ViewBinding implements Unbinder {
    private SelectPhotosActivity target;

    private View viewBtnOk;

    public SelectPhotosActivity_ViewBinding(final SelectPhotosActivity target, View source) {
        this.target = target;

        View view;
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        target.viewAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewAds'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        viewBtnOk = view;
        // The debouncing listener filters rapid repeated clicks and forwards the remaining ones to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectPhotosActivity target = this.target;
        // unbind works only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.rvPhotos = null;
        target.viewAds = null;

        // Removing the listener drops the anonymous listener, and with it the last reference it
        // holds to the activity.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
