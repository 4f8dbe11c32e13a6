/*
 * Common base for auth failures, with or without a message text.
 */
package io.fenlenix.neeogames.model.error;

public abstract class AuthError extends Throwable {
    public AuthError() {}
    public AuthError(String message) {
        super(message);
    }
}
