/*
 * Pulls the access token out of a Cognito session; refreshAccessToken maps fetchSession's result
 * through the shared INSTANCE before storing that token's JWT.
 */
package io.fenlenix.neeogames.model.repository;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;

final class AccessTokenMapper<T, R> implements io.reactivex.functions.Function<CognitoUserSession, CognitoAccessToken> {

  @Override
  public final CognitoAccessToken apply(CognitoUserSession it) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

    return it.getAccessToken();
  }

  public static final AccessTokenMapper INSTANCE = new AccessTokenMapper();
}
