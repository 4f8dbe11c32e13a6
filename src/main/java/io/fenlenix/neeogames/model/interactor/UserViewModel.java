package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import io.a.l;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;

public final class UserViewModel {

    private final UserPreferences prefs;
    private final UserProfileRepository userRepository;

    public UserViewModel(UserPreferences prefs, UserProfileRepository userRepository) {
        b.f.b.j.b(prefs, "prefs");
        b.f.b.j.b(userRepository, "userRepository");
        this.prefs = prefs;
        this.userRepository = userRepository;
    }

    /**
     * TextUtils.isEmpty treats a null user and an empty user alike. In both cases refreshUser is
     * skipped and only a warning is written.
     */
    public final void refreshUserIfAuthorized() {
        if (TextUtils.isEmpty((CharSequence) this.prefs.getUser())) {
            g.a.a_2.c("User isn't authorized!", new Object[0]);
        } else {
            this.userRepository.refreshUser();
        }
    }

    public final l<Integer> observeUnreadCount() {
        return this.userRepository.observeUserLevel();
    }
}
