package com.peltatia.cloud.applock.ui.setup.setup.view;

import com.peltatia.cloud.applock.ui.base.BaseView;

public interface SetupView extends BaseView {
    void hideStepViewer();
    /**
     * Receives the current theme's background image from SetupPresenter.
     */
    void showBackground(int backgroundRes);

}
