/*
 * Creates WalletKeyManager instances from user preferences and a CryptKeyService, both fetched
 * from Providers at each get(). The pair goes through the static provideCryptKeyStore, which calls
 * AppModule2 and fails at once on a null result. create() simply wraps the constructor.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.CryptKeyService;
import javax.inject.Provider;

public final class CryptKeyStoreFactory implements Factory<WalletKeyManager> {
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<CryptKeyService> cryptKeyServiceProvider;

  public CryptKeyStoreFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<CryptKeyService> cryptKeyServiceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.cryptKeyServiceProvider = cryptKeyServiceProvider;
  }

  @Override
  public WalletKeyManager get() {
    // Preferences are resolved before the key service, matching the module method's parameter
    // order, and each call returns a separate manager.
    return provideCryptKeyStore(module, prefsProvider.get(), cryptKeyServiceProvider.get());
  }

  public static CryptKeyStoreFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<CryptKeyService> cryptKeyServiceProvider) {
    return new CryptKeyStoreFactory(module, prefsProvider, cryptKeyServiceProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null.
   */
  public static WalletKeyManager provideCryptKeyStore(
      AppModule2 instance, UserPreferences prefs, CryptKeyService cryptKeyService) {
    return Preconditions.checkNotNull(
        instance.provideCryptKeyStore(prefs, cryptKeyService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
