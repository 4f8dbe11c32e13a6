package io.fenlenix.neeogames.model.interactor;

import android.net.Uri;

import io.a.b_2;
import io.a.l;
import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;

public final class UploadInteractor {

    private final CognitoAuthManager cognitoRepository;

    private final UserProfileRepository userRepository;

    private final UserDetailsMapper userService;

    public UploadInteractor(CognitoAuthManager cognitoRepository, UserProfileRepository userRepository, UserDetailsMapper userService) {
        this.cognitoRepository = cognitoRepository;
        this.userRepository = userRepository;
        this.userService = userService;
    }

    /**
     * Gets an upload slot, uploads the image, then stores the returned path as the profile
     * picture.
     */
    public final b_2 upload(final Uri uri) {
        b_2 completable = this.userRepository.getUploadUrl()
                .c((io.a.d.f_2) new io.a.d.f_2<UploadImageDataResponse, io.a.f_2>() {
                    @Override
                    public final b_2 a(UploadImageDataResponse it) {
                        String url = it.getUrl();
                        // Missing url, fields or path throws NullPointerException from inside the
                        // mapping function rather than uploading with partial data.
                        if (url == null) {
                            throw new NullPointerException();
                        }
                        UploadImageDataResponse.Fields fields = it.getFields();
                        if (fields == null) {
                            throw new NullPointerException();
                        }
                        b_2 uploadCompletable = userRepository.uploadImage(url, fields, uri);
                        // The path is checked only after uploadImage(...) has been called. A null
                        // path discards uploadCompletable, so updatePicture is never chained.
                        String path = it.getPath();
                        if (path == null) {
                            throw new NullPointerException();
                        }
                        // updatePicture gets the response path, not the upload url.
                        return uploadCompletable.a((io.a.f_2) cognitoRepository.updatePicture(path));
                    }
                });
        return completable;
    }

    public final b_2 updateFullName(String fullName) {
        return this.cognitoRepository.updateFullName(fullName);
    }

    public final l<UserProfileModel> observeUploads() {
        return cognitoRepository.observeProfile();
    }
}
