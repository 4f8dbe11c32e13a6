package io.fenlenix.neeogames.screen.ui.main.store.purchase;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.ui.keys.purchase2.PurchaseViewModel;
import io.fenlenix.neeogames.screen.ui.keys.purchase2.PurchaseViewModelInjector;

/**
 * The members-injector AppComponent calls for PurchaseViewModel, under the name it calls; each
 * method hands the value to PurchaseViewModelInjector.
 */
public final class PurchaseViewModel_MembersInjector {
    private PurchaseViewModel_MembersInjector() {
    }

    public static void injectKeysInteractor(PurchaseViewModel instance, KeysInteractor value) {
        PurchaseViewModelInjector.injectKeysInteractor(instance, value);
    }
}
