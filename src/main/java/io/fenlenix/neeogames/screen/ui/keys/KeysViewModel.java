package io.fenlenix.neeogames.screen.ui.keys;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import app.jvm.collections.j;
import b.j_2;
import b.k.f_2;

import e.a.a.g_2;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.KeysModel;
import io.fenlenix.neeogames.model.display.ReceivedKeyModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.screen.Screens;

/**
 * Holds the keys screen's state. Entering a key reports on activation, choosing a key reports on
 * selection, and restoring purchases reports on state, so each flow can be observed on its own.
 */
public final class KeysViewModel extends u {
   public SubscriptionManager subscriptionInteractor;
   public KeysInteractor keysInteractor;
   public GamesInteractor gamesInteractor;
   private final p<KeysModel> keys = new p();
   private b_2 keysSubscription;
   private b_2 subscriptionDisposable;
   private final p<ViewState> activation = new p();
   private final p<ViewState> selection = new p();
   private final p<j_2<Boolean, g_2>> keyResult = new p();
   private final p<ReceivedKeyModel> selectedKey = new p();
   private final p<ViewState> state = new p();

   public KeysViewModel() {
      // Injection must come first, because both subscribe calls below read the interactor fields
      // it fills.
      NeeoApplication.INSTANCE.getAppComponent().inject(this);
      // Only activation starts as Idle; state and selection stay unset until a request posts to
      // them.
      this.activation.b(ViewState.Idle.INSTANCE);
      this.subscribeToKeys();
      this.subscribeToSubscription();
   }

   public static final void handleActivationError(KeysViewModel $this, Throwable t) {
      $this.handleSubscriptionError(t);
   }

   public static final void handleKeys(KeysViewModel $this, KeysModel it) {
      $this.postKeys(it);
   }

   public static final void handleKeysError(KeysViewModel $this, Throwable error) {
      $this.logError(error);
   }

   public static final void onSubscriptionReady(KeysViewModel $this) {
      $this.onGamesSynced();
   }

   private final void postKeys(KeysModel keys) {
      this.keys.b(keys);
   }

   private final void subscribeToKeys() {
      KeysInteractor interactor = this.keysInteractor;
      if (interactor == null) {
         j.b("keysInteractor");
      }

      this.keysSubscription = interactor.getGameKeys2().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((e_2)(new e_2<KeysModel>() {
         public final void a(KeysModel it) {
            KeysViewModel viewModel = KeysViewModel.this;
            j.a(it, "it");
            KeysViewModel.handleKeys(viewModel, it);
         }
      }), (e_2)(new e_2<Throwable>() {
         public final void a(Throwable error) {
            KeysViewModel viewModel = KeysViewModel.this;
            j.a(error, "it");
            KeysViewModel.handleKeysError(viewModel, error);
         }
      }));
   }

