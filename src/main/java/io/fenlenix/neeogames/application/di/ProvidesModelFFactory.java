/*
 * Hands AppComponent the guest credentials factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesGuestCredentialsFactory;
import io.fenlenix.neeogames.application.storage.UserPreferences;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesGuestCredentialsFactory.
 */
public final class ProvidesModelFFactory {
    private ProvidesModelFFactory() {
    }

    public static ProvidesGuestCredentialsFactory create(
            ModelModule module,
            Provider<UserPreferences> userPreferences) {
        // The module and the user preferences provider pass through in order; neither is read
        // here.
        return ProvidesGuestCredentialsFactory.create(module, userPreferences);
    }
}
