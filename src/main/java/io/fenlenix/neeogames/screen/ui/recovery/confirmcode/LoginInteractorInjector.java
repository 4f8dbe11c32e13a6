/*
 * Assigns a sign-up interactor to the view model's public loginInteractor field, which every
 * interactor call there needs.
 */
package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class LoginInteractorInjector {
    public static final void injectLoginInteractor(CodeVerificationViewModel target, SignUpInteractor loginInteractor) {
        target.loginInteractor = loginInteractor;
    }
}
