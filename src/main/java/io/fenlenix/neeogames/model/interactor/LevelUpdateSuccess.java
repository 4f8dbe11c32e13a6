/*
 * Stateless completion callback for GameViewModel's level-progress subscription; it only writes a
 * debug log.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

import timber.log.Timber;

final class LevelUpdateSuccess implements Action {
    public static final LevelUpdateSuccess INSTANCE = new LevelUpdateSuccess();

    LevelUpdateSuccess() {
    }

    @Override
    public final void run() {
        Timber.d("Successfully notify server lvl updated", new Object[0]);
    }
}
