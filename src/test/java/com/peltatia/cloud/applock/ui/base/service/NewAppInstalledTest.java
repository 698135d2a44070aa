/*
 * Tests NewAppInstalledReceiver and NewAppInstalledService: a package-added broadcast starts the
 * service, which shows an overlay offering to lock the new app with Yes and No buttons, and a
 * package-removed broadcast drops the package from the locked list. Each service intent is taken
 * from the shadow application's queue and fed to a real service controller.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAppInstalledTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends PACKAGE_ADDED with a package: URI, expects the next started service to be the offer,
     * runs it with start id 1, taps button in the newest overlay view and expects the service to
     * stop itself whichever button was tapped.
     */
    private void answer(String packageName, int button) {
        new NewAppInstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NewAppInstalledService.class.getName(), offer.getComponent().getClassName());
        ServiceController<NewAppInstalledService> c = Robolectric.buildService(NewAppInstalledService.class, offer).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NewAppInstalledService service = c.get();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Overlays are appended to the window manager list, so the last one is the offer just
        // shown.
        View root = LockTestSupport.overlays(wm).get(LockTestSupport.overlays(wm).size() - 1);
        root.findViewById(button).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** An installed app is offered for locking; Yes adds it, No does not; a removed one is dropped. */
    @Test
    public void newAndRemovedApps() {
        SettingsManager settings = LockTestSupport.lockOn(1, LockTestSupport.PASSCODE, "com.example.a");
        // With the lock off, the saved list must survive installs and removals.
        settings.setAppLockEnabled(false);
        // Overlay permission and both installs must come before answer, since the offer is drawn
        // as an overlay and may name the app.
        ShadowSettings.setCanDrawOverlays(true);
        LockTestSupport.install("com.example.new");
        LockTestSupport.install("com.example.other");

        answer("com.example.new", R.id.btn_yes);
        answer("com.example.other", R.id.btn_no);
        // The lock is turned back on before reading; Yes must append com.example.new after the
        // existing entry and No must leave com.example.other out.
        settings.setAppLockEnabled(true);
        assertEquals(Arrays.asList("com.example.a", "com.example.new"), settings.getAppLockedList());

        // Removing a locked package must drop it from the list, keeping the other entries in
        // order.
        new NewAppInstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.a")));
        assertEquals(Arrays.asList("com.example.new"), settings.getAppLockedList());
    }

    /** A second install while the first offer shows: the offer names the app that Yes locks. */
    @Test
    public void secondInstallWhileOfferShows() {
        // Starts with an empty locked list, so the only entry at the end can come from this offer.
        SettingsManager settings = LockTestSupport.lockOn(1, LockTestSupport.PASSCODE);
        settings.setAppLockEnabled(false);
        ShadowSettings.setCanDrawOverlays(true);
        LockTestSupport.install("com.example.first");
        LockTestSupport.install("com.example.second");
        new NewAppInstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.first")));
        ServiceController<NewAppInstalledService> c = Robolectric.buildService(NewAppInstalledService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        new NewAppInstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.second")));
        // The second install's intent goes to the same running service as start id 2 instead of a
        // new instance.
        c.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        List<View> overlays = LockTestSupport.overlays((WindowManager) c.get().getSystemService(Context.WINDOW_SERVICE));
        View root = overlays.get(overlays.size() - 1);
        // The visible offer must now name the second package, and Yes must lock only that one,
        // never the first.
        assertTrue(((TextView) root.findViewById(R.id.tv_lock_app)).getText().toString().contains("com.example.second"));
        root.findViewById(R.id.btn_yes).performClick();
        settings.setAppLockEnabled(true);
        assertEquals(Arrays.asList("com.example.second"), settings.getAppLockedList());
    }
}
