/*
 * Assigns a SignUpInteractor to PasswordLoginViewModel's public loginInteractor field, which its
 * request methods need.
 */
package io.fenlenix.neeogames.screen.ui.login.password;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class PasswordLoginViewModelInjector {
   public static final void injectLoginInteractor(PasswordLoginViewModel viewModel, SignUpInteractor interactor) {
      viewModel.loginInteractor = interactor;
   }
}
