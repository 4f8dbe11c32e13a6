package io.fenlenix.neeogames.screen.ui.auth.signin;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.signup.confirmcode.VerificationViewModel;
import io.fenlenix.neeogames.screen.ui.signup.confirmcode.VerificationViewModelInjector;

/**
 * The members-injector AppComponent calls for VerificationViewModel, under the name it calls; each
 * method hands the value to VerificationViewModelInjector.
 */
public final class VerificationViewModel_MembersInjector {
    private VerificationViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(VerificationViewModel instance, SignUpInteractor value) {
        VerificationViewModelInjector.setLoginInteractor(instance, value);
    }
}
