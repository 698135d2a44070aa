/*
 * Connects a SelectVideoAdapter.ViewHolder to its item layout. The constructor looks up each
 * required view by id and stores it in the holder's fields. It also routes clicks on the left and
 * right cells to the holder's onClick through ButterKnife's DebouncingOnClickListener. unbind
 * reverses all of this once: it clears the holder's fields and both click listeners, and a second
 * call throws IllegalStateException.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class SelectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the left cell's click listener; the holder has no field for
   * this view.
   */
  private View rltLeftView;

  private View rltRightView;

  public SelectVideoAdapter$ViewHolder_ViewBinding(final SelectVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.imgVideoLeft = Utils.findRequiredViewAsType(source, R.id.imv_video_left, "field 'imgVideoLeft'", ImageView.class);
    target.imgCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
    target.tvNameVideoLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_video_left, "field 'tvNameVideoLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
    target.rltRight = view;
    rltRightView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap toggles a
    // video once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgVideoRight = Utils.findRequiredViewAsType(source, R.id.imv_video_right, "field 'imgVideoRight'", ImageView.class);
    target.imgCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imgCoverRight'", ImageView.class);
    target.tvNameVideoRight = Utils.findRequiredViewAsType(source, R.id.tv_name_video_right, "field 'tvNameVideoRight'", TextView.class);
    // The left cell is looked up only to attach its click handler; nothing is stored on the
    // holder.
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
    SelectVideoAdapter.ViewHolder target = this.target;
    // Throwing here makes a second unbind fail loudly instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoLeft = null;
    target.imgCoverLeft = null;
    target.tvNameVideoLeft = null;
    target.rltRight = null;
    target.imgVideoRight = null;
    target.imgCoverRight = null;
    target.tvNameVideoRight = null;

    // Removing the listeners releases the holder that the anonymous listeners captured.
    rltRightView.setOnClickListener(null);
    rltRightView = null;
    rltLeftView.setOnClickListener(null);
    rltLeftView = null;
  }
}
