package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.domain.GameModel;

import java.util.List;

/**
 * Returns the first game whose id matches. Later duplicates are ignored, and an empty list gives
 * null.
 */
final class FindGameByIdFunction<T, R> implements io.a.d.f_2 {
    final String gameId;

    FindGameByIdFunction(String gameId) {
        this.gameId = gameId;
    }

    public final GameModel findGame(List<GameModel> list) {
        for (GameModel game : list) {
            if (b.f.b.j.a((Object) game.getId(), (Object) this.gameId)) {
                return game;
            }
        }
        return null;
    }

    @Override
    public Object a(Object o) {
        // Input must be a List of domain GameModel, or the cast throws ClassCastException.
        return findGame((List<GameModel>) o);
    }
}
