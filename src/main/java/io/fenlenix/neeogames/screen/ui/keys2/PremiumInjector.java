/*
 * Static setters that write injected interactors into a KeyActivationViewModel. setProductInfo
 * sets gamesInteractor, setPurchaseState sets keysInteractor and setUserInfo sets
 * subscriptionInteractor. Each one only assigns, so a later call replaces the earlier value.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;

public final class PremiumInjector {
    public static void setProductInfo (KeyActivationViewModel viewModel, GamesInteractor gamesInteractor) {
        viewModel.gamesInteractor = gamesInteractor;
    }

    public static void setPurchaseState (KeyActivationViewModel viewModel, KeysInteractor keysInteractor) {
        viewModel.keysInteractor = keysInteractor;
    }
    public static void setUserInfo (KeyActivationViewModel viewModel, SubscriptionManager subscriptionManager) {
        viewModel.subscriptionInteractor = subscriptionManager;
    }
}
