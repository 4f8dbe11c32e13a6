package io.fenlenix.neeogames.screen.ui.main.store;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.screen.ui.flow.stack.KeysViewModel;
import io.fenlenix.neeogames.screen.ui.flow.stack.KeysViewModelBinder;

/**
 * The members-injector AppComponent calls for KeysViewModel, under the name it calls; each method
 * hands the value to KeysViewModelBinder.
 */
public final class KeysViewModel_MembersInjector {
    private KeysViewModel_MembersInjector() {
    }

    public static void injectKeysInteractor(KeysViewModel instance, KeysInteractor value) {
        KeysViewModelBinder.setKeysInteractor(instance, value);
    }

    public static void injectSubscriptionManager(KeysViewModel instance, SubscriptionManager value) {
        KeysViewModelBinder.setSubscriptionInteractor(instance, value);
    }
}
