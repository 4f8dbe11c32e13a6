/*
 * Static helper that sets the public gamesInteractor field of a DetailViewModel; it only assigns
 * and does no null check.
 */
package io.fenlenix.neeogames.screen.ui.detail;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;

public final class DetailInjector {
    public static void injectGamesInteractor(DetailViewModel instance, GamesInteractor gamesInteractorValue) {
        instance.gamesInteractor = gamesInteractorValue;

    }
}
