/*
 * Exercises AppCheckServices, which watches usage events on its own thread and starts
 * LockViewService when a locked package comes to the front, and its keep-alive path of a
 * foreground notification, a restart alarm and receivers that start it again. Because the watcher
 * runs on a real thread, the overlay test waits with real sleeps and drains the shadow
 * application's service queue instead of only idling the main looper. LockTestSupport puts the
 * shared settings into the locked state and installs the fake package before the service is built.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.app.AlarmManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.time.Instant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCheckServicesTest {
    /**
     * This package is put on the locked list and installed with the shared icon; every other
     * package name used here is not locked.
     */
    private static final String LOCKED = "com.example.locked";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call adds one MOVE_TO_FOREGROUND event to the shadow UsageStatsManager, so the most
     * recent call decides which app the watcher sees in front.
     */
    private void foreground(String packageName) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The service polls on its own thread, where the clock is the machine's.
        shadowOf(usm).addEvent(packageName, Instant.now().toEpochMilli(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /**
     * Checks ten times, 100 ms apart, about one second in all, draining every started-service
     * intent each round and returning the first one aimed at cls; starts of other services seen
     * meanwhile are dropped. A null result means none arrived within that second, which the
     * negative assertions rely on.
     */
    private Intent nextStarted(Class<?> cls) throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Intent intent;
            while ((intent = shadowApp.getNextStartedService()) != null) {
                if (intent.getComponent().getClassName().equals(cls.getName())) return intent;
            }
        }
        return null;
    }

    /** A locked app in front gets the overlay with its icon; another app takes it away. */
    @Test
    public void lockedAppInFrontIsCovered() throws Exception {
        // Type 0 with an empty saved list, locking only LOCKED; the install gives the package the
        // icon the overlay must show, and overlay permission is granted so the watcher may start
        // it.
        LockTestSupport.lockOn(0, "[]", LOCKED);
        LockTestSupport.install(LOCKED);
        ShadowSettings.setCanDrawOverlays(true);
        // Only create() is run, so the watching starts from onCreate; the finally block destroys
        // the service so it does not outlive the test.
        ServiceController<AppCheckServices> checker = Robolectric.buildService(AppCheckServices.class).create();
        try {
            foreground("com.example.other");
            // An unlocked app in front must start no overlay within the one-second window.
            assertNull(nextStarted(LockViewService.class));

            foreground(LOCKED);
            Intent overlay = nextStarted(LockViewService.class);
            assertNotNull(overlay);
            // The overlay is built from the intent the watcher sent, and the main looper is idled
            // so its posted view work has run before the window manager is checked.
            LockViewService lockView = Robolectric.buildService(LockViewService.class, overlay).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(LockTestSupport.overlays(lockView.windowManager).contains(lockView.rootView));
            ImageView icon = lockView.rootView.findViewById(R.id.imv_app_locked);
            // assertSame requires the exact drawable registered by install, so the overlay must
            // take the icon of the locked package from the package manager.
            assertSame(LockTestSupport.ICON, icon.getDrawable());
            // Once shown (and then unlocked), X stays open while it is in front.
            assertNull(nextStarted(LockViewService.class));

            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) ;
            // The empty loop just above drains earlier stop records, so the next stopped service
            // read comes only from this switch; the 600 ms sleep gives the watcher's thread time
            // to see the other app in front.
            foreground("com.example.other");
            Thread.sleep(600);
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            assertEquals(LockViewService.class.getName(), stopped.getComponent().getClassName());
            // Leaving the locked app must not bring the overlay back.
            assertNull(nextStarted(LockViewService.class));
        } finally {
            checker.destroy();
        }
    }

    /** The service runs in the foreground with its notification while the lock is on, and the receivers restart it. */
    @Test
    public void keepsRunning() {
        // Lock on with type 1 and the saved passcode, but no locked apps; only the service's life
        // cycle is under test here.
        SettingsManager settings = LockTestSupport.lockOn(1, LockTestSupport.PASSCODE);
        Intent start = new Intent(app, AppCheckServices.class).setAction("ACTION_START_FOREGROUND_SERVICE");
        // The start intent carries the foreground-start action and is delivered with start id 1;
        // the service is then expected to be in the foreground with notification id 142.
        ServiceController<AppCheckServices> checker = Robolectric.buildService(AppCheckServices.class, start).create().startCommand(0, 1);
        assertEquals(142, shadowOf(checker.get()).getLastForegroundNotificationId());

        // Removing the task must schedule an alarm, so that the service can be brought back after
        // the app is swiped away.
        checker.get().onTaskRemoved(null);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // The connectivity receiver, the boot-completed alarm receiver and the job each must start
        // AppCheckServices once, giving exactly three start intents, read in order below.
        new ConnectivityReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(MyJobService.class).create().get().onStartJob((com.firebase.jobdispatcher.JobParameters) null);
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            assertEquals(AppCheckServices.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        }

        // With the lock turned off, a second start command with id 2 must make the service stop
        // itself, and a connectivity change must then start nothing.
        settings.setAppLockEnabled(false);
        checker.withIntent(start).startCommand(0, 2);
        assertTrue(shadowOf(checker.get()).isStoppedBySelf());
        new ConnectivityReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertNull(shadowApp.getNextStartedService());
        checker.destroy();
    }
}
