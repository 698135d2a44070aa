/*
 * Checks the exit dialog MainActivity shows on back. No keeps the screen, Yes with the check box
 * ticked closes it, and the ticked choice holds for a new MainActivity. freshManager resets and
 * inits the process-wide SeoAppsManager before each test. back presses back, runs the main looper
 * and looks the dialog up by its tag.
 */
package com.obralix.tohseolib.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.obralix.tohseolib.R;
import com.obralix.tohseolib.SeoAppsManager;
import com.obralix.tohseolib.data.prefs.SeoPrefs;
import com.peltatia.cloud.applock.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogFragmentTest {

    @Before
    public void freshManager() throws Exception {
        // The manager is process-wide: drop the one an earlier test's App made, then start as App does.
        java.lang.reflect.Field instance = SeoAppsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SeoAppsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).init(null);
    }

    private DialogFragment back(MainActivity host) {
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no dialog was added, which the last check uses to prove back now
        // leaves at once.
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ExitDialogFragment");
    }

    @Test
    public void noStaysYesClosesAndNeverAgainIsKept() {
        // The rate offer is not due; the home screen's app loading is not part of this job.
        SeoPrefs.getInstance(RuntimeEnvironment.getApplication()).setRateDialogInFuture(false);
        // The executor drops every task, so no AsyncTask body runs in this test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = back(host);
        dialog.getDialog().findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        // No removes the dialog but leaves the host running.
        assertFalse(dialog.isAdded());

        dialog = back(host);
        // The box is ticked before Yes so the "don't show again" choice is stored along with
        // closing.
        dialog.getDialog().findViewById(R.id.ckTextView).performClick();
        dialog.getDialog().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());

        // "Don't show again" is kept: back leaves at once.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(back(next));
        assertTrue(next.isFinishing());
    }
}
