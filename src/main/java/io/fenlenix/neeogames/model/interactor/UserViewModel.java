/*
 * Refreshes the user profile only when a user value is stored, and exposes the repository's
 * user-level stream.
 */
package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;

import timber.log.Timber;

public final class UserViewModel {

    private final UserPreferences prefs;
    private final UserProfileRepository userRepository;

    public UserViewModel(UserPreferences prefs, UserProfileRepository userRepository) {
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        Intrinsics.checkParameterIsNotNull(userRepository, "userRepository");
        this.prefs = prefs;
        this.userRepository = userRepository;
    }

    public final void refreshUserIfAuthorized() {
        // TextUtils.isEmpty treats both null and an empty string as unauthorized. In that case no
        // refresh is attempted and only a warning is logged.
        if (TextUtils.isEmpty((CharSequence) this.prefs.getUser())) {
            Timber.w("User isn't authorized!", new Object[0]);
        } else {
            this.userRepository.refreshUser();
        }
    }

    /**
     * Returns the repository's observeUserLevel stream as is, with no mapping or scheduling.
     */
    public final Observable<Integer> observeUnreadCount() {
        return this.userRepository.observeUserLevel();
    }
}
