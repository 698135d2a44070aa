/*
 * Connects the annotated fields and the btn_ok click handler of DiySelectPhotosActivity to views
 * found under the given root, and undoes that in unbind. The constructor fills viewRoot, rvPhotos
 * and mImgSelectPhoto and attaches a debouncing listener to btn_ok that forwards to
 * target.onClick. clickedView keeps that view so unbind can detach its listener after the fields
 * are cleared.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DiySelectPhotosActivity_ViewBinding implements Unbinder {
    private DiySelectPhotosActivity target;

    private View clickedView;

    public DiySelectPhotosActivity_ViewBinding(final DiySelectPhotosActivity target, View view) {
        this.target = target;

        // The findRequired lookups throw when the id is missing from the layout; the quoted text
        // names the field in that error.
        target.viewRoot = Utils.findRequiredView(view, R.id.view_root, "field 'viewRoot'");
        target.rvPhotos = Utils.findRequiredViewAsType(view, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.btn_ok, "field 'mImgSelectPhoto' and method 'onClick'");
        target.mImgSelectPhoto = Utils.castView(view1, R.id.btn_ok, "field 'mImgSelectPhoto'", ImageView.class);
        clickedView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DiySelectPhotosActivity target = this.target;
        // Unbinding works once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.rvPhotos = null;
        target.mImgSelectPhoto = null;

        // Detaching the listener drops the reference to the activity that the anonymous listener
        // holds.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }

}
