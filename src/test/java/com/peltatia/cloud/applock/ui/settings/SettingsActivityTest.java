/*
 * Exercises the settings screen against the shared SettingsManager from AppManager. setUp turns
 * the lock on, locks one package and stores a restore e-mail before building the activity, so
 * every test starts from that state. Clicks go through a helper that first advances the main
 * looper by a second, because the listeners drop clicks that come too close together. Toggling the
 * lock is checked in the stored setting and by running the app-check service against a faked
 * foreground event. The fingerprint switch is checked through a fresh startup screen, and the
 * other tests read toasts, the e-mail dialog and started intents.
 */
package com.peltatia.cloud.applock.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.base.service.LockTestSupport;
import com.peltatia.cloud.applock.ui.base.service.LockViewService;
import com.peltatia.cloud.applock.ui.custom.ChangeEmailDialog;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.unlockapp.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsManager settings;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // Values are written before the activity is built, so its switches and fields read them on
        // create.
        settings = AppManager.getInstance().getSettings();
        settings.setAppLockEnabled(true);
        settings.saveAppList(Collections.singletonList("com.example.chat"));
        settings.setRestoreEmail("old@example.com");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void click(int id) {
        // ButterKnife's debouncing listener takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockOffAsksFirstAndLockOnSavesAtOnce() throws Exception {
        SwitchCompat lockSwitch = activity.findViewById(R.id.switch_enable);
        assertTrue(lockSwitch.isChecked());
        // Before any change the checker covers the locked app, which shows the starting state is
        // live.
        assertTrue(lockedAppIsCovered());
        click(R.id.switch_enable);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(settings.isAppLockEnabled());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isAppLockEnabled());
        assertFalse(lockedAppIsCovered());

        // Clears the recorded dialogs so that the assertNull below proves no new dialog appeared.
        ShadowDialog.reset();
        click(R.id.btn_enable_app_lock);
        assertTrue(lockSwitch.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(settings.isAppLockEnabled());
    }

    /** Brings the locked app to the front and tells whether the checker puts the lock view over it. */
    private boolean lockedAppIsCovered() throws InterruptedException {
        // Overlay drawing is allowed so the checker is able to show its lock view.
        ShadowSettings.setCanDrawOverlays(true);
        UsageStatsManager usage = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        // the checker reads the wall clock
        shadowOf(usage).addEvent("com.example.chat", System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Only create is driven; the checker's polling runs off the test thread, so the loop below
        // waits in real time.
        ServiceController<AppCheckServices> checker = Robolectric.buildService(AppCheckServices.class).create();
        try {
            // Polls up to 15 times at 100 ms (about 1.5 s), draining every service start recorded
            // so far; it returns true at the first start aimed at LockViewService and skips all
            // others.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(100);
                for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                    if (LockViewService.class.getName().equals(started.getComponent().getClassName())) return true;
                }
            }
            return false;
        } finally {
            // The checker is destroyed even when a match returns early, so it does not keep
            // running into the next step.
            checker.destroy();
        }
    }

    /** The fingerprint switch: on, the next start offers the fingerprint and a known finger unlocks; off, it is gone. */
    @Test
    public void fingerprintSwitch() {
        // Puts a passcode lock in place through the test helper, so the startup screen has a lock
        // to open.
        LockTestSupport.lockOn(1, LockTestSupport.PASSCODE);
        ShadowFingerprintManager fingerprints = Shadow.extract(activity.getSystemService(Context.FINGERPRINT_SERVICE));
        // Hardware present and one enrolled finger, so the fingerprint option is available.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        SwitchCompat fingerprintSwitch = activity.findViewById(R.id.switch_fingerprint);
        assertFalse(fingerprintSwitch.isChecked());
        click(R.id.switch_fingerprint);
        assertTrue(settings.isFingerPrintUnlock());
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.finger_print).getVisibility());
        // The shadow reports a good read to the listener the startup screen registered, and the
        // screen then starts MainActivity.
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // This button flips the same switch, here turning it off.
        click(R.id.btn_fingerprint_unlock);
        assertFalse(fingerprintSwitch.isChecked());
        assertFalse(settings.isFingerPrintUnlock());
        start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.finger_print).getVisibility());
    }

    @Test
    public void changeSecurityEmail() {
        click(R.id.btn_change_security_mail);
        ChangeEmailDialog dialog = (ChangeEmailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ChangeSecurityMailDialog");
        EditText field = dialog.getView().findViewById(R.id.edt_content);
        assertEquals("old@example.com", field.getText().toString());

        field.setText("");
        click2(dialog);
        assertNotNull(field.getError());
        field.setText("not-an-address");
        click2(dialog);
        assertEquals(activity.getString(R.string.msg_email_incorrect_format), ShadowToast.getTextOfLatestToast());
        assertEquals("old@example.com", settings.getRestoreEmail());

        field.setText("new@example.com");
        click2(dialog);
        assertEquals("new@example.com", settings.getRestoreEmail());
        assertEquals(activity.getString(R.string.msg_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same debounce handling as click, but for the dialog's right button, which lives in the
     * fragment's view and not in the activity's.
     */
    private void click2(ChangeEmailDialog dialog) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getView().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changePasswordEntryShowsItsMessage() {
        click(R.id.btn_change_password);
        // This entry only shows a toast, and its text begins with a space.
        assertEquals(" change password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShareAndMoreAppsFireTheirIntents() {
        click(R.id.btn_rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.peltatia.cloud.applock", rate.getDataString());

        click(R.id.btn_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser, so the real share intent is read from the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.peltatia.cloud.applock"));

        click(R.id.btn_more_apps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://developer?id=Sample+Studio", more.getDataString());
    }

    /** With no store app on the device, rate opens the store page in the browser. */
    @Test
    public void rateAppWithoutStoreAppOpensTheBrowser() {
        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // intent fails here.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        // The default category is needed for an implicit startActivity to resolve to the browser.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        click(R.id.btn_rate_app);
        assertEquals("https://play.google.com/store/apps/details?id=com.peltatia.cloud.applock",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
