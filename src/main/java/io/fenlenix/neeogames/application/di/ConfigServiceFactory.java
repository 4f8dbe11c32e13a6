/*
 * Produces PushRepository objects from three lazily resolved dependencies: the remote source, the
 * app settings and the user preferences. get() fetches each one from its Provider and hands them
 * to the static provideConfigService. That method delegates to AppModule2 and rejects a null
 * result. No instance is kept, so every get() builds a new repository.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.AppSettings;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.PushRepository;
import javax.inject.Provider;

public final class ConfigServiceFactory implements Factory<PushRepository> {
  private final AppModule2 module;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  private final Provider<AppSettings> appSettingsPrefsProvider;

  private final Provider<UserPreferences> prefsProvider;

  public ConfigServiceFactory(
      AppModule2 module,
      Provider<RemoteRepository> remoteDataSourceProvider,
      Provider<AppSettings> appSettingsPrefsProvider,
      Provider<UserPreferences> prefsProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.appSettingsPrefsProvider = appSettingsPrefsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PushRepository get() {
    // Argument order matches AppModule2.provideConfigService, which puts the remote source before
    // the two preference stores, unlike the builders that take UserPreferences first.
    return provideConfigService(
        module,
        remoteDataSourceProvider.get(),
        appSettingsPrefsProvider.get(),
        prefsProvider.get());
  }

  public static ConfigServiceFactory create(
      AppModule2 module,
      Provider<RemoteRepository> remoteDataSourceProvider,
      Provider<AppSettings> appSettingsPrefsProvider,
      Provider<UserPreferences> prefsProvider) {
    return new ConfigServiceFactory(
        module, remoteDataSourceProvider, appSettingsPrefsProvider, prefsProvider);
  }

  /**
   * Can be called directly with dependencies that are already resolved; a null from the module
   * becomes a NullPointerException carrying the fixed message.
   */
  public static PushRepository provideConfigService(
      AppModule2 instance,
      RemoteRepository remoteDataSource,
      AppSettings appSettingsPrefs,
      UserPreferences prefs) {
    return Preconditions.checkNotNull(
        instance.provideConfigService(remoteDataSource, appSettingsPrefs, prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
