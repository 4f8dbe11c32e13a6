/*
 * Hands AppComponent the keys interactor factory under a second class name, forwarding its one
 * static create call with all eight arguments and adding no logic.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesKeysInteractorFactory;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.KeyPurchaseRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.fenlenix.neeogames.model.security.KeyCounter;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesKeysInteractorFactory.
 */
public final class ProvidesModelEeFactory {
    /**
     * Private, so no instance exists; the static create is the only entry point.
     */
    private ProvidesModelEeFactory() {
    }

    public static ProvidesKeysInteractorFactory create(
            ModelModule module,
            Provider<UserPreferences> userPreferences,
            Provider<KeyCounter> keyCounter,
            Provider<InputValidator> inputValidator,
            Provider<GameRepository> gameRepository,
            Provider<KeysRepository> keysRepository,
            Provider<KeyPurchaseRepository> keyPurchaseRepository,
            Provider<UserProfileRepository> userProfileRepository) {
        // Seven providers follow the module in exactly the order the parameters declare them, from
        // user preferences through key counter, input validator and the three repositories to the
        // user profile repository; nothing is reordered and this method calls get() on none of
        // them.
        return ProvidesKeysInteractorFactory.create(module, userPreferences, keyCounter, inputValidator, gameRepository, keysRepository, keyPurchaseRepository, userProfileRepository);
    }
}
