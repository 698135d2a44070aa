/*
 * One Robolectric test opens MainActivity with the AsyncTask queue shared from LockAppsTest, then
 * clicks each button and drawer entry and checks the next started activity. For an intent with no
 * component it checks the data string instead. It ends by adding a security e-mail through the
 * dialog the drawer opens and reading it back from the settings. Because the queue is a shared
 * static, the test clears it and installs its own executor before building the activity.
 */
package com.peltatia.cloud.applock.ui.main;

import static com.peltatia.cloud.applock.ui.main.LockAppsTest.runTasks;
import static com.peltatia.cloud.applock.ui.main.LockAppsTest.tasks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.obralix.tohseolib.TohAppsActivity;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.ui.clear_data.MyClearDataAndCacheActivity;
import com.peltatia.cloud.applock.ui.custom.ChangeEmailDialog;
import com.peltatia.cloud.applock.ui.main.account_center.AccountCenterActivity;
import com.peltatia.cloud.applock.ui.main.locked.InstalledAppsActivity;
import com.peltatia.cloud.applock.ui.media.photo.vault.PrivatePhotoActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.PrivateVideoActivity;
import com.peltatia.cloud.applock.ui.news.MoreAppsActivity;
import com.peltatia.cloud.applock.ui.settings.SettingsActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.ThemeStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen's buttons and drawer entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private Application app;
    private MainActivity activity;

    /**
     * Drains queued work first, so an activity started from a background result is captured.
     * getNextStartedActivity pops one intent per call, so each click must be checked before the
     * next. If nothing was started, the intent is null and this throws.
     */
    private String opened() {
        runTasks();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Fires the menu item directly through the NavigationView's menu, without opening the drawer.
     */
    private String openFromDrawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return opened();
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreens() {
        app = RuntimeEnvironment.getApplication();
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        // Drops anything started while opening, so the first opened() call sees the weather
        // button's intent.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.btn_weather_app).performClick();
        assertEquals("market://details?id=com.oortcloud.weather.forecast.live", opened());

        activity.findViewById(R.id.btn_photo_vault).performClick();
        assertEquals(PrivatePhotoActivity.class.getName(), opened());
        activity.findViewById(R.id.btn_video_vault).performClick();
        assertEquals(PrivateVideoActivity.class.getName(), opened());

        assertEquals(InstalledAppsActivity.class.getName(), openFromDrawer(R.id.nav_applications));
        assertEquals(SettingsActivity.class.getName(), openFromDrawer(R.id.nav_settings));
        assertEquals(ThemeStoreActivity.class.getName(), openFromDrawer(R.id.nav_themes));
        assertEquals(MyClearDataAndCacheActivity.class.getName(), openFromDrawer(R.id.nav_clear_data));
        assertEquals(AccountCenterActivity.class.getName(), openFromDrawer(R.id.nav_account_center));
        assertEquals(MoreAppsActivity.class.getName(), openFromDrawer(R.id.nav_more_apps));
        assertEquals(TohAppsActivity.class.getName(), openFromDrawer(R.id.nav_all_apps));

        // The security e-mail entry: add, then change once one is saved.
        AppManager.getInstance().getSettings().setRestoreEmail("");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_security_mail, 0);
        runTasks();
        // Found by its fragment tag. Because the saved e-mail was set empty just before, its title
        // must be the "add" text.
        ChangeEmailDialog dialog = (ChangeEmailDialog) activity.getSupportFragmentManager().findFragmentByTag("ChangeSecurityMailDialog");
        assertEquals(activity.getString(R.string.menu_nav_add_sercu_mail),
                ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        ((TextView) dialog.getView().findViewById(R.id.edt_content)).setText("owner@example.com");
        // btn_right submits the typed address. Draining afterwards lets any queued save finish
        // before the setting is read.
        dialog.getView().findViewById(R.id.btn_right).performClick();
        runTasks();
        assertEquals("owner@example.com", AppManager.getInstance().getSettings().getRestoreEmail());
    }
}
