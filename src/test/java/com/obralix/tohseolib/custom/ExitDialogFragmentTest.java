package com.obralix.tohseolib.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.obralix.tohseolib.R;
import com.obralix.tohseolib.SeoAppsManager;
import com.obralix.tohseolib.TohAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogFragmentTest {

    @Before
    public void freshManager() throws Exception {
        // The manager is process-wide: drop the one an earlier test's App made, then start as App does.
        java.lang.reflect.Field instance = SeoAppsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SeoAppsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setAdsHelper(null);
    }

    private DialogFragment show(TohAppsActivity host, AdView banner) {
        assertTrue(SeoAppsManager.getInstance(host).tryShowAd(host, banner));
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ExitDialogFragment");
    }

    @Test
    public void noStaysYesClosesAndNeverAgainIsKept() {
        TohAppsActivity host = Robolectric.buildActivity(TohAppsActivity.class).setup().get();
        AdView banner = new AdView(host);
        DialogFragment dialog = show(host, banner);
        // The banner handed over sits in the dialog's ad slot.
        ViewGroup slot = dialog.getDialog().findViewById(R.id.view_ads);
        assertEquals(banner, slot.getChildAt(0));
        dialog.getDialog().findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        assertFalse(dialog.isAdded());

        dialog = show(host, new AdView(host));
        View neverAgain = dialog.getDialog().findViewById(R.id.ckTextView);
        neverAgain.performClick();
        dialog.getDialog().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());

        TohAppsActivity next = Robolectric.buildActivity(TohAppsActivity.class).setup().get();
        assertFalse(SeoAppsManager.getInstance(next).tryShowAd(next, new AdView(next)));
    }
}
