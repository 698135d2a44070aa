/*
 * Binds the activity's four annotated view fields to views found by id in the source view.
 * ButterKnife's findRequired helpers throw if a view is missing or has the wrong type. unbind sets
 * the same fields back to null, and it can run only once.
 */
package com.peltatia.cloud.applock.ui.main.locked;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class InstalledAppsActivity_ViewBinding implements Unbinder {
    private InstalledAppsActivity target;

    public InstalledAppsActivity_ViewBinding(InstalledAppsActivity target, View source) {
        this.target = target;

        target.viewRoot = Utils.findRequiredView(source, R.id.activity_installed_apps, "field 'viewRoot'");
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        InstalledAppsActivity target = this.target;
        // The target is cleared after the first unbind, so a second call fails here instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.tvLoading = null;
        target.slidingTabs = null;
        target.viewBannerAds = null;
    }
}
