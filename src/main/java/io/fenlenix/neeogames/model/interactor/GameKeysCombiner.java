/*
 * Joins the latest keys, games list and active game period into one display KeysModel for the
 * combineLatest stream in KeysInteractor.getGameKeys; the shared instance holds no state.
 */
package io.fenlenix.neeogames.model.interactor;

import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.domain.display.KeysModel;
import io.fenlenix.neeogames.model.mapper.KeySetMapper;

import io.reactivex.functions.Function3;

import java.util.List;

final class GameKeysCombiner<T1, T2, T3, R> implements Function3<io.fenlenix.neeogames.model.keys.KeysModel, List<? extends GameModel>, Integer, KeysModel> {

    /**
     * Rejects null inputs, then builds a new KeySetMapper for each combination, so every emission
     * from any of the three sources yields a freshly built display model.
     */
    public final KeysModel combine(io.fenlenix.neeogames.model.keys.KeysModel keys, List<GameModel> games, Integer activeGamePeriod) {
        Intrinsics.checkParameterIsNotNull(keys, "keys");
        Intrinsics.checkParameterIsNotNull(games, "games");
        Intrinsics.checkParameterIsNotNull(activeGamePeriod, "activeGamePeriod");
        return new KeySetMapper().buildKeySet(keys, games, activeGamePeriod);
    }

    @Override
    public KeysModel apply(io.fenlenix.neeogames.model.keys.KeysModel keys, List<? extends GameModel> games, Integer activeGamePeriod) {
        // The raw cast only widens the wildcard list type to match combine's parameter.
        return combine(keys, (List) games, activeGamePeriod);
    }

    public static final GameKeysCombiner instance = new GameKeysCombiner();
}
