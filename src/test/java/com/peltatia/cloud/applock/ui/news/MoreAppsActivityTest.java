/*
 * Starts the more-apps screen and lays its list out at 480x800 so both rows bind. Each row's
 * install status is checked against the packages present on the Robolectric host. The store button
 * of the app that is not installed must fire a view intent for its market details page, and back
 * must finish the screen at once.
 */
package com.peltatia.cloud.applock.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @Test
    public void listsAppsOpensStoreAndBackFinishes() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_more_apps);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Exactly two rows, so the list holds two apps and both fit in 800 pixels.
        assertEquals(2, list.getChildCount());
        // This app is on the host; the other one is not.
        assertEquals(activity.getString(R.string.installed),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(activity.getString(R.string.not_yet_install),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        list.getChildAt(1).findViewById(R.id.btn_ch_play).performClick();
        // Idling after the click lets any posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cloud.oort.nightscreenfilter", store.getDataString());

        // No ad loads, so back leaves at once.
        activity.onBackPressed();
        // isFinishing is checked right away with no idle, which shows that back finishes without
        // waiting on anything.
        assertTrue(activity.isFinishing());
    }
}
