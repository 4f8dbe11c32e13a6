/*
 * Within this package the simple name means this class, not java.lang.UnknownError.
 */
package io.fenlenix.neeogames.model.error;

public final class UnknownError extends Throwable {
}
