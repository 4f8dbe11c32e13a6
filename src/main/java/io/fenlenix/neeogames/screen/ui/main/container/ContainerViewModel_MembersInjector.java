package io.fenlenix.neeogames.screen.ui.main.container;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui.home.container.ContainerViewModel;
import io.fenlenix.neeogames.screen.ui.home.container.ContainerViewModelInjector;

/**
 * The members-injector AppComponent calls for ContainerViewModel, under the name it calls; each
 * method hands the value to ContainerViewModelInjector.
 */
public final class ContainerViewModel_MembersInjector {
    private ContainerViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(ContainerViewModel instance, SignUpInteractor value) {
        ContainerViewModelInjector.inject(instance, value);
    }
}
