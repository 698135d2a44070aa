/*
 * Creates and places Google Mobile Ads views: interstitials, 326x80 and 320x280 native express
 * views and smart banners, each loaded with the shared adRequest. Placing a view removes the
 * host's children and detaches the view from any former parent first, because a View can have only
 * one parent. showNativeAd rotates through the static adPool with adIndex, while showPooledAdAt
 * keeps a per-object list. Load state lives in the view's tag, written by createNativeAd's
 * listener and read by isAdLoaded, and opening an ad from a createNativeAd or attachAd view sets
 * IS_OPENING_ADS in settings.
 */
package com.peltatia.cloud.applock.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;

import java.util.ArrayList;

public class NativeAds {

    /**
     * Built once and reused for every load in this class.
     */
    public static final AdRequest adRequest = new AdRequest.Builder().build();

    /**
     * Position of the next pooled view to try; showNativeAd wraps it with % 3 and advances it only
     * once the pool is full.
     */
    private static int adIndex = 0;
    /**
     * Shared by all callers and created on the first showNativeAd call; it grows only while it
     * holds fewer than three views, so it never exceeds three.
     */
    public static ArrayList<NativeExpressAdView> adPool;
    /**
     * Per object and used only by showPooledAdAt; it grows by one each time the requested index is
     * at or past its size.
     */
    private ArrayList<NativeExpressAdView> instanceAds = new ArrayList<>();

