/*
 * Stateless RxJava map step, shared through INSTANCE, that converts a whole list of domain
 * GameModels into display models with GameMapper.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.mapper.GameMapper;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

final class MapGamesFunction<T, R> implements Function {
    public static final MapGamesFunction INSTANCE = new MapGamesFunction<>();

    MapGamesFunction() {
    }

    @Override
    public Object apply(Object o) {
        return mapToGames((List<GameModel>) o);
    }

    public final List<io.fenlenix.neeogames.model.domain.display.GameModel> mapToGames(List<GameModel> list) {
        // The list goes to convertAll as a raw Collection, and a new GameMapper is built for each
        // emitted list.
        return new GameMapper().convertAll((Collection) list);
    }
}
