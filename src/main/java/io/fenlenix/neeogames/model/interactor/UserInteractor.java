package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The profile the personal-data screen reads and renames; UploadInteractor plays this role.
 */
public interface UserInteractor {
    Observable<UserProfileModel> observeProfile();

    Completable updateName(String fullName);
}
