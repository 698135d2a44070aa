/*
 * Connects PrivateVideoActivity's five annotated fields to views found under the given root and
 * sends add-button clicks to its onClick. unbind reverses all of this and may run only once.
 */
package com.peltatia.cloud.applock.ui.media.video.vault;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;

public class PrivateVideoActivity_ViewBinding implements Unbinder {
    private PrivateVideoActivity target;

    private View addButton;

    public PrivateVideoActivity_ViewBinding(final PrivateVideoActivity target, View source) {
        this.target = target;

        // Each findRequired call throws an exception naming the field if the layout lacks that id,
        // so a renamed id fails at bind time rather than as a later null.
        target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_video, "field 'viewRoot'");
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
        target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
        target.rvVideoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvVideoVault'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        addButton = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick only once.
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PrivateVideoActivity target = this.target;
        // A second call to unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.viewBannerAds = null;
        target.viewBannerAdsBottom = null;
        target.rvVideoVault = null;
        target.emptyView = null;

        // Removing the listener cuts the click path back to the released activity.
        addButton.setOnClickListener(null);
        addButton = null;
    }
}
