/*
 * Static helper that assigns a SignUpInteractor to PhoneNumberViewModel's public,
 * @Inject-annotated interactor field.
 */
package io.fenlenix.neeogames.screen.ui.signup.credentials;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class PhoneNumberViewModelInjector {
    public static void injectInteractor(PhoneNumberViewModel phoneNumberViewModel, SignUpInteractor interactor) {
        phoneNumberViewModel.interactor = interactor;
    }
}
