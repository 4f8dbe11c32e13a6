/*
 * Produces KeyPurchaseRepository objects that need only the remote source. get() resolves it from
 * its Provider and passes it to the static provideStatsRepository, which delegates to AppModule2
 * and rejects null.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.repository.KeyPurchaseRepository;
import javax.inject.Provider;

public final class StatsRepositoryFactory implements Factory<KeyPurchaseRepository> {
  private final AppModule2 module;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public StatsRepositoryFactory(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public KeyPurchaseRepository get() {
    // Holds no result between calls, so a fresh repository comes back each time.
    return provideStatsRepository(module, remoteDataSourceProvider.get());
  }

  public static StatsRepositoryFactory create(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    return new StatsRepositoryFactory(module, remoteDataSourceProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null, and otherwise
   * returns the module's object unchanged.
   */
  public static KeyPurchaseRepository provideStatsRepository(
      AppModule2 instance, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideStatsRepository(remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
