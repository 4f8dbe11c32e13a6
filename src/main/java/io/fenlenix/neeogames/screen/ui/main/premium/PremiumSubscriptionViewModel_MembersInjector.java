/*
 * Forwards the three dependencies AppComponent supplies for a KeyActivationViewModel to
 * PremiumInjector, one static call each, keeping no state. The PremiumInjector method names do not
 * echo the dependency types, so each body alone records which setter receives which value.
 */
package io.fenlenix.neeogames.screen.ui.main.premium;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.screen.ui.keys2.KeyActivationViewModel;
import io.fenlenix.neeogames.screen.ui.keys2.PremiumInjector;

/**
 * The members-injector AppComponent calls for KeyActivationViewModel, under the name it calls;
 * each method hands the value to PremiumInjector.
 */
public final class PremiumSubscriptionViewModel_MembersInjector {
    /**
     * Not meant to be instantiated.
     */
    private PremiumSubscriptionViewModel_MembersInjector() {
    }

    /**
     * Each method pairs one dependency type with one PremiumInjector setter. Keep the inject name,
     * which AppComponent calls, when renaming the setter.
     */
    public static void injectSubscriptionManager(KeyActivationViewModel instance, SubscriptionManager value) {
        PremiumInjector.setUserInfo(instance, value);
    }

    public static void injectKeysInteractor(KeyActivationViewModel instance, KeysInteractor value) {
        PremiumInjector.setPurchaseState(instance, value);
    }

    public static void injectGamesInteractor(KeyActivationViewModel instance, GamesInteractor value) {
        PremiumInjector.setProductInfo(instance, value);
    }
}
