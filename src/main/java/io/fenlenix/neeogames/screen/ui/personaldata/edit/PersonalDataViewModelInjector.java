package io.fenlenix.neeogames.screen.ui.personaldata.edit;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;

/**
 * Used to fill the view model's public interactor fields.
 */
public final class PersonalDataViewModelInjector {

  /**
   * Assigns the field directly. If null is passed, getUserInteractor() throws on access.
   */
  public static void injectUserInteractor(PersonalDataViewModel personalDataViewModel,
      UploadInteractor userInteractor) {
    personalDataViewModel.userInteractor = userInteractor;
  }

  /**
   * Assigns the field directly. If null is passed, getLoginInteractor() throws on access.
   */
  public static void injectLoginInteractor(PersonalDataViewModel personalDataViewModel,
      SignUpInteractor loginInteractor) {
    personalDataViewModel.loginInteractor = loginInteractor;
  }

}
