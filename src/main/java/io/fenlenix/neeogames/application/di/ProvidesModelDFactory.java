/*
 * Hands AppComponent the games interactor factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesGamesInteractorFactory;
import io.fenlenix.neeogames.model.repository.GameRepository;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesGamesInteractorFactory.
 */
public final class ProvidesModelDFactory {
    private ProvidesModelDFactory() {
    }

    public static ProvidesGamesInteractorFactory create(
            ModelModule module,
            Provider<GameRepository> gameRepository) {
        // The module and the game repository provider pass through in order; neither is read here.
        return ProvidesGamesInteractorFactory.create(module, gameRepository);
    }
}
