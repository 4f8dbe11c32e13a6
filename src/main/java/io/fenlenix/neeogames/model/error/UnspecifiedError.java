/*
 * Throwable with no message or overrides; its class alone identifies it.
 */
package io.fenlenix.neeogames.model.error;

public final class UnspecifiedError extends Throwable {
}
