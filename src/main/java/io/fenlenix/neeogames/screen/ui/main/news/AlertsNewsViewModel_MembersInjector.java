package io.fenlenix.neeogames.screen.ui.main.news;

import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.screen.ui.news.AlertsNewsViewModel;
import io.fenlenix.neeogames.screen.ui.news.InteractorBinder;

/**
 * The members-injector AppComponent calls for AlertsNewsViewModel, under the name it calls; each
 * method hands the value to InteractorBinder.
 */
public final class AlertsNewsViewModel_MembersInjector {
    private AlertsNewsViewModel_MembersInjector() {
    }

    public static void injectRemoteInteractor(AlertsNewsViewModel instance, AlertsInteractor value) {
        InteractorBinder.injectAlertsInteractor(instance, value);
    }

    public static void injectLinkInteractor(AlertsNewsViewModel instance, NewsViewModel value) {
        InteractorBinder.injectNewsInteractor(instance, value);
    }
}
