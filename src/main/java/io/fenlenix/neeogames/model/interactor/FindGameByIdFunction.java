/*
 * RxJava map step that returns the first game in a list whose id equals the id given at
 * construction, or null when none matches.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

final class FindGameByIdFunction<T, R> implements Function {
    final String gameId;

    FindGameByIdFunction(String gameId) {
        this.gameId = gameId;
    }

    public final GameModel findGame(List<GameModel> list) {
        for (GameModel game : list) {
            // areEqual is null-safe, so a null gameId matches the first game whose id is also
            // null.
            if (Intrinsics.areEqual((Object) game.getGameId(), (Object) this.gameId)) {
                return game;
            }
        }
        return null;
    }

    @Override
    public Object apply(Object o) {
        return findGame((List<GameModel>) o);
    }
}
