package com.obralix.tohseolib.custom;

import android.support.v4.a.h;

import com.obralix.tohseolib.SeoAppsManager;
import com.obralix.tohseolib.config.AppConfig;

public class BaseFragment extends h {
    protected SeoAppsManager getTohSeoLib() {
        return SeoAppsManager.getInstance(l());
    }

    protected AppConfig getAppConfig() {
        return getTohSeoLib().getAdsConfig();
    }
}
