/*
 * Extracts the item list from a games response so RxJava map can turn a response stream into a
 * game list; the shared INSTANCE holds no state.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.api.response.GamesResponse;
import io.fenlenix.neeogames.model.domain.GameModel;
import io.reactivex.functions.Function;

import java.util.List;

final class GameItemsMapper<T, R> implements Function<GamesResponse, List<GameModel>> {
    public static final GameItemsMapper INSTANCE = new GameItemsMapper();

    GameItemsMapper() {
    }

    @Override
    public final List<GameModel> apply(GamesResponse it) {
        return it.getItems();
    }
}
