package com.peltatia.cloud.applock.ui.setup.forgotpass;

import android.os.Bundle;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;

/**
 * Reuses the setup flow, replacing beforeBindViews, onPasswordSaved and the starting background.
 */
public class ResetPassActivity extends SetupActivity {

    /**
     * SetupActivity.onCreate calls this before its views are bound, so it only touches theme
     * settings. It copies the theme's id and style into the selected theme id and
     * style.
     */
    @Override
    public void beforeBindViews() {
        ThemeColors theme = ThemeManager.getInstance().getSelectedTheme();
        ThemeManager.getInstance().setThemeId(theme.getThemeId());
        ThemeManager.getInstance().setThemeStyle(theme.getThemeStyle());
    }

    /**
     * Replaces the base page advance with opening the main screen as a new task.
     */
    @Override
    public void onPasswordSaved() {
        openActivityNewTask(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the background view is only assigned while the views
        // are bound.
        showBackground(R.drawable.bg_barca_bkg);
    }
}
