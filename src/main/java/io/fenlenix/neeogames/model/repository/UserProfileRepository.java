package io.fenlenix.neeogames.model.repository;

import android.net.Uri;

import io.a.j.b_2;
import io.a.l;
import io.a.p;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.api.response.ProfileResponse;
import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;

import java.util.concurrent.Callable;

public final class UserProfileRepository {
    public static final Companion Companion = new Companion ( null );
    private final RemoteRepository remoteSource;
    private b_2<Integer> profileSubject;

    // Accessor used by the anonymous callbacks below.
    public static final b_2 getProfileSubject(UserProfileRepository repository) {
        return repository.profileSubject;
    }

    public io.a.b_2 uploadProfileImage(String url, UploadImageDataResponse.Data data, Uri imageUri) {
        return this.remoteSource.uploadImage(url, data, imageUri);
    }

    /**
     * Each evaluation starts a profile refresh and then returns the current profile subject; the
     * computed flag never skips the refresh.
     */
    public final l<Integer> observeUserLevel() {
        l<Integer> userLevel = p.b(new Callable<Boolean>() {
            public final Boolean call() {
                return Boolean.valueOf(getProfileSubject(UserProfileRepository.this).k());
            }
        }).b(new io.a.d.f_2<Boolean, b_2<Integer>>() {
            public final b_2<Integer> a(Boolean it) {
                UserProfileRepository.this.refreshUser();
                return getProfileSubject(UserProfileRepository.this);
            }
        });
        return userLevel;
    }

    /**
     * The subscription is not kept. Retries go through ProfileRetryHandler, and errors that remain
     * are only logged by ProfileErrorLogger.
     */
    public final void refreshUser() {
        this.remoteSource.getUserProfile().f(ProfileRetryHandler.instance).b(io.a.i.a_2.b()).a ( io.a.i.a_2.b ()).a(new io.a.d.e_2<ProfileResponse>() {
            public final void a(ProfileResponse profile) {
                g.a.a_2.a ("Updated user profile");
                b_2<Integer> profileSubject = getProfileSubject(UserProfileRepository.this);


                Integer gamePeriod = profile.getGamePeriod();
                // A missing game period is published as -1.
                profileSubject.b_(gamePeriod != null? gamePeriod.intValue() : -1 );
            }
        }, ProfileErrorLogger.instance);
    }

    /**
     * Replaces the subject object. Callers read the field at call time, so values published later
     * go to the new object.
     */
    public final void resetProfileSubject() {
        this.profileSubject = b_2.j();
    }

    /**
     * Delegates to getUploadImageData, not to getUserProfile.
     */
    public final p<UploadImageDataResponse> fetchUserProfile() {
        return this.remoteSource.getUploadImageData();
    }

    public UserProfileRepository(RemoteRepository remoteDataSource) {
        this.remoteSource = remoteDataSource;
        this.profileSubject = b_2.j();
    }

    public static final class Companion{
        private Companion(){ }

        /**
         * The marker argument is ignored; it only selects this constructor.
         */
        public Companion(b.f.b.g_2 marker) {
            this ();
        }
    }
}
