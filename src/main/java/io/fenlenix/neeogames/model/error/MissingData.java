package io.fenlenix.neeogames.model.error;

/**
 * No message is passed, so getMessage is null and toString carries the text.
 * Unchecked, so the interactors' Java lambdas can throw it as the Kotlin code does.
 */
public final class MissingData extends RuntimeException {
    public String toString() {
        return "Some data is missed";
    }
}
