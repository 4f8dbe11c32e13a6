/*
 * Assigns the two interactor fields of a KeysViewModel from outside, one static setter per field.
 * Subscriptions made earlier in the constructor keep the interactors they started with.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;

public final class KeysViewModelBinder {
    public static final void setKeysInteractor(KeysViewModel viewModel, KeysInteractor keysInteractor) {
        viewModel.keysInteractor = keysInteractor;
    }

    public static final void setSubscriptionInteractor(KeysViewModel viewModel, SubscriptionManager subscriptionInteractor) {
        viewModel.subscriptionInteractor = subscriptionInteractor;
    }
}
