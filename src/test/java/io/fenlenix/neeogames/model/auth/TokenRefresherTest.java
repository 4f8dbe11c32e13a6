/*
 * Builds a real CognitoAuthManager on UserPreferences that hold a phone and password, wraps it in
 * a TokenRefresher, and routes failed Singles into refreshOnExpired through onErrorResumeNext. The
 * request counts its subscriptions in sent, so the test can tell whether the call was sent again.
 * An IOException must come out unchanged, with no request and no token stored. An
 * AccessTokenExpired must sign in, store a token and resubscribe to the request exactly once.
 */
package io.fenlenix.neeogames.model.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazonaws.regions.Regions;
import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;
import io.fenlenix.neeogames.application.di.AppModule;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.error.AccessTokenExpired;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.session.TokenStorage;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** The token-refresh rule every backend call goes through: only AccessTokenExpired refreshes, then the call runs again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TokenRefresherTest {
    @BeforeClass
    public static void startStandIns() {
        // Started once for the class, before the test builds its user pool.
        StandIns.start();
    }

    @Test
    public void onlyAnExpiredTokenRefreshesAndResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences prefs = new UserPreferences(context, new Gson());
        prefs.setUser("+819000000001");
        prefs.setPassword("Neeo-pass-1");
        TokenStorage tokens = new TokenStorage(prefs);
        CognitoAuthManager cognito = new CognitoAuthManager(prefs, tokens,
                new AppModule().provideCognitoUserPool(context, Regions.AP_NORTHEAST_1),
                new CognitoErrorHandler(), new UserDetailsMapper());
        TokenRefresher refresher = new TokenRefresher(cognito);
        AtomicInteger sent = new AtomicInteger();
        // fromCallable runs the lambda on each subscription, so "sent 1" means the request ran
        // exactly once.
        Single<String> request = Single.fromCallable(() -> "sent " + sent.incrementAndGet());

        IOException offline = new IOException("offline");
        // The refresher's function receives the error, and for any error other than
        // AccessTokenExpired it passes the same exception on.
        Single.<String>error(offline).onErrorResumeNext(refresher.refreshOnExpired(request)).test().assertError(offline);
        assertEquals(0, sent.get());
        assertNull(prefs.getToken());

        TestObserver<String> resumed = Single.<String>error(new AccessTokenExpired())
                .onErrorResumeNext(refresher.refreshOnExpired(request)).test();
        // The refresh finishes asynchronously, so each round idles the main looper and waits up to
        // 100 ms. There are at most 100 rounds, and the loop stops as soon as a value or an error
        // arrives.
        for (int i = 0; i < 100 && resumed.valueCount() == 0 && resumed.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            resumed.await(100, TimeUnit.MILLISECONDS);
        }
        resumed.assertValue("sent 1");
        // The refresh left a token in the preferences.
        assertNotNull(prefs.getToken());
    }
}
