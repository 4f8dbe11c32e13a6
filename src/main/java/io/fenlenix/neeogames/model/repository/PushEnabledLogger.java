/*
 * Completion callback for PushRepository.enablePush that writes a debug log line once the token
 * upload succeeds.
 */
package io.fenlenix.neeogames.model.repository;

import io.reactivex.functions.Action;

final class PushEnabledLogger implements Action {

    public static final PushEnabledLogger INSTANCE = new PushEnabledLogger();

    @Override
    public final void run() {
        timber.log.Timber.d("Successfully enabled push");
    }
}
