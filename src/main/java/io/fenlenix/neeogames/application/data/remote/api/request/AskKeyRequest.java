/*
 * Sends method and phone_number; Lombok builds a constructor (method, phoneNumber) from the final
 * fields, with getters but no setters.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class AskKeyRequest {

    @SerializedName("method")
    private final String method;

    @SerializedName("phone_number")
    private final String phoneNumber;
}
