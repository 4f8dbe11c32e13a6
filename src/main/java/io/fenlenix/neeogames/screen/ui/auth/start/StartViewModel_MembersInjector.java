package io.fenlenix.neeogames.screen.ui.auth.start;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.login2.LoginPagerViewModel;
import io.fenlenix.neeogames.screen.ui.login2.LoginPagerViewModelInjector;

/**
 * The members-injector AppComponent calls for LoginPagerViewModel, under the name it calls; each
 * method hands the value to LoginPagerViewModelInjector.
 */
public final class StartViewModel_MembersInjector {
    private StartViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(LoginPagerViewModel instance, SignUpInteractor value) {
        LoginPagerViewModelInjector.injectLoginInteractor(instance, value);
    }
}
