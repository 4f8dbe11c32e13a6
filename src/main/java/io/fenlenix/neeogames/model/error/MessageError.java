/*
 * Throwable outside AuthError whose text comes from its caller through getMessage.
 */
package io.fenlenix.neeogames.model.error;

public final class MessageError extends Throwable {
    public MessageError(String s) {
        super(s);
    }
}
