/*
 * Hands AppComponent the news view model factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesNewsViewModelFactory;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.NewsRepository;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesNewsViewModelFactory.
 */
public final class ProvidesModelHFactory {
    /**
     * Private: no instance exists.
     */
    private ProvidesModelHFactory() {
    }

    public static ProvidesNewsViewModelFactory create(
            ModelModule module,
            Provider<UserPreferences> userPreferences,
            Provider<NewsRepository> newsRepository) {
        // The module, then the user preferences and news repository providers, pass through in
        // order; none is read here.
        return ProvidesNewsViewModelFactory.create(module, userPreferences, newsRepository);
    }
}
