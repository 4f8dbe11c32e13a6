/*
 * Password-format failure; toString returns fixed text and no message is set.
 */
package io.fenlenix.neeogames.model.error;

public final class InvalidPasswordFormat extends Throwable {
    public String toString() {
        return "Invalid password format";
    }
}
