/*
 * Static setter that writes the given SignUpInteractor into PasswordViewModel's public
 * loginInteractor field.
 */
package io.fenlenix.neeogames.screen.ui.password;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class PasswordViewModelInjector {
    public static void setLoginInteractor(PasswordViewModel instance, SignUpInteractor loginInteractor) {
        instance.loginInteractor = loginInteractor;
    }
}
