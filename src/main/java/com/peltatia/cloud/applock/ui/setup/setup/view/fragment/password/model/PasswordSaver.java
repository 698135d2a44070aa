/*
 * Stores lock settings through the SettingsManager obtained from AppManager: theme id and password
 * type together, the unlock password, and a photo string under a fixed key.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.model;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;

public class PasswordSaver {
    private SettingsManager setting = AppManager.getInstance().getSettings();

    public void savePasswordConfig(int themeId, int passwordType) {
        // Fetched again so the config goes to the current settings object.
        setting = AppManager.getInstance().getSettings();
        setting.setCurrentThemeId(themeId);
        setting.setCurrentThemeStyle(passwordType);
    }

    public void savePassword(String password) {
        setting.setUnlockPassword(password);
    }

    public void saveDiyPhotos(String photos) {
        setting.putString("DIY_PHOTOS", photos);
    }
}
