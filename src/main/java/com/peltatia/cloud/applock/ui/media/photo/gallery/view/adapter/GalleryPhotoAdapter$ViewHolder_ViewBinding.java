/*
 * Wires a GalleryPhotoAdapter row holder to its layout. The two album images, names and photo
 * counts are looked up by id, and each lookup fails when the view is absent. The left and right
 * cells send clicks through a debouncing listener to the holder's onClick. The right cell is also
 * stored on the holder so binding can hide it, while the left cell is kept only here for cleanup.
 * unbind clears the holder's fields and both listeners, and a second call throws.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class GalleryPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryPhotoAdapter.ViewHolder target;

  private View rltLeftView;

  private View rltRightView;

  public GalleryPhotoAdapter$ViewHolder_ViewBinding(final GalleryPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imv_gallery_left, "field 'imgLeft'", ImageView.class);
    target.tvAlbumsLeft = Utils.findRequiredViewAsType(source, R.id.tv_albums_left, "field 'tvAlbumsLeft'", TextView.class);
    // The right cell gets both a field and a click listener, hence the combined description used
    // in the missing-view error.
    view = Utils.findRequiredView(source, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
    target.rltRight = view;
    rltRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imv_gallery_right, "field 'imgRight'", ImageView.class);
    target.tvAlbumRight = Utils.findRequiredViewAsType(source, R.id.tv_album_right, "field 'tvAlbumRight'", TextView.class);
    target.tvQuantityLeft = Utils.findRequiredViewAsType(source, R.id.tv_quantity_left, "field 'tvQuantityLeft'", TextView.class);
    target.tvQuantitRight = Utils.findRequiredViewAsType(source, R.id.tv_quantity_right, "field 'tvQuantitRight'", TextView.class);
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
    GalleryPhotoAdapter.ViewHolder target = this.target;
    // Clearing target first makes any repeated unbind fail fast instead of reaching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvAlbumsLeft = null;
    target.rltRight = null;
    target.imgRight = null;
    target.tvAlbumRight = null;
    target.tvQuantityLeft = null;
    target.tvQuantitRight = null;

    // Removing the listeners releases the anonymous classes that reference the holder.
    rltRightView.setOnClickListener(null);
    rltRightView = null;
    rltLeftView.setOnClickListener(null);
    rltLeftView = null;
  }
}
