/*
 * Wraps the given Cognito auth manager in a new TokenRefresher on each call, failing with the
 * parameter name if the manager is null.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.model.auth.TokenRefresher;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import kotlin.jvm.internal.Intrinsics;

public final class AuthModule {
    public final TokenRefresher provideExpiredTokenHandler(CognitoAuthManager cognitoDataRepository) {
        Intrinsics.checkParameterIsNotNull(cognitoDataRepository, "cognitoDataRepository");
        return new TokenRefresher(cognitoDataRepository);
    }
}
