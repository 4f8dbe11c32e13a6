/*
 * Duplicate-user failure; toString returns fixed text and no message is set.
 */
package io.fenlenix.neeogames.model.error;

public final class UserAlreadyExists extends Throwable {
    public String toString() {
        return "User already exists";
    }
}
