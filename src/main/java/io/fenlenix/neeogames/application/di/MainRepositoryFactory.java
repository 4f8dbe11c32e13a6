/*
 * Supplies UserProfileRepository objects built from the remote source alone. get() resolves the
 * source through its Provider and routes it through the static provideMainRepository, which calls
 * AppModule2 and guards against null.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import javax.inject.Provider;

public final class MainRepositoryFactory implements Factory<UserProfileRepository> {
  private final AppModule2 module;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public MainRepositoryFactory(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public UserProfileRepository get() {
    // Performs no caching: the provider is consulted and a fresh repository is constructed on
    // every call.
    return provideMainRepository(module, remoteDataSourceProvider.get());
  }

  public static MainRepositoryFactory create(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    return new MainRepositoryFactory(module, remoteDataSourceProvider);
  }

  /**
   * Lets callers with a resolved RemoteRepository skip the factory; a null result throws
   * NullPointerException with the fixed message.
   */
  public static UserProfileRepository provideMainRepository(
      AppModule2 instance, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideMainRepository(remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
