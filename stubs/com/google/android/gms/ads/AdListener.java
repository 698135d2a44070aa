// A stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served): the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Lacks the library's onAdClicked callback.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
