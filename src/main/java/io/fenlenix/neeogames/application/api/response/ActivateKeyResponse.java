package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class ActivateKeyResponse {

    /**
     * Null when the body has no "subscription" object.
     */
    @SerializedName("subscription")
    private GamePeriodResponse subscription;
}
