/*
 * Produces AlertRepository instances whose only dependency is the remote source. get() resolves
 * that source from its Provider and passes it through the static provideRemoteRepository, which
 * delegates to AppModule2 and rejects null.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import javax.inject.Provider;

public final class RemoteRepositoryFactory implements Factory<AlertRepository> {
  private final AppModule2 module;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public RemoteRepositoryFactory(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AlertRepository get() {
    // Nothing is stored between calls, so each invocation creates a distinct AlertRepository.
    return provideRemoteRepository(module, remoteDataSourceProvider.get());
  }

  public static RemoteRepositoryFactory create(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    return new RemoteRepositoryFactory(module, remoteDataSourceProvider);
  }

  /**
   * Usable directly with an already resolved source; a null from the module raises
   * NullPointerException with the fixed message.
   */
  public static AlertRepository provideRemoteRepository(
      AppModule2 instance, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideRemoteRepository(remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
