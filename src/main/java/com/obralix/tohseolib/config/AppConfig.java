/*
 * Holds the library settings and applies fallbacks when they are read. The support email is
 * returned only when AppUtils.isValidEmail accepts it, and otherwise the built-in default is
 * returned. A negative launch count reads back as 1. It also carries the native and banner ad
 * objects that the exit dialog shows.
 */
package com.obralix.tohseolib.config;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.obralix.tohseolib.util.AppUtils;

public class AppConfig {
    private String email = "support@apps.example";
    private NativeAd nativeAd;
    private AdView bannerAd;
    private int launchCount = 1;
    private int ratingThreshold = 3;
    private String company = "Sample+Studio";

    /**
     * The check happens here rather than in setEmail, so an invalid stored address still yields
     * the default.
     */
    public String getEmail() {
        if (AppUtils.isValidEmail(email)) {
            return email;
        }
        return "support@apps.example";
    }

    public void setBannerAd(AdView bannerAd) {
        this.bannerAd = bannerAd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLaunchCount() {
        if (launchCount >= 0) {
            return launchCount;
        }
        return 1;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public AdView getBannerAd() {
        return bannerAd;
    }
}
