/*
 * Gives IndicatorView a compact layout; the override runs from the parent constructor, so this
 * layout needs the same dot and delete-button ids.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peltatia.cloud.applock.R;

public class IndicatorViewSmall extends IndicatorView {

    public IndicatorViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator_small, this);
    }
}
