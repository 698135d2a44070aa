/*
 * Drives LockViewService, the lock overlay, through every way of unlocking: passcode, pattern, DIY
 * photo tiles and fingerprint, plus back and forgot password. Each case first saves settings with
 * LockTestSupport and then builds the overlay through showOverlay, reading its rootView and shake
 * animation directly. A right entry shows up as the service stopping itself, a wrong one as the
 * shake animation with the service still running.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.setup.forgotpass.ForgotPassActivity;
import com.peltatia.cloud.applock.ui.unlockapp.AuthFingerPrintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockViewServiceTest {
    private static final String LOCKED = "com.example.locked";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Records the activities and services started by the overlay, for every test in this class.
     */
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Runs before each test so the overlay may draw and the locked package has an icon to show.
     */
    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        LockTestSupport.install(LOCKED);
    }

    /**
     * Marks LOCKED as the app to lock, then creates the service and delivers start id 1, idling
     * 300 ms of looper time for its delayed view setup. The overlay takes its password type from
     * the settings at this point, which is why the pattern and DIY parts save new settings before
     * calling it again.
     */
    private LockViewService showOverlay() {
        AppManager.getInstance().getSettings().setAppIdNeedLock(LOCKED);
        ServiceController<LockViewService> c = Robolectric.buildService(LockViewService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return c.get();
    }

    /**
     * True while the icon holds the shake animation or once that animation has started, covering
     * both an animation still attached and one already running.
     */
    private static boolean shaken(LockViewService service) {
        View icon = service.rootView.findViewById(R.id.imv_app_locked);
        return icon.getAnimation() == service.getShakeAnimation() || service.getShakeAnimation().hasStarted();
    }

    /**
     * Sends DOWN at the first pair, MOVE at each later pair and UP at the last one, with times 0,
     * 1, 2 and so on; drag(v, 50, 150, 150, 150, 250, 150) gives DOWN(50,150), MOVE(150,150),
     * MOVE(250,150), UP(250,150). An odd number of values throws ArrayIndexOutOfBoundsException.
     */
    private void drag(View view, float... xy) {
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, ++t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, ++t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The saved passcode, pattern or DIY tiles remove the overlay; a wrong one shakes and clears. */
    @Test
    public void rightEntryUnlocks() {
        LockTestSupport.lockOn(1, LockTestSupport.PASSCODE, LOCKED);
        LockViewService service = showOverlay();
        // A wrong code must shake the icon, vibrate and leave the overlay up; the right code then
        // closes it.
        LockTestSupport.enterPasscode(service.rootView, "5555");
        assertTrue(shaken(service));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        assertFalse(shadowOf(service).isStoppedBySelf());
        LockTestSupport.enterPasscode(service.rootView, "1234");
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The type changed while the lock ran: the next overlay takes the pattern (top row, left to right).
        LockTestSupport.lockOn(0, "[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0}]", LOCKED);
        service = showOverlay();
        View pattern = service.rootView.findViewById(R.id.pv_pattern_view);
        assertEquals(View.VISIBLE, pattern.getVisibility());
        // Measured and laid out at 300 by 300, taken as a three-by-three grid of 100-px cells with
        // centres at 50, 150 and 250. The first drag runs along the middle row (y 150) and must
        // fail; the second runs along the top row (y 50), matching the saved points at y 0, and
        // must unlock.
        pattern.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        pattern.layout(0, 0, 300, 300);
        drag(pattern, 50, 150, 150, 150, 250, 150);
        assertFalse(shadowOf(service).isStoppedBySelf());
        drag(pattern, 50, 50, 150, 50, 250, 50);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Type 2 stores the tile order 0, 3, 7, 2 and puts the photo paths under DIY_PHOTOS;
        // tapping the tiles in that order must unlock.
        LockTestSupport.lockOn(2, "[0, 3, 7, 2]", LOCKED).putString("DIY_PHOTOS", LockTestSupport.diyPhotos());
        service = showOverlay();
        View diy = service.rootView.findViewById(R.id.pv_diy_view);
        for (int id : new int[]{R.id.img_diy_0, R.id.img_diy_3, R.id.img_diy_7, R.id.img_diy_2}) {
            diy.findViewById(id).performClick();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Back goes home; forgot password opens ForgotPassActivity and its return shows the overlay. */
    @Test
    public void backAndForgotPassword() throws InterruptedException {
        LockTestSupport.lockOn(1, LockTestSupport.PASSCODE, LOCKED);
        LockViewService service = showOverlay();
        View root = service.rootView.findViewById(R.id.view_root);
        // Idling the looper moves only Robolectric's clock, not the real one, so the sleep below
        // is still needed before back keys count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The overlay takes back keys 200 ms after it is made, by the real clock.
        Thread.sleep(250);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back must send the user to the home screen, seen as a started activity with the HOME
        // category, while the overlay stays.
        assertTrue(shadowApp.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        service.rootView.findViewById(R.id.forgot_pass).performClick();
        Intent forgot = shadowApp.getNextStartedActivity();
        assertEquals(ForgotPassActivity.class.getName(), forgot.getComponent().getClassName());
        // After 600 ms of looper time the overlay must have stopped itself, leaving
        // ForgotPassActivity in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // AppCheckServices must be running so that coming back from ForgotPassActivity can raise
        // the overlay again; the loop skips other service starts until it finds LockViewService or
        // the queue is empty.
        ServiceController<AppCheckServices> checker = Robolectric.buildService(AppCheckServices.class).create();
        Robolectric.buildActivity(ForgotPassActivity.class, forgot).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again;
        do {
            again = shadowApp.getNextStartedService();
        } while (again != null && !again.getComponent().getClassName().equals(LockViewService.class.getName()));
        assertNotNull(again);
        checker.destroy();
    }

    /** A recognised finger closes the overlay; an unrecognised one shakes the icon. */
    @Test
    public void fingerprintUnlocks() {
        SettingsManager settings = LockTestSupport.lockOn(1, LockTestSupport.PASSCODE, LOCKED);
        // Fingerprint unlock is enabled and the shadow reports hardware with one enrolled finger,
        // so the overlay shows its fingerprint view and starts AuthFingerPrintActivity to scan.
        settings.setFingerPrintUnlock(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        LockViewService service = showOverlay();
        assertEquals(View.VISIBLE, service.rootView.findViewById(R.id.finger_print).getVisibility());
        Intent scan = shadowApp.getNextStartedActivity();
        assertEquals(AuthFingerPrintActivity.class.getName(), scan.getComponent().getClassName());
        ActivityController<AuthFingerPrintActivity> scanScreen = Robolectric.buildActivity(AuthFingerPrintActivity.class, scan).setup();
        AuthFingerPrintActivity activity = scanScreen.get();
        assertFalse(activity.isFinishing());

        // A failed scan must leave the scan screen open and shake the overlay's icon, and a good
        // scan must stop the overlay and finish the scan screen.
        fingerprints.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shaken(service));
        assertFalse(shadowOf(service).isStoppedBySelf());

        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(activity.isFinishing());
        // Once closed, the scan screen no longer listens for the overlay's messages.
        scanScreen.destroy();
        // LocalBroadcastManager.sendBroadcast returns false when no receiver is registered for the
        // action, so the destroyed scan screen must have unregistered.
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.peltatia.cloud.applock.action")));
    }
}