    /**
     * listener.onAdClosed runs from the AdListener.onAdClosed override. Loading starts before return, so the caller
     * may get an ad that is still loading.
     */
    public static InterstitialAd createInterstitial(Context context, final OnAdClosedListener listener) {
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A null listener throws only here, when the ad closes, not when the interstitial
                // is created.
                listener.onAdClosed();
            }

        });
        interstitial.loadAd(adRequest);
        return interstitial;
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * The tag tracks load state: false at creation and after a failed load, true once onAdLoaded fires.
     * isAdLoaded reads it.
     */
    public static NativeExpressAdView createNativeAd(final Context mContext) {
        AdSize adSize = new AdSize(326, 80);
        final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID");
        adView.loadAd(adRequest);
        adView.setTag(false);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setTag(true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setTag(false);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Stores IS_OPENING_ADS as true in settings when onAdOpened fires.
                NativeAds.setOpeningAds(true);
            }
        });

        return adView;
    }

    /**
     * Rotates through a pool of three views. The first three calls each create and pool one; later
     * calls show pool[adIndex] if that view has loaded, and advance either way.
     */
    public static void showNativeAd(Context mContext, ViewGroup bannerLayout) {
        if (bannerLayout == null) return;
        if (mContext == null) return;

        if (adPool == null) {
            adPool = new ArrayList<>();
        }

        // Wrapping keeps the index in 0 to 2; for example 3 becomes 0 and 4 becomes 1.
        adIndex = adIndex % 3;

        // Calls 1 to 3 take the else branch and fill the pool; call 4 shows pool[0] if loaded,
        // call 5 pool[1], call 6 pool[2], and call 7 pool[0] again.
        if (adPool.size() >= 3) {
            NativeExpressAdView adView = adPool.get(adIndex);
            AppLog.logDebug("AdsUtils", "TAG NATIVEADS: " + adView.getTag());
            if (isAdLoaded(adView)) {
                bannerLayout.removeAllViews();
                // Removing the view from its old parent first avoids the IllegalStateException
                // that addView throws for a view that already has one.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                bannerLayout.addView(adView);
            } else if (!adView.isLoading()) {
                // A view whose load failed loads again, to be shown on a later turn.
                adView.loadAd(adRequest);
            }
            // Each call moves on, so a view that has not loaded does not hold up the others.
            adIndex++;

        } else {
            // A fresh view's tag is false until its onAdLoaded callback runs, so this call usually
            // adds it to the pool without showing it.
            NativeExpressAdView newAdView = createNativeAd(mContext);
            AppLog.logDebug("AdsUtils", "TAG NATIVEADS2: " + newAdView.getTag());
            if (isAdLoaded(newAdView)) {
                bannerLayout.removeAllViews();
                if (newAdView.getParent() != null) {
                    ((ViewGroup) newAdView.getParent()).removeView(newAdView);
                }
                bannerLayout.addView(newAdView);
            }
            adPool.add(newAdView);
        }
    }

    /**
     * The container takes the given visibility at once, switches to VISIBLE when the banner loads,
     * and goes back to the given value if loading fails; each call builds a new AdView.
     */
    public static void showBannerAd(Context mContext, final ViewGroup bannerLayout, final int visibility) {
        if (bannerLayout == null) return;
        if (mContext == null) return;

        bannerLayout.setVisibility(visibility);
        AdView adView = createSmartBanner(mContext);
        bannerLayout.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLog.logDebug("AdsUtils", "onAdLoaded");
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                bannerLayout.setVisibility(visibility);
                AppLog.logDebug("AdsUtils", "onAdFailedToLoad");
            }
        });

        bannerLayout.addView(adView);
    }

    /**
     * setAdListener replaces any listener already on the view, so a view from createNativeAd stops
     * updating its tag once it is passed here.
     */
    public static void attachAd(final NativeExpressAdView adView, final ViewGroup bannerLayout) {
        if (bannerLayout == null) return;

        bannerLayout.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLog.logDebug("AdsUtils", "onAdLoaded");
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // INVISIBLE keeps the container's space in the layout, unlike GONE.
                bannerLayout.setVisibility(View.INVISIBLE);
                AppLog.logDebug("AdsUtils", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                NativeAds.setOpeningAds(true);
            }
        });

        bannerLayout.addView(adView);
    }

    public static void setOpeningAds(boolean val) {
        // Stores the flag under IS_OPENING_ADS; both onAdOpened listeners in this class call it
        // with true, and nothing in this class sets it false.
        AppManager.getInstance().getSettings().putBoolean("IS_OPENING_ADS", val);
    }

    /**
     * A null tag counts as loaded, which covers views from createBannerAd since it sets no tag; a
     * Boolean tag gives its value, and any other tag type fails the cast and counts as not loaded.
     */
    public static boolean isAdLoaded(NativeExpressAdView adView) {
        Boolean isLoaded;
        if (adView.getTag() == null) {
            return true;
        } else {
            try {
                isLoaded = ((boolean) adView.getTag());
            } catch (Exception ignored) {
                return false;
            }
        }
        return isLoaded;
    }

    /**
     * Builds a new 320x280 view on each call and hands it to attachAd, which shows the container
     * once the ad loads.
     */
    public static void showNewNativeAd(Context mContext, ViewGroup bannerLayout) {
        if (bannerLayout == null) return;
        if (mContext == null) return;

        NativeExpressAdView adView = createBannerAd(mContext);
        attachAd(adView, bannerLayout);
    }

    /**
     * True until settings report that ad removal succeeded.
     */
    public static boolean isAdsEnabled(Context context) {
        return !SettingsManager.getInstance(context).isRemoveAdSuccess();
    }

    public static NativeExpressAdView createBannerAd(final Context mContext) {
        AdSize adSize = new AdSize(320, 280);
        final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_2");
        adView.loadAd(adRequest);

        return adView;
    }

    public static void showAdIfEnabled(Context mContext, ViewGroup bannerLayout) {
        if (!isAdsEnabled(mContext)) return;
        if (bannerLayout == null) return;
        if (mContext == null) return;

        // GONE hides the container until the banner loads and keeps it collapsed if loading fails.
        showBannerAd(mContext, bannerLayout, View.GONE);
    }

    public static AdView createSmartBanner(Context mContext) {
        AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);
        return adView;
    }

    public void showPooledAdAt(Context mContext, final ViewGroup bannerLayout, int index) {
        if (bannerLayout == null) return;
        if (mContext == null) return;
        final NativeExpressAdView adView;
        // An index at or past the list size creates a view and appends it at the end, not at that
        // index: with an empty list, index 2 stores the view at 0, so a later call with 2 creates
        // another view.
        if (index >= instanceAds.size()) {
            adView = createNativeAd(mContext);
            instanceAds.add(adView);
        } else {
            adView = instanceAds.get(index);
        }

        // Still loading: attach the ad once it has loaded
        if (adView.isLoading()) {
            // This replaces createNativeAd's tag listener on the view; the view is added to the
            // container only when loading succeeds.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerLayout.removeAllViews();
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    bannerLayout.addView(adView);
                }

            });
            return;
        }

        // A view that is not loading is attached now, whether its last load succeeded or failed.
        bannerLayout.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        bannerLayout.addView(adView);

    }
}
