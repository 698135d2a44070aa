/*
 * Wires a SelectPhotoAdapter row holder to its layout. Each view field on the holder is looked up
 * by id and fails if it is absent. The left and right cells both send clicks through a debouncing
 * listener to the holder's onClick. The right cell is stored on the holder so binding can hide it;
 * the left cell is kept only here so its listener can be removed later. unbind reverses the
 * constructor and may run only once.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class SelectPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoAdapter.ViewHolder target;

  private View rltLeftView;

  private View rltRightView;

  public SelectPhotoAdapter$ViewHolder_ViewBinding(final SelectPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgPhotoLeft = Utils.findRequiredViewAsType(source, R.id.imv_photo_left, "field 'imgPhotoLeft'", ImageView.class);
    target.imgCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
    target.tvNamePhotoLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_photo_left, "field 'tvNamePhotoLeft'", TextView.class);
    // The description string names what depends on this view and appears in the error when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
    target.rltRight = view;
    rltRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgPhotoRight = Utils.findRequiredViewAsType(source, R.id.imv_photo_right, "field 'imgPhotoRight'", ImageView.class);
    target.imgCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imgCoverRight'", ImageView.class);
    target.tvNamePhotoRight = Utils.findRequiredViewAsType(source, R.id.tv_name_photo_right, "field 'tvNamePhotoRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_left, "method 'onClick'");
    rltLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhotoLeft = null;
    target.imgCoverLeft = null;
    target.tvNamePhotoLeft = null;
    target.rltRight = null;
    target.imgPhotoRight = null;
    target.imgCoverRight = null;
    target.tvNamePhotoRight = null;

    // Detaching the listeners drops the anonymous classes' hold on the holder, so its views no
    // longer keep it reachable.
    rltRightView.setOnClickListener(null);
    rltRightView = null;
    rltLeftView.setOnClickListener(null);
    rltLeftView = null;
  }
}
