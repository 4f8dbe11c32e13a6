/*
 * Supplies the token refresher to the injection graph by resolving the Cognito auth manager from
 * its provider and handing it to AuthModule. get() does this on every call and keeps nothing. The
 * static helper lets callers build a refresher directly from a module and manager they already
 * hold.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.auth.TokenRefresher;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import javax.inject.Provider;

public final class AuthHandlerFactory implements Factory<TokenRefresher> {
    private final AuthModule module;
    private final Provider<CognitoAuthManager> cognitoDataRepositoryProvider;

    public AuthHandlerFactory(AuthModule module, Provider<CognitoAuthManager> cognitoDataRepositoryProvider) {
        this.module = module;
        this.cognitoDataRepositoryProvider = cognitoDataRepositoryProvider;
    }

    public static AuthHandlerFactory create(AuthModule module, Provider<CognitoAuthManager> cognitoDataRepositoryProvider) {
        return new AuthHandlerFactory(module, cognitoDataRepositoryProvider);
    }

    public static TokenRefresher provideExpiredTokenHandler(AuthModule instance, CognitoAuthManager cognitoDataRepository) {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the consumer.
        return Preconditions.checkNotNull(instance.provideExpiredTokenHandler(cognitoDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TokenRefresher get() {
        return provideExpiredTokenHandler(module, cognitoDataRepositoryProvider.get());
    }
}
