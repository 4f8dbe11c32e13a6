/*
 * Unwraps an available-keys response into a pair of its item list and pagination token, used with
 * RxJava map through the one stateless shared INSTANCE.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.api.response.AvailableKeysResponse;
import io.fenlenix.neeogames.model.keys.AvailableKeyModel;
import io.reactivex.functions.Function;
import kotlin.Pair;

import java.util.List;

final class AvailableGamesMapper<T, R> implements Function<AvailableKeysResponse, Pair<List<AvailableKeyModel>, String>> {
    public static final AvailableGamesMapper INSTANCE = new AvailableGamesMapper();

    AvailableGamesMapper() {
    }

    @Override
    public final Pair<List<AvailableKeyModel>, String> apply(AvailableKeysResponse it) {
        // The first value holds the items and the second holds the token.
        return new Pair(it.getItems(), it.getPaginationToken());
    }
}
