/*
 * Hands AppComponent the subscription manager factory under a second class name, forwarding its
 * one static create call unchanged.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesSubscriptionManagerFactory;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.KeyRepository;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesSubscriptionManagerFactory.
 */
public final class ProvidesModelJFactory {
    /**
     * Private, so the class is never instantiated; the static create is its only use.
     */
    private ProvidesModelJFactory() {
    }

    public static ProvidesSubscriptionManagerFactory create(
            ModelModule module,
            Provider<UserPreferences> userPreferences,
            Provider<KeyRepository> keyRepository,
            Provider<BillingManager> billingManager,
            Provider<GamePeriodChecker> gamePeriodChecker) {
        // User preferences, key repository, billing manager and game period checker providers
        // follow the module in the order received; nothing is reordered and this method calls
        // get() on none of them.
        return ProvidesSubscriptionManagerFactory.create(module, userPreferences, keyRepository, billingManager, gamePeriodChecker);
    }
}
