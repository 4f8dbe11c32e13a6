package io.fenlenix.neeogames.model.interactor;

import io.a.l;
import io.a.p;
import io.fenlenix.neeogames.model.domain.display.GameModel;
import io.fenlenix.neeogames.model.repository.GameRepository;

import java.util.List;

public final class GamesInteractor {

    private final GameRepository gamesRepository;

    public GamesInteractor(GameRepository gamesRepository) {
        this.gamesRepository = gamesRepository;
    }

    public final l<List<GameModel>> getGames() {
        l games = this.gamesRepository.observeGames()
                .b((io.a.d.f_2) MapGamesFunction.INSTANCE);
        return games;
    }

    /**
     * When no game has gameId, FindGameByIdFunction yields null, and that null is passed to
     * MapGameFunction.
     */
    public final p<GameModel> getGame(String gameId) {
        p game = this.gamesRepository.fetchGames()
                .d((io.a.d.f_2) new FindGameByIdFunction<>(gameId))
                .d((io.a.d.f_2) MapGameFunction.INSTANCE);
        return game;
    }

    /**
     * Delegates to refreshGames.
     */
    public final void clearGames() {
        this.gamesRepository.refreshGames();
    }
}
