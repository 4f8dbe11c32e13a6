package io.fenlenix.neeogames.screen.ui.login.phone;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

/**
 * Sets the public loginInteractor field from outside the view model.
 */
public final class PhoneLoginViewModelInjector {
   public static final void injectLoginInteractor(PhoneLoginViewModel viewModel, SignUpInteractor interactor) {
      viewModel.loginInteractor = interactor;
   }
}
