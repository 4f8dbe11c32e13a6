/*
 * Uploads a profile picture in two stages and passes name and profile requests straight through to
 * CognitoAuthManager. upload first asks UserProfileRepository for upload data, then sends the
 * image to the returned url with the returned fields. Only after that upload completes does it
 * record the returned path as the profile picture. observeUploads and observeProfile return the
 * same profile stream.
 */
package io.fenlenix.neeogames.model.interactor;

import android.net.Uri;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;

public final class UploadInteractor implements UserInteractor {

    private final CognitoAuthManager cognitoRepository;

    private final UserProfileRepository userRepository;

    private final UserDetailsMapper userService;

    public UploadInteractor(CognitoAuthManager cognitoRepository, UserProfileRepository userRepository, UserDetailsMapper userService) {
        this.cognitoRepository = cognitoRepository;
        this.userRepository = userRepository;
        this.userService = userService;
    }

    public final Completable upload(final Uri uri) {
        // The upload data request must succeed before anything else happens; its error ends the
        // chain without starting an upload.
        Completable completable = this.userRepository.getUploadUrl()
                .flatMapCompletable((Function) new Function<UploadImageDataResponse, CompletableSource>() {
                    @Override
                    public final Completable apply(UploadImageDataResponse it) {
                        String url = it.getUrl();
                        // A missing url or fields throws inside flatMapCompletable, which RxJava
                        // turns into an error of the returned Completable.
                        if (url == null) {
                            throw new NullPointerException();
                        }
                        UploadImageDataResponse.Fields fields = it.getFields();
                        if (fields == null) {
                            throw new NullPointerException();
                        }
                        // Building this Completable does not subscribe it; if path is null the
                        // exception below is raised before the Completable is returned, so this
                        // chain never subscribes it.
                        Completable uploadCompletable = userRepository.uploadImage(url, fields, uri);
                        String path = it.getPath();
                        if (path == null) {
                            throw new NullPointerException();
                        }
                        // andThen subscribes updatePicture only after the image upload completes,
                        // so an upload error skips the picture update.
                        return uploadCompletable.andThen((CompletableSource) cognitoRepository.updatePicture(path));
                    }
                });
        return completable;
    }

    public final Completable updateName(String fullName) {
        return this.cognitoRepository.updateFullName(fullName);
    }

    public final Observable<UserProfileModel> observeUploads() {
        return cognitoRepository.observeProfile();
    }

    public final Observable<UserProfileModel> observeProfile() {
        // Returns the same stream as observeUploads, which comes from observeProfile on the auth
        // manager.
        return observeUploads();
    }
}
