/*
 * Supplies a SignUpInteractor by passing twelve collaborators to
 * ModelModule.provideSignUpInteractor: a wallet key manager; repositories for games, keys, alerts,
 * transactions, user profiles and push; login storage; an auth manager; a billing manager; an
 * input validator; and an attributes builder. The constructor only records the module and the
 * twelve providers. get resolves every provider at call time and delegates to the static
 * provideSignUpInteractor, which calls the module and rejects a null result. Because each
 * dependency is fetched per get, one factory can return interactors built from different instances
 * when the providers hand out new objects.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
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
 * Holds no built interactor; each get returns whatever the module produces from the current
 * provider values.
 */
public final class ProvidesSignUpInteractorFactory implements Factory<SignUpInteractor> {
  private final ModelModule module;

  private final Provider<WalletKeyManager> walletKeyManager;

  private final Provider<GameRepository> gameRepository;

  private final Provider<KeysRepository> keysRepository;

  private final Provider<LoginStorage> loginStorage;

  private final Provider<AlertRepository> alertRepository;

  private final Provider<CognitoAuthManager> authManager;

  private final Provider<TransactionRepository> transactionRepository;

  private final Provider<UserProfileRepository> profileRepository;

  private final Provider<BillingManager> billingManager;

  private final Provider<PushRepository> pushRepository;

  private final Provider<InputValidator> inputValidator;

  private final Provider<CognitoAttributesBuilder> attributesBuilder;

  /**
   * The constructor, create, get and provideSignUpInteractor all use the same twelve-slot
   * sequence. Adding or removing a dependency means changing all four in matching positions.
   */
  public ProvidesSignUpInteractorFactory(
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
    this.module = module;
    this.walletKeyManager = walletKeyManager;
    this.gameRepository = gameRepository;
    this.keysRepository = keysRepository;
    this.loginStorage = loginStorage;
    this.alertRepository = alertRepository;
    this.authManager = authManager;
    this.transactionRepository = transactionRepository;
    this.profileRepository = profileRepository;
    this.billingManager = billingManager;
    this.pushRepository = pushRepository;
    this.inputValidator = inputValidator;
    this.attributesBuilder = attributesBuilder;
  }

  @Override
  public SignUpInteractor get() {
    // All twelve providers are read left to right before the module is invoked, starting with the
    // wallet key manager. An exception from any provider stops the remaining reads and the module
    // call.
    return provideSignUpInteractor(
        module,
        walletKeyManager.get(),
        gameRepository.get(),
        keysRepository.get(),
        loginStorage.get(),
        alertRepository.get(),
        authManager.get(),
        transactionRepository.get(),
        profileRepository.get(),
        billingManager.get(),
        pushRepository.get(),
        inputValidator.get(),
        attributesBuilder.get());
  }

  /**
   * Static counterpart of the constructor with the same arguments; it returns a new factory on
   * every call.
   */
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
    return new ProvidesSignUpInteractorFactory(
        module,
        walletKeyManager,
        gameRepository,
        keysRepository,
        loginStorage,
        alertRepository,
        authManager,
        transactionRepository,
        profileRepository,
        billingManager,
        pushRepository,
        inputValidator,
        attributesBuilder);
  }

  /**
   * Can also be called directly with resolved instances, which skips the providers entirely.
   */
  public static SignUpInteractor provideSignUpInteractor(
      ModelModule instance,
      WalletKeyManager walletKeyManager,
      GameRepository gameRepository,
      KeysRepository keysRepository,
      LoginStorage loginStorage,
      AlertRepository alertRepository,
      CognitoAuthManager authManager,
      TransactionRepository transactionRepository,
      UserProfileRepository profileRepository,
      BillingManager billingManager,
      PushRepository pushRepository,
      InputValidator inputValidator,
      CognitoAttributesBuilder attributesBuilder) {
    // The module's result passes through checkNotNull, so a null from provideSignUpInteractor
    // surfaces as a NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideSignUpInteractor(
            walletKeyManager,
            gameRepository,
            keysRepository,
            loginStorage,
            alertRepository,
            authManager,
            transactionRepository,
            profileRepository,
            billingManager,
            pushRepository,
            inputValidator,
            attributesBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
