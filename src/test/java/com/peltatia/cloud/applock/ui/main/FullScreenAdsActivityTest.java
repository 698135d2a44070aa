/*
 * Covers the two ways the full-screen ad screen closes without showing an ad: after waiting for
 * one it shows the next-time toast and finishes, and with no network it shows the check-connection
 * toast and finishes at once.
 */
package com.peltatia.cloud.applock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.peltatia.cloud.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsActivityTest {

    @Test
    public void withoutAnAdItEndsWithTheNextTimeToast() {
        FullScreenAdsActivity activity = Robolectric.buildActivity(FullScreenAdsActivity.class).setup().get();
        // After one idle the screen is still open, so it does not give up straight away.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // It waits up to five seconds for an ad that never comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds of looper time run past the five-second wait, so the timeout path has run.
        assertEquals(activity.getString(R.string.msg_you_have_gift_in_next_time), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineItSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline; the toast and finish
        // happen during setup, so no looper idling is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        FullScreenAdsActivity activity = Robolectric.buildActivity(FullScreenAdsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.msg_please_check_internet_connect), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
