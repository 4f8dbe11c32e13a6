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

    /**
     * The name SubscriptionManager reads the subscription period by.
     */
    public GamePeriodResponse getGamePeriod() {
        return subscription;
    }
}
