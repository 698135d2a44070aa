/*
 * Compound button that inflates layout_custom_button into itself and applies the customBackground
 * and customText XML attributes to its inner container and label. All setup runs from the
 * two-argument constructor, which is the only one. setEnabled also fades the whole view to 30 %
 * opacity when it is disabled.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;

public class CustomButton extends RelativeLayout {
    View container;
    TextView contentView;
    private int backgroundRes;
    private String text;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_button, this);
        contentView = findViewById(R.id.tv_custom_button_content);
        container = findViewById(R.id.layout_custom_button_container);

        if (backgroundRes != -1) {
            container.setBackgroundResource(backgroundRes);
        }
        if (text != null) {
            contentView.setText(text);
        }
    }

    /**
     * Attributes are read before initViews, because initViews uses backgroundRes and text to
     * decide what to apply. The TypedArray is recycled in finally even if reading throws.
     */
    private void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);

        try {
            // -1 means no background resource was given.
            backgroundRes = a.getResourceId(R.styleable.CustomButton_customBackground, -1);
            text = a.getString(R.styleable.CustomButton_customText);
        } finally {
            a.recycle();
        }

        initViews();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }

    public void setText(String text) {
        contentView.setText(text);
    }
}
