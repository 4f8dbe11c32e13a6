/*
 * Auth error when the user can't be reached; fixed toString text.
 */
package io.fenlenix.neeogames.model.error;

public final class UserInaccessible extends AuthError {
    public String toString() {
        return "Can't access user";
    }
}
