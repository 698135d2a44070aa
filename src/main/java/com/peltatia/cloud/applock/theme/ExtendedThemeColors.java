package com.peltatia.cloud.applock.theme;

/**
 * Adds sizes and gradient colors to the base colors.
 */
public class ExtendedThemeColors extends ThemeColors implements Cloneable {
    public int strokeWidth,cornerRadius;
    public int marginTop,marginBottom;
    /**
     * Ten slots by default. setGradientColors swaps the array reference instead of copying into
     * it.
     */
    public int[] gradientColors = new int[10];

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Shallow copy: the clone shares the same gradientColors array, so changing an element changes
     * both. The null branch cannot run, because this class implements Cloneable.
     */
    public ExtendedThemeColors copy() {
        try {
            return (ExtendedThemeColors) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
    public int getMarginTop() {
        return marginTop;
    }
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
    public int getCornerRadius() {
        return cornerRadius;
    }
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }
    public int getMarginBottom() {
        return marginBottom;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }
}
