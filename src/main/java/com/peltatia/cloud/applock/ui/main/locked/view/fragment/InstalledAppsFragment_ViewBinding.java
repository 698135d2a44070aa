/*
 * Binds the fragment's four view fields to children of its inflated layout by id, each one
 * required and cast to the field's type. unbind sets those fields back to null and may run only
 * once.
 */
package com.peltatia.cloud.applock.ui.main.locked.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;

public class InstalledAppsFragment_ViewBinding implements Unbinder {
  private InstalledAppsFragment target;

  public InstalledAppsFragment_ViewBinding(InstalledAppsFragment target, View source) {
    this.target = target;

    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvNoResultSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'tvNoResultSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    InstalledAppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here, before the fields are nulled, makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.rvAllApps = null;
    target.emptyView = null;
    target.viewBannerAds = null;
    target.tvNoResultSearch = null;
  }
}
