/*
 * Auth error whose text comes from its caller through getMessage.
 */
package io.fenlenix.neeogames.model.error;

public final class MessageAuthError extends AuthError {
    public MessageAuthError(String s) {
        super(s);
    }
}
