/*
 * Loads one category's themes from the ThemeManager singleton and passes them to the view with the
 * current theme id and style. When a theme is picked, it saves that theme's id and style, then
 * opens DIY setup or password setup. loadThemes must run before onThemeSelected, because the
 * picked index is looked up in the list it caches.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.presenter;

import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.view.ThemeStoreView;

import java.util.ArrayList;

public class ThemeStorePresenter extends BasePresenter<ThemeStoreView> {

    private int category = 0;
    ThemeManager themeDao;
    ArrayList<ThemeColors> themes;

    public void loadThemes(int category) {
        this.category = category;
        themeDao = ThemeManager.getInstance();
        themes = themeDao.getThemes(category);
        getView().showThemes(themes, AppLabels.getCurrentThemeId(), AppLabels.getCurrentThemeStyle());
    }

    public void onThemeSelected(final int data) {
        ThemeColors theme = themes.get(data);

        ThemeManager.getInstance().setThemeId(theme.getThemeId());
        ThemeManager.getInstance().setThemeStyle(theme.getThemeStyle());
        // Style 2 is the DIY theme; any other style is a pattern or passcode theme.
        if (theme.getThemeStyle() == 2) {
            getView().showDiySetup();
        }else {
            getView().showPasswordSetup();
        }
    }

}
