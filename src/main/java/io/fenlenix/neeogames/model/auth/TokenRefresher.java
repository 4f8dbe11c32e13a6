/*
 * Builds Rx error handlers that, on an AccessTokenExpired error, refresh the access token through
 * CognitoAuthManager and then run a given Completable or Single in place of the failed one. The
 * two overloads share the same logic and differ only in the stream type. Every other error is
 * passed on unchanged, so the returned function fits where Rx maps an error to a replacement
 * stream, such as onErrorResumeNext.
 */
package io.fenlenix.neeogames.model.auth;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.fenlenix.neeogames.model.error.AccessTokenExpired;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;

public final class TokenRefresher {
    private final CognitoAuthManager cognitoRepository;

    public TokenRefresher(CognitoAuthManager cognitoRepository) {
        this.cognitoRepository = cognitoRepository;
    }

    public final Function<Throwable, ? extends Completable> refreshOnExpired(final Completable toBeResumed) {
        return new Function<Throwable, Completable>() {
            public Completable apply(Throwable throwable) {
                if (throwable instanceof AccessTokenExpired) {
                    timber.log.Timber.w("Wow, got expired token error, trying to refresh");
                    // andThen subscribes toBeResumed only after the refresh completes; if the
                    // refresh fails, its error goes downstream and toBeResumed never runs.
                    return cognitoRepository.refreshAccessToken().andThen(toBeResumed);
                } else {
                    return Completable.error(throwable);
                }
            }
        };
    }

    public final <T> Function<Throwable, ? extends Single<? extends T>> refreshOnExpired(final Single<T> toBeResumed) {
        return new Function<Throwable, Single<? extends T>>() {
            public final Single<T> apply(Throwable throwable) {
                if (throwable instanceof AccessTokenExpired) {
                    timber.log.Timber.w("Wow, got expired token error, trying to refresh");
                    return cognitoRepository.refreshAccessToken().andThen(toBeResumed);
                } else {
                    return Single.error(throwable);
                }
            }
        };
    }
}
