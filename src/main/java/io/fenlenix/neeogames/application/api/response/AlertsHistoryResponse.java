/*
 * Carries one page of alerts parsed by Gson from items, the pagination token sent as
 * last_evaluated_key, and the unread alert count.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import io.fenlenix.neeogames.model.domain.AlertModel;

import java.util.List;

import lombok.Data;

@Data
public final class AlertsHistoryResponse {

    @SerializedName("items")
    private List<AlertModel> list;

    @SerializedName("last_evaluated_key")
    private String paginationToken;

    @SerializedName("unread")
    private Integer unread;
}
