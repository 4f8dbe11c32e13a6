/*
 * Gson body with key_id and key_value; the final fields give a Lombok constructor taking them in
 * that order.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class ActivateKeyRequest {

    @SerializedName("key_id")
    private final String keyId;

    @SerializedName("key_value")
    private final String keyValue;
}
