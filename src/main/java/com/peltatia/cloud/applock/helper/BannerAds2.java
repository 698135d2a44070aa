/*
 * Loads banner ads into a container unless the user has removed ads. loadBanner reads the ordered
 * unit ids from a string-array resource and passes them to loadBannerFrom, which tries them one at
 * a time: each attempt clears the container, hides it, adds a new AdView and shows the container
 * only when the ad loads. A failed load reaches reset on the internal listener, which moves on to
 * the next id. The caller's listener gets process(true) once a unit loads and is never told if
 * every id fails.
 */
package com.peltatia.cloud.applock.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltatia.cloud.applock.App;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;

public class BannerAds2 {

    /**
     * When true, every banner is created with a fixed unit id instead of the one passed in.
     */
    private static boolean testMode;

    //===================================== admob =================================
    public static AdView createBanner(Context context, AdSize size, String adUnitId) {
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(size);
        if (testMode) {
            adUnitId = "ca-app-pub-3940256099942544/6300978111";
        }
        mAdView.setAdUnitId(adUnitId);
        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(AdConstants.adRequest);
        return mAdView;
    }

    public static AdView createBanner(Context context, String adUnitId, AdSize size) {
        return createBanner(context, size, adUnitId);
    }

    public static void loadBanner(ViewGroup viewGroup) {
        loadBanner(viewGroup, null);
    }

    public static void loadBanner(ViewGroup viewGroup, GenericHelper listener) {
        // For a premium user or a null container nothing is loaded and the listener is never
        // called.
        if (shouldShowAds() && viewGroup != null) {
            loadBannerFrom(viewGroup, getBannerUnitIds(), AdSize.SMART_BANNER, 0, listener);
        }
    }

    public static void loadBannerTo(ViewGroup viewGroup, String adUnitId, AdSize size, GenericHelper listener) {
        // Removing earlier children drops any previous banner, and the container stays GONE until
        // onAdLoaded makes it visible.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.GONE);
        AdView mAdView = createBanner(getApp(), adUnitId, size);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ViewUtils.setViewsVisibility(View.VISIBLE, viewGroup);
                if (listener != null)
                    listener.process(true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // reset() is the failure signal that loadBannerFrom relies on to try the next unit
                // id.
                ViewUtils.setViewsVisibility(View.GONE, viewGroup);
                if (listener != null)
                    listener.reset();
            }
        });

        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        //add to parent
        viewGroup.addView(mAdView);
    }

    // Tries the ad unit ids one after another until one loads
    private static void loadBannerFrom(final ViewGroup viewGroup, final String[] adUnitIds, final AdSize size, final int index, final GenericHelper listener) {
        // Past the last id the chain stops quietly; with ids [a, b], failures at index 0 and 1
        // lead to a call with index 2, which does nothing.
        if (index < adUnitIds.length) {
            loadBannerTo(viewGroup, adUnitIds[index], size, new GenericHelper<Boolean>() {
                @Override
                public void process(Boolean result, String... msg) {
                    Logger.logError("loadBannerTo success: " + index + "|" + adUnitIds[index]);
                    if (listener != null) {
                        listener.process(true);
                    }
                }

                @Override
                public void reset() {
                    Logger.logError("loadBannerTo onFailure load next: " + (index + 1));
                    loadBannerFrom(viewGroup, adUnitIds, size, index + 1, listener);
                }
            });
        }
    }

    public static boolean isPremium() {
        return !isNotPremium();
    }

    /**
     * Ads count as removed only when SettingsManager reports isRemoveAdSuccess as true.
     */
    public static boolean isNotPremium() {
        return !SettingsManager.getInstance(getApp()).isRemoveAdSuccess();
    }

    public static boolean shouldShowAds() {
        return !isPremium();
    }

    public static String[] getBannerUnitIds() {
        return loadStringArray(R.array.banner);
    }

    private static String[] loadStringArray(int resId) {
        return getApp().getResources().getStringArray(resId);
    }

    private static App getApp() {
        return App.getInstance();
    }
}
