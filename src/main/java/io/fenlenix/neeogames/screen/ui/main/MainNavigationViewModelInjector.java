/*
 * Sets each dependency of MainNavigationViewModel by writing straight to its field, with one
 * static method per field, so the target's fields must be reachable from this package. No setter
 * checks its value or depends on another, so they may run in any order.
 */
package io.fenlenix.neeogames.screen.ui.main;

import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class MainNavigationViewModelInjector {
  public static void setAlertInteractor(MainNavigationViewModel injectionTarget,
      AlertsInteractor alertsInteractor) {
    injectionTarget.alertsInteractor = alertsInteractor;
  }

  public static void setAppDataInteractor(MainNavigationViewModel injectionTarget,
      PushInteractor appDataInteractor) {
    injectionTarget.appDataInteractor = appDataInteractor;
  }

  public static void setGuestViewModel(MainNavigationViewModel injectionTarget,
      GuestCredentials guestViewModel) {
    // The guest credentials go into the field named launchInteractor.
    injectionTarget.launchInteractor = guestViewModel;
  }

  public static void setLoginInteractor(MainNavigationViewModel injectionTarget,
      SignUpInteractor loginInteractor) {
    injectionTarget.loginInteractor = loginInteractor;
  }

  public static void setNewsInteractor(MainNavigationViewModel injectionTarget,
      NewsViewModel newsInteractor) {
    // The NewsViewModel argument is stored in newsInteractor.
    injectionTarget.newsInteractor = newsInteractor;
  }
}
