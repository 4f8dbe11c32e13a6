/*
 * Sends key_id and price, the price as a string; Lombok's constructor takes keyId then price.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class PutUpKeyForSaleRequest {

    @SerializedName("key_id")
    private final String keyId;

    @SerializedName("price")
    private final String price;
}
