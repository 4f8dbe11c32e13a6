// Stand-in for Google Play Billing 2.x/3.x (com.android.billingclient.api; only 4.x, whose API the code does
// not fit, is served): BillingResult, the outcome of a billing call.
package com.android.billingclient.api;

/**
 * A response code (BillingClient.BillingResponseCode) and a message for the log.
 */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
