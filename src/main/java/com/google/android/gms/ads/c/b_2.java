/*
 * Lays out an ad view that centers its first child and reports a size even before that child
 * exists. The listener, ad size and ad unit id all live in field a, and every getter and setter
 * here only forwards to it. Measuring uses a visible first child's measured size, or else the
 * stored ad size in pixels, so room is reserved ahead of the content. Only child 0 is ever
 * measured or laid out.
 */
package com.google.android.gms.ads.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.akx;
import com.google.android.gms.internal.ayy;
import com.google.android.gms.internal.jn;

@ayy
public final class b_2 extends ViewGroup {
    private akx a = new akx();

    protected b_2() {
        super(null);
    }

    public final AdListener getAdListener() {
        return a.b();
    }

    public final AdSize getAdSize() {
        return a.c();
    }

    public final String getAdUnitId() {
        return a.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (!(childAt == null || childAt.getVisibility() == GONE)) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the child inside this view
            left = ((right - left) - measuredWidth) / 2;
            top = ((bottom - top) - measuredHeight) / 2;
            // left and top are reused as offsets within this view, since child.layout takes
            // parent-relative coordinates: a 320 px wide view with a 300 px child gives left 10
            // and right 310, and a 340 px child gives left -10.
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width = 0;
        View childAt = getChildAt(0);
        int measuredWidth;
        AdSize adSize;
        if (childAt == null || childAt.getVisibility() == GONE) {
            // A NullPointerException while reading the ad size is logged and treated as no size,
            // which gives 0 by 0 before the minimums below.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                jn.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                measuredWidth = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
                width = measuredWidth;
            } else {
                height = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
            width = measuredWidth;
        }
        // The suggested minimums can only raise the result; resolveSize then fits it to the
        // parent's specs, capping it under AT_MOST and replacing it under EXACTLY.
        height = Math.max(height, getSuggestedMinimumHeight());
        width = Math.max(width, getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        a.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array for a's array setter.
        a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        a.a(adUnitId);
    }
}
