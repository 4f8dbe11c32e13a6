/*
 * Static setters that write each interactor into KeysViewModel's public fields; the constructor
 * reads keysInteractor and subscriptionInteractor right after its inject call, so those must be
 * set by then.
 */
package io.fenlenix.neeogames.screen.ui.keys;

import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;

public final class KeysViewModelInjector {
   public static void setGamesInteractor(KeysViewModel $this, GamesInteractor value) {
      $this.gamesInteractor = value;
   }

   public static void setKeysInteractor(KeysViewModel $this, KeysInteractor value) {
      $this.keysInteractor = value;
   }

   public static void setSubscriptionInteractor(KeysViewModel $this, SubscriptionManager value) {
      $this.subscriptionInteractor = value;
   }
}
