/*
 * Signals an expired token; TokenRefresher refreshes on it and TokenStorage raises it.
 */
package io.fenlenix.neeogames.model.error;

public final class AccessTokenExpired extends AuthError {
    public String toString() {
        return "Access token expired";
    }
}
