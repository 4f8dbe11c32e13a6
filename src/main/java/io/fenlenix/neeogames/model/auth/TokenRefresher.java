package io.fenlenix.neeogames.model.auth;

import io.a.b_2;
import io.a.d.f_2;
import io.a.p;
import io.fenlenix.neeogames.model.error.AccessTokenExpired;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;

/**
 * Builds error handlers that refresh the access token when AccessTokenExpired arrives, then resume
 * the given work.
 */
public final class TokenRefresher {
    private final CognitoAuthManager cognitoRepository;

    public TokenRefresher(CognitoAuthManager cognitoRepository) {
        this.cognitoRepository = cognitoRepository;
    }

    public final f_2<Throwable, ? extends b_2> refreshOnExpired(final b_2 toBeResumed) {
        return new f_2<Throwable, b_2>() {
            public b_2 a(Throwable throwable) {
                // Only AccessTokenExpired leads to a refresh. Subclasses of AuthError such as
                // WrongKey fall through to the else branch.
                if (throwable instanceof AccessTokenExpired) {
                    g.a.a_2.c("Wow, got expired token error, trying to refresh");
                    // The refresh comes first and toBeResumed is chained after it.
                    return cognitoRepository.refreshAccessToken().a(toBeResumed);
                } else {
                    // Any other throwable is handed to b_2.a unchanged, with no refresh attempt.
                    return b_2.a(throwable);
                }
            }
        };
    }

    public final <T> f_2<Throwable, ? extends p<? extends T>> refreshOnExpired(final p<T> toBeResumed) {
        return new f_2<Throwable, p<? extends T>>() {
            public final p<T> a(Throwable throwable) {
                // Same rule as the b_2 overload: only AccessTokenExpired triggers a refresh before
                // toBeResumed.
                if (throwable instanceof AccessTokenExpired) {
                    g.a.a_2.c("Wow, got expired token error, trying to refresh");
                    return cognitoRepository.refreshAccessToken().a(toBeResumed);
                } else {
                    return p.a(throwable);
                }
            }
        };
    }
}
