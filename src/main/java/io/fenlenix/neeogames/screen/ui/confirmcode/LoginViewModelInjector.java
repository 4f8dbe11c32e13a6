/*
 * Sets the view model's public interactor field for dependency injection.
 */
package io.fenlenix.neeogames.screen.ui.confirmcode;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class LoginViewModelInjector {
   public static void injectInteractor(LoginCodeViewModel viewModel, SignUpInteractor interactor) {
      viewModel.loginInteractor = interactor;
   }
}
