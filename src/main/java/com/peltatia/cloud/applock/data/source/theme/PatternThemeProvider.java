/*
 * Builds the pattern theme list: one ShapeTheme with id 0, white text, a red overlay and a blurred
 * background, rebuilt into a new list on each getThemes call.
 */
package com.peltatia.cloud.applock.data.source.theme;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.ShapeTheme;

import java.util.ArrayList;
import java.util.Arrays;

public class PatternThemeProvider {
    ArrayList<ShapeTheme> themes;

    private void addPatternThemes()
    {
        themes = new ArrayList<>();
        new ShapeTheme().setThemeStyle(0);
        ShapeTheme shapeTheme = new ShapeTheme();
        shapeTheme.setThemeId(0);
        shapeTheme.setPreviewRes(R.drawable.preview_pattern);
        shapeTheme.setBackgroundRes(R.drawable.bg_starting_barca_2_blur);
        shapeTheme.setTextColor(R.color.white);
        shapeTheme.setOverlayColor(R.color.red_barca);
        // Every slot gets the same image, so all pattern dots look alike; the next line does the
        // same for the active dots.
        Arrays.fill(shapeTheme.dotImages, R.drawable.ic_pattern_yellow_lock);
        Arrays.fill(shapeTheme.activeDotImages, R.drawable.ic_pattern_active2);
        themes.add(shapeTheme.copy());
    }

    public ArrayList<ShapeTheme> getThemes() {
        addPatternThemes();
        return themes;
    }
}
