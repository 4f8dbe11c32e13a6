/*
 * Passes each of six dependencies from AppComponent into a HomeViewModel with one static call per
 * type to HomeInjector, holding no state and checking nothing. The interactor type, the inject
 * name and the HomeInjector method name do not follow one pattern. The pairing written in each
 * method body is therefore what decides where a value goes.
 */
package io.fenlenix.neeogames.screen.ui.main.home;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.screen.ui.flow.HomeInjector;
import io.fenlenix.neeogames.screen.ui.flow.HomeViewModel;

/**
 * The members-injector AppComponent calls for HomeViewModel, under the name it calls; each method
 * hands the value to HomeInjector.
 */
public final class HomeActivity_MembersInjector {
    /**
     * Never instantiated; only the static methods are used.
     */
    private HomeActivity_MembersInjector() {
    }

    public static void injectGamesInteractor(HomeViewModel instance, GamesInteractor value) {
        HomeInjector.injectGames(instance, value);
    }

    public static void injectSubscriptionManager(HomeViewModel instance, SubscriptionManager value) {
        HomeInjector.injectSubscription(instance, value);
    }

    public static void injectUserViewModel(HomeViewModel instance, UserViewModel value) {
        HomeInjector.injectUser(instance, value);
    }

    public static void injectKeysInteractor(HomeViewModel instance, KeysInteractor value) {
        HomeInjector.injectKeys(instance, value);
    }

    /**
     * GuestCredentials goes to injectLaunch, and renaming either side means keeping this pairing.
     */
    public static void injectPreferencesInteractor(HomeViewModel instance, GuestCredentials value) {
        HomeInjector.injectLaunch(instance, value);
    }

    /**
     * The PushInteractor value is handed to injectBilling.
     */
    public static void injectConfigInteractor(HomeViewModel instance, PushInteractor value) {
        HomeInjector.injectBilling(instance, value);
    }
}
