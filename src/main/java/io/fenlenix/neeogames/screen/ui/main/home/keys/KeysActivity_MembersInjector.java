/*
 * Sets the three dependencies AppComponent supplies for a KeysViewModel, each through its own
 * static KeysViewModelInjector setter. No state is kept, and no order of calls is required.
 */
package io.fenlenix.neeogames.screen.ui.main.home.keys;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.screen.ui.keys.KeysViewModel;
import io.fenlenix.neeogames.screen.ui.keys.KeysViewModelInjector;

/**
 * The members-injector AppComponent calls for KeysViewModel, under the name it calls; each method
 * hands the value to KeysViewModelInjector.
 */
public final class KeysActivity_MembersInjector {
    /**
     * Private, since the class only groups static methods.
     */
    private KeysActivity_MembersInjector() {
    }

    /**
     * SubscriptionManager is passed to setSubscriptionInteractor, and the value is forwarded as
     * given, without a null check.
     */
    public static void injectSubscriptionManager(KeysViewModel instance, SubscriptionManager value) {
        KeysViewModelInjector.setSubscriptionInteractor(instance, value);
    }

    public static void injectKeysInteractor(KeysViewModel instance, KeysInteractor value) {
        KeysViewModelInjector.setKeysInteractor(instance, value);
    }

    public static void injectGamesInteractor(KeysViewModel instance, GamesInteractor value) {
        KeysViewModelInjector.setGamesInteractor(instance, value);
    }
}
