/*
 * Keeps the session token in UserPreferences and lets readers wait briefly when none is stored
 * yet. setToken saves every value and publishes the first token after an empty state once, through
 * an AsyncSubject. getToken checks preferences at subscription time, otherwise waits on that
 * subject, and turns any wait failure into AccessTokenExpired, which TokenRefresher reacts to.
 */
package io.fenlenix.neeogames.model.session;

import android.text.TextUtils;

import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.AccessTokenExpired;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TokenStorage {
    public static final Companion Companion = new Companion();
    private final UserPreferences prefs;
    /**
     * Replaced on each empty token so later waiters wait for the next token; AsyncSubject emits
     * only on onComplete.
     */
    private AsyncSubject<String> subjectToken;

    public TokenStorage(UserPreferences prefs) {
        this.prefs = prefs;
        subjectToken = AsyncSubject.create();
    }

    /**
     * Returns the stored token, or waits up to 5 seconds for one to be set when none is stored yet.
     */
    public final Single<String> getToken() {
        Single<String> singleFromCallable = new io.reactivex.internal.operators.single.SingleFromCallable<>(new Callable<Boolean>() {
            public final boolean isTokenEmpty() {
                return TextUtils.isEmpty(prefs.getToken());
            }

            public Boolean call() {
                return isTokenEmpty();
            }
        }).flatMap(new Function<Boolean, SingleSource<? extends String>>() {
            public final Single<String> apply(Boolean it) {
                // The subject is read when this runs, so a waiter keeps it even if setToken swaps
                // in a new one; any error, not only the timeout, becomes AccessTokenExpired.
                return it.booleanValue() ? subjectToken.singleElement().toSingle().timeout(5L, TimeUnit.SECONDS).onErrorResumeNext(new Function<Throwable, SingleSource<? extends String>>() {
                    public final Single<String> apply(Throwable it) {
                        UiUtilsKt.logError(new TimeoutException("token timeout"));
                        return Single.error(new AccessTokenExpired());
                    }
                }) : new io.reactivex.internal.operators.single.SingleFromCallable<>(new Callable<String>() {
                    public final String loadToken() {
                        return prefs.getToken();
                    }

                    public String call() {
                        return loadToken();
                    }
                });
            }
        });
        return singleFromCallable;
    }

    public final void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            subjectToken = AsyncSubject.create();
        }
        // Checked before prefs.setToken while the stored value is still null: after
        // setToken(null), setToken("a") wakes waiters, but a later setToken("b") only saves.
        if (prefs.getToken() == null && token != null && !subjectToken.hasComplete()) {
            subjectToken.onNext(token);
            subjectToken.onComplete();
        }
        prefs.setToken(token);
    }

    public static final class Companion {
        private Companion() {}
    }
}
