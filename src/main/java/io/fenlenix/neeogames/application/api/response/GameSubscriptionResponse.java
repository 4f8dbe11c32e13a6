/*
 * Subscription data read by Gson, with created_at and expired_time as Long and status as Boolean;
 * each stays null if absent from the JSON.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class GameSubscriptionResponse {

    @SerializedName("created_at")
    private Long createdAt;

    @SerializedName("status")
    private Boolean status;

    @SerializedName("expired_time")
    private Long expiredTime;
}
