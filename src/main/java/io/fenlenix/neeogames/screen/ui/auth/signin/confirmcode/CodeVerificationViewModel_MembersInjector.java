package io.fenlenix.neeogames.screen.ui.auth.signin.confirmcode;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.recovery.confirmcode.CodeVerificationViewModel;
import io.fenlenix.neeogames.screen.ui.recovery.confirmcode.LoginInteractorInjector;

/**
 * The members-injector AppComponent calls for CodeVerificationViewModel, under the name it calls;
 * each method hands the value to LoginInteractorInjector.
 */
public final class CodeVerificationViewModel_MembersInjector {
    private CodeVerificationViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(CodeVerificationViewModel instance, SignUpInteractor value) {
        LoginInteractorInjector.injectLoginInteractor(instance, value);
    }
}
