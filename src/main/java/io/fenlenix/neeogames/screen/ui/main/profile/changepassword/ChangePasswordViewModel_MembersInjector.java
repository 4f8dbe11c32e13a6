package io.fenlenix.neeogames.screen.ui.main.profile.changepassword;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordInjector;
import io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordViewModel;

/**
 * The members-injector AppComponent calls for ChangePasswordViewModel, under the name it calls;
 * each method hands the value to ChangePasswordInjector.
 */
public final class ChangePasswordViewModel_MembersInjector {
    private ChangePasswordViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(ChangePasswordViewModel instance, SignUpInteractor value) {
        ChangePasswordInjector.inject(instance, value);
    }
}
