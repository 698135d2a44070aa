/*
 * Connects one row holder of DiySelectPhotosAdapter to its item views. Nine holder fields are
 * assigned, and four views (the right cell, both delete icons and the left cell) get debouncing
 * listeners that all forward to the holder's onClick, which tells them apart by view id. Each
 * clickable view is also kept in a field of this class, so unbind can remove its listener after
 * clearing the holder's fields.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DiySelectPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DiySelectPhotosAdapter.ViewHolder target;

    private View rightClickView;
    private View deleteLeftView;
    private View deleteRightView;
    private View leftClickView;

    public DiySelectPhotosAdapter$ViewHolder_ViewBinding(
            final DiySelectPhotosAdapter.ViewHolder target, View view) {
        this.target = target;

        target.imgPhotoLeft = Utils.findRequiredViewAsType(view, R.id.imv_photo_left, "field 'imgPhotoLeft'", ImageView.class);
        target.imgCoverLeft = Utils.findRequiredViewAsType(view, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
        target.tvNamePhotoLeft = Utils.findRequiredViewAsType(view, R.id.tv_name_photo_left, "field 'tvNamePhotoLeft'", TextView.class);
        // rlt_right is both a field and a click source, so one lookup serves both.
        View view1 = Utils.findRequiredView(view, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
        target.rltRight = view1;
        rightClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgPhotoRight = Utils.findRequiredViewAsType(view, R.id.imv_photo_right, "field 'imgPhotoRight'", ImageView.class);
        target.imgCoverRight = Utils.findRequiredViewAsType(view, R.id.imv_cover_right, "field 'imgCoverRight'", ImageView.class);
        target.tvNamePhotoRight = Utils.findRequiredViewAsType(view, R.id.tv_name_photo_right, "field 'tvNamePhotoRight'", TextView.class);
        // castView checks that the found view is an ImageView before it is assigned to the field.
        View view2 = Utils.findRequiredView(view, R.id.img_delete_item_diy_photo_select_left, "field 'imgDeleteLeft' and method 'onClick'");
        target.imgDeleteLeft = Utils.castView(view2, R.id.img_delete_item_diy_photo_select_left, "field 'imgDeleteLeft'", ImageView.class);
        deleteLeftView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.img_delete_item_diy_photo_select_right, "field 'imgDeleteRight' and method 'onClick'");
        target.imgDeleteRight = Utils.castView(view3, R.id.img_delete_item_diy_photo_select_right, "field 'imgDeleteRight'", ImageView.class);
        deleteRightView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rlt_left is only a click source; the holder has no field for it, so unbind only removes
        // its listener.
        View view4 = Utils.findRequiredView(view, R.id.rlt_left, "method 'onClick'");
        leftClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DiySelectPhotosAdapter.ViewHolder target = this.target;
        // Unbinding works once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPhotoLeft = null;
        target.imgCoverLeft = null;
        target.tvNamePhotoLeft = null;
        target.rltRight = null;
        target.imgPhotoRight = null;
        target.imgCoverRight = null;
        target.tvNamePhotoRight = null;
        target.imgDeleteLeft = null;
        target.imgDeleteRight = null;

        // The kept view references let the listeners be removed even though the holder's own
        // fields are already null, and rlt_left never had a holder field.
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        deleteLeftView.setOnClickListener(null);
        deleteLeftView = null;
        deleteRightView.setOnClickListener(null);
        deleteRightView = null;
        leftClickView.setOnClickListener(null);
        leftClickView = null;
    }

}
