/*
 * Finds MoreAppsActivity's toolbar, app list and banner container in source and stores them in the
 * activity's fields; unbind clears them again. No click handlers are attached, so there is nothing
 * else to release.
 */
package com.peltatia.cloud.applock.ui.news;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class MoreAppsActivity_ViewBinding implements Unbinder {
  private MoreAppsActivity target;

  public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_more_apps, "field 'rvMoreApps'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreAppsActivity target = this.target;
    // Calling unbind a second time throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvMoreApps = null;
    target.viewBannerAds = null;
  }
}
