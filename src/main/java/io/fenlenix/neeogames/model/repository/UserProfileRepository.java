/*
 * Publishes the user's game period as an Integer through a BehaviorSubject and forwards
 * profile-image upload calls to the remote repository. observeUserLevel starts a background
 * refreshUser on each subscription and returns the subject, which replays the last known value.
 * refreshUser retries through ProfileRetryHandler, emits the period on the io scheduler and logs
 * errors that remain after retrying. resetProfileSubject swaps in an empty subject, so later
 * observers start without a value.
 */
package io.fenlenix.neeogames.model.repository;

import android.net.Uri;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.api.response.ProfileResponse;
import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;

import java.util.concurrent.Callable;

public final class UserProfileRepository {
    public static final Companion Companion = new Companion ( null );
    private final RemoteRepository remoteSource;
    /**
     * Replaced by resetProfileSubject; streams handed out earlier keep the old subject.
     */
    private BehaviorSubject<Integer> profileSubject;

    // Accessor used by the anonymous callbacks below.
    public static final BehaviorSubject getProfileSubject(UserProfileRepository repository) {
        return repository.profileSubject;
    }

    public io.reactivex.Completable uploadProfileImage(String url, UploadImageDataResponse.Fields data, Uri imageUri) {
        return this.remoteSource.uploadImage(url, data, imageUri);
    }

    public final Observable<Integer> observeUserLevel() {
        Observable<Integer> userLevel = Single.fromCallable(new Callable<Boolean>() {
            public final Boolean call() {
                return Boolean.valueOf(getProfileSubject(UserProfileRepository.this).hasValue());
            }
        }).flatMapObservable(new io.reactivex.functions.Function<Boolean, BehaviorSubject<Integer>>() {
            public final BehaviorSubject<Integer> apply(Boolean it) {
                // Every subscription starts a new refresh, whether or not a value is already held.
                UserProfileRepository.this.refreshUser();
                return getProfileSubject(UserProfileRepository.this);
            }
        });
        return userLevel;
    }

    public final void refreshUser() {
        // The fetch runs on its own subscription, tied to no observer, and its Disposable is not
        // kept, so nothing here can cancel it.
        this.remoteSource.getUserProfile().retryWhen(ProfileRetryHandler.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<ProfileResponse>() {
            public final void accept(ProfileResponse profile) {
                timber.log.Timber.d ("Updated user profile");
                BehaviorSubject<Integer> profileSubject = getProfileSubject(UserProfileRepository.this);


                Integer gamePeriod = profile.getGamePeriod();
                // A missing game period is published as -1.
                profileSubject.onNext(gamePeriod != null? gamePeriod.intValue() : -1 );
            }
        }, ProfileErrorLogger.instance);
    }

    public final void resetProfileSubject() {
        this.profileSubject = BehaviorSubject.create();
    }

    public final Single<UploadImageDataResponse> fetchUserProfile() {
        // Returns the remote upload image data as a Single; getUploadUrl reaches this method.
        return this.remoteSource.getUploadImageData();
    }

    // The names UploadInteractor calls fetchUserProfile and uploadProfileImage by.

    public final Single<UploadImageDataResponse> getUploadUrl() {
        return fetchUserProfile();
    }

    public io.reactivex.Completable uploadImage(String url, UploadImageDataResponse.Fields data, Uri imageUri) {
        return uploadProfileImage(url, data, imageUri);
    }

    public UserProfileRepository(RemoteRepository remoteDataSource) {
        this.remoteSource = remoteDataSource;
        // The subject starts empty, so the first observer waits for refreshUser to emit.
        this.profileSubject = BehaviorSubject.create();
    }

    public static final class Companion{
        private Companion(){ }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // Holds no state; the marker constructor only calls the private one.
            this ();
        }
    }
}
