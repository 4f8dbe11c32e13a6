/*
 * Stateless singleton Function that reads the key id from a GameStateResponse. finishGame uses it
 * as its last map step, where a null key id would fail the stream.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.api.response.GameStateResponse;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class KeyIdMapper implements Function {
    public static final KeyIdMapper INSTANCE = new KeyIdMapper();

    KeyIdMapper() {
    }

    @Override
    public Object apply(Object o) {
        return getKeyId((GameStateResponse) o);
    }

    public final String getKeyId(GameStateResponse it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getKeyId();
    }
}
