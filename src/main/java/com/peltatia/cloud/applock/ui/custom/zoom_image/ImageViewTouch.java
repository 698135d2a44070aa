/*
 * Subclass of the imagezoom library's ImageViewTouch that adds no behavior.
 */
package com.peltatia.cloud.applock.ui.custom.zoom_image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The imagezoom library's zoomable image view under the app's name.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    /**
     * These constructors let the view be inflated from layout XML, with or without a default
     * style.
     */
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
