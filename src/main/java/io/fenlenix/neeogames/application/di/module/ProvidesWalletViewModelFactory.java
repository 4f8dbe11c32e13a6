/*
 * Builds a WalletViewModel by passing a TransactionRepository, a WalletKeyManager, a
 * CognitoAuthManager and a WalletKeyStore to ModelModule.provideWalletViewModel. The factory
 * stores the module and the four providers. Each get call resolves the providers in that order and
 * routes the values through the static provideWalletViewModel, which makes the module call and
 * throws a NullPointerException if it yields null.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.WalletKeyStore;
import javax.inject.Provider;

public final class ProvidesWalletViewModelFactory implements Factory<WalletViewModel> {
  private final ModelModule module;

  private final Provider<TransactionRepository> transactionRepository;

  /**
   * WalletKeyManager and the WalletKeyStore below are separate dependencies with their own
   * providers, and both are forwarded to the module.
   */
  private final Provider<WalletKeyManager> walletKeyManager;

  private final Provider<CognitoAuthManager> authManager;

  private final Provider<WalletKeyStore> walletKeyStore;

  public ProvidesWalletViewModelFactory(
      ModelModule module,
      Provider<TransactionRepository> transactionRepository,
      Provider<WalletKeyManager> walletKeyManager,
      Provider<CognitoAuthManager> authManager,
      Provider<WalletKeyStore> walletKeyStore) {
    this.module = module;
    this.transactionRepository = transactionRepository;
    this.walletKeyManager = walletKeyManager;
    this.authManager = authManager;
    this.walletKeyStore = walletKeyStore;
  }

  @Override
  public WalletViewModel get() {
    // Resolution happens here rather than in the constructor, so a failing provider affects only
    // the get call that reaches it. Providers after the failing one are not read.
    return provideWalletViewModel(
        module,
        transactionRepository.get(),
        walletKeyManager.get(),
        authManager.get(),
        walletKeyStore.get());
  }

  public static ProvidesWalletViewModelFactory create(
      ModelModule module,
      Provider<TransactionRepository> transactionRepository,
      Provider<WalletKeyManager> walletKeyManager,
      Provider<CognitoAuthManager> authManager,
      Provider<WalletKeyStore> walletKeyStore) {
    return new ProvidesWalletViewModelFactory(
        module, transactionRepository, walletKeyManager, authManager, walletKeyStore);
  }

  /**
   * Can be called without a factory when the four objects are already at hand.
   */
  public static WalletViewModel provideWalletViewModel(
      ModelModule instance,
      TransactionRepository transactionRepository,
      WalletKeyManager walletKeyManager,
      CognitoAuthManager authManager,
      WalletKeyStore walletKeyStore) {
    return Preconditions.checkNotNull(
        instance.provideWalletViewModel(
            transactionRepository, walletKeyManager, authManager, walletKeyStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
