/*
 * Forwards each dependency AppComponent supplies into a MainNavigationViewModel with a one-line
 * static call to MainNavigationViewModelInjector, and keeps no state of its own. The value passes
 * through unchecked. The calls are independent of each other, so this class sets no order among
 * them.
 */
package io.fenlenix.neeogames.screen.ui.main;

import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

/**
 * The members-injector AppComponent calls for MainNavigationViewModel, under the name it calls;
 * each method hands the value to MainNavigationViewModelInjector.
 */
public final class HostViewModel_MembersInjector {
    /**
     * Private, so the class is used only through its static methods.
     */
    private HostViewModel_MembersInjector() {
    }

    /**
     * The public name must match what AppComponent calls, while the setter it forwards to may be
     * named differently, as in every method below.
     */
    public static void injectLoginInteractor(MainNavigationViewModel instance, SignUpInteractor value) {
        MainNavigationViewModelInjector.setLoginInteractor(instance, value);
    }

    /**
     * An AlertsInteractor arriving here is handed to setAlertInteractor.
     */
    public static void injectRemoteInteractor(MainNavigationViewModel instance, AlertsInteractor value) {
        MainNavigationViewModelInjector.setAlertInteractor(instance, value);
    }

    public static void injectConfigInteractor(MainNavigationViewModel instance, PushInteractor value) {
        MainNavigationViewModelInjector.setAppDataInteractor(instance, value);
    }

    public static void injectPreferencesInteractor(MainNavigationViewModel instance, GuestCredentials value) {
        MainNavigationViewModelInjector.setGuestViewModel(instance, value);
    }

    public static void injectLinkInteractor(MainNavigationViewModel instance, NewsViewModel value) {
        MainNavigationViewModelInjector.setNewsInteractor(instance, value);
    }
}
