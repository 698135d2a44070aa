// A stand-in for the in-app billing library's BillingProcessor (com.obralix.iap.billing, not served).
// There is no billing service here: it answers unpaid. It initializes (onBillingInitialized, posted to
// the main thread), nothing is purchased or subscribed, the owned lists are empty, details are null,
// and purchase/subscribe end in onBillingError with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE.
package com.obralix.iap.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface BillingEventListener {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final BillingEventListener eventHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, BillingEventListener handler) {
        this.eventHandler = handler;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (eventHandler != null) {
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean isSubscribed(String productId) {
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    public boolean purchase(Activity activity, String productId) {
        return unavailable();
    }

    public boolean subscribe(Activity activity, String productId) {
        return unavailable();
    }

    public boolean loadOwnedPurchases() {
        return false;
    }

    public List<String> listOwnedProducts() {
        return Collections.emptyList();
    }

    public List<String> listOwnedSubscriptions() {
        return Collections.emptyList();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private boolean unavailable() {
        if (eventHandler != null) {
            eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        }
        return false;
    }
}
