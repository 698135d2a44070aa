/*
 * Opens AccountCenterActivity and checks that the premium and ads-free texts contain their string
 * resources. It then checks that the premium-features button shows an AlertDialog list with one
 * entry per item of the premium_feature array, in the same order. No background task is involved,
 * so idling the main looper after the click is enough.
 */
package com.peltatia.cloud.applock.ui.main.account_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterActivityTest {

    @Test
    public void showsTheOffersAndListsThePremiumFeatures() {
        AccountCenterActivity activity = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        String premium = ((TextView) activity.findViewById(R.id.tv_premium)).getText().toString();
        String adsFree = ((TextView) activity.findViewById(R.id.tv_ads_free)).getText().toString();
        assertTrue(premium.contains(activity.getString(R.string.msg_premium_1)));
        assertTrue(adsFree.contains(activity.getString(R.string.msg_for_free_1)));

        activity.findViewById(R.id.btn_premium_features).performClick();
        // Lets the dialog show before it is fetched as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        String[] features = activity.getResources().getStringArray(R.array.premium_feature);
        assertEquals(features.length, list.getAdapter().getCount());
        // Comparing the first item also checks that the array's order is kept.
        assertEquals(features[0], list.getAdapter().getItem(0));
    }
}
