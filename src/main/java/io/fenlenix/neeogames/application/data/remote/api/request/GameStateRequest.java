/*
 * Gson body of version, type and level; Lombok's constructor takes them in that order, and level,
 * an int, cannot be null.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class GameStateRequest {

    @SerializedName("version")
    private final String version;

    @SerializedName("type")
    private final String type;

    @SerializedName("level")
    private final int level;
}
