/*
 * Assigns a SignUpInteractor to LoginPagerViewModel's public loginInteractor field, which its
 * constructor reads.
 */
package io.fenlenix.neeogames.screen.ui.login2;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class LoginPagerViewModelInjector {
   public static final void injectLoginInteractor(LoginPagerViewModel viewModel, SignUpInteractor interactor) {
      viewModel.loginInteractor = interactor;
   }
}
