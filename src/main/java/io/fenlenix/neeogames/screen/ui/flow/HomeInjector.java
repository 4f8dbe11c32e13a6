/*
 * Static setters, one for each public interactor field of HomeViewModel, that only assign the
 * given value with no checks. The view model's constructor subscribes to its streams right after
 * it requests injection, so the subscription, games, keys, launch and user fields must hold values
 * by then or the constructor throws on a null field.
 */
package io.fenlenix.neeogames.screen.ui.flow;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.model.interactor.UserViewModel;

public final class HomeInjector {
    public static void injectGames(HomeViewModel instance, GamesInteractor gamesInteractorValue) {
        instance.gamesInteractor = gamesInteractorValue;
    }


    /**
     * userInteractor is typed UserViewModel; initialize calls refreshUserIfAuthorized on it.
     */
    public static void injectUser(HomeViewModel instance, UserViewModel userInteractorValue) {
        instance.userInteractor = userInteractorValue;
    }

    public static void injectKeys(HomeViewModel instance, KeysInteractor keysInteractorValue) {
        instance.keysInteractor = keysInteractorValue;
    }

    public static void injectLaunch(HomeViewModel instance, GuestCredentials launchInteractorValue) {
        instance.launchInteractor = launchInteractorValue;
    }

    public static void injectBilling(HomeViewModel instance, PushInteractor billingInteractorValue) {
        instance.billingInteractor = billingInteractorValue;
    }

    public static void injectSubscription(HomeViewModel instance, SubscriptionManager subscriptionInteractorValue) {
        instance.subscriptionInteractor = subscriptionInteractorValue;

    }
}
