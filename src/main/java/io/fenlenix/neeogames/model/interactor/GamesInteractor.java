/*
 * Turns repository game data into display models by chaining RxJava map steps: the full list is
 * converted on every emission, and a single game is looked up by id before being converted.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.fenlenix.neeogames.model.domain.display.GameModel;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.reactivex.functions.Function;

import java.util.List;

public final class GamesInteractor {

    private final GameRepository gamesRepository;

    public GamesInteractor(GameRepository gamesRepository) {
        this.gamesRepository = gamesRepository;
    }

    public final Observable<List<io.fenlenix.neeogames.model.display.GameModel>> getGames() {
        // Each emission of observeGames becomes a newly mapped list.
        Observable games = this.gamesRepository.observeGames()
                .map((Function) MapGamesFunction.INSTANCE);
        return games;
    }

    public final Single<io.fenlenix.neeogames.model.display.GameModel> getGame(String gameId) {
        // An unknown id makes FindGameByIdFunction return null, which RxJava map does not accept,
        // so the Single fails with a NullPointerException and emits no game.
        Single game = this.gamesRepository.fetchGames()
                .map((Function) new FindGameByIdFunction<>(gameId))
                .map((Function) MapGameFunction.INSTANCE);
        return game;
    }

    public final void clearGames() {
        // Delegates to refreshGames; what gets cleared is decided by the repository.
        this.gamesRepository.refreshGames();
    }
}
