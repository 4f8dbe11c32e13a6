/*
 * Private-key failure; toString supplies fixed text and getMessage stays null.
 */
package io.fenlenix.neeogames.model.error;

public final class NoSavedPrivateKey extends Throwable {
    public String toString() {
        return "No saved private key";
    }
}
