/*
 * Copies the given interactor into the change-password view model's public field, which login()
 * reads and requires to be non-null.
 */
package io.fenlenix.neeogames.screen.ui.changepassword;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class ChangePasswordInjector {
    public static void inject(ChangePasswordViewModel viewModel, SignUpInteractor loginInteractor) {
        viewModel.loginInteractor = loginInteractor;
    }
}
