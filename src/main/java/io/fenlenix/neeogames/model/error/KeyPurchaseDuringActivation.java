/*
 * Signals a key purchase attempted during activation; toString returns fixed text.
 */
package io.fenlenix.neeogames.model.error;

public final class KeyPurchaseDuringActivation extends Throwable {
    public String toString() {
        return "You can not buy key when you activate you game period";
    }
}
