package io.fenlenix.neeogames.screen.ui.signup.password;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

/**
 * The members-injector AppComponent calls for PasswordViewModel, under the name it calls; each
 * method hands the value to PasswordViewModelInjector.
 */
public final class CreatePasswordViewModel_MembersInjector {
    private CreatePasswordViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(PasswordViewModel instance, SignUpInteractor value) {
        PasswordViewModelInjector.injectInteractor(instance, value);
    }
}
