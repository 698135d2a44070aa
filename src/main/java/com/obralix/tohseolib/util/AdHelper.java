/*
 * Shows a smart banner in a host container behind one process-wide switch; attachBanner moves an
 * existing banner view into a container.
 */
package com.obralix.tohseolib.util;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;

/**
 * Puts the library's banners into the host's containers. setEnabled(false) turns showBanner off.
 */
public class AdHelper {
    /**
     * Static, so one setEnabled call affects every later showBanner call in the process.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        AdHelper.enabled = enabled;
    }

    public static void showBanner(ViewGroup container, String adUnitId) {
        if (!enabled || container == null) {
            return;
        }
        AdView adView = new AdView(container.getContext());
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        attachBanner(container, adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Moves adView into container, in place of what it showed.
     */
    public static void attachBanner(ViewGroup container, AdView adView) {
        container.removeAllViews();
        // A view that still has a parent cannot be added elsewhere, since addView throws
        // IllegalStateException, so it is detached from its old container first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    /**
     * A native ad needs the host's own template, which this library has none of: the container
     * is left as it is.
     */
    public static void showNativeAd(ViewGroup container, NativeAd nativeAd) {
    }
}
