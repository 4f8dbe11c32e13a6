/*
 * Hands AppComponent the alerts interactor factory under a second class name, forwarding its
 * static create call unchanged.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesAlertsInteractorFactory;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.security.AlertFilter;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesAlertsInteractorFactory.
 */
public final class ProvidesModelEFactory {
    /**
     * Private: the class holds only the static create and is never instantiated.
     */
    private ProvidesModelEFactory() {
    }

    public static ProvidesAlertsInteractorFactory create(
            ModelModule module,
            Provider<UserPreferences> userPreferences,
            Provider<AlertRepository> alertRepository,
            Provider<AlertFilter> alertFilter) {
        // User preferences, alert repository and alert filter providers follow the module in the
        // order received; this method calls get() on none of them.
        return ProvidesAlertsInteractorFactory.create(module, userPreferences, alertRepository, alertFilter);
    }
}
