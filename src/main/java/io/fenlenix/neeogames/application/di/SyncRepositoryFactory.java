/*
 * Supplies TransactionRepository instances from user preferences and the remote source. Each get()
 * fetches both from their Providers and routes them, preferences first, through the static
 * provideSyncRepository. That helper calls AppModule2 and fails on a null result. create() simply
 * forwards to the constructor.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import javax.inject.Provider;

public final class SyncRepositoryFactory implements Factory<TransactionRepository> {
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public SyncRepositoryFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public TransactionRepository get() {
    // Resolving the providers on every call means each caller gets its own newly constructed
    // repository.
    return provideSyncRepository(module, prefsProvider.get(), remoteDataSourceProvider.get());
  }

  public static SyncRepositoryFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    return new SyncRepositoryFactory(module, prefsProvider, remoteDataSourceProvider);
  }

  /**
   * Can be called with already resolved dependencies; a null from the module throws
   * NullPointerException with the fixed message.
   */
  public static TransactionRepository provideSyncRepository(
      AppModule2 instance, UserPreferences prefs, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideSyncRepository(prefs, remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
