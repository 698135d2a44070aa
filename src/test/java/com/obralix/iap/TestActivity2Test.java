/*
 * Drives TestActivity2 under Robolectric with no store purchases available and checks the toast
 * that each billing button leaves. clickAndToast clicks a button, runs the work queued on the main
 * looper and reads the newest toast; assertNothingOwned reads the two status labels. Both helpers
 * use the activity field, so the test must build the activity before calling them.
 */
package com.obralix.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivity2Test {

    private TestActivity2 activity;

    private String clickAndToast(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // This runs what the click posted to the main looper, so the toast read next is the one
        // the click caused.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void assertNothingOwned() {
        assertEquals("email_remove_ads is not purchased",
                ((TextView) activity.findViewById(R.id.productIdTextView)).getText().toString());
        assertEquals("email_monthly_sub_test_2 is not subscribed",
                ((TextView) activity.findViewById(R.id.subscriptionIdTextView)).getText().toString());
    }

    @Test
    public void billingScreenAnswersUnpaid() {
        activity = Robolectric.buildActivity(TestActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onBillingInitialized", ShadowToast.getTextOfLatestToast());
        assertNothingOwned();

        assertEquals("onBillingError: 3", clickAndToast(R.id.btn_purchase_product));
        // Clearing the toasts means the next identical text must come from a new toast, not the
        // one left by the purchase click.
        ShadowToast.reset();
        assertEquals("onBillingError: 3", clickAndToast(R.id.btn_subscribe));
        assertEquals("Failed to load SKU details", clickAndToast(R.id.btn_detail_product));
        assertEquals("Failed to load subscription details", clickAndToast(R.id.btn_sub_details));
        assertEquals("not able consumed", clickAndToast(R.id.btn_consume_product));
        // Reloading owned purchases finds none, so it says nothing.
        assertEquals("not able consumed", clickAndToast(R.id.btn_update_sub));
        // None of the failed calls changed either status label.
        assertNothingOwned();
    }
}
