/*
 * Creates an UploadInteractor through ModelModule.provideUploadInteractor, supplying a
 * CognitoAuthManager, a UserProfileRepository and a UserDetailsMapper that get pulls from their
 * providers on every call. The static provideUploadInteractor performs the module call for get and
 * for direct callers, and it throws a NullPointerException instead of returning null.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import javax.inject.Provider;

public final class ProvidesUploadInteractorFactory implements Factory<UploadInteractor> {
  private final ModelModule module;

  private final Provider<CognitoAuthManager> authManager;

  private final Provider<UserProfileRepository> profileRepository;

  private final Provider<UserDetailsMapper> userDetailsMapper;

  public ProvidesUploadInteractorFactory(
      ModelModule module,
      Provider<CognitoAuthManager> authManager,
      Provider<UserProfileRepository> profileRepository,
      Provider<UserDetailsMapper> userDetailsMapper) {
    this.module = module;
    this.authManager = authManager;
    this.profileRepository = profileRepository;
    this.userDetailsMapper = userDetailsMapper;
  }

  @Override
  public UploadInteractor get() {
    // The argument order mirrors the parameters of provideUploadInteractor: auth manager, profile
    // repository, then mapper. The providers are evaluated in that order, and an exception in one
    // skips the rest.
    return provideUploadInteractor(module, authManager.get(), profileRepository.get(), userDetailsMapper.get());
  }

  public static ProvidesUploadInteractorFactory create(
      ModelModule module,
      Provider<CognitoAuthManager> authManager,
      Provider<UserProfileRepository> profileRepository,
      Provider<UserDetailsMapper> userDetailsMapper) {
    // Returns a new factory on each call; separate factories share nothing except the providers
    // passed in.
    return new ProvidesUploadInteractorFactory(module, authManager, profileRepository, userDetailsMapper);
  }

  public static UploadInteractor provideUploadInteractor(
      ModelModule instance,
      CognitoAuthManager authManager,
      UserProfileRepository profileRepository,
      UserDetailsMapper userDetailsMapper) {
    return Preconditions.checkNotNull(
        instance.provideUploadInteractor(authManager, profileRepository, userDetailsMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
