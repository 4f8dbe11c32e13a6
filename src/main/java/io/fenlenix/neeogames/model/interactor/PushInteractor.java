/*
 * Manages push and sound settings through PushRepository and mirrors both flags in
 * BehaviorSubjects, so each subscriber gets the current value at once and every later change. The
 * constructor seeds both subjects from the repository. Sound changes update the repository and the
 * subject synchronously, while push changes update the subject only after the repository
 * Completable completes. Token updates skip the network call when the stored token already equals
 * the new one.
 */
package io.fenlenix.neeogames.model.interactor;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.repository.PushRepository;

import java.util.List;

import timber.log.Timber;

public final class PushInteractor {

    /**
     * Last known push state; it changes only when enablePush or disablePush completes, so a failed
     * request leaves the previous value showing.
     */
    private final BehaviorSubject<Boolean> pushEnabledSubject;

    private final BehaviorSubject<Boolean> soundsEnabledSubject;

    private final PushRepository appDataRepository;

    public PushInteractor(PushRepository appDataRepository) {
        this.appDataRepository = appDataRepository;
        BehaviorSubject<Boolean> create = BehaviorSubject.create();
        this.soundsEnabledSubject = create;
        BehaviorSubject<Boolean> create2 = BehaviorSubject.create();
        this.pushEnabledSubject = create2;
        // soundsEnabledSubject starts from isSoundsEnabled, while pushEnabledSubject starts from
        // isPushEnabled.
        this.soundsEnabledSubject.onNext(this.appDataRepository.isSoundsEnabled());
        this.pushEnabledSubject.onNext(this.appDataRepository.isPushEnabled());
    }

    public final Single<List<CountryModel>> observeSubscriptions() {
        return this.appDataRepository.getCountryItems();
    }

    public final void updateFcmToken(String token) {
        // areEqual is null-safe, so a null stored token and a null new token count as equal and no
        // request is sent.
        if (Intrinsics.areEqual((Object) this.appDataRepository.getToken(), (Object) token)) {
            Timber.w("Token is same!");
        } else {
            // The request runs on the IO scheduler and its outcome is handled on the main thread;
            // the returned Disposable is not kept, so this call cannot be cancelled from here.
            this.appDataRepository.setFcmToken(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Action) TokenUpdatedAction.INSTANCE, (Consumer) ErrorLogCallback.INSTANCE);
        }
    }

    public final void setSoundsEnabled(boolean enabled) {
        this.appDataRepository.setSoundsEnabled(enabled);
        // The repository is written before the subject emits, so a subscriber reacting to the new
        // value reads the same value back from the repository.
        this.soundsEnabledSubject.onNext(enabled);
    }

    private final Completable enablePush() {
        Completable completable = this.appDataRepository.enablePushNotifications()
                .doOnComplete((Action) new Action() {
                    @Override
                    public final void run() {
                        pushEnabledSubject.onNext(true);
                    }
                });
        return completable;
    }

    private final Completable disablePush() {
        // Disabling goes through deleteFcmToken, and false is emitted only after that deletion
        // completes.
        Completable completable = appDataRepository.deleteFcmToken().doOnComplete((Action) new Action() {
            @Override
            public final void run() {
                pushEnabledSubject.onNext(false);
            }
        });
        return completable;
    }

    public final Completable setPushEnabled(boolean enabled) {
        // Nothing changes until the returned Completable is subscribed; the caller must subscribe
        // for the setting to take effect.
        return enabled ? enablePush() : disablePush();
    }

    public final Single<Pair<String, String>> observeConfig() {
        return appDataRepository.getCountryNames();
    }

    /**
     * Replays the latest push state to each new subscriber.
     */
    public final BehaviorSubject<Boolean> getPushEnabledSubject() {
        return this.pushEnabledSubject;
    }

    public final BehaviorSubject<Boolean> getSoundsEnabledSubject() {
        return this.soundsEnabledSubject;
    }
}
