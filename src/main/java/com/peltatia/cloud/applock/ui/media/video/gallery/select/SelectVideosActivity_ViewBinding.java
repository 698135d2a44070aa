/*
 * Binds SelectVideosActivity's root view, ad container and video list by id, and routes clicks on
 * btn_ok to its onClick. Every lookup is required, so a missing or wrongly typed view stops
 * binding with an error. unbind clears the fields and the click listener and may run only once.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class SelectVideosActivity_ViewBinding implements Unbinder {
  private SelectVideosActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewBtnOk;

  public SelectVideosActivity_ViewBinding(final SelectVideosActivity target, View source) {
    this.target = target;

    View view;
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewAds'", FrameLayout.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    // ButterKnife's debouncing listener lets only one click through at a time, so a quick double
    // tap on OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectVideosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.viewAds = null;
    target.rvVideos = null;

    // Removing the listener drops the button's hold on the activity that target pointed to.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
