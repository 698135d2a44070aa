/*
 * Gives subclass dialogs the SeoAppsManager for their current context and, through it, the shared
 * AppConfig; both are looked up again on each call.
 */
package com.obralix.tohseolib.custom;

import android.support.v4.app.DialogFragment;

import com.obralix.tohseolib.SeoAppsManager;
import com.obralix.tohseolib.config.AppConfig;

public class BaseFragment extends DialogFragment {
    protected SeoAppsManager getTohSeoLib() {
        return SeoAppsManager.getInstance(getContext());
    }

    protected AppConfig getAppConfig() {
        return getTohSeoLib().getAppConfig();
    }
}
