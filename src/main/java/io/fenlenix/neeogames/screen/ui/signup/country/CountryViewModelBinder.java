/*
 * Static setters that assign CountryViewModel's two public interactor fields from outside the
 * class, one setter per field, each overwriting the previous value.
 */
package io.fenlenix.neeogames.screen.ui.signup.country;

import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class CountryViewModelBinder {
    public static void setAppDataInteractor(CountryViewModel instance, PushInteractor value) {
        instance.appDataInteractor = value;
    }

    public static void setLoginInteractor(CountryViewModel instance, SignUpInteractor value) {
        instance.loginInteractor = value;
    }
}
