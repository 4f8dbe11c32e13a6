/*
 * An RxJava map function that pulls the country list out of a CountriesResponse, used by
 * PushRepository.getCountryItems.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.api.response.CountriesResponse;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.reactivex.functions.Function;

import java.util.List;

final class CountryItemsExtractor<T, R> implements Function {

    public static final CountryItemsExtractor INSTANCE = new CountryItemsExtractor();

    @Override
    public Object apply(Object o) {
        return extractItems((CountriesResponse) o);
    }

    public final List<CountryModel> extractItems(CountriesResponse it) {
        return it.getItems();
    }
}
