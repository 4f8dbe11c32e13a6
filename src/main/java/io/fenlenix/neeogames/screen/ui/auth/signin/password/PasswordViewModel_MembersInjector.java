package io.fenlenix.neeogames.screen.ui.auth.signin.password;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.password.PasswordViewModel;
import io.fenlenix.neeogames.screen.ui.password.PasswordViewModelInjector;

/**
 * The members-injector AppComponent calls for PasswordViewModel, under the name it calls; each
 * method hands the value to PasswordViewModelInjector.
 */
public final class PasswordViewModel_MembersInjector {
    private PasswordViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(PasswordViewModel instance, SignUpInteractor value) {
        PasswordViewModelInjector.setLoginInteractor(instance, value);
    }
}
