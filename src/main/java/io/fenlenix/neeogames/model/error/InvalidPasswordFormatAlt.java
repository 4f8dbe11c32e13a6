/*
 * Same toString text as InvalidPasswordFormat; only the class tells them apart.
 */
package io.fenlenix.neeogames.model.error;

public final class InvalidPasswordFormatAlt extends Throwable {
    public String toString() {
        return "Invalid password format";
    }
}
