/*
 * Wraps one token string, serialized as token; being final, it is set only through the Lombok
 * constructor.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class FcmTokenRequest {

    @SerializedName("token")
    private final String token;
}
