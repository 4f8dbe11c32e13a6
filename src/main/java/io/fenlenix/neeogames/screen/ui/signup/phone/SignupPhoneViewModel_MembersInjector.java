package io.fenlenix.neeogames.screen.ui.signup.phone;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.login.phone.PhoneLoginViewModel;
import io.fenlenix.neeogames.screen.ui.login.phone.PhoneLoginViewModelInjector;

/**
 * The members-injector AppComponent calls for PhoneLoginViewModel, under the name it calls; each
 * method hands the value to PhoneLoginViewModelInjector.
 */
public final class SignupPhoneViewModel_MembersInjector {
    private SignupPhoneViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(PhoneLoginViewModel instance, SignUpInteractor value) {
        PhoneLoginViewModelInjector.injectLoginInteractor(instance, value);
    }
}
