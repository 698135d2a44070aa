/*
 * Exercises an in-app billing helper against one managed product, "email_remove_ads", and one
 * subscription, "email_monthly_sub_test_2". onCreate builds the BillingProcessor with a listener
 * whose callbacks show toasts and refresh two status text views. Each button handler checks that
 * billing is initialized before calling the processor. onActivityResult hands purchase results to
 * the processor first, and onDestroy releases it.
 */
package com.obralix.iap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obralix.iap.billing.BillingProcessor;
import com.obralix.iap.billing.SkuDetails;
import com.obralix.iap.billing.TransactionDetails;

public class TestActivity2 extends AppCompatActivity {

    private static final String logTag = null;
    private BillingProcessor billingProcessor;

    /**
     * Each message is also logged under the "iabv3" tag, so it stays in logcat after the toast
     * disappears.
     */
    private void showToast(String message) {
        Log.d("iabv3", "showToast: " + message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showToastResource(int resId) {
        showToast(getString(resId));
    }

    /**
     * Reads ownership from the processor's state; an unowned product shows "email_remove_ads is
     * not purchased", and an owned one drops the " not".
     */
    private void refreshPurchaseStatus() {
        TextView tv = (TextView) findViewById(R.id.productIdTextView);
        tv.setText(String.format("%s is%s purchased", "email_remove_ads", billingProcessor.isPurchased("email_remove_ads") ? "" : " not"));

        tv = (TextView) findViewById(R.id.subscriptionIdTextView);
        tv.setText(String.format("%s is%s subscribed", "email_monthly_sub_test_2", billingProcessor.isSubscribed("email_monthly_sub_test_2") ? "" : " not"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The processor handles the result first; the base class only sees results the processor
        // reports it did not handle.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickConsumeProduct(View view) {
        // Every click handler starts with this guard and returns with a toast until the processor
        // reports it is initialized.
        if (!billingProcessor.isInitialized()) {
            showToastResource(R.string.billing_not_yet_initialed);
            return;
        }

        Boolean consumed = billingProcessor.consumePurchase("email_remove_ads");
        // The status text is refreshed whether or not the consume succeeded, so it matches the
        // processor's current ownership state.
        refreshPurchaseStatus();
        showToast(consumed?"Successfully consumed":"not able consumed");
    }

    public void onClickDetailProduct(View view) {
        if (!billingProcessor.isInitialized()) {
            showToastResource(R.string.billing_not_yet_initialed);
            return;
        }

        SkuDetails details = billingProcessor.getPurchaseListingDetails("email_remove_ads");
        // A null result gives the fallback message instead of calling toString on null.
        showToast(details!=null?details.toString():"Failed to load SKU details");
    }

    public void onClickPurchaseProduct(View view) {
        if (!billingProcessor.isInitialized()) {
            showToastResource(R.string.billing_not_yet_initialed);
            return;
        }
        // Nothing is returned here; the status text changes only when onProductPurchased fires and
        // calls refreshPurchaseStatus.
        billingProcessor.purchase(this, "email_remove_ads");
    }

    public void onClickSubDetails(View view) {
        if (!billingProcessor.isInitialized()) {
            showToastResource(R.string.billing_not_yet_initialed);
            return;
        }
        SkuDetails details = billingProcessor.getSubscriptionListingDetails("email_monthly_sub_test_2");
        showToast(details!=null?details.toString():"Failed to load subscription details");
    }

    public void onClickSubcribe(View view) {
        if (!billingProcessor.isInitialized()) {
            showToastResource(R.string.billing_not_yet_initialed);
            return;
        }
        billingProcessor.subscribe(this, "email_monthly_sub_test_2");
    }

    public void onClickUpdateSub(View view) {
        if (!billingProcessor.isInitialized()) {
            showToastResource(R.string.billing_not_yet_initialed);
            return;
        }
        boolean updated = billingProcessor.loadOwnedPurchases();
        // When loadOwnedPurchases returns false, no toast is shown and the status text is not
        // refreshed.
        if (updated) {
            showToast("Subscriptions updated.");
            refreshPurchaseStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        // A missing billing service only produces a warning; the processor is still created below.
        if (!BillingProcessor.isIabServiceAvailable(this))
            showToastResource(R.string.iap_service_not_avaiable);

        String licenceKey ="YOUR_LICENSE_KEY";
        billingProcessor = new BillingProcessor(this, licenceKey , new BillingProcessor.BillingEventListener() {
            @Override public void onBillingInitialized() {
                showToast("onBillingInitialized");
                refreshPurchaseStatus();
            }
            @Override public void onBillingError(int resCode, Throwable throwable) {
                showToast("onBillingError: " + Integer.toString(resCode));
            }
            @Override public void onProductPurchased(String productId, TransactionDetails details) {
                showToast("onProductPurchased: " + productId);
                refreshPurchaseStatus();
            }
            @Override public void onPurchaseHistoryRestored() {
                // The counts are joined with a pipe, so two owned products and one subscription
                // show "2|1".
                showToast("onPurchaseHistoryRestored: " + billingProcessor.listOwnedProducts().size() + "|" + billingProcessor.listOwnedSubscriptions().size());
                for(String sku : billingProcessor.listOwnedProducts())
                    Log.d("iabv3", "Owned Managed Product: " + sku);
                for(String sku : billingProcessor.listOwnedSubscriptions())
                    Log.d("iabv3", "Owned Subscription: " + sku);
                refreshPurchaseStatus();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check keeps onDestroy from calling release on a field that was never assigned.
        if (billingProcessor != null)
            billingProcessor.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so the text views show the processor's current state when the
        // user returns to this screen.
        refreshPurchaseStatus();
    }
}
