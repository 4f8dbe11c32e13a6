/*
 * Writes a debug log line each time a background key refresh from KeysInteractor.updateKeys
 * completes.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

import timber.log.Timber;

final class KeysUpdatedLogger implements Action {
    public final void run() {
        Timber.d("Updated keys");
    }

    public static final KeysUpdatedLogger instance = new KeysUpdatedLogger();
}
