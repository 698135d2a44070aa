// A stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served): initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
