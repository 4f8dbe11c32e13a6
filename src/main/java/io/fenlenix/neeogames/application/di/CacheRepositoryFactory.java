/*
 * Supplies KeyRepository instances by resolving the preferences and remote-source providers on
 * each get() and passing them through AppModule2.provideCacheRepository. The static helper adds a
 * null check on the module's result. create() is a plain alternative to the constructor and takes
 * identical arguments.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.KeyRepository;
import javax.inject.Provider;

public final class CacheRepositoryFactory implements Factory<KeyRepository> {
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public CacheRepositoryFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public KeyRepository get() {
    // Each call yields a new KeyRepository, because the module method constructs one with new and
    // nothing here keeps it.
    return provideCacheRepository(module, prefsProvider.get(), remoteDataSourceProvider.get());
  }

  public static CacheRepositoryFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    return new CacheRepositoryFactory(module, prefsProvider, remoteDataSourceProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null.
   */
  public static KeyRepository provideCacheRepository(
      AppModule2 instance, UserPreferences prefs, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideCacheRepository(prefs, remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
