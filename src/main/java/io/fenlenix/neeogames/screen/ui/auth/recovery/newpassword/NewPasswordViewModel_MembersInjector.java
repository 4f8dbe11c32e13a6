package io.fenlenix.neeogames.screen.ui.auth.recovery.newpassword;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.login.password.PasswordLoginViewModel;
import io.fenlenix.neeogames.screen.ui.login.password.PasswordLoginViewModelInjector;

/**
 * The members-injector AppComponent calls for PasswordLoginViewModel, under the name it calls;
 * each method hands the value to PasswordLoginViewModelInjector.
 */
public final class NewPasswordViewModel_MembersInjector {
    private NewPasswordViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(PasswordLoginViewModel instance, SignUpInteractor value) {
        PasswordLoginViewModelInjector.injectLoginInteractor(instance, value);
    }
}
