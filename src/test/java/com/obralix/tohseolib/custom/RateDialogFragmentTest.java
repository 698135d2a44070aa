/*
 * Walks the rate offer through its three answers. No thanks on the exit path postpones it, dislike
 * opens a mail to the configured address, and rate opens the store page and ends the offers.
 * freshManager resets and inits SeoAppsManager before each test. askUntilShown builds a fresh
 * TohAppsActivity and calls tryShowRateDialog until it returns true, and click presses a button in
 * the dialog found by its tag.
 */
package com.obralix.tohseolib.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.obralix.tohseolib.R;
import com.obralix.tohseolib.SeoAppsManager;
import com.obralix.tohseolib.TohAppsActivity;
import com.peltatia.cloud.applock.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RateDialogFragmentTest {

    @Before
    public void freshManager() throws Exception {
        // The manager is process-wide: drop the one an earlier test's App made, then start as App does.
        java.lang.reflect.Field instance = SeoAppsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SeoAppsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).init(null);
    }

    /**
     * Set by the test and replaced by each askUntilShown; click looks the dialog up on this
     * activity.
     */
    private AppCompatActivity host;

    /** Asks for the rate offer on a fresh screen; returns how many asks it took to get it. */
    private int askUntilShown(int maxAsks) {
        host = Robolectric.buildActivity(TohAppsActivity.class).setup().get();
        // asks starts at 1, so the result is the number of calls made, including the one that
        // showed the offer. It is -1 when none of the maxAsks calls did.
        for (int asks = 1; asks <= maxAsks; asks++) {
            if (SeoAppsManager.getInstance(host).tryShowRateDialog(host)) {
                // Idling attaches the dialog fragment before click looks it up.
                shadowOf(Looper.getMainLooper()).idle();
                return asks;
            }
        }
        return -1;
    }

    private void click(int id) {
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("RateDialogFragment");
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDislikeAndNoThanks() {
        Context app = RuntimeEnvironment.getApplication();
        // Leaving the home screen offers it first (its app loading is not part of this job).
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // This presses no thanks on the offer shown on back, after which the host finishes.
        click(R.id.btn_nothank);
        assertTrue(host.isFinishing());
        // "No thanks" postpones: the offer comes back on the tenth ask.
        assertEquals(10, askUntilShown(20));

        click(R.id.btn_dislike);
        // Dislike starts an e-mail intent instead of a store page.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + SeoAppsManager.getInstance(app).getAppConfig().getEmail(), mail.getDataString());

        // Clearing the library's prefs drops the postponed count, so the very first ask shows the
        // offer again.
        app.getSharedPreferences("toh_seo_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(1, askUntilShown(1));
        click(R.id.btn_rate_me);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Rated: no more offers.
        assertEquals(-1, askUntilShown(30));
        // host is the fresh TohAppsActivity from the last askUntilShown, and 30 asks did not close
        // it.
        assertFalse(host.isFinishing());
    }
}
