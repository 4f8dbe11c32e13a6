/*
 * Writes PurchaseViewModel's public keysInteractor field from outside the class, without checking
 * either argument.
 */
package io.fenlenix.neeogames.screen.ui.keys.purchase2;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;

public final class PurchaseViewModelInjector {
    public static void injectKeysInteractor(PurchaseViewModel viewModel, KeysInteractor keysInteractor) {
        viewModel.keysInteractor = keysInteractor;
    }
}
