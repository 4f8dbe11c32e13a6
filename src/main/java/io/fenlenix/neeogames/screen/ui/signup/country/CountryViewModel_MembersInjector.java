package io.fenlenix.neeogames.screen.ui.signup.country;

import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

/**
 * The members-injector AppComponent calls for CountryViewModel, under the name it calls; each
 * method hands the value to CountryViewModelBinder.
 */
public final class CountryViewModel_MembersInjector {
    private CountryViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(CountryViewModel instance, SignUpInteractor value) {
        CountryViewModelBinder.setLoginInteractor(instance, value);
    }

    public static void injectConfigInteractor(CountryViewModel instance, PushInteractor value) {
        CountryViewModelBinder.setAppDataInteractor(instance, value);
    }
}
