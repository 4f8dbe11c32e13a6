/*
 * Produces a SubscriptionManager via ModelModule.provideSubscriptionManager from user preferences,
 * a KeyRepository, a BillingManager and a GamePeriodChecker. All four are taken from providers
 * inside get, so they are resolved only when a manager is requested. They are then passed in a
 * fixed order to the static provideSubscriptionManager, which calls the module and throws a
 * NullPointerException on a null result.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.KeyRepository;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;
import javax.inject.Provider;

public final class ProvidesSubscriptionManagerFactory implements Factory<SubscriptionManager> {
  private final ModelModule module;

  private final Provider<UserPreferences> userPreferences;

  /**
   * The type here is KeyRepository, a separate import from the KeysRepository taken by the game
   * and keys factories in this package.
   */
  private final Provider<KeyRepository> keyRepository;

  private final Provider<BillingManager> billingManager;

  private final Provider<GamePeriodChecker> gamePeriodChecker;

  public ProvidesSubscriptionManagerFactory(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<KeyRepository> keyRepository,
      Provider<BillingManager> billingManager,
      Provider<GamePeriodChecker> gamePeriodChecker) {
    this.module = module;
    this.userPreferences = userPreferences;
    this.keyRepository = keyRepository;
    this.billingManager = billingManager;
    this.gamePeriodChecker = gamePeriodChecker;
  }

  @Override
  public SubscriptionManager get() {
    // The providers are read left to right on each call, and none of the four values is stored in
    // the factory.
    return provideSubscriptionManager(
        module, userPreferences.get(), keyRepository.get(), billingManager.get(), gamePeriodChecker.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory.
   */
  public static ProvidesSubscriptionManagerFactory create(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<KeyRepository> keyRepository,
      Provider<BillingManager> billingManager,
      Provider<GamePeriodChecker> gamePeriodChecker) {
    return new ProvidesSubscriptionManagerFactory(
        module, userPreferences, keyRepository, billingManager, gamePeriodChecker);
  }

  public static SubscriptionManager provideSubscriptionManager(
      ModelModule instance,
      UserPreferences userPreferences,
      KeyRepository keyRepository,
      BillingManager billingManager,
      GamePeriodChecker gamePeriodChecker) {
    return Preconditions.checkNotNull(
        instance.provideSubscriptionManager(userPreferences, keyRepository, billingManager, gamePeriodChecker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
