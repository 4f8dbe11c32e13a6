/*
 * Hands AppComponent the user view model factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesUserViewModelFactory;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesUserViewModelFactory.
 */
public final class ProvidesModelLFactory {
    /**
     * Private: the class holds only the static create.
     */
    private ProvidesModelLFactory() {
    }

    public static ProvidesUserViewModelFactory create(
            ModelModule module,
            Provider<UserPreferences> userPreferences,
            Provider<UserProfileRepository> profileRepository) {
        // The module, then the user preferences and profile repository providers, pass through in
        // order; none is read here.
        return ProvidesUserViewModelFactory.create(module, userPreferences, profileRepository);
    }
}
