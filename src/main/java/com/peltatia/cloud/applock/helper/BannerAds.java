/*
 * Both methods do nothing once NativeAds.isAdsEnabled reports ad removal; otherwise showBanner
 * passes the view to BannerAds2.loadBanner and loadBanner to the inherited two-argument
 * AdHelper.showBanner.
 */
package com.peltatia.cloud.applock.helper;

import android.view.ViewGroup;

import com.obralix.tohseolib.util.AdHelper;

public class BannerAds extends AdHelper {

    public static void showBanner(ViewGroup parent) {
        if (NativeAds.isAdsEnabled(parent.getContext())) {
            BannerAds2.loadBanner(parent);
        }
    }

    public static void loadBanner(ViewGroup parent) {
        if (NativeAds.isAdsEnabled(parent.getContext())) {
            showBanner(parent, "YOUR_BANNER_AD_UNIT_ID");
        }
    }

}
