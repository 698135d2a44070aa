/*
 * Theme holding two image arrays for number keys, one normal and one pressed, both null until set.
 * The setters keep the passed arrays, and copy clones the object without copying them.
 */
package com.peltatia.cloud.applock.theme;

public class GradientTheme extends ThemeColors implements Cloneable {
    public int[] numberImages;
    public int[] pressedNumberImages;

    public void setNumberImages(int[] numberImages) {
        this.numberImages = numberImages;
    }

    public void setPressedNumberImages(int[] pressedNumberImages) {
        this.pressedNumberImages = pressedNumberImages;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Shallow copy: numberImages and pressedNumberImages are shared by the original and the
     * copy.
     */
    public GradientTheme copy() {
        try {
            return (GradientTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Not reached, since the class implements Cloneable.
            return null;
        }
    }

}
