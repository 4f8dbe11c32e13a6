package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.api.response.GameStateResponse;

/**
 * Reduces a parsed game state to its keyId as the final step of finishGame.
 */
final class KeyIdMapper implements io.a.d.f_2 {
    public static final KeyIdMapper INSTANCE = new KeyIdMapper();

    KeyIdMapper() {
    }

    @Override
    public Object a(Object o) {
        return getKeyId((GameStateResponse) o);
    }

    public final String getKeyId(GameStateResponse it) {
        b.f.b.j.b(it, "it");
        return it.getKeyId();
    }
}
