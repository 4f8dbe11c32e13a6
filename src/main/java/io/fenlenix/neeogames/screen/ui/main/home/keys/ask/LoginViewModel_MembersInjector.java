package io.fenlenix.neeogames.screen.ui.main.home.keys.ask;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.ui.keys.ask.LoginViewModel;
import io.fenlenix.neeogames.screen.ui.keys.ask.LoginViewModelInjector;

/**
 * The members-injector AppComponent calls for LoginViewModel, under the name it calls; each method
 * hands the value to LoginViewModelInjector.
 */
public final class LoginViewModel_MembersInjector {
    private LoginViewModel_MembersInjector() {
    }

    public static void injectKeysInteractor(LoginViewModel instance, KeysInteractor value) {
        LoginViewModelInjector.setKeysInteractor(instance, value);
    }
}
