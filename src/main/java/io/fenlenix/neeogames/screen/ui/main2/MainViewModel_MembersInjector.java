package io.fenlenix.neeogames.screen.ui.main2;

import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;

/**
 * The members-injector AppComponent calls for MainViewModel, under the name it calls; each method
 * hands the value to MainViewModelInjector.
 */
public final class MainViewModel_MembersInjector {
    private MainViewModel_MembersInjector() {
    }

    public static void injectPreferencesInteractor(MainViewModel instance, GuestCredentials value) {
        MainViewModelInjector.setGuestViewModel(instance, value);
    }

    public static void injectConfigInteractor(MainViewModel instance, PushInteractor value) {
        MainViewModelInjector.setPushInteractor(instance, value);
    }
}
