/*
 * Static setter that writes the keys interactor into LoginViewModel's public field, which its text
 * and confirm handlers read.
 */
package io.fenlenix.neeogames.screen.ui.keys.ask;

import io.fenlenix.neeogames.model.interactor.KeysInteractor;

public final class LoginViewModelInjector {
   public static void setKeysInteractor(LoginViewModel $this, KeysInteractor value) {
      $this.keysInteractor = value;
   }
}
