// A stand-in for com.google.android.gms.ads.NativeExpressAdView (Google Mobile Ads, not served): never loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
