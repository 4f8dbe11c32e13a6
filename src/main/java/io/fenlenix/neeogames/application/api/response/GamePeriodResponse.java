package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class GamePeriodResponse {

    /**
     * Boxed Longs, so a missing value stays null instead of 0.
     */
    @SerializedName("created_at")
    private Long createdAt;

    @SerializedName("valid_until")
    private Long validUntil;

    /**
     * The name SubscriptionManager reads the end of the period by.
     */
    public Long getExpirationTime() {
        return validUntil;
    }
}
