/*
 * Balance failure for ETH; toString returns fixed text, getMessage stays null.
 */
package io.fenlenix.neeogames.model.error;

public final class NotEnoughEth extends Throwable {
    public String toString() {
        return "Not enough ETH";
    }
}
