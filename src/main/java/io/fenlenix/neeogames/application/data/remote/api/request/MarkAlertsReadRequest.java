/*
 * Carries a list of alert id strings, serialized as alert_uids and fixed at construction by
 * Lombok.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class MarkAlertsReadRequest {

    @SerializedName("alert_uids")
    private final List<String> alertIds;
}
