/*
 * Hands the three dependencies AppComponent supplies for a ProfileViewModel to static functions in
 * ProfileViewModelKt, one call each. Nothing is held here, and no order is required between calls.
 */
package io.fenlenix.neeogames.screen.ui.main.profile;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.screen.ui.profile.ProfileViewModel;
import io.fenlenix.neeogames.screen.ui.profile.ProfileViewModelKt;

/**
 * The members-injector AppComponent calls for ProfileViewModel, under the name it calls; each
 * method hands the value to ProfileViewModelKt.
 */
public final class ProfileViewModel_MembersInjector {
    /**
     * Private, since only the static methods are used.
     */
    private ProfileViewModel_MembersInjector() {
    }

    public static void injectProfileInteractor(ProfileViewModel instance, UploadInteractor value) {
        ProfileViewModelKt.setUserInteractor(instance, value);
    }

    /**
     * The SignUpInteractor goes to setKeyInteractor; the inject name follows AppComponent and the
     * target follows ProfileViewModelKt.
     */
    public static void injectLoginInteractor(ProfileViewModel instance, SignUpInteractor value) {
        ProfileViewModelKt.setKeyInteractor(instance, value);
    }

    public static void injectTransactionsInteractor(ProfileViewModel instance, WalletViewModel value) {
        ProfileViewModelKt.setWalletInteractor(instance, value);
    }
}
