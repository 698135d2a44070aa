package com.peltatia.cloud.applock.ui.main.locked.view;

import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.ui.base.BaseView;

import java.util.List;

/**
 * Callbacks from the presenter. The fromCache flag is passed through unchanged from the app list
 * listener.
 */
public interface LockedAppsView extends BaseView {
	void showAllApps(List<AppInfo> apps, boolean fromCache);
	void showLockedApps(List<AppInfo> apps, boolean fromCache);
	void updateAppLock(AppInfo app, boolean isLocked);
	void showBannerAds();
	void askUsageAccess();

}
