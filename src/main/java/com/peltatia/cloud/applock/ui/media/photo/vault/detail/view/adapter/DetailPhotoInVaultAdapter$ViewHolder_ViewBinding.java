/*
 * Binds the views of a DetailPhotoInVaultAdapter.ViewHolder row to the holder's fields through
 * ButterKnife lookups, and routes clicks on the left, center and right cells to the holder's
 * onClick through DebouncingOnClickListener. The constructor runs once per holder. unbind reverses
 * it by nulling the holder fields and removing the three click listeners; calling it a second time
 * throws IllegalStateException. The left cell is looked up only for its listener and is not stored
 * on the holder.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.view.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DetailPhotoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DetailPhotoInVaultAdapter.ViewHolder target;

  /**
   * The three cell views are kept here so unbind can remove their click listeners.
   */
  private View viewLeft;

  private View viewCenter;

  private View viewRight;

  public DetailPhotoInVaultAdapter$ViewHolder_ViewBinding(final DetailPhotoInVaultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing from the layout, using the
    // description string in the message.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imv_photo_left, "field 'imgLeft'", ImageView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_photo_left, "field 'tvNameLeft'", TextView.class);
    // One View reference fills the holder field, the listener field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rlt_center, "field 'rltCenter' and method 'onClick'");
    target.rltCenter = view;
    viewCenter = view;
    // The debouncing listener ignores a second click that arrives before its posted re-enable
    // runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imv_photo_center, "field 'imgCenter'", ImageView.class);
    target.tvNameCenter = Utils.findRequiredViewAsType(source, R.id.tv_name_photo_center, "field 'tvNameCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_right, "field 'rltRight' and method 'onClick'");
    target.rltRight = view;
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imv_photo_right, "field 'imgRight'", ImageView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_photo_right, "field 'tvNameRight'", TextView.class);
    target.ckbSelectLeft = Utils.findRequiredViewAsType(source, R.id.ckb_select_left, "field 'ckbSelectLeft'", AppCompatCheckBox.class);
    target.ckbSelectCenter = Utils.findRequiredViewAsType(source, R.id.ckb_select_center, "field 'ckbSelectCenter'", AppCompatCheckBox.class);
    target.ckbSelectRight = Utils.findRequiredViewAsType(source, R.id.ckb_select_right, "field 'ckbSelectRight'", AppCompatCheckBox.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    // Only the click listener is needed for the left cell; the holder has no field for its
    // container.
    view = Utils.findRequiredView(source, R.id.rlt_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailPhotoInVaultAdapter.ViewHolder target = this.target;
    // Reading target into a local first lets the field be cleared before the holder fields are
    // nulled.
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

    // Listeners are removed so the cell views no longer reference the holder after unbinding.
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
