/*
 * Assembles a KeysInteractor from seven collaborators by passing them to
 * ModelModule.provideKeysInteractor: user preferences, a key counter, an input validator, and
 * repositories for games, keys, key purchases and user profiles. The factory keeps only providers,
 * so each get call pulls a value from all seven in turn and forwards them by position. The static
 * provideKeysInteractor is the shared path used by get, and it can also be called directly with
 * resolved instances. A null result from the module is rejected with a NullPointerException rather
 * than returned.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.KeyPurchaseRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.fenlenix.neeogames.model.security.KeyCounter;
import javax.inject.Provider;

public final class ProvidesKeysInteractorFactory implements Factory<KeysInteractor> {
  private final ModelModule module;

  private final Provider<UserPreferences> userPreferences;

  private final Provider<KeyCounter> keyCounter;

  private final Provider<InputValidator> inputValidator;

  private final Provider<GameRepository> gameRepository;

  private final Provider<KeysRepository> keysRepository;

  private final Provider<KeyPurchaseRepository> keyPurchaseRepository;

  private final Provider<UserProfileRepository> userProfileRepository;

  /**
   * Each argument is stored as given and none is checked for null. A null provider therefore fails
   * only later, when get calls get on it.
   */
  public ProvidesKeysInteractorFactory(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<KeyCounter> keyCounter,
      Provider<InputValidator> inputValidator,
      Provider<GameRepository> gameRepository,
      Provider<KeysRepository> keysRepository,
      Provider<KeyPurchaseRepository> keyPurchaseRepository,
      Provider<UserProfileRepository> userProfileRepository) {
    this.module = module;
    this.userPreferences = userPreferences;
    this.keyCounter = keyCounter;
    this.inputValidator = inputValidator;
    this.gameRepository = gameRepository;
    this.keysRepository = keysRepository;
    this.keyPurchaseRepository = keyPurchaseRepository;
    this.userProfileRepository = userProfileRepository;
  }

  @Override
  public KeysInteractor get() {
    // The seven provider reads run left to right in this order, so a provider that throws prevents
    // the remaining reads and the module call. This order must follow the parameters of
    // provideKeysInteractor; adding a dependency means extending the fields, constructor, create,
    // this call and the static method in matching positions.
    return provideKeysInteractor(
        module,
        userPreferences.get(),
        keyCounter.get(),
        inputValidator.get(),
        gameRepository.get(),
        keysRepository.get(),
        keyPurchaseRepository.get(),
        userProfileRepository.get());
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
    return new ProvidesKeysInteractorFactory(
        module,
        userPreferences,
        keyCounter,
        inputValidator,
        gameRepository,
        keysRepository,
        keyPurchaseRepository,
        userProfileRepository);
  }

  public static KeysInteractor provideKeysInteractor(
      ModelModule instance,
      UserPreferences userPreferences,
      KeyCounter keyCounter,
      InputValidator inputValidator,
      GameRepository gameRepository,
      KeysRepository keysRepository,
      KeyPurchaseRepository keyPurchaseRepository,
      UserProfileRepository userProfileRepository) {
    // Wraps the module call so that a null return becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideKeysInteractor(
            userPreferences,
            keyCounter,
            inputValidator,
            gameRepository,
            keysRepository,
            keyPurchaseRepository,
            userProfileRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
