package io.fenlenix.neeogames.screen.ui.main.store.share;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.ui.keys.share.ActivationViewModel;
import io.fenlenix.neeogames.screen.ui.keys.share.ActivationViewModelInjector;

/**
 * The members-injector AppComponent calls for ActivationViewModel, under the name it calls; each
 * method hands the value to ActivationViewModelInjector.
 */
public final class ActivationViewModel_MembersInjector {
    private ActivationViewModel_MembersInjector() {
    }

    public static void injectKeysInteractor(ActivationViewModel instance, KeysInteractor value) {
        ActivationViewModelInjector.injectKeysInteractor(instance, value);
    }
}
