package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

import timber.log.Timber;

/**
 * One shared stateless callback that only reports a finished key refresh.
 */
final class KeysUpdateSuccess implements Action {
    public static final KeysUpdateSuccess INSTANCE = new KeysUpdateSuccess();

    KeysUpdateSuccess() {
    }

    @Override
    public final void run() {
        Timber.d("Successfully updated keys", new Object[0]);
    }
}
