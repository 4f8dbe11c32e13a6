/*
 * Forwards the four dependencies AppComponent supplies for a SettingsViewModel, all to methods
 * named inject on SettingsViewModelInjector. Which inject runs is picked at compile time by the
 * declared type of value. Changing a parameter type here can therefore send that value to a
 * different target with no other edit.
 */
package io.fenlenix.neeogames.screen.ui.main.profile.settings;

import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsViewModel;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsViewModelInjector;

/**
 * The members-injector AppComponent calls for SettingsViewModel, under the name it calls; each
 * method hands the value to SettingsViewModelInjector.
 */
public final class SettingsFragment_MembersInjector {
    /**
     * Private, since only the static methods are used.
     */
    private SettingsFragment_MembersInjector() {
    }

    /**
     * Only the PushInteractor parameter type tells this call apart from the three below it.
     */
    public static void injectConfigInteractor(SettingsViewModel instance, PushInteractor value) {
        SettingsViewModelInjector.inject(instance, value);
    }

    public static void injectTransactionsInteractor(SettingsViewModel instance, WalletViewModel value) {
        SettingsViewModelInjector.inject(instance, value);
    }

    public static void injectLoginInteractor(SettingsViewModel instance, SignUpInteractor value) {
        SettingsViewModelInjector.inject(instance, value);
    }

    public static void injectPreferencesInteractor(SettingsViewModel instance, GuestCredentials value) {
        SettingsViewModelInjector.inject(instance, value);
    }
}
