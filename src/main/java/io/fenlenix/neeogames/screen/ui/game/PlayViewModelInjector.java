/*
 * Static setters that write each of the five public interactor fields of a PlayViewModel directly,
 * one field per call, with no checks. The constructor reads appDataInteractor straight away, so
 * these setters only affect later calls such as openGame, processInput and notifyGameFinished.
 */
package io.fenlenix.neeogames.screen.ui.game;

import io.fenlenix.neeogames.model.interactor.GameViewModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.UserViewModel;

public final class PlayViewModelInjector {

    public static void setAppDataInteractor(PlayViewModel viewModel, PushInteractor pushInteractor) {
        viewModel.appDataInteractor = pushInteractor;
    }

    public static void setGamesInteractor(PlayViewModel viewModel, GamesInteractor gamesInteractor) {
        viewModel.gamesInteractor = gamesInteractor;
    }

    public static void setKeysInteractor(PlayViewModel viewModel, KeysInteractor keysInteractor) {
        viewModel.keysInteractor = keysInteractor;
    }

    public static void setPlayInteractor(PlayViewModel viewModel, GameViewModel gameViewModel) {
        viewModel.playInteractor = gameViewModel;
    }

    public static void setUserInteractor(PlayViewModel viewModel, UserViewModel userViewModel) {
        viewModel.userInteractor = userViewModel;
    }
}
