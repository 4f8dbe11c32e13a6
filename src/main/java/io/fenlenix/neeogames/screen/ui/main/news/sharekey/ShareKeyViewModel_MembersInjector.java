package io.fenlenix.neeogames.screen.ui.main.news.sharekey;

import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyViewModel;
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyViewModelInjector;

/**
 * The members-injector AppComponent calls for ShareKeyViewModel, under the name it calls; each
 * method hands the value to ShareKeyViewModelInjector.
 */
public final class ShareKeyViewModel_MembersInjector {
    private ShareKeyViewModel_MembersInjector() {
    }

    public static void injectKeysInteractor(ShareKeyViewModel instance, KeysInteractor value) {
        ShareKeyViewModelInjector.setKeysInteractor(instance, value);
    }

    public static void injectRemoteInteractor(ShareKeyViewModel instance, AlertsInteractor value) {
        ShareKeyViewModelInjector.setAlertInteractor(instance, value);
    }
}
