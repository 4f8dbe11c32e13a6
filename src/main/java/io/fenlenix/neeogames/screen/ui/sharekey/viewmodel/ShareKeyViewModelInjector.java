/*
 * Sets the two interactor fields of a ShareKeyViewModel by plain assignment, one static setter per
 * field. The view model reads keysInteractor as soon as it subscribes and alertInteractor on each
 * share, so both must be set before then.
 */
package io.fenlenix.neeogames.screen.ui.sharekey.viewmodel;

import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;

public final class ShareKeyViewModelInjector {

   // Injection methods
   public static void setKeysInteractor(ShareKeyViewModel instance,
                                        KeysInteractor keysInteractor) {
      instance.keysInteractor = keysInteractor;
   }
   public static void setAlertInteractor(ShareKeyViewModel instance,
                                         AlertsInteractor alertInteractor) {
      instance.alertInteractor = alertInteractor;
   }
}
