// Stand-in for Google Play Billing 2.x/3.x (com.android.billingclient.api; only 4.x, whose API the code does
// not fit, is served): BillingClient, a stand-in for the store itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A store on this machine. It connects at once and lists the app's products at the prices held
 * here. It answers unpaid: no purchase is owned and every purchase flow ends with USER_CANCELED,
 * unless a test has called setOwnedPurchaseForTests. Listeners are called on the main thread, after
 * the call that started them returns.
 */
public final class BillingClient {
    private static final String INAPP = "inapp";
    private static final String SUBS = "subs";

    /**
     * The store's products: id, type, price, title.
     */
    private static final String[][] PRODUCTS = {
            {"month.purchase.premium", INAPP, "$2.99", "Premium, 1 month"},
            {"three_month.purchase.premium", INAPP, "$7.99", "Premium, 3 months"},
            {"six_month.purchase.premium", INAPP, "$14.99", "Premium, 6 months"},
            {"month.subscription.premium", SUBS, "$2.49", "Premium subscription, 1 month"},
            {"three_month.subscription.premium", SUBS, "$6.99", "Premium subscription, 3 months"},
            {"six_month.subscription.premium", SUBS, "$12.99", "Premium subscription, 6 months"},
    };

    private static Purchase ownedPurchaseForTests;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only; nothing in the app calls it. The purchase is owned from now on (queryPurchases
     * lists it under its product's type) and a purchase flow for its product ends with it, until it
     * is consumed or this is called with null. It is kept across clients and tests, so a test that
     * sets it clears it again.
     */
    public static synchronized void setOwnedPurchaseForTests(Purchase purchase) {
        ownedPurchaseForTests = purchase;
    }

    private static synchronized Purchase ownedPurchase() {
        return ownedPurchaseForTests;
    }

    private static synchronized boolean consumeOwnedPurchase(String purchaseToken) {
        if (ownedPurchaseForTests != null && ownedPurchaseForTests.getPurchaseToken().equals(purchaseToken)) {
            ownedPurchaseForTests = null;
            return true;
        }
        return false;
    }

    private static String typeOf(String sku) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(sku)) {
                return product[1];
            }
        }
        return null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            if (product[1].equals(params.getSkuType()) && params.getSkusList().contains(product[0])) {
                skuDetailsList.add(skuDetails(product));
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), skuDetailsList));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        Purchase owned = ownedPurchase();
        if (owned != null && skuType.equals(typeOf(owned.getSku()))) {
            return new Purchase.PurchasesResult(Collections.singletonList(owned));
        }
        return new Purchase.PurchasesResult(Collections.emptyList());
    }

    /**
     * The flow ends in the PurchasesUpdatedListener: with the test's purchase when one is set for
     * this product, otherwise with USER_CANCELED and no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        Purchase owned = ownedPurchase();
        if (owned != null && owned.getSku().equals(params.getSkuDetails().getSku())) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.OK, ""), Collections.singletonList(owned)));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "The purchase was not made"), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String purchaseToken = params.getPurchaseToken();
        BillingResult billingResult;
        if (!ready) {
            billingResult = disconnected();
        } else if (consumeOwnedPurchase(purchaseToken)) {
            billingResult = result(BillingResponseCode.OK, "");
        } else {
            billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "The item is not owned");
        }
        mainHandler.post(() -> listener.onConsumeResponse(billingResult, purchaseToken));
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The client is not connected");
    }

    private static SkuDetails skuDetails(String[] product) {
        try {
            return new SkuDetails(new JSONObject()
                    .put("productId", product[0])
                    .put("type", product[1])
                    .put("price", product[2])
                    .put("title", product[3])
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Accepted as it is: a pending purchase (only a test can set one) reaches the app, which
         * tells it apart by getPurchaseState.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
