/*
 * Marks a billing failure; toString returns the fixed text "Play billing error".
 */
package io.fenlenix.neeogames.model.error;

public final class PlayBillingError extends Throwable {
    public PlayBillingError(String message) {
        super();
    }

    public String toString() {
        return "Play billing error";
    }
}
