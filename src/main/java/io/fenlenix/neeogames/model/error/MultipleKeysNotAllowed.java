/*
 * Rejects taking a second key; toString returns fixed text, no message.
 */
package io.fenlenix.neeogames.model.error;

public final class MultipleKeysNotAllowed extends Throwable {
    public String toString() {
        return "Can't take more than one key";
    }
}
