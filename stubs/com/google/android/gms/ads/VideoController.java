// A stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads, not served): only the type is used.
package com.google.android.gms.ads;

public final class VideoController {
}
