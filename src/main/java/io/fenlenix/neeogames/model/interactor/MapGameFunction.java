package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.mapper.GameMapper;

/**
 * Converts the domain GameModel into the display GameModel of the same name.
 */
final class MapGameFunction<T, R> implements io.a.d.f_2 {
    public static final MapGameFunction INSTANCE = new MapGameFunction<>();

    MapGameFunction() {
    }

    public final io.fenlenix.neeogames.model.domain.display.GameModel mapToGame(GameModel gameModel) {
        // A new GameMapper is created on every call.
        return new GameMapper().toGame(gameModel);
    }

    @Override
    public Object a(Object o) {
        return mapToGame((GameModel) o);
    }
}
