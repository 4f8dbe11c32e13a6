/*
 * Static setters assign the three interactor fields of a ProfileViewModel from outside the class,
 * one setter per field. They do no checks, so each call overwrites whatever the injector set.
 */
package io.fenlenix.neeogames.screen.ui.profile;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;

// Field injection for ProfileViewModel.
public final class ProfileViewModelKt {
    public static final void setUserInteractor(ProfileViewModel $this, UploadInteractor uploadInteractor) {
        $this.userInteractor = uploadInteractor;
    }

    public static final void setKeyInteractor(ProfileViewModel $this, SignUpInteractor signUpInteractor) {
        $this.keyInteractor = signUpInteractor;
    }

    public static final void setWalletInteractor(ProfileViewModel $this, WalletViewModel walletViewModel) {
        $this.walletInteractor = walletViewModel;
    }
}
