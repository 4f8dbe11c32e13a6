/*
 * Static setter that writes the given SignUpInteractor into SignupViewModel's public
 * loginInteractor field.
 */
package io.fenlenix.neeogames.screen.ui.signup;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class SignupViewModelInjector {
    public static void setLoginInteractor(SignupViewModel instance, SignUpInteractor loginInteractor) {
        instance.loginInteractor = loginInteractor;
    }
}
