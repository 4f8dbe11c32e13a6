/*
 * Static setters that write PersonalDataViewModel's two public interactor fields; the view model
 * reads userInteractor right after its constructor's inject call, so that field must be set by
 * then.
 */
package io.fenlenix.neeogames.screen.ui.personaldata.edit;

import io.fenlenix.neeogames.model.interactor.LoginInteractor;
import io.fenlenix.neeogames.model.interactor.UserInteractor;

public final class PersonalDataViewModelInjector {

  public static void injectUserInteractor(PersonalDataViewModel personalDataViewModel,
      UserInteractor userInteractor) {
    personalDataViewModel.userInteractor = userInteractor;
  }

  public static void injectLoginInteractor(PersonalDataViewModel personalDataViewModel,
      LoginInteractor loginInteractor) {
    personalDataViewModel.loginInteractor = loginInteractor;
  }

}
