/*
 * Checks that GuideEnableUsageAccessService adds one overlay view when created and stops itself
 * either when a five-second timer runs out or at once when the overlay is tapped. The added views
 * are read from the shadow window manager.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.peltatia.cloud.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideEnableUsageAccessServiceTest {

    /**
     * Returns the list of views added through the shadow WindowManagerImpl, newest last.
     */
    private static java.util.List<View> views(WindowManager wm) {
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The guide overlay shows, goes after 5 s, or at once on a tap. */
    @Test
    public void guideShowsThenGoes() {
        GuideEnableUsageAccessService service = Robolectric.buildService(GuideEnableUsageAccessService.class).create().get();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        assertEquals(1, views(wm).size());
        // 4900 ms and then 200 more, 5100 in all, bracket the five-second timeout: not stopped
        // just before it, stopped just after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(service).isStoppedBySelf());

        service = Robolectric.buildService(GuideEnableUsageAccessService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The second service shares the same window manager list, so the last entry is the second
        // service's overlay and not the first one.
        View root = views(wm).get(views(wm).size() - 1);
        root.findViewById(R.id.view_root).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
