/*
 * Runs the setup password flow again. Once the password is saved it resets the theme paths, shows
 * the success message and closes, instead of continuing the way the base screen would.
 */
package com.peltatia.cloud.applock.ui.theme.changetheme;

import android.os.Bundle;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;

public class ChangePassThemeActivity extends SetupActivity {

    @Override
    public void onPasswordSaved() {
        AppManager.getInstance().getSettings().resetThemePaths();
        showMessage(getString(R.string.setup_successful));
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
