package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

/**
 * Completion callback for the refresh in updateKeys. It is stateless, so it is shared.
 */
final class KeysUpdatedLogger implements Action {
    public final void run() {
        g.a.a_2.a("Updated keys");
    }

    public static final KeysUpdatedLogger instance = new KeysUpdatedLogger();
}
