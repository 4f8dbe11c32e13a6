/*
 * Declares an empty final class with no fields or methods.
 */
package io.fenlenix.neeogames.model.security;

public final class Placeholder {
}
