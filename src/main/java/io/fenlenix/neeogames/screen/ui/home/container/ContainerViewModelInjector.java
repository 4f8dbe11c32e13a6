/*
 * Copies the given interactor into the container view model's public loginInteractor field.
 */
package io.fenlenix.neeogames.screen.ui.home.container;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class ContainerViewModelInjector {
    public static void inject(ContainerViewModel viewModel, SignUpInteractor loginInteractor) {
        viewModel.loginInteractor = loginInteractor;
    }
}
