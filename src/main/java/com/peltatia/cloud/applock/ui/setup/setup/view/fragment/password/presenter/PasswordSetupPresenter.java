package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.presenter;

import android.content.DialogInterface;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.helper.DialogHelper;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.model.PasswordSaver;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.PasswordSetupView;

public class PasswordSetupPresenter<T extends ThemeColors> extends BasePresenter<PasswordSetupView> {

    private void notifyStepFinished() {
        getView().finishSetupStep();
    }

    /**
     * Before setup, theme id 0 is always stored. The password type is read from the pager position
     * at save time. The config is written before the password, and the step finishes last.
     */
    public void savePassword(String pass) {
        PasswordSaver saver = new PasswordSaver();
        saver.savePasswordConfig(AppLabels.isAppSetupFinished() ? ThemeManager.getInstance().getThemeId() : 0, getView().getPasswordType());
        saver.savePassword(pass);
        notifyStepFinished();
    }

    /**
     * Only 2 consumes the press and shows the exit confirmation, whose listener finishes the
     * activity. Any other value returns false.
     */
    public boolean onBackPressed(int step) {
        if (step != 2) {
            return false;
        }
        DialogHelper.showConfirmDialog(getView().getContext(), R.string.comfirm_exit_setup_pass, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getView().finishActivity();
            }
        }, null);
        return true;
    }


    /**
     * Before setup has finished, the pattern step shows and no visibility call is made. After it, a
     * nonzero theme id disables type switching, and a nonzero theme style (any style
     * other than pattern) shows the passcode step instead.
     */
    public void checkPasswordStep() {
        boolean changeTypeEnabled = true;
        if (AppLabels.isAppSetupFinished()) {
            ThemeColors themeColors = ThemeManager.getInstance().getCurrentTheme();
            if (themeColors.getThemeId() != 0) {
                changeTypeEnabled = false;
            }
            getView().setChangeTypeVisible(changeTypeEnabled);
            if (themeColors.getThemeStyle() != 0) {
                getView().showPasscodeStep();
                return;
            }
        }
        getView().showPatternStep();
    }
}
