/*
 * Fills DetailAlbumPhotoInVaultActivity's bound view fields from the inflated layout and routes
 * taps on the trash, select-all and unlock icons to its single onClick, which tells them apart by
 * view id. Each clickable view is kept in a field only so unbind can remove its listener. unbind
 * then nulls the fields and can run once.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DetailAlbumPhotoInVaultActivity_ViewBinding implements Unbinder {
  private DetailAlbumPhotoInVaultActivity target;

  private View trashView;
  private View selectAllView;
  private View unlockView;

  public DetailAlbumPhotoInVaultActivity_ViewBinding(final DetailAlbumPhotoInVaultActivity target,
                                                     View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for the typed ones, the view has another type;
    // the quoted text names the field or method in that error.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    trashView = view;
    // Butterknife's debouncing listener drops a tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailAlbumPhotoInVaultActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvPhotos = null;
    target.contanerBannerAds = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    // Removing the listeners stops the icons from holding references to the activity.
    trashView.setOnClickListener(null);
    trashView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
  }
}
