/*
 * Fills PrivatePhotoActivity's bound view fields from the inflated layout and routes taps on the
 * add button to its onClick; unbind reverses both, after which the fields are null.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;

public class PrivatePhotoActivity_ViewBinding implements Unbinder {
  private PrivatePhotoActivity target;

  private View butterknifeView7;

  public PrivatePhotoActivity_ViewBinding(final PrivatePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_photo, "field 'viewRoot'");
    target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    butterknifeView7 = view;
    // Butterknife's debouncing listener drops a tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivatePhotoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBannerAds = null;
    target.viewBannerAdsBottom = null;
    target.viewRoot = null;
    target.rvPhotoVault = null;
    target.emptyView = null;

    // Removing the listener stops the button from holding a reference to the activity.
    butterknifeView7.setOnClickListener(null);
    butterknifeView7 = null;
  }
}
