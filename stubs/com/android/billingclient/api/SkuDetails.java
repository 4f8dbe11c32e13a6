// Stand-in for Google Play Billing 2.x/3.x (com.android.billingclient.api; only 4.x, whose API the code does
// not fit, is served): SkuDetails, one product of the store with its price.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read from the product's JSON: "productId", "type", "price", "title".
 */
public final class SkuDetails {
    private final JSONObject parsedJson;

    SkuDetails(String jsonSkuDetails) throws JSONException {
        parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    String getType() {
        return parsedJson.optString("type");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }

    public String getTitle() {
        return parsedJson.optString("title");
    }
}
