/*
 * A view that draws a thin animated progress strip along its top edge and hands all painting to a
 * ProgressDrawer. The constructor sizes the strip at 4dp and honours the enabled attribute.
 * onLayout gives the drawer its bounds, draw paints it over the view's own content, and
 * setRefreshing starts or stops the animation.
 */
package com.obralix.tohseolib.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class HorizontalRefreshLayout extends View {

    private static final int[] ATTRS = new int[]{android.R.attr.enabled};

    private ProgressDrawer progressDrawer;
    private int indicatorHeight;
    private boolean refreshing = false;


    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        progressDrawer = new ProgressDrawer(this);
        final float density = getResources().getDisplayMetrics().density;
        // 4dp is converted to pixels and truncated to an int; a density of 2.0 gives 8 px and 0.75
        // gives 3 px.
        indicatorHeight = (int) (density * 4);

        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    public void setColorSchemeResources(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        final Resources res = getResources();
        final int color1 = res.getColor(colorRes1);
        final int color2 = res.getColor(colorRes2);
        final int color3 = res.getColor(colorRes3);
        final int color4 = res.getColor(colorRes4);
        progressDrawer.setColors(color1, color2, color3, color4);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        progressDrawer.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        // Bounds span the full width but only indicatorHeight from the top, whatever the view's
        // own height, so the drawer paints just that strip.
        progressDrawer.setBounds(0, 0, width, indicatorHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRefreshing(boolean refresh) {
        // Only a real change reaches the drawer, so repeated calls with the same value don't
        // restart the animation.
        if (refreshing != refresh) {
            refreshing = refresh;
            if (refreshing) {
                progressDrawer.start();
                Log.e("Progress", "Start" + refreshing);
            } else {
                progressDrawer.stop();
                Log.e("Progress", "Stop" + refreshing);
            }
        }
    }
}
