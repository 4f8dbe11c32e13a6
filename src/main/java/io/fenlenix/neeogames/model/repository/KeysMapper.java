/*
 * Converts a keys response into a KeysModel for RxJava map by copying its eight key categories one
 * by one; the shared INSTANCE holds no state.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.api.response.KeysResponse;
import io.fenlenix.neeogames.model.keys.KeysModel;
import io.reactivex.functions.Function;

final class KeysMapper<T, R> implements Function<KeysResponse, KeysModel> {
    public static final KeysMapper INSTANCE = new KeysMapper();

    KeysMapper() {
    }

    @Override
    public final KeysModel apply(KeysResponse it) {
        // The arguments are positional, so if two neighbours have the same type, swapping them
        // would exchange categories without any compile error.
        return new KeysModel(
                it.getFromFriends()
                , it.getAchieved()
                , it.getSent()
                , it.getOutdated()
                , it.getInMarket()
                , it.getBought()
                , it.getSold()
                , it.getInProgress()
        );
    }
}
