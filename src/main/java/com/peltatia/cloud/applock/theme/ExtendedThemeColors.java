package com.peltatia.cloud.applock.theme;

/**
 * Adds the DIY shape, mask, layouts and background images to the base values.
 */
public class ExtendedThemeColors extends ThemeColors implements Cloneable {
    public int shapeRes,maskRes;
    public int layoutRes,smallLayoutRes;
    /**
     * Ten slots by default. setBackgroundImages swaps the array reference instead of copying into
     * it.
     */
    public int[] backgroundImages = new int[10];

    public void setBackgroundImages(int[] backgroundImages) {
        this.backgroundImages = backgroundImages;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Shallow copy: the clone shares its backgroundImages array, so changing an element changes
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
    public void setShapeRes(int shapeRes) {
        this.shapeRes = shapeRes;
    }

    public int getShapeRes() {
        return shapeRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }
    public int getLayoutRes() {
        return layoutRes;
    }
    public void setMaskRes(int maskRes) {
        this.maskRes = maskRes;
    }
    public int getMaskRes() {
        return maskRes;
    }
    public void setSmallLayoutRes(int smallLayoutRes) {
        this.smallLayoutRes = smallLayoutRes;
    }
    public int getSmallLayoutRes() {
        return smallLayoutRes;
    }

    public int[] getBackgroundImages() {
        return backgroundImages;
    }
}
