/*
 * Writes ActivationViewModel's public keysInteractor field from outside the class, without
 * checking either argument.
 */
package io.fenlenix.neeogames.screen.ui.keys.share;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;

public final class ActivationViewModelInjector {
    public static void injectKeysInteractor(ActivationViewModel viewModel, KeysInteractor keysInteractor) {
        viewModel.keysInteractor = keysInteractor;
    }
}
