/*
 * Builds the DIY theme list: one ExtendedThemeColors entry with style 2 and id 0, a black
 * background, white hint color, ten background images and its own layout, shape and mask
 * resources. ThemeManager picks this list when the style is 2.
 */
package com.peltatia.cloud.applock.data.source.theme;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.ExtendedThemeColors;
import com.peltatia.cloud.applock.theme.ThemeColors;

import java.util.ArrayList;

public class DiyThemeProvider extends ThemeColors {

    ArrayList<ExtendedThemeColors> themes;

    private void addDiyThemes() {
        themes = new ArrayList<>();
        ExtendedThemeColors themeColors = new ExtendedThemeColors();
        themeColors.themeStyle = 2;
        themeColors.setHintColor(R.color.white);
        themeColors.setBackgroundColor(R.color.black);
        themeColors.setBackgroundImages(new int[] {R.drawable.diy_bg_img_1, R.drawable.diy_bg_img_2, R.drawable.diy_bg_img_3, R.drawable.diy_bg_img_4
        , R.drawable.diy_bg_img_5, R.drawable.diy_bg_img_6, R.drawable.diy_bg_img_7, R.drawable.diy_bg_img_8, R.drawable.diy_bg_img_9
                , R.drawable.diy_bg_img_10});
        themeColors.setThemeId(0);
        themeColors.setBackgroundRes(R.drawable.diy1_background);
        themeColors.setPreviewRes(R.drawable.preview_diy);
        themeColors.setShapeRes(R.drawable.diy1_shape);
        themeColors.setMaskRes(R.drawable.diy1_mask);
        themeColors.setLayoutRes(R.layout.layout_diy_1);
        themeColors.setSmallLayoutRes(R.layout.layout_diy_1_small);
        themes.add(themeColors.copy());
    }

    /**
     * Rebuilds the list on each call and replaces the field, so every call returns a fresh list
     * holding the single entry.
     */
    public  ArrayList<ExtendedThemeColors> getThemes() {
        addDiyThemes();
        return themes;
    }
}
