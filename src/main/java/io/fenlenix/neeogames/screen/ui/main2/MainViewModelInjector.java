/*
 * Writes the guest credentials and push interactor straight into MainViewModel's fields, one
 * static method each. setGuestViewModel fills the field named launchInteractor.
 */
package io.fenlenix.neeogames.screen.ui.main2;

import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;

public final class MainViewModelInjector {
  public static void setGuestViewModel(MainViewModel injectionTarget,
      GuestCredentials guestViewModel) {
    injectionTarget.launchInteractor = guestViewModel;
  }

  public static void setPushInteractor(MainViewModel injectionTarget,
      PushInteractor pushInteractor) {
    injectionTarget.appDataInteractor = pushInteractor;
  }
}
