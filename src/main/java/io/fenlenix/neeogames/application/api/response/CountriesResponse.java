/*
 * Holds the country list Gson reads from the JSON items array; Lombok @Data supplies the getter
 * and setter.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import io.fenlenix.neeogames.model.domain.CountryModel;

import java.util.List;

import lombok.Data;

@Data
public final class CountriesResponse {

    @SerializedName("items")
    private List<CountryModel> items;
}
