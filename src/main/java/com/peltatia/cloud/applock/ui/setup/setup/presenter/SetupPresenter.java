package com.peltatia.cloud.applock.ui.setup.setup.presenter;

import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.setup.setup.view.SetupView;

public class SetupPresenter extends BasePresenter<SetupView> {
    /**
     * Does nothing for non-premium users. Otherwise it reports the scan as finished, then passes
     * the current theme's shadow color as the setup type.
     */
    public void refreshSetupState() {
        if (AppLabels.isPremium()) {
            getView().onScanFinished();
            ThemeColors themeColors = ThemeManager.getInstance().getCurrentTheme();
            getView().showSetupType(themeColors.getShadowColor());
        }
    }
}
