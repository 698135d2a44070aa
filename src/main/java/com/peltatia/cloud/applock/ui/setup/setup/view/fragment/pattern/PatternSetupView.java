/*
 * Lists the screen updates PatternSetupPresenter can request: theming, the status prompt for each
 * pattern outcome, reporting the confirmed pattern and clearing the status.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.pattern;

import com.peltatia.cloud.applock.theme.ShapeTheme;
import com.peltatia.cloud.applock.ui.base.BaseView;

public interface PatternSetupView extends BaseView {
    void applyTheme(ShapeTheme theme);

    void showPatternNotAcceptable();

    void showDrawAgain();

    void showNotMatched();

    void showDrawLockerPattern();

    void notifyPasswordComplete(String password);

    void clearStatusText(int step);
}
