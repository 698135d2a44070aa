/*
 * Drives a two-step passcode entry. The first input is stored and the view is asked for the
 * passcode again; later inputs are checked against it, and the view is told of success or
 * mismatch. step never moves back, so after a mismatch the next input is again compared with the
 * first one. saveDiySetup then persists the theme, passcode and photo paths through PasswordSaver.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.presenter;

import com.google.gson.Gson;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ExtendedThemeColors;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.model.PasswordSaver;
import com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.view.ConfirmPassView;

import java.util.ArrayList;

public class PasswordPresenter extends BasePresenter<ConfirmPassView> {

    public final int STEP_FIRST_INPUT = 1;
    public final int STEP_CONFIRM_INPUT = 2;

    /**
     * Only ever holds STEP_FIRST_INPUT or STEP_CONFIRM_INPUT.
     */
    private int step = STEP_FIRST_INPUT;

    private String firstPassword;

    /**
     * Called only in the confirm step, when firstPassword is already set.
     */
    private boolean matchesFirst(String input) {
        return firstPassword.equals(input);
    }

    public void onPasswordInput(String input) {
        if (step == STEP_FIRST_INPUT) {
            // receive the first password
            firstPassword = input;
            getView().askPasswordAgain();
            step = STEP_CONFIRM_INPUT;
        } else if (step == STEP_CONFIRM_INPUT) {
            // receive the confirm password
            if (matchesFirst(input)) {
                getView().onSetupSuccess(input);
            } else {
                getView().showPasswordMismatch();
            }
        }
    }

    /**
     * Stores the file paths as a JSON array, e.g. two photos give ["a.jpg","b.jpg"], together
     * with the current theme's id and style and the first password.
     */
    public void saveDiySetup(ArrayList<Photo> selectedPhotos) {
        final ArrayList<String> filePaths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            filePaths.add(photo.getFilePath());
        }
        // The cast throws unless the current theme is an ExtendedThemeColors.
        final ExtendedThemeColors currentTheme = (ExtendedThemeColors) ThemeManager.getInstance().getCurrentTheme();
        final PasswordSaver passwordSaver = new PasswordSaver();
        final Gson gson = new Gson();
        final String json = gson.toJson(filePaths);
        passwordSaver.savePasswordConfig(currentTheme.getThemeId(), currentTheme.getThemeStyle());
        passwordSaver.savePassword(firstPassword);
        passwordSaver.saveDiyPhotos(json);
    }
}
