package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.display.GameModel;
import io.reactivex.Single;

/**
 * Holds no state besides the remote data source. Each method returns the remote Single unchanged,
 * with no caching or mapping.
 */
public final class GameRequests {
    private final RemoteRepository remoteDataSource;

    public GameRequests(RemoteRepository remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Requests a download of the game from the server
     */
    public Single<String> downloadGame(GameModel game) {
        return remoteDataSource.getGameRequest(game);
    }

    /**
     * Requests a download of the given game version from the server
     */
    public Single<String> downloadGameVersion(String gameVersion, int versionCode ) {
        return remoteDataSource.getGameRequestForVersion(gameVersion, versionCode);
    }

    /**
     * Requests an update of the game from the server
     */
    public Single<String> requestUpdate(GameModel game) {
        return remoteDataSource.getUpdateRequest(game);
    }
}
