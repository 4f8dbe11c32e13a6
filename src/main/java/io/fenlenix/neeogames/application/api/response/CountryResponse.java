/*
 * Maps a JSON object's country_code and country_name to two strings, with Lombok-made getters and
 * setters.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class CountryResponse {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("country_name")
    private String countryName;
}
