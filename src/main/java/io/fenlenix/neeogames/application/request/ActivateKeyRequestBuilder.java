/*
 * Serializes key activation bodies with the injected Gson: a key id alone, a key value alone, or a
 * key id together with a store purchase receipt. ActivateKeyRequest holds the id in its first
 * field and the value in its second, so each builder leaves the other field null.
 */
package io.fenlenix.neeogames.application.request;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.remote.api.request.ActivateKeyByInAppRequest;
import io.fenlenix.neeogames.application.data.remote.api.request.ActivateKeyRequest;

public final class ActivateKeyRequestBuilder {
    private final Gson gson;

    public ActivateKeyRequestBuilder(Gson gson) {
        this.gson = gson;
    }

    public final String buildActivateRequest(String keyId) {
        String json = this.gson.toJson(new ActivateKeyRequest(keyId, null));
        return json;
    }

    public final String buildPurchaseRequest(String keyId, Purchase purchase) {
        // The purchase's original JSON is parsed into ReceiptModel and embedded as an object;
        // malformed JSON makes Gson throw, and nothing here catches it.
        ActivateKeyByInAppRequest.ReceiptModel receiptModel = this.gson.fromJson(purchase.getOriginalJson(), ActivateKeyByInAppRequest.ReceiptModel.class);
        String json = this.gson.toJson(new ActivateKeyByInAppRequest(keyId, receiptModel));
        return json;
    }

    public final String buildKeyValueRequest(String keyValue) {
        String json = this.gson.toJson(new ActivateKeyRequest(null, keyValue));
        return json;
    }
}
