package io.fenlenix.neeogames.model.error;

/**
 * No message is passed, so getMessage is null and toString carries the text.
 */
public final class MissingData extends Throwable {
    public String toString() {
        return "Some data is missed";
    }
}
