/*
 * Runs the two-drawing check for a new lock pattern and the theme lookup for the setup screen.
 * Patterns arrive as JSON strings of PatternCell lists. step records whether the next drawing is
 * the first one or its confirmation, and the view is told what to show after each.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.pattern;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ShapeTheme;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.custom.passwordview.pattern.PatternCell;

import java.util.List;

public class PatternSetupPresenter extends BasePresenter<PatternSetupView> {
    private String firstPattern;
    // 1 while the first pattern is drawn, 2 while it is confirmed
    private int step = 1;

    public PatternSetupPresenter() {
    }

    private boolean matchesFirst(String pattern) {
        // Compares the raw JSON text, so both drawings must serialize to identical strings.
        return this.firstPattern.equals(pattern);
    }

    // A pattern must connect at least four cells
    private boolean isValidPattern(String pattern) {
        // For a three-cell drawing the parsed list has size 3, so onPatternEntered shows
        // showPatternNotAcceptable and step is left unchanged.
        return ((List) (new Gson()).fromJson(pattern, (new TypeToken<List<PatternCell>>() {
        }).getType())).size() >= 4;
    }

    /**
     * At step 1 a valid drawing is stored and step becomes 2. At step 2 an equal drawing is
     * reported complete and a different one shows the mismatch message. In both of those cases
     * step stays 2 and the first drawing is kept for further tries.
     */
    public void onPatternEntered(String pattern) {
        if (!this.isValidPattern(pattern)) {
            this.getView().showPatternNotAcceptable();
        } else if (this.step == 1) {
            this.firstPattern = pattern;
            this.getView().showDrawAgain();
            this.step = 2;
        } else if (this.step == 2) {
            if (this.matchesFirst(pattern)) {
                this.getView().notifyPasswordComplete(pattern);
            } else {
                this.getView().showNotMatched();
            }
        }

    }

    /**
     * The theme is applied only after setup, when the current theme has theme style 0. The
     * cast assumes that theme is a ShapeTheme.
     */
    public <T extends ThemeColors> void loadSettings() {
        if (AppLabels.isAppSetupFinished()) {
            ThemeColors theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme.getThemeStyle() == 0) {
                this.getView().applyTheme((ShapeTheme) theme);
            }
        }

    }

    public void restart() {
        this.step = 1;
        this.getView().showDrawLockerPattern();
    }

    public void refreshStep() {
        this.getView().clearStatusText(this.step);
    }

    public int getStep() {
        return this.step;
    }
}
