package com.peltatia.cloud.applock.ui.setup.setup.presenter;

import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.setup.setup.view.SetupView;

public class SetupPresenter extends BasePresenter<SetupView> {
    /**
     * Does nothing until setup has finished. Otherwise it hides the step viewer, then passes
     * the current theme's background image on to the view.
     */
    public void refreshSetupState() {
        if (AppLabels.isAppSetupFinished()) {
            getView().hideStepViewer();
            ThemeColors themeColors = ThemeManager.getInstance().getCurrentTheme();
            getView().showBackground(themeColors.getBackgroundRes());
        }
    }
}
