/*
 * Yields a UserViewModel from ModelModule.provideUserViewModel, giving it a UserPreferences and a
 * UserProfileRepository read from their providers when get runs. The static provideUserViewModel
 * makes the same call for callers that already hold both instances.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import javax.inject.Provider;

public final class ProvidesUserViewModelFactory implements Factory<UserViewModel> {
  private final ModelModule module;

  private final Provider<UserPreferences> userPreferences;

  /**
   * Stored as a provider and resolved only inside get.
   */
  private final Provider<UserProfileRepository> profileRepository;

  public ProvidesUserViewModelFactory(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<UserProfileRepository> profileRepository) {
    this.module = module;
    this.userPreferences = userPreferences;
    this.profileRepository = profileRepository;
  }

  @Override
  public UserViewModel get() {
    // No instance is cached, so every get goes back to the module and to both providers.
    return provideUserViewModel(module, userPreferences.get(), profileRepository.get());
  }

  public static ProvidesUserViewModelFactory create(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<UserProfileRepository> profileRepository) {
    return new ProvidesUserViewModelFactory(module, userPreferences, profileRepository);
  }

  public static UserViewModel provideUserViewModel(
      ModelModule instance,
      UserPreferences userPreferences,
      UserProfileRepository profileRepository) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideUserViewModel(userPreferences, profileRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
