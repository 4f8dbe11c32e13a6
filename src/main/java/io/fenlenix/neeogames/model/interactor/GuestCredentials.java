/*
 * Manages the stored identity for a guest: createGuest writes a random token into UserPreferences,
 * and the two has-methods test whether the stored token or user value is non-empty. The registered
 * flag lives only in memory on this instance and stays null until setRegistered is called.
 */
package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import io.fenlenix.neeogames.application.storage.UserPreferences;

import java.security.SecureRandom;
import java.util.Arrays;

public final class GuestCredentials {
    private Boolean registered;
    private final UserPreferences prefs;
    /**
     * 36 characters, the ten digits and the 26 lowercase letters; the static block assigns the
     * same value again.
     */
    private static String CHARS = "0123456789qwertyuiopasdfghjklzxcvbnm";
    public static final GuestCredentials.Companion companion;

    /**
     * Draws each of count characters uniformly from CHARS through SecureRandom.nextInt(36), so a
     * count of 28 gives 36^28 possible strings.
     */
    private String randomString(int count) {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder(count);

        for (int i = 0; i < count; ++i) {

            String chars = CHARS;
            sb.append(chars.charAt(r.nextInt(chars.length())));
        }

        String var10000 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(var10000, "sb.toString()");
        return var10000;
    }

    // Stores a new "guest-android-<random>" identifier as the token.
    public final void createGuest() {
        StringCompanionObject var1 = StringCompanionObject.INSTANCE;
        String format = "%s-%s-%s";
        // With 28 random characters the token is 42 characters long: the 14 of "guest-android-"
        // plus the random part. Any previously stored token is overwritten.
        Object[] args = new Object[]{"guest", "android", this.randomString(28)};
        String var6 = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(var6, "java.lang.String.format(format, *args)");
        this.prefs.setToken(var6);
    }

    public final void setRegistered(Boolean var1) {
        this.registered = var1;
    }

    public final Boolean getRegistered() {
        return this.registered;
    }

    /**
     * Checks the token preference; TextUtils.isEmpty treats both null and "" as absent.
     */
    public final boolean hasSavedUser() {
        return !TextUtils.isEmpty(this.prefs.getToken());
    }

    /**
     * Checks the user preference, with the same null-or-empty rule.
     */
    public final boolean hasSavedToken() {
        return !TextUtils.isEmpty(this.prefs.getUser());
    }

    public GuestCredentials(UserPreferences prefs) {

        super();
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        this.prefs = prefs;
    }

    static {
        // The companion holds no state and only fills the static companion field.
        GuestCredentials.Companion var0 = new GuestCredentials.Companion((DefaultConstructorMarker) null);
        companion = var0;
        CHARS = "0123456789qwertyuiopasdfghjklzxcvbnm";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
