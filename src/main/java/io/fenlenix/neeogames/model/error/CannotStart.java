/*
 * Carries a message for getMessage, while toString returns "Can't start".
 */
package io.fenlenix.neeogames.model.error;

public final class CannotStart extends Throwable {
    public CannotStart(String error) {
        super(error);
    }

    public String toString() {
        return "Can't start";
    }
}
