/*
 * Static helper that assigns a SignUpInteractor to PasswordViewModel's public, @Inject-annotated
 * interactor field.
 */
package io.fenlenix.neeogames.screen.ui.signup.password;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class PasswordViewModelInjector {
    public static void injectInteractor(PasswordViewModel passwordViewModel, SignUpInteractor interactor) {
        passwordViewModel.interactor = interactor;
    }
}
