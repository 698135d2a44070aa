/*
 * Gives DiyViewWithIndicator a compact layout; the override runs from the parent constructor, so
 * this layout needs the same child ids, including the background image.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peltatia.cloud.applock.R;

public class DiyViewWithIndicatorSmall extends DiyViewWithIndicator {

    public DiyViewWithIndicatorSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }
}
