/*
 * Builds GameRequests objects from the remote source alone, resolving it lazily through its
 * Provider on each get(). The static provideRequestRepository calls AppModule2 and refuses a null
 * result.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import javax.inject.Provider;

public final class RequestRepositoryFactory implements Factory<GameRequests> {
  private final AppModule2 module;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public RequestRepositoryFactory(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public GameRequests get() {
    // Every call constructs a new GameRequests, because the module method uses new and the factory
    // keeps no reference.
    return provideRequestRepository(module, remoteDataSourceProvider.get());
  }

  public static RequestRepositoryFactory create(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    return new RequestRepositoryFactory(module, remoteDataSourceProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null.
   */
  public static GameRequests provideRequestRepository(
      AppModule2 instance, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideRequestRepository(remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
