/*
 * Private-key failure with no message; toString supplies its fixed text.
 */
package io.fenlenix.neeogames.model.error;

public final class NoBackupedPrivateKey extends Throwable {
    public String toString() {
        return "No backuped private key";
    }
}
