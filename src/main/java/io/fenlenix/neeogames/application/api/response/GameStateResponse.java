/*
 * Holds a game state read by Gson: status, key_id and level; the boxed Integer level stays null
 * when the JSON omits it.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class GameStateResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("key_id")
    private String keyId;

    @SerializedName("level")
    private Integer level;

}
