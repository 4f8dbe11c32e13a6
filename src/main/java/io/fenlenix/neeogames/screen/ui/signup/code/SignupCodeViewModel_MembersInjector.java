package io.fenlenix.neeogames.screen.ui.signup.code;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.confirmcode.LoginCodeViewModel;
import io.fenlenix.neeogames.screen.ui.confirmcode.LoginViewModelInjector;

/**
 * The members-injector AppComponent calls for LoginCodeViewModel, under the name it calls; each
 * method hands the value to LoginViewModelInjector.
 */
public final class SignupCodeViewModel_MembersInjector {
    private SignupCodeViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(LoginCodeViewModel instance, SignUpInteractor value) {
        LoginViewModelInjector.injectInteractor(instance, value);
    }
}
