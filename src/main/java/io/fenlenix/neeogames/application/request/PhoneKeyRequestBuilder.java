/*
 * Serializes bodies for key operations: asking for a key by phone number, sharing a key to a phone
 * number, sending a key id alone, and listing a key for sale at a price. The phone cases tag the
 * value with the literal type phone_number. The body that carries only a key id reuses
 * ActivateKeyRequest with its value field left null.
 */
package io.fenlenix.neeogames.application.request;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.remote.api.request.ActivateKeyRequest;
import io.fenlenix.neeogames.application.data.remote.api.request.AskKeyRequest;
import io.fenlenix.neeogames.application.data.remote.api.request.PutUpKeyForSaleRequest;
import io.fenlenix.neeogames.application.data.remote.api.request.ShareKeyRequest;

public final class PhoneKeyRequestBuilder {
    private final Gson gson;

    public PhoneKeyRequestBuilder(Gson gson) {
        this.gson = gson;
    }

    public final String buildPhoneRequest(String phone) {
        AskKeyRequest request = new AskKeyRequest("phone_number", phone);
        String json = gson.toJson(request);
        return json;
    }

    public final String buildKeyPhoneRequest(String key, String phone) {
        ShareKeyRequest request = new ShareKeyRequest(key, "phone_number", phone);
        String json = gson.toJson(request);
        return json;
    }

    public final String buildKeyRequest(String key) {
        String json = gson.toJson(new ActivateKeyRequest(key, null));
        return json;
    }

    /**
     * The body of a key purchase (RemoteRepository.confirmKeyPurchase): the key id in the first field.
     */
    public final String buildPurchaseKeyRequest(String keyId) {
        return buildKeyRequest(keyId);
    }

    public final String buildPriceRequest(String keyId, String price) {
        // The price is passed on as the caller's string, with no parsing or formatting here.
        PutUpKeyForSaleRequest request = new PutUpKeyForSaleRequest(keyId, price);
        String json = gson.toJson(request);
        return json;
    }
}
