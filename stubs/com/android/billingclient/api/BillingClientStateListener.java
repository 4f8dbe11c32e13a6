// Stand-in for Google Play Billing 2.x/3.x (com.android.billingclient.api; only 4.x, whose API the code does
// not fit, is served): BillingClientStateListener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
