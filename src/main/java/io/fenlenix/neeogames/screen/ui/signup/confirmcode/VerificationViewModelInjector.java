/*
 * Static setter that writes the given SignUpInteractor into VerificationViewModel's public
 * loginInteractor field.
 */
package io.fenlenix.neeogames.screen.ui.signup.confirmcode;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class VerificationViewModelInjector {
    public static void setLoginInteractor(VerificationViewModel instance, SignUpInteractor loginInteractor) {
        instance.loginInteractor = loginInteractor;
    }
}
