/*
 * Creates LoginStorage instances from user preferences and a TokenStorage, both resolved through
 * Providers each time get() runs. The values go, preferences first, to the static
 * provideTokenStore, which delegates to AppModule2 and turns a null result into a
 * NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.LoginStorage;
import io.fenlenix.neeogames.model.session.TokenStorage;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<LoginStorage> {
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  /**
   * Supplies the TokenStorage that provideTokenStore receives as tokenHolder.
   */
  private final Provider<TokenStorage> appInfoGatewayProvider;

  public TokenStoreFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<TokenStorage> appInfoGatewayProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.appInfoGatewayProvider = appInfoGatewayProvider;
  }

  @Override
  public LoginStorage get() {
    // No instance is retained, so each call yields a separate LoginStorage built from freshly
    // resolved dependencies.
    return provideTokenStore(module, prefsProvider.get(), appInfoGatewayProvider.get());
  }

  public static TokenStoreFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<TokenStorage> appInfoGatewayProvider) {
    return new TokenStoreFactory(module, prefsProvider, appInfoGatewayProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module returns null.
   */
  public static LoginStorage provideTokenStore(
      AppModule2 instance, UserPreferences prefs, TokenStorage tokenHolder) {
    return Preconditions.checkNotNull(
        instance.provideTokenStore(prefs, tokenHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
