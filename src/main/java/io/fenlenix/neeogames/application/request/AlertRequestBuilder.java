/*
 * Builds the bodies that mark alerts as read: a MarkAlertsReadRequest holding a list of alert ids,
 * serialized with the injected Gson.
 */
package io.fenlenix.neeogames.application.request;

import kotlin.collections.CollectionsKt;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.remote.api.request.MarkAlertsReadRequest;
import io.fenlenix.neeogames.model.display.AlertModel;

import java.util.ArrayList;
import java.util.List;

public final class AlertRequestBuilder {
    private final Gson gson;

    public AlertRequestBuilder(Gson gson) {
        this.gson = gson;
    }

    private final boolean isRequestKey(AlertModel.AlertType alertType) {
        return alertType == AlertModel.AlertType.RequestKey;
    }

    public final String buildAlertRequest(String alertId) {
        // listOf wraps the single id so that one alert uses the same body shape as the batch
        // method.
        MarkAlertsReadRequest request = new MarkAlertsReadRequest(CollectionsKt.listOf(alertId));
        String json = gson.toJson(request);
        return json;
    }

    /**
     * Alerts of type RequestKey are left out of the id list, so for two alerts where one is
     * RequestKey only the other id is sent. An empty input, or one that is fully filtered, still
     * yields a request with an empty list.
     */
    public final String buildAlertsRequest(List<AlertModel> alerts) {
        ArrayList<String> arrayList = new ArrayList<String>();
        for (AlertModel alert : alerts) {
            if (isRequestKey(alert.getAlertType())) {
                continue;
            }
            arrayList.add(alert.getAlertId());
        }
        ArrayList ids = arrayList;
        MarkAlertsReadRequest request = new MarkAlertsReadRequest(ids);
        String json = gson.toJson(request);
        return json;
    }
}
