// A stand-in for com.google.android.gms.ads.formats.NativeAd (Google Mobile Ads, not served): only the type is used.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
