/*
 * Holds the list of games Gson reads from the JSON items array, with Lombok-generated accessors.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import io.fenlenix.neeogames.model.domain.GameModel;

import java.util.List;

import lombok.Data;

@Data
public final class GamesResponse {

    @SerializedName("items")
    private List<GameModel> items;
}
