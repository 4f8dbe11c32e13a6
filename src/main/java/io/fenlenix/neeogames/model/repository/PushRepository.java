/*
 * Manages the device's FCM token and the push and sound settings. It reads and writes them through
 * AppSettings, checks sign-in through UserPreferences, and sends or removes the token through
 * RemoteRepository. Most methods return lazy Completables or Singles that do nothing until
 * subscribed, and precondition failures are thrown inside them so they surface as errors.
 * enablePush is the only method that subscribes by itself, and it only logs the outcome. The
 * stored push flag changes only after the server call completes.
 */
package io.fenlenix.neeogames.model.repository;

import android.text.TextUtils;

import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.AppSettings;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import java.util.List;

public final class PushRepository {

    private final RemoteRepository remoteDataSource;
    private final AppSettings appSettingsPrefs;
    private final UserPreferences prefs;

    public PushRepository(
            RemoteRepository remoteDataSource,
            AppSettings appSettingsPrefs,
            UserPreferences prefs
    ) {
        this.remoteDataSource = remoteDataSource;
        this.appSettingsPrefs = appSettingsPrefs;
        this.prefs = prefs;
    }

    private boolean isTokenPresent() {
        // Signed in means the stored user string is neither null nor empty; TextUtils.isEmpty
        // covers both cases.
        return !TextUtils.isEmpty(prefs.getUser());
    }

    /**
     * Saves the token, then sends it to the server only when:
     * - push settings are enabled
     * - the user is signed in
     */
    public Completable registerToken(String fcmToken) {
        // The token is saved before the checks, so it is stored even when they fail. Either
        // failing check ends the chain with IllegalStateException, and the server send is then
        // never subscribed.
        Completable token = new CompletableFromAction(() -> appSettingsPrefs.saveFcmToken(fcmToken))
                .andThen(new CompletableFromAction(() -> {
                    if (!isPushEnabled()) {
                        timber.log.Timber.w("Push setting is disabled!");
                        throw new IllegalStateException("Push setting is disabled!");
                    }

                    if (!isTokenPresent()) {
                        timber.log.Timber.w("User isn't signed in");
                        throw new IllegalStateException("User isn't signed in");
                    }
                }))
                .andThen(remoteDataSource.sendFcmTokenToServer(fcmToken));

        return token;
    }

    public boolean isPushEnabled() {
        return appSettingsPrefs.isPushNotificationsEnabled();
    }

    /**
     * Stored via setSoundsEnabled, which isSoundsEnabled reads back.
     */
    public void setSoundsEnabled(boolean enabled) {
        appSettingsPrefs.setSoundsEnabled(enabled);
    }

    public boolean isSoundsEnabled() {
        return appSettingsPrefs.isSoundsEnabled();
    }

    public String getToken() {
        return appSettingsPrefs.getFcmToken();
    }

    public Single<List<CountryModel>> getCountryItems() {
        return remoteDataSource.getCountries().map(CountryItemsExtractor.INSTANCE);
    }

    public Single<Pair<String, String>> getCountryNames() {
        return remoteDataSource.getCountryCode().map(CountryNameMapper.INSTANCE);
    }

    public Completable uploadFcmToken() {
        // The token is read at subscription time, so a token saved just before subscribing is the
        // one used. A null or empty token fails with NullPointerException instead of calling the
        // server.
        return new SingleFromCallable<>(() -> appSettingsPrefs.getFcmToken())
                .flatMapCompletable(it -> {
                    if (TextUtils.isEmpty(it)) {
                        throw new NullPointerException("FCM token is null");
                    }
                    return remoteDataSource.sendFcmTokenToServer(it);
                });
    }

    // The names PushInteractor and SignUpInteractor call registerToken, uploadFcmToken and
    // registerFcmToken by.

    public Completable setFcmToken(String fcmToken) {
        return registerToken(fcmToken);
    }

    // The push switch's state is kept once the server has taken the change, for isPushEnabled.
    public Completable enablePushNotifications() {
        // doOnComplete runs only on success, so a failed upload leaves the stored flag as it was.
        return uploadFcmToken().doOnComplete(() -> appSettingsPrefs.setPushNotificationsEnabled(true));
    }

    public Completable deleteFcmToken() {
        // Removes the token on the server through registerFcmToken, then stores the flag as off;
        // if removal fails, the flag is left unchanged.
        return registerFcmToken().doOnComplete(() -> appSettingsPrefs.setPushNotificationsEnabled(false));
    }

    public Completable registerFcmToken() {
        // Same lazy read and empty check as uploadFcmToken, but the token is passed to
        // removeFcmToken.
        return new SingleFromCallable<>(() -> appSettingsPrefs.getFcmToken())
                .flatMapCompletable(it -> {
                    if (TextUtils.isEmpty(it)) {
                        throw new NullPointerException("FCM token is null");
                    }
                    return remoteDataSource.removeFcmToken(it);
                });
    }

    public void enablePush() {
        // Checks the stored token first, then the push setting; the first failure goes to
        // PushErrorLogger and the upload is skipped. The work runs on the io scheduler, and the
        // callbacks run on the Android main thread.
        new CompletableFromAction(() -> {
            if (TextUtils.isEmpty(getToken())) {
                timber.log.Timber.w("Token is empty!");
                throw new NullPointerException("Token is empty!");
            }

            if (!isPushEnabled()) {
                timber.log.Timber.w("Push setting is disabled!");
                throw new IllegalStateException("Push setting is disabled!");
            }
        })
                .andThen(uploadFcmToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PushEnabledLogger.INSTANCE, PushErrorLogger.INSTANCE);
    }
}
