package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step;

import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;

/**
 * The value from getStep is passed to onBackPressed, where only 2 blocks going back.
 */
public abstract class PasswordStepFragment extends BaseFragment{
    public abstract int getStep();

    public abstract void setStepListener(PasswordCheckListener listener);
}
