// A stand-in for com.google.android.gms.internal.ayy (Google Mobile Ads internals, not served): a marker annotation.
package com.google.android.gms.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ayy {
}
