/*
 * Robolectric tests of StartupActivity's lock screen and of the two lock screens that unlock on
 * resume. Before each test, setUp marks usage-stats access as allowed for this app, so startup
 * skips the usage-access prompt; only the prompt test turns it off again. Each test sets the lock
 * through LockTestSupport.lockOn, builds the screen with Robolectric's setup(), and then checks
 * the screen's views, the activities and services it started, and fingerprint results fed in
 * through the shadow FingerprintManager. Started intents are read through the shadows, and reading
 * one uses it up.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.base.service.GuideEnableUsageAccessService;
import com.peltatia.cloud.applock.ui.base.service.LockTestSupport;
import com.peltatia.cloud.applock.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    /**
     * The application context used to reach system services; it is the same Robolectric
     * application that RuntimeEnvironment.getApplication() returns below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Setting the usage-stats app op to MODE_ALLOWED for this uid and package counts as usage
        // access granted, so the usual startup path shows no prompt.
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private Intent nextActivity(StartupActivity activity) {
        // Idling first runs whatever is queued on the main looper, so a start queued there is
        // recorded before it is read. getNextStartedActivity removes the intent it returns, and it
        // returns null when no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** At start the unlock view shows; a wrong passcode shakes and clears, the right one opens MainActivity. */
    @Test
    public void unlockAtStart() {
        // Turns on the passcode lock. The test expects "1234" to be accepted and "9999" to be
        // rejected.
        LockTestSupport.lockOn(1, LockTestSupport.PASSCODE);
        // setup() takes the activity through create, start and resume. The assertion below needs
        // AppCheckServices to be the first service started, because getNextStartedService uses
        // that entry up.
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(AppCheckServices.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        View unlock = activity.findViewById(R.id.view_unlock_app);
        LockTestSupport.enterPasscode(unlock, "9999");
        View icon = unlock.findViewById(R.id.imv_app_locked);
        // A wrong code must leave the lock icon running the activity's own shake Animation, the
        // same instance and not a copy. It must also start no activity, even after the looper is
        // idled.
        assertSame(activity.getShakeAnimation(), icon.getAnimation());
        assertNull(nextActivity(activity));

        LockTestSupport.enterPasscode(unlock, "1234");
        assertEquals(MainActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
    }

    /** Without usage access the start asks for it; OK opens its settings with the guide over them. */
    @Test
    public void usageAccessPromptOpensTheSettingsWithTheGuide() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Runs after setUp and before the activity is built, so startup sees usage access as not
        // granted and shows its prompt.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        LockTestSupport.lockOn(1, LockTestSupport.PASSCODE);
        Robolectric.buildActivity(StartupActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Moves the main looper's clock 300 ms ahead, so work the OK handler posts with a delay of
        // up to 300 ms runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Either the usage-access settings screen or the general settings screen counts as a pass.
        assertTrue(Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(opened.getAction())
                || Settings.ACTION_SETTINGS.equals(opened.getAction()));
        // Searches every started service instead of taking the next one, because AppCheckServices
        // was already started during setup and would come first.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(
                started -> GuideEnableUsageAccessService.class.getName().equals(started.getComponent().getClassName())));
    }

    /** With fingerprint unlock on, a recognised finger opens MainActivity at start. */
    @Test
    public void fingerprintAtStart() {
        // Fingerprint unlock is switched on in the settings before the activity exists, so the
        // first resume already sees it.
        LockTestSupport.lockOn(1, LockTestSupport.PASSCODE).setFingerPrintUnlock(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        // Makes the shadow report a sensor with one enrolled finger. Success can only be delivered
        // to an authenticate call the activity has already made.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finger_print).getVisibility());
        // Sends success to the scan that is waiting; for MainActivity to open, the activity must
        // have started a scan while it was resumed.
        fingerprints.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
    }

    /** Fingerprint unlock turned on while a lock screen waits behind another: it scans on return. */
    @Test
    public void fingerprintTurnedOnWhilePaused() {
        // The SettingsManager is kept so the fingerprint flag can be changed while a screen is
        // paused.
        SettingsManager settings = LockTestSupport.lockOn(1, LockTestSupport.PASSCODE);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        for (Class<? extends Activity> screen : Arrays.asList(UnlockAppOnResumeActivity.class, UnlockAppOnResume2Activity.class)) {
            // Fingerprint unlock is turned off before each screen is built, so the screen first
            // comes up without it.
            settings.setFingerPrintUnlock(false);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup().pause();
            // Turned on only while the screen is paused; the visibility check after resume passes
            // only if resuming reads the setting again.
            settings.setFingerPrintUnlock(true);
            Activity activity = controller.resume().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.finger_print).getVisibility());
            // Pauses the screen before the loop builds the next one, so the two lock screens are
            // never resumed at the same time.
            controller.pause();
        }
    }
}
