package io.fenlenix.neeogames.screen.ui.auth.recovery.credentials;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.signup.credentials.PhoneNumberViewModel;
import io.fenlenix.neeogames.screen.ui.signup.credentials.PhoneNumberViewModelInjector;

/**
 * The members-injector AppComponent calls for PhoneNumberViewModel, under the name it calls; each
 * method hands the value to PhoneNumberViewModelInjector.
 */
public final class PhoneNumberViewModel_MembersInjector {
    private PhoneNumberViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(PhoneNumberViewModel instance, SignUpInteractor value) {
        PhoneNumberViewModelInjector.injectInteractor(instance, value);
    }
}
