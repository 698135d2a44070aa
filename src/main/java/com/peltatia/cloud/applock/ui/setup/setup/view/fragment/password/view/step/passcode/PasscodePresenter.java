/*
 * Runs a two-entry passcode confirmation. The first entry is kept, the second must equal it, and
 * the view is told which hint to show at each point. Once setup has finished, it themes the view
 * only when the current theme style is 1.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.passcode;

import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.base.BasePresenter;

public class PasscodePresenter<T extends ThemeColors> extends BasePresenter<PasscodeStepView> {
    private String passcode;
    /**
     * 1 while waiting for the first entry and 2 while waiting for the confirmation; restart sets
     * it back to 1.
     */
    private int step = 1;


    private boolean isPasscodeMatching(String password) {
        return passcode.equals(password);
    }

    public void onPasscodeInput(String input) {
        if (step == 1) {
            passcode = input;
            getView().showEnterAgainHint();
            step = 2;
        } else if (step == 2) {
            if (isPasscodeMatching(input)) {
                getView().onPasscodeComplete(input);
            } else {
                // The step stays at 2, so the next entry is compared again with the kept first
                // entry.
                getView().showNotMatchHint();
            }
        }
    }

    public void restart() {
        step = 1;
        getView().showEnterHint();
    }

    public void clearTitle() {
        getView().showStepTitle(0);
    }

    public void applyThemeIfNeeded() {
        if (AppLabels.isAppSetupFinished()) {
            ThemeColors theme = ThemeManager.getInstance().getCurrentTheme();
            // The theme is applied only when the theme style is exactly 1, and the cast assumes
            // such a theme is a GradientTheme.
            if (theme.getThemeStyle() == 1) {
                getView().applyTheme((GradientTheme) theme);
            }
        }
    }


    public void notifyStep() {
        getView().showStepTitle(step);
    }

    public int getStep(){
        return step;
    }
}
