/*
 * Serializes GameStateRequest bodies that report a game's phase: START from a GameModel, and
 * PROGRESS or FINISH from an explicit version and level.
 */
package io.fenlenix.neeogames.application.request;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.remote.api.request.GameStateRequest;
import io.fenlenix.neeogames.model.display.GameModel;

public final class GameProgressRequestBuilder {
    private final Gson gson;

    public GameProgressRequestBuilder(Gson gson) {
        this.gson = gson;
    }

    /**
     * Both the version and the level must be set on the model; if either is null,
     * NullPointerException is thrown before anything is serialized.
     */
    public final String buildStartRequest(GameModel game) {
        String gameVersion = game.getGameVersion();
        if (gameVersion == null) {
            throw new NullPointerException();
        }
        Integer level = game.getLevel();
        if (level == null) {
            throw new NullPointerException();
        }
        // The phase literal sits between version and level in the constructor; the other two
        // builders differ only in that literal.
        String json = this.gson.toJson(new GameStateRequest(gameVersion, "START", level));
        return json;
    }

    public final String buildProgressRequest(String gameVersion, int level) {
        String json = this.gson.toJson(new GameStateRequest(gameVersion, "PROGRESS", level));
        return json;
    }

    public final String buildFinishRequest(String gameVersion, int level) {
        String json = this.gson.toJson(new GameStateRequest(gameVersion, "FINISH", level));
        return json;
    }
}
