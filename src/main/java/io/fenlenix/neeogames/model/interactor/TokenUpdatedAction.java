/*
 * Stateless singleton completion callback that only writes a debug log once PushInteractor's token
 * update completes.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

import timber.log.Timber;

final class TokenUpdatedAction implements Action {
    public static final TokenUpdatedAction INSTANCE = new TokenUpdatedAction();

    TokenUpdatedAction() {
    }

    @Override
    public final void run() {
        Timber.d("Successfully updated token on backend");
    }
}
