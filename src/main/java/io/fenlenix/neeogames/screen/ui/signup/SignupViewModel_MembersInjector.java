package io.fenlenix.neeogames.screen.ui.signup;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

/**
 * The members-injector AppComponent calls for SignupViewModel, under the name it calls; each
 * method hands the value to SignupViewModelInjector.
 */
public final class SignupViewModel_MembersInjector {
    private SignupViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(SignupViewModel instance, SignUpInteractor value) {
        SignupViewModelInjector.setLoginInteractor(instance, value);
    }
}
