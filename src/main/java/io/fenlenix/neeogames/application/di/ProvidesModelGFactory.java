/*
 * Hands AppComponent the sign-up interactor factory under a second class name, forwarding its one
 * static create call with all thirteen arguments. No provider is read and no value is chosen here,
 * so the factory receives exactly what AppComponent passes.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesSignUpInteractorFactory;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.LoginStorage;
import io.fenlenix.neeogames.model.repository.PushRepository;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.CognitoAttributesBuilder;
import io.fenlenix.neeogames.model.security.InputValidator;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesSignUpInteractorFactory.
 */
public final class ProvidesModelGFactory {
    /**
     * Private, so no instance exists; the static create is the only entry point.
     */
    private ProvidesModelGFactory() {
    }

    public static ProvidesSignUpInteractorFactory create(
            ModelModule module,
            Provider<WalletKeyManager> walletKeyManager,
            Provider<GameRepository> gameRepository,
            Provider<KeysRepository> keysRepository,
            Provider<LoginStorage> loginStorage,
            Provider<AlertRepository> alertRepository,
            Provider<CognitoAuthManager> authManager,
            Provider<TransactionRepository> transactionRepository,
            Provider<UserProfileRepository> profileRepository,
            Provider<BillingManager> billingManager,
            Provider<PushRepository> pushRepository,
            Provider<InputValidator> inputValidator,
            Provider<CognitoAttributesBuilder> attributesBuilder) {
        // Twelve providers follow the module in the order the parameters declare them, from the
        // wallet key manager to the attributes builder; unlike ApiRepositoryFactory, nothing is
        // reordered, so a change to the parameter list must be mirrored here in the same position,
        // and this method calls get() on none of them.
        return ProvidesSignUpInteractorFactory.create(module, walletKeyManager, gameRepository, keysRepository, loginStorage, alertRepository, authManager, transactionRepository, profileRepository, billingManager, pushRepository, inputValidator, attributesBuilder);
    }
}
