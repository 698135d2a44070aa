/*
 * Walks a launcher start through Robolectric: StartupActivity is built from the launch intent, and
 * each activity it starts is read from the application's shadow and built in turn. Which screen
 * comes next depends on the splash-shown and setup-finished flags in the AppManager settings,
 * which each test sets before building StartupActivity; the first test relies on the default
 * state. The main looper is idled for five seconds wherever a screen hands off after a delay.
 */
package com.peltatia.cloud.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.model.PasswordSaver;
import com.peltatia.cloud.applock.ui.setup.splash.SplashActivity;
import com.peltatia.cloud.applock.ui.unlockapp.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start from the launcher, on a first run and after setup. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The shadow of this application records every started activity, and getNextStartedActivity
     * hands them out one at a time in start order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the intent the launcher would send from the package manager, so StartupActivity
     * sees the same action and category as a real tap on the icon.
     */
    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstRunGoesThroughSplashToThePasswordStepOnce() {
        // Only create() is run because on a first run StartupActivity is expected to finish inside
        // onCreate and hand off to the splash.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launcherIntent()).create().get();
        assertTrue(startup.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Advancing the paused main looper by five seconds lets the splash's delayed hand-off run;
        // without it no setup intent would be queued yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent setup = shadowOf(app).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // A second read must be empty, so the splash starts setup exactly once even after the
        // whole five seconds have passed.
        assertNull(shadowOf(app).getNextStartedActivity());

        SetupActivity setupActivity = Robolectric.buildActivity(SetupActivity.class, setup).setup().get();
        // Setup must open on page 0 of its pager, the password step.
        assertEquals(0, ((ViewPager) setupActivity.findViewById(R.id.vp_setup)).getCurrentItem());
    }

    @Test
    public void aStartBeforeSetupIsDoneOpensSetup() {
        SettingsManager settings = AppManager.getInstance().getSettings();
        // Splash already shown but setup unfinished: StartupActivity should skip the splash and go
        // straight to setup.
        settings.setSplashScreenShown(true);
        settings.setAppSetupFinished(false);
        Robolectric.buildActivity(StartupActivity.class, launcherIntent()).create();
        Intent setup = shadowOf(app).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // Building SetupActivity from the forwarded intent checks that it starts from this state
        // without throwing.
        Robolectric.buildActivity(SetupActivity.class, setup).setup();
    }

    @Test
    public void afterSetupTheSavedPasswordTypeIsAsked() {
        SettingsManager settings = AppManager.getInstance().getSettings();
        settings.setSplashScreenShown(true);
        settings.setAppSetupFinished(true);
        PasswordSaver saver = new PasswordSaver();
        // A password config and a password are saved so that StartupActivity has a lock to ask
        // for; the assertions below expect this config to show the passcode view and hide the
        // pattern view.
        saver.savePasswordConfig(0, 1);
        saver.savePassword("1984");

        // setup() runs create, start and resume, so the not-finishing check and the empty start
        // queue show that the lock screen stays up instead of forwarding.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(startup.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, startup.findViewById(R.id.pv_passcode_view).getVisibility());
        assertEquals(View.GONE, startup.findViewById(R.id.pv_pattern_view).getVisibility());
    }

    @Test
    public void backOnTheSplashOpensNoSetup() {
        // Back is pressed and the activity is torn down before its delay ends; after five seconds
        // of looper time nothing may be started, so the pending hand-off must not survive back or
        // destroy.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
