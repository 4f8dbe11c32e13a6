/*
 * Gson reads an error body into a description, a name, and a string-to-string map taken from the
 * JSON kwargs object.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Data;

@Data
public final class ErrorResponse {

    @SerializedName("desc")
    private String desc;

    @SerializedName("name")
    private String name;

    @SerializedName("kwargs")
    private Map<String, String> kwargs;
}
