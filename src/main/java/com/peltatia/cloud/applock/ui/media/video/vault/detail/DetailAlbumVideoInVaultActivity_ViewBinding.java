/*
 * Connects DetailAlbumVideoInVaultActivity's five annotated fields to views under the given root.
 * It also sends clicks on the trash, select-all and unlock icons to the activity's single onClick,
 * which tells them apart by view id. unbind undoes all of this and may run only once.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DetailAlbumVideoInVaultActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null target means the binding is already released, so a
     * second unbind throws.
     */
    private DetailAlbumVideoInVaultActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View trashView;
    private View selectAllView;
    private View unlockView;

    public DetailAlbumVideoInVaultActivity_ViewBinding(final DetailAlbumVideoInVaultActivity target, View source) {
        this.target = target;

        // If the layout lacks one of these ids, binding throws with a message naming the field or
        // method, instead of leaving a null field that fails later.
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
        target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
        target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
        trashView = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
        // All three listeners drop clicks that come in quick succession and pass the clicked view
        // itself, whose id onClick switches on.
        trashView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        selectAllView = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        unlockView = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
        unlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DetailAlbumVideoInVaultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.rvVideos = null;
        target.contanerBannerAds = null;
        target.viewBannerAds = null;
        target.bottomTabs = null;

        // Each icon's listener is removed before its reference is dropped, so later taps no longer
        // reach the released activity.
        trashView.setOnClickListener(null);
        trashView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        unlockView.setOnClickListener(null);
        unlockView = null;
    }
}
