// A stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served): a request that carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Always builds an empty request, while the library's builder also takes keywords and test
         * devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
