package com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.view;

import com.peltatia.cloud.applock.ui.base.BaseView;

public interface ConfirmPassView extends BaseView {

    /**
     * The first entry was accepted; prompt for it again.
     */
    void onSingleTap();

    /**
     * The confirmation did not match the first entry.
     */
    void onDoubleTap();

    void onSetupSuccess(String pass);

}
