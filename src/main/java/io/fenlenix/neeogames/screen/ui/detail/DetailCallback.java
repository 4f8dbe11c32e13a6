/*
 * Single-method callback interface; an implementer receives onClosed, with no arguments and no
 * return value.
 */
package io.fenlenix.neeogames.screen.ui.detail;

public interface DetailCallback {
    void onClosed();
}
