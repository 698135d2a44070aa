/*
 * Connects a GalleryVideoAdapter.ViewHolder to its item layout. The constructor looks up each
 * required view by id, stores it on the holder, and sends clicks on both cells to the holder's
 * onClick through a DebouncingOnClickListener. unbind undoes this once: it nulls the holder's
 * fields and both listeners, and a second call throws IllegalStateException.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class GalleryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryVideoAdapter.ViewHolder target;

  /**
   * Held only so unbind can clear the left cell's listener; the holder has no field for it.
   */
  private View rltLeftView;

  private View rltRightView;

  public GalleryVideoAdapter$ViewHolder_ViewBinding(final GalleryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup fail, with the quoted text naming
    // the field.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imv_gallery_left, "field 'imgLeft'", ImageView.class);
    target.tvAlbumsLeft = Utils.findRequiredViewAsType(source, R.id.tv_albums_left, "field 'tvAlbumsLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
    target.rltRight = view;
    rltRightView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap opens an album once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imv_gallery_right, "field 'imgRight'", ImageView.class);
    target.tvAlbumRight = Utils.findRequiredViewAsType(source, R.id.tv_album_right, "field 'tvAlbumRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_left, "method 'onClick'");
    rltLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryVideoAdapter.ViewHolder target = this.target;
    // Throwing here makes a second unbind fail instead of acting on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvAlbumsLeft = null;
    target.rltRight = null;
    target.imgRight = null;
    target.tvAlbumRight = null;

    // Removing the listeners releases the holder captured by the anonymous click listeners.
    rltRightView.setOnClickListener(null);
    rltRightView = null;
    rltLeftView.setOnClickListener(null);
    rltLeftView = null;
  }
}
