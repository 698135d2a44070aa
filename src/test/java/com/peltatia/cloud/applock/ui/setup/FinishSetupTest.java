/*
 * Runs the last steps of first-run setup against the shared SettingsManager. The first test marks
 * setup unfinished with a password already stored, reports the password step done so the pager
 * moves to the access step, and then drives the usage-access button and the e-mail form. A valid
 * e-mail is saved, setup is marked finished, and the app-check service and MainActivity are
 * started; a fresh startup screen then shows the unlock view. The second test holds background
 * tasks in a list so a search can be typed before the app list loads, then runs the tasks one by
 * one.
 */
package com.peltatia.cloud.applock.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.selectapptolock.SelectAppToLockFragment;
import com.peltatia.cloud.applock.ui.unlockapp.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The access step and the security e-mail finish the setup. */
@RunWith(RobolectricTestRunner.class)
public class FinishSetupTest {

    @Test
    public void accessStepAndEmailFinishSetup() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager settings = AppManager.getInstance().getSettings();
        settings.setAppSetupFinished(false);
        settings.setSplashScreenShown(true);
        // A stored password is what lets the later startup screen show the unlock view.
        settings.setUnlockPassword("1984");
        // The device's usage-access settings screen
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "UsageAccessSettings";
        // Registers an activity for the usage-access settings action so that the intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settingsScreen);

        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Calls the password callback directly, which moves the pager from page 0 to page 1, the
        // access step.
        activity.onPasswordSaved();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_setup)).getCurrentItem());
        // Drops the activities started so far, so the next read sees only the intent fired by the
        // button.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.btn_turn_on_use_access).performClick();
        // Advancing 300 ms lets delayed work from the click run: it opens usage-access settings
        // and starts the guide service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(shadowOf(app).getNextStartedService().getComponent().getClassName().endsWith("GuideEnableUsageAccessService"));

        EditText email = activity.findViewById(R.id.edt_email);
        View submit = activity.findViewById(R.id.layout_submit);
        email.setText("not an e-mail");
        // A malformed address shows a toast, leaves setup unfinished and starts nothing.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_email_incorrect_format), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isAppSetupFinished());
        assertNull(shadowOf(app).getNextStartedActivity());

        email.setText("owner@example.com");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("owner@example.com", settings.getRestoreEmail());
        assertTrue(settings.isAppSetupFinished());
        // The service start is recorded as well as the MainActivity start, and both are checked.
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The next start shows the unlock view, not the setup.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Four seconds covers any delayed navigation from the startup screen; none happens,
        // because setup is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(startup.isFinishing());
        assertEquals(View.VISIBLE, startup.findViewById(R.id.view_unlock_app).getVisibility());
    }

    /** The list of apps to lock: a search typed before it has loaded, then a locked app shown ticked. */
    @Test
    public void appListTakesAnEarlySearchAndTicksTheLockedApps() {
        Application app = RuntimeEnvironment.getApplication();
        List<Runnable> tasks = new ArrayList<>();
        // Tasks are queued instead of run, so the list is still unloaded when the search is typed.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ResolveInfo alpha = new ResolveInfo();
        // A single launcher app, labelled Alpha and already locked below.
        alpha.nonLocalizedLabel = "Alpha";
        alpha.activityInfo = new ActivityInfo();
        alpha.activityInfo.packageName = "com.example.alpha";
        alpha.activityInfo.name = "com.example.alpha.Main";
        alpha.activityInfo.applicationInfo = new ApplicationInfo();
        alpha.activityInfo.applicationInfo.packageName = "com.example.alpha";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), alpha);
        AppManager.getInstance().getSettings().addAppLocked("com.example.alpha");

        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        SelectAppToLockFragment select = new SelectAppToLockFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, select).commitNow();
        ((EditText) select.getView().findViewById(R.id.edt_search)).setText("alpha");
        // Runs the queued tasks in order and idles after each so their posted results apply; a
        // task may queue more, so the loop runs until the list is empty.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = select.getView().findViewById(R.id.rv_all_apps);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // One row, so the search typed before loading still filters the list; the locked app's box
        // is ticked.
        assertEquals(1, list.getChildCount());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.switch_lock)).isChecked());
    }
}
