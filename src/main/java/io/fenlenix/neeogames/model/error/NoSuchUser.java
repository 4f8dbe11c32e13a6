/*
 * Auth error for an unknown user, with fixed toString text.
 */
package io.fenlenix.neeogames.model.error;

public final class NoSuchUser extends AuthError {
    public String toString() {
        return "No such user";
    }
}
