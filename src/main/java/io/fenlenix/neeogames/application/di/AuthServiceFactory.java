/*
 * Adapts AppModule2.provideAuthService to the Dagger Factory interface so a CognitoAuthManager can
 * be produced on demand. The five dependencies are held as Provider objects and are resolved only
 * when get() runs. They then pass through the static provideAuthService, which calls the module
 * and turns a null result into a NullPointerException carrying a fixed message. Nothing is cached,
 * so each get() resolves the providers again and builds a new manager.
 */
package io.fenlenix.neeogames.application.di;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.session.TokenStorage;
import javax.inject.Provider;

public final class AuthServiceFactory implements Factory<CognitoAuthManager> {
  /**
   * The module does the actual construction, and get() dereferences it only after all five
   * providers have been resolved.
   */
  private final AppModule2 module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<TokenStorage> appInfoGatewayProvider;

  private final Provider<CognitoUserPool> cognitoUserPoolProvider;

  private final Provider<CognitoErrorHandler> responseConverterProvider;

  private final Provider<UserDetailsMapper> userServiceProvider;

  public AuthServiceFactory(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<TokenStorage> appInfoGatewayProvider,
      Provider<CognitoUserPool> cognitoUserPoolProvider,
      Provider<CognitoErrorHandler> responseConverterProvider,
      Provider<UserDetailsMapper> userServiceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.appInfoGatewayProvider = appInfoGatewayProvider;
    this.cognitoUserPoolProvider = cognitoUserPoolProvider;
    this.responseConverterProvider = responseConverterProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Providers are resolved left to right in the module method's parameter order, so a provider
   * that throws stops construction before the module is reached.
   */
  @Override
  public CognitoAuthManager get() {
    return provideAuthService(
        module,
        prefsProvider.get(),
        appInfoGatewayProvider.get(),
        cognitoUserPoolProvider.get(),
        responseConverterProvider.get(),
        userServiceProvider.get());
  }

  public static AuthServiceFactory create(
      AppModule2 module,
      Provider<UserPreferences> prefsProvider,
      Provider<TokenStorage> appInfoGatewayProvider,
      Provider<CognitoUserPool> cognitoUserPoolProvider,
      Provider<CognitoErrorHandler> responseConverterProvider,
      Provider<UserDetailsMapper> userServiceProvider) {
    return new AuthServiceFactory(
        module,
        prefsProvider,
        appInfoGatewayProvider,
        cognitoUserPoolProvider,
        responseConverterProvider,
        userServiceProvider);
  }

  /**
   * A static entry point usable without a factory object when the dependencies are already in
   * hand. Preconditions.checkNotNull throws NullPointerException with the given message if the
   * module returns null.
   */
  public static CognitoAuthManager provideAuthService(
      AppModule2 instance,
      UserPreferences prefs,
      TokenStorage appInfoGateway,
      CognitoUserPool cognitoUserPool,
      CognitoErrorHandler responseConverter,
      UserDetailsMapper userService) {
    return Preconditions.checkNotNull(
        instance.provideAuthService(
            prefs, appInfoGateway, cognitoUserPool, responseConverter, userService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
