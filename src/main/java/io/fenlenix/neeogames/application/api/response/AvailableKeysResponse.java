/*
 * Gson maps the JSON items array to a list of available keys and last_evaluated_key to a
 * pagination token, and Lombok adds the accessors.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import io.fenlenix.neeogames.model.keys.AvailableKeyModel;

import java.util.List;

import lombok.Data;

@Data
public final class AvailableKeysResponse {

    @SerializedName("items")
    private List<AvailableKeyModel> items;

    @SerializedName("last_evaluated_key")
    private String paginationToken;
}
