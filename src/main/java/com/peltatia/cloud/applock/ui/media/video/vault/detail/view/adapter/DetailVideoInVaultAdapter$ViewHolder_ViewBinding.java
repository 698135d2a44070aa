/*
 * Connects a DetailVideoInVaultAdapter.ViewHolder to the views of its row layout and later undoes
 * that link. The constructor looks up each required view by id, assigns it to the holder's field
 * and routes taps on the left, center and right cells to the holder's onClick. unbind clears those
 * fields and listeners. The binding keeps its own references to the three clickable views, so
 * unbind can detach their listeners after the holder's fields are nulled.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.view.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DetailVideoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailVideoInVaultAdapter.ViewHolder target;

  private View rltCenterListener;

  private View rltRightListener;

  private View rltLeftListener;

  public DetailVideoInVaultAdapter$ViewHolder_ViewBinding(final DetailVideoInVaultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // has another view type, so a layout mismatch fails as soon as the row is bound.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imv_video_left, "field 'imgLeft'", ImageView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_video_left, "field 'tvNameLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlt_center, "field 'rltCenter' and method 'onClick'");
    target.rltCenter = view;
    rltCenterListener = view;
    // The debouncing wrapper drops taps that arrive before the re-enable it posts to the main
    // thread has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imv_video_center, "field 'imgCenter'", ImageView.class);
    target.tvNameCenter = Utils.findRequiredViewAsType(source, R.id.tv_name_video_center, "field 'tvNameCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
    target.rltRight = view;
    rltRightListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imv_video_right, "field 'imgRight'", ImageView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_video_right, "field 'tvNameRight'", TextView.class);
    target.ckbSelectLeft = Utils.findRequiredViewAsType(source, R.id.ckb_select_left, "field 'ckbSelectLeft'", AppCompatCheckBox.class);
    target.ckbSelectCenter = Utils.findRequiredViewAsType(source, R.id.ckb_select_center, "field 'ckbSelectCenter'", AppCompatCheckBox.class);
    target.ckbSelectRight = Utils.findRequiredViewAsType(source, R.id.ckb_select_right, "field 'ckbSelectRight'", AppCompatCheckBox.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    // The left cell has no holder field, only the click method, so its view is kept only in
    // rltLeftListener for unbind.
    view = Utils.findRequiredView(source, R.id.rlt_left, "method 'onClick'");
    rltLeftListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailVideoInVaultAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, because the first one already cleared
    // everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvNameLeft = null;
    target.rltCenter = null;
    target.imgCenter = null;
    target.tvNameCenter = null;
    target.rltRight = null;
    target.imgRight = null;
    target.tvNameRight = null;
    target.ckbSelectLeft = null;
    target.ckbSelectCenter = null;
    target.ckbSelectRight = null;
    target.viewBannerAds = null;

    // Removing the listeners stops the cells from keeping the old holder reachable through the
    // click wrappers that capture it.
    rltCenterListener.setOnClickListener(null);
    rltCenterListener = null;
    rltRightListener.setOnClickListener(null);
    rltRightListener = null;
    rltLeftListener.setOnClickListener(null);
    rltLeftListener = null;
  }
}
