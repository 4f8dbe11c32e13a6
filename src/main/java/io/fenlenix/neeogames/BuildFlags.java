/*
 * Exposes one public boolean flag, fixed at false, for other code to read.
 */
package io.fenlenix.neeogames;

public final class BuildFlags {
    public static final Boolean enabled = false;
}
