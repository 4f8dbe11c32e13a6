/*
 * Hands AppComponent the game view model factory under a second class name, forwarding its one
 * static create call and adding no logic of its own.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;

import io.fenlenix.neeogames.application.di.module.ProvidesGameViewModelFactory;
import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import io.fenlenix.neeogames.model.repository.KeysRepository;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesGameViewModelFactory.
 */
public final class ProvidesContextFactory {
    /**
     * Private, so the class is never instantiated; the static create is its only use.
     */
    private ProvidesContextFactory() {
    }

    public static ProvidesGameViewModelFactory create(
            ModelModule module,
            Provider<Context> context,
            Provider<GameResponseParser> gameResponseParser,
            Provider<GameRepository> gameRepository,
            Provider<GameRequests> gameRequests,
            Provider<KeysRepository> keysRepository) {
        // The module and the five providers go on unchanged and in the order received; this method
        // calls get() on none of them.
        return ProvidesGameViewModelFactory.create(module, context, gameResponseParser, gameRepository, gameRequests, keysRepository);
    }
}
