/*
 * Shares one default AdRequest, built when the interface is first initialised.
 */
package com.peltatia.cloud.applock.helper;

import com.google.android.gms.ads.AdRequest;

public interface AdConstants {
    public static final AdRequest adRequest = new AdRequest.Builder().build();
}
