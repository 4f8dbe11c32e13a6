/*
 * An RxJava map function that turns a CountryResponse into a Pair of country code (first) and
 * country name (second), for PushRepository.getCountryNames.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.api.response.CountryResponse;
import io.reactivex.functions.Function;

import kotlin.Pair;

final class CountryNameMapper<T, R> implements Function {

    public static final CountryNameMapper INSTANCE = new CountryNameMapper();

    public final Pair<String, String> toCountryPair(CountryResponse it) {
        return new Pair<>(it.getCountryCode(), it.getCountryName());
    }

    @Override
    public Object apply(Object o) {
        // Casts the raw argument, so any other type throws ClassCastException.
        return toCountryPair((CountryResponse) o);
    }
}
