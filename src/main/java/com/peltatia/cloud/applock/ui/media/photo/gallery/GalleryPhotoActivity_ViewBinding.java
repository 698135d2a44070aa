/*
 * Fills the gallery activity's view fields with views looked up by id in a source view and clears
 * them again on unbind. Each lookup fails at once, naming the field, when a required view is
 * missing or has the wrong type.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;

public class GalleryPhotoActivity_ViewBinding implements Unbinder {
    private GalleryPhotoActivity target;

    public GalleryPhotoActivity_ViewBinding(GalleryPhotoActivity target, View source) {
        this.target = target;

        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
        target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
    }

    @Override
    public void unbind() {
        GalleryPhotoActivity target = this.target;
        // A second unbind throws, because the first one cleared the target. The target is cleared
        // before the fields, so this binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.viewBannerAds = null;
        target.viewBannerAdsBottom = null;
        target.emptyView = null;
        target.rvGallery = null;
    }
}
