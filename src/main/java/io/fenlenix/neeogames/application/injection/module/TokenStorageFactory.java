/*
 * Hands AppComponent the model provider factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.injection.module;

import io.fenlenix.neeogames.application.di.ModelProviderFactory;
import io.fenlenix.neeogames.application.di.TokenHolderModule;
import io.fenlenix.neeogames.application.storage.UserPreferences;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ModelProviderFactory.
 */
public final class TokenStorageFactory {
    private TokenStorageFactory() {
    }

    /**
     * Takes a TokenHolderModule rather than the application module, since ModelProviderFactory is
     * built from that module.
     */
    public static ModelProviderFactory create(
            TokenHolderModule module,
            Provider<UserPreferences> preferencesProvider) {
        // The module and the user preferences provider pass through in order; neither is read
        // here.
        return ModelProviderFactory.create(module, preferencesProvider);
    }
}