   private final void subscribeToSubscription() {
      SubscriptionManager manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      // Restoring purchases runs only when a saved key exists; without one, state is never set.
      if (!manager.hasSavedKey()) {
         return;
      }

      manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      this.subscriptionDisposable = manager.restorePurchases().a((e_2)(new e_2<b_2>() {
         public final void a(b_2 disposable) {
            // Loading is set as soon as the restore is subscribed, before its work runs on the
            // background scheduler.
            KeysViewModel.this.getState().a(ViewState.Loading.INSTANCE);
         }
      })).b(io.a.i.a_2.b()).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2)(new io.a.d.a_2() {
         public final void a() {
            KeysViewModel.onSubscriptionReady(KeysViewModel.this);
         }
      }), (e_2)(new e_2<Throwable>() {
         public final void a(Throwable it) {
            KeysViewModel viewModel = KeysViewModel.this;
            j.a(it, "it");
            KeysViewModel.handleActivationError(viewModel, it);
         }
      }));
   }

   /**
    * The games are cleared before Success is posted, so Success is only seen after clearGames has
    * returned.
    */
   private final void onGamesSynced() {
      GamesInteractor interactor = this.gamesInteractor;
      if (interactor == null) {
         j.b("gamesInteractor");
      }

      interactor.clearGames();
      this.state.b(ViewState.Success.INSTANCE);
   }

   @Override
   protected void a() {
      b_2 subscription = this.keysSubscription;
      if (subscription != null) {
         b_2 current = this.keysSubscription;
         if (current == null) {
            j.a();
         }

         if (!current.s_()) {
            current = this.keysSubscription;
            if (current == null) {
               j.a();
            }

            current.a();
         }
      }

      super.a();
   }

   public final void processKeyInput(j_2<String, ReceivedKeyModel> key) {
      j.b(key, "key");
      // A pending purchase restore is released before a new activation starts.
      b_2 disposable = this.subscriptionDisposable;
      b_2 current;
      if (disposable != null) {
         current = this.subscriptionDisposable;
         if (current == null || !current.s_()) {
            current = this.subscriptionDisposable;
            if (current != null) {
               current.a();
            }
         }
      }

      // Typed text wins: the chosen key is used only when no text is present. With neither
      // present, nothing is activated.
      if (key.a() != null) {
         String value = key.a();
         if (value == null) {
            value = "";
         }

         this.activateEnteredKey(value);
      } else if (key.b() != null) {
         ReceivedKeyModel selected = key.b();
         if (selected == null) {
            j.a();
         }

         this.activateSelectedKey(selected);
      }

   }

   public final void toggleKey(ReceivedKeyModel selected) {
      // Choosing the key that is already selected clears the selection, so one call both selects
      // and deselects.
      if (j.a(this.selectedKey.a(), selected)) {
         this.selectedKey.b(null);
      } else {
         this.selectedKey.b(selected);
      }

   }

   public final GamesInteractor getGamesInteractor() {
      GamesInteractor interactor = this.gamesInteractor;
      if (interactor == null) {
         j.b("gamesInteractor");
      }

      return interactor;
   }

   private final void handleSubscriptionError(Throwable it) {
      // A failed restore puts state back to Idle rather than a failure state; the error is only
      // passed on.
      this.state.b(ViewState.Idle.INSTANCE);
      g.a.a_2.a(it);
   }

   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   private final void activateEnteredKey(String value) {
      this.activation.b(ViewState.Loading.INSTANCE);
      g.a.a_2.a("Gonna activate entered key");
      SubscriptionManager manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      b_2 disposable = manager.activateByValue(value).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2)(new io.a.d.a_2() {
         public final void a() {
            // As in onGamesSynced, the games are cleared before Success is posted.
            KeysViewModel.this.getGamesInteractor().clearGames();
            KeysViewModel.this.getActivation().b(ViewState.Success.INSTANCE);
         }
      }), (e_2)(new e_2<Throwable>() {
         public final void a(Throwable it) {
            j.a(it, "it");
            UiUtilsKt.logError(it);
            KeysViewModel.this.getActivation().b(new ViewState.Failure(it));
         }
      }));
      j.a(disposable, "subscriptionInteractor.a\u2026.Error(it)\n            })");
   }

   private final void activateSelectedKey(ReceivedKeyModel key) {
      // This reports on selection, not activation, so a chosen key and a typed key never overwrite
      // each other's state.
      this.selection.b(ViewState.Loading.INSTANCE);
      g.a.a_2.a("Gonna activate selected key");
      SubscriptionManager manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      b_2 disposable = manager.activateByKey(key.getId()).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2)(new io.a.d.a_2() {
         public final void a() {
            KeysViewModel.this.getGamesInteractor().clearGames();
            KeysViewModel.this.getSelection().b(ViewState.Success.INSTANCE);
         }
      }), (e_2)(new e_2<Throwable>() {
         public final void a(Throwable it) {
            j.a(it, "it");
            UiUtilsKt.logError(it);
            KeysViewModel.this.getSelection().b(new ViewState.Failure(it));
         }
      }));
      j.a(disposable, "subscriptionInteractor.a\u2026.Error(it)\n            })");
   }

   public final void postKeyError(j_2<String, ReceivedKeyModel> key) {
      j.b(key, "key");
      CharSequence value = key.a();
      // && binds tighter than ||, so this reads (text present and f_2.a(text) false) or key
      // chosen. If neither holds, nothing is posted.
      if (value != null && !f_2.a(value) || key.b() != null) {
         this.keyResult.b(new j_2(false, (g_2)(new Screens.ItemsFlow(key))));
      }

   }

   public final p<KeysModel> getKeys() {
      return this.keys;
   }

   public final p<ViewState> getActivation() {
      return this.activation;
   }

   public final p<ViewState> getSelection() {
      return this.selection;
   }

   public final p<j_2<Boolean, g_2>> getKeyResult() {
      return this.keyResult;
   }

   public final p<ReceivedKeyModel> getSelectedKey() {
      return this.selectedKey;
   }

   public final p<ViewState> getState() {
      return this.state;
   }
}
