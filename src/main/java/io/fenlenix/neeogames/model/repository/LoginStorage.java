/*
 * Keeps the login phone and password in UserPreferences, clears them together with the session
 * token, and delegates guest creation to GuestCredentials.
 */
package io.fenlenix.neeogames.model.repository;

import android.text.TextUtils;

import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.session.TokenStorage;

public final class LoginStorage {
    private final UserPreferences prefs;
    private final TokenStorage tokenHolder;

    public LoginStorage(UserPreferences prefs, TokenStorage tokenHolder) {
        this.prefs = prefs;
        this.tokenHolder = tokenHolder;
    }

    /**
     * Each value is stored only when non-empty; a null or empty one is logged and leaves the
     * stored value unchanged.
     */
    public final void saveCredentials(String phone, String password) {
        if (!TextUtils.isEmpty((CharSequence) phone)) {
            this.prefs.saveUser(phone);
        } else {
            timber.log.Timber.e("Empty phone");
        }

        if (!TextUtils.isEmpty((CharSequence) password)) {
            this.prefs.setPassword(password);
        } else {
            timber.log.Timber.e("Empty password");
        }

    }

    /**
     * Nulls the phone, the password and the token together, so no partial login is left behind.
     */
    public final void clearCredentials() {
        this.prefs.saveUser((String) null);
        this.prefs.setPassword((String) null);
        this.tokenHolder.setToken((String) null);
    }

    /** Stores a new guest token, the one MainViewModel makes at a first launch. */
    public final void createGuest() {
        new io.fenlenix.neeogames.model.interactor.GuestCredentials(this.prefs).createGuest();
    }
}
