/*
 * Auth error for an already activated key; fixed toString text, no message.
 */
package io.fenlenix.neeogames.model.error;

public final class KeyAlreadyActivated extends AuthError {
    public String toString() {
        return "Key has been already activated";
    }
}
