/*
 * Assigns the two interactor fields of AlertsNewsViewModel directly, with no checks; a null
 * interactor makes the view model throw NullPointerException on its first call that uses it.
 */
package io.fenlenix.neeogames.screen.ui.news;

import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;

public final class InteractorBinder {
    public static void injectNewsInteractor(AlertsNewsViewModel viewModel, NewsViewModel newsViewModel) {
        viewModel.newsInteractor = newsViewModel;
    }

    public static void injectAlertsInteractor(AlertsNewsViewModel viewModel, AlertsInteractor alertsInteractor) {
        viewModel.alertsInteractor = alertsInteractor;
    }
}
