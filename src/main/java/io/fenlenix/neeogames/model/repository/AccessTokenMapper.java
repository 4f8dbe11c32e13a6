package io.fenlenix.neeogames.model.repository;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;

final class AccessTokenMapper<T, R> implements io.a.d.f_2<CognitoUserSession, CognitoAccessToken> {

  @Override
  public final CognitoAccessToken a(CognitoUserSession it) {
    b.f.b.j.b(it, "it");

    return it.b();
  }

  public static final AccessTokenMapper INSTANCE = new AccessTokenMapper();
}
