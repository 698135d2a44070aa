/*
 * Theme with nine-slot arrays of dot images, plain and active, all 0 until filled. Its overlay
 * color starts as the white_transparent color resource.
 */
package com.peltatia.cloud.applock.theme;

import com.peltatia.cloud.applock.R;

public class ShapeTheme extends ThemeColors implements Cloneable {
    /**
     * Package-private, so classes outside the package go through getOverlayColor and
     * setOverlayColor.
     */
    int overlayColor = R.color.white_transparent;
    public int[] dotImages = new int[9];
    public int[] activeDotImages = new int[9];

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Shallow copy: dotImages and activeDotImages, nine entries each, are shared with the original.
     */
    public ShapeTheme copy() {
        try {
            return (ShapeTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public int getOverlayColor() {
        return overlayColor;
    }
}
