/*
 * Body of key_id, method and phone_number; the three final fields make Lombok generate a
 * constructor in that order with only getters.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class ShareKeyRequest {

    @SerializedName("key_id")
    private final String keyId;

    @SerializedName("method")
    private final String method;

    @SerializedName("phone_number")
    private final String phoneNumber;
}
