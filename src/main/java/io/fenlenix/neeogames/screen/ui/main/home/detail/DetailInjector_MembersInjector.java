package io.fenlenix.neeogames.screen.ui.main.home.detail;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.screen.ui.detail.DetailInjector;
import io.fenlenix.neeogames.screen.ui.detail.DetailViewModel;

/**
 * The members-injector AppComponent calls for DetailViewModel, under the name it calls; each
 * method hands the value to DetailInjector.
 */
public final class DetailInjector_MembersInjector {
    private DetailInjector_MembersInjector() {
    }

    public static void injectGamesInteractor(DetailViewModel instance, GamesInteractor value) {
        DetailInjector.injectGamesInteractor(instance, value);
    }
}
