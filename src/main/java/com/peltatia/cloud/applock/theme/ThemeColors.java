/*
 * Base of GradientTheme, ShapeTheme and ExtendedThemeColors, whose copy methods rely on
 * Object.clone. Every field here is a primitive int, so that shallow clone copies them fully. Only
 * arrays added by subclasses end up shared between the original and the copy.
 */
package com.peltatia.cloud.applock.theme;

import com.peltatia.cloud.applock.R;

/**
 * Plain holder of a theme. Text, hint and background default to color resource ids. Style,
 * id, preview and background images stay 0 until set.
 */
public class ThemeColors {
    /**
     * Fields are public and the setters do no checks, so assigning a field directly and calling
     * its setter have the same effect.
     */
    public int themeStyle, themeId, previewRes,backgroundRes;
    /**
     * Text and hint start with the same color resource; changing one leaves the other as it was.
     */
    public int textColor = R.color.white;
    public int hintColor = R.color.white;
    public int backgroundColor =R.color.black;

    public int getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getPreviewRes() {
        return previewRes;
    }

    public void setPreviewRes(int previewRes) {
        this.previewRes = previewRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
