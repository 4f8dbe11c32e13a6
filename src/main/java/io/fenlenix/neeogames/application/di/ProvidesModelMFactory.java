/*
 * Hands AppComponent the wallet view model factory under a second class name, forwarding its one
 * static create call unchanged.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesWalletViewModelFactory;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.WalletKeyStore;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesWalletViewModelFactory.
 */
public final class ProvidesModelMFactory {
    /**
     * Private, so the class is never instantiated; the static create is its only use.
     */
    private ProvidesModelMFactory() {
    }

    public static ProvidesWalletViewModelFactory create(
            ModelModule module,
            Provider<TransactionRepository> transactionRepository,
            Provider<WalletKeyManager> walletKeyManager,
            Provider<CognitoAuthManager> authManager,
            Provider<WalletKeyStore> walletKeyStore) {
        // Transaction repository, wallet key manager, auth manager and wallet key store providers
        // follow the module in the order received; nothing is reordered and this method calls
        // get() on none of them.
        return ProvidesWalletViewModelFactory.create(module, transactionRepository, walletKeyManager, authManager, walletKeyStore);
    }
}
