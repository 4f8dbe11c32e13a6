/*
 * Four overloads, chosen by the static type of the second argument, each copy one interactor into
 * the matching public field of SettingsViewModel.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.settings;

import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;

public final class SettingsViewModelInjector {
    /**
     * The view model's initializer reads appDataInteractor right after inject(this), so this
     * overload must have run by then or construction throws.
     */
    public static void inject(SettingsViewModel viewModel, PushInteractor appDataInteractor) {
        viewModel.appDataInteractor = appDataInteractor;
    }

    /**
     * launchInteractor is read in the same initializer to fill launchAllowed, so it is needed just
     * as early.
     */
    public static void inject(SettingsViewModel viewModel, GuestCredentials launchInteractor) {
        viewModel.launchInteractor = launchInteractor;
    }

    public static void inject(SettingsViewModel viewModel, SignUpInteractor loginInteractor) {
        viewModel.loginInteractor = loginInteractor;
    }

    public static void inject(SettingsViewModel viewModel, WalletViewModel walletInteractor) {
        viewModel.walletInteractor = walletInteractor;
    }
}
