/*
 * Builds the passcode theme list: one GradientTheme with white text and hints on a black
 * background, and two eleven-entry keypad image arrays. getThemes rebuilds the list on every call;
 * ThemeManager calls it once, in its constructor, and keeps that list.
 */
package com.peltatia.cloud.applock.data.source.theme;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.GradientTheme;

import java.util.ArrayList;

/**
 * Supplies the passcode theme list. Style 1 and id 0 are saved as the selected style and id, which
 * getTheme resolves to index 0 of the passcode list.
 */
public class PasscodeThemeProvider {
    ArrayList<GradientTheme> themes;

    private void addPasscodeThemes() {
        themes = new ArrayList<>();
        GradientTheme gradientTheme = new GradientTheme();
        gradientTheme.setThemeStyle(1);
        gradientTheme.setHintColor(R.color.white);
        gradientTheme.setBackgroundColor(R.color.black);
        gradientTheme.setThemeId(0);
        gradientTheme.setPreviewRes(R.drawable.preview_passcode);
        gradientTheme.setBackgroundRes(R.drawable.bg_starting);
        gradientTheme.setTextColor(R.color.white);
        // Entry i is the image for digit i for 0 to 9, and entry 10 is the cross.
        gradientTheme.setNumberImages(new int[] {R.drawable.ic_number_0, R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_number_3, R.drawable.ic_number_4
                , R.drawable.ic_number_5, R.drawable.ic_number_6, R.drawable.ic_number_7, R.drawable.ic_number_8, R.drawable.ic_number_9
                , R.drawable.ic_cross});
        // Same eleven-slot order as the normal images, so one index picks a key's image in both
        // states.
        gradientTheme.setPressedNumberImages(new int[] {R.drawable.ic_number_0_active, R.drawable.ic_number_1_active,
                R.drawable.ic_number_2_active, R.drawable.ic_number_3_active, R.drawable.ic_number_4_active, R.drawable.ic_number_5_active
        , R.drawable.ic_number_6_active, R.drawable.ic_number_7_active, R.drawable.ic_number_8_active, R.drawable.ic_number_9_active
                , R.drawable.ic_cross_active});
        themes.add(gradientTheme.copy());
    }

    public ArrayList<GradientTheme> getThemes() {
        addPasscodeThemes();
        return themes;
    }
}
