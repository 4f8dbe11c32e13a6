/*
 * Creates KeysRepository instances from user preferences and the remote source. Both are pulled
 * from their Providers each time get() runs and are passed, preferences first, through the static
 * provideProfileRepository. That helper calls AppModule2 and throws on a null result. create()
 * mirrors the constructor.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<KeysRepository> {
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public ProfileRepositoryFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public KeysRepository get() {
    // Each call resolves both providers again and returns a newly constructed repository rather
    // than a shared one.
    return provideProfileRepository(module, prefsProvider.get(), remoteDataSourceProvider.get());
  }

  public static ProfileRepositoryFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    return new ProfileRepositoryFactory(module, prefsProvider, remoteDataSourceProvider);
  }

  /**
   * Wraps the module call in Preconditions.checkNotNull, so a null result surfaces as a
   * NullPointerException with the fixed message.
   */
  public static KeysRepository provideProfileRepository(
      AppModule2 instance, UserPreferences prefs, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideProfileRepository(prefs, remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
