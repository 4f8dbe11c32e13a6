/*
 * Static forwarding methods that place interactor values into a PlayViewModel by calling the
 * matching setter on PlayViewModelInjector. Nothing is stored here, and the class cannot be
 * instantiated.
 */
package io.fenlenix.neeogames.screen.ui.login;

import io.fenlenix.neeogames.model.interactor.GameViewModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.screen.ui.game.PlayViewModel;
import io.fenlenix.neeogames.screen.ui.game.PlayViewModelInjector;

/**
 * The members-injector AppComponent calls for PlayViewModel, under the name it calls; each method
 * hands the value to PlayViewModelInjector.
 */
public final class LoginActivity_MembersInjector {
    private LoginActivity_MembersInjector() {
    }

    public static void injectGamesInteractor(PlayViewModel instance, GamesInteractor value) {
        PlayViewModelInjector.setGamesInteractor(instance, value);
    }

    public static void injectGameViewModel(PlayViewModel instance, GameViewModel value) {
        // The method name and the setter name differ here: a GameViewModel value is set through
        // setPlayInteractor.
        PlayViewModelInjector.setPlayInteractor(instance, value);
    }

    public static void injectKeysInteractor(PlayViewModel instance, KeysInteractor value) {
        PlayViewModelInjector.setKeysInteractor(instance, value);
    }

    public static void injectUserViewModel(PlayViewModel instance, UserViewModel value) {
        // A UserViewModel value is set through setUserInteractor.
        PlayViewModelInjector.setUserInteractor(instance, value);
    }

    public static void injectConfigInteractor(PlayViewModel instance, PushInteractor value) {
        // Despite the method name, this takes a PushInteractor and hands it to
        // setAppDataInteractor. The parameter type, not the name, decides what it accepts.
        PlayViewModelInjector.setAppDataInteractor(instance, value);
    }
}
