package com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.view;

import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.ui.base.BaseView;

import java.util.ArrayList;

/**
 * Screen driven by ThemeStorePresenter: it lists the themes and reacts to a DIY or other pick.
 */
public interface ThemeStoreView extends BaseView {
    void showThemes(ArrayList<ThemeColors> themes, int currentThemeId, int currentThemeStyle);
    void showPasswordSetup();
    void showDiySetup();

}
