package com.peltatia.cloud.applock.theme;

/**
 * Both arrays stay null until their setters are called. Each setter keeps the given reference.
 */
public class GradientTheme extends ThemeColors implements Cloneable {
    public int[] gradientStops;
    public int[] gradientOffsets;

    public void setGradientStops(int[] gradientStops) {
        this.gradientStops = gradientStops;
    }

    public void setGradientOffsets(int[] gradientOffsets) {
        this.gradientOffsets = gradientOffsets;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Shallow copy: gradientStops and gradientOffsets are the same arrays in the original and the
     * copy.
     */
    public GradientTheme copy() {
        try {
            return (GradientTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

}
