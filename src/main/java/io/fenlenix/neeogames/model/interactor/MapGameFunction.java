/*
 * Stateless RxJava map step, shared through INSTANCE, that converts one domain GameModel into its
 * display form.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.mapper.GameMapper;
import io.reactivex.functions.Function;

final class MapGameFunction<T, R> implements Function {
    public static final MapGameFunction INSTANCE = new MapGameFunction<>();

    MapGameFunction() {
    }

    public final io.fenlenix.neeogames.model.domain.display.GameModel mapToGame(GameModel gameModel) {
        // A new GameMapper is created for each call, so no mapper state carries over between
        // items.
        return new GameMapper().toGame(gameModel);
    }

    @Override
    public Object apply(Object o) {
        return mapToGame((GameModel) o);
    }
}
