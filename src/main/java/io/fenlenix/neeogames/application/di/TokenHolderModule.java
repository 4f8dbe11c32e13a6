/*
 * Builds a new TokenStorage over the given UserPreferences on each call, throwing with the
 * parameter name if the preferences are null.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.session.TokenStorage;
import kotlin.jvm.internal.Intrinsics;

public final class TokenHolderModule {
    public final TokenStorage provideTokenHolder(UserPreferences prefs) {
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        return new TokenStorage(prefs);
    }
}
