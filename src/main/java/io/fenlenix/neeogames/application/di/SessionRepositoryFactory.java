/*
 * Creates GameRepository instances from user preferences and the remote source, both resolved from
 * Providers whenever get() is called. They pass in that order through the static
 * provideSessionRepository, which calls AppModule2 and throws on null. create() is equivalent to
 * the constructor.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.GameRepository;
import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<GameRepository> {
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public SessionRepositoryFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public GameRepository get() {
    // The preferences provider is called before the remote one, and the result is always a newly
    // built repository.
    return provideSessionRepository(module, prefsProvider.get(), remoteDataSourceProvider.get());
  }

  public static SessionRepositoryFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<RemoteRepository> remoteDataSourceProvider) {
    return new SessionRepositoryFactory(module, prefsProvider, remoteDataSourceProvider);
  }

  /**
   * Lets callers with resolved dependencies bypass the factory; a null from the module becomes a
   * NullPointerException carrying the fixed message.
   */
  public static GameRepository provideSessionRepository(
      AppModule2 instance, UserPreferences prefs, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideSessionRepository(prefs, remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
