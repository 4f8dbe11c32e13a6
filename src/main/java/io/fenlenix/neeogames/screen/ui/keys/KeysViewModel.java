/*
 * Backs a screen of game keys: on creation it streams the user's keys into a LiveData and, if a
 * saved key exists, restores purchases while reporting progress through state. A key is activated
 * either by typed value or by a chosen list entry; each path reports on its own LiveData
 * (activation or selection) and, on success, clears the games held by the games interactor.
 * Background work runs on RxJava schedulers and results come back on the main thread. onCleared
 * disposes all subscriptions, and the interactor fields must be filled by the inject call before
 * anything subscribes.
 */
package io.fenlenix.neeogames.screen.ui.keys;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jvm.collections.j;
import kotlin.Pair;
import kotlin.text.StringsKt;

import ru.terrakok.cicerone.Screen;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.KeysModel;
import io.fenlenix.neeogames.model.display.ReceivedKeyModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.screen.Screens;

import timber.log.Timber;

public final class KeysViewModel extends ViewModel {
   /**
    * Public so the injector and app component can assign them; they stay null until the
    * constructor's inject call, so nothing may read them earlier.
    */
   public SubscriptionManager subscriptionInteractor;
   public KeysInteractor keysInteractor;
   public GamesInteractor gamesInteractor;
   private final MutableLiveData<KeysModel> keys = new MutableLiveData();
   /**
    * The single stream of keys, assigned once in the constructor.
    */
   private Disposable keysSubscription;
   /**
    * The restore-purchases run; processKeyInput disposes it so that a late restore result can't
    * change state or clear games once the user starts an activation.
    */
   private Disposable subscriptionDisposable;
   /**
    * Collects every activation request so onCleared can cancel those still running; requests are
    * added here and never removed after they finish.
    */
   private final CompositeDisposable activationDisposables = new CompositeDisposable();
   /**
    * Progress of typed-key activation, starting at Idle; selection plays the same role for
    * list-chosen keys but starts null, as does state until a restore begins.
    */
   private final MutableLiveData<ViewState> activation = new MutableLiveData();
   private final MutableLiveData<ViewState> selection = new MutableLiveData();
   /**
    * Written only by postKeyError, always with false and an ItemsFlow screen built from the key
    * pair.
    */
   private final MutableLiveData<Pair<Boolean, Screen>> keyResult = new MutableLiveData();
   private final MutableLiveData<ReceivedKeyModel> selectedKey = new MutableLiveData();
   /**
    * Progress of the purchase restore: Loading when it subscribes, Success after games are
    * cleared, Idle on error.
    */
   private final MutableLiveData<ViewState> state = new MutableLiveData();

   public KeysViewModel() {
      // Injection has to come first, because both subscribe calls below read the interactor fields
      // it fills.
      NeeoApplication.INSTANCE.getAppComponent().inject(this);
      this.activation.setValue(ViewState.Idle.INSTANCE);
      this.subscribeToKeys();
      this.subscribeToSubscription();
   }

   /**
    * Static bridges that the anonymous RxJava callbacks call to reach the private handlers;
    * handleActivationError is the one the restore stream's error callback uses.
    */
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
      this.keys.setValue(keys);
   }

   private final void subscribeToKeys() {
      KeysInteractor interactor = this.keysInteractor;
      if (interactor == null) {
         j.b("keysInteractor");
      }

      // Keys load on the io scheduler and arrive on the main thread, which is why postKeys can use
      // setValue; errors are only logged and keys keeps its last value.
      this.keysSubscription = interactor.getGameKeys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<KeysModel>() {
         public final void accept(KeysModel it) {
            KeysViewModel viewModel = KeysViewModel.this;
            j.a(it, "it");
            KeysViewModel.handleKeys(viewModel, it);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable error) {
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

      // With no saved key there is nothing to restore, so state stays null and no Loading is
      // shown.
      if (!manager.hasSavedKey()) {
         return;
      }

      manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      // doOnSubscribe sits upstream of subscribeOn, so it runs on an io thread; that is why it
      // uses postValue rather than setValue.
      this.subscriptionDisposable = manager.restorePurchases().doOnSubscribe((Consumer)(new Consumer<Disposable>() {
         public final void accept(Disposable disposable) {
            KeysViewModel.this.getState().postValue(ViewState.Loading.INSTANCE);
         }
      })).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
         public final void run() {
            KeysViewModel.onSubscriptionReady(KeysViewModel.this);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            KeysViewModel viewModel = KeysViewModel.this;
            j.a(it, "it");
            KeysViewModel.handleActivationError(viewModel, it);
         }
      }));
   }

   /**
    * Restore finished: the games interactor's games are cleared before state becomes Success, so
    * observers reacting to Success already see them cleared.
    */
   private final void onGamesSynced() {
      GamesInteractor interactor = this.gamesInteractor;
      if (interactor == null) {
         j.b("gamesInteractor");
      }

      interactor.clearGames();
      this.state.setValue(ViewState.Success.INSTANCE);
   }

   @Override
   protected void onCleared() {
      // keysSubscription is disposed only if still active; subscriptionDisposable is disposed
      // without a check, which RxJava allows even when it has already finished or was disposed by
      // processKeyInput.
      Disposable subscription = this.keysSubscription;
      if (subscription != null) {
         Disposable current = this.keysSubscription;
         if (current == null) {
            j.a();
         }

         if (!current.isDisposed()) {
            current = this.keysSubscription;
            if (current == null) {
               j.a();
            }

            current.dispose();
         }
      }

      Disposable restore = this.subscriptionDisposable;
      if (restore != null) {
         restore.dispose();
      }

      // Disposing the composite cancels every pending activation so no callback writes to LiveData
      // after the view model is gone; anything added to it later is disposed at once.
      this.activationDisposables.dispose();
      super.onCleared();
   }

   /**
    * Entry point from the keys screen, where a non-blank typed value wins over a selected key:
    * ("AB12", k) activates "AB12", (" ", k) activates k, and (null, null) or ("", null) does
    * nothing.
    */
   public final void processKeyInput(Pair<String, ReceivedKeyModel> key) {
      j.b(key, "key");
      // A running restore is cancelled first so that its Success or error can't change state or
      // clear games during this activation.
      Disposable disposable = this.subscriptionDisposable;
      Disposable current;
      if (disposable != null) {
         current = this.subscriptionDisposable;
         if (current == null || !current.isDisposed()) {
            current = this.subscriptionDisposable;
            if (current != null) {
               current.dispose();
            }
         }
      }

      if (key.getFirst() != null && !StringsKt.isBlank(key.getFirst())) {
         String value = key.getFirst();
         if (value == null) {
            value = "";
         }

         this.activateEnteredKey(value);
      } else if (key.getSecond() != null) {
         ReceivedKeyModel selected = key.getSecond();
         if (selected == null) {
            j.a();
         }

         this.activateSelectedKey(selected);
      }

   }

   /**
    * When the comparison with the current selection holds, the selection becomes null; otherwise
    * it becomes the given key, so at most one key is held at a time.
    */
   public final void toggleKey(ReceivedKeyModel selected) {
      if (j.a(this.selectedKey.getValue(), selected)) {
         this.selectedKey.setValue(null);
      } else {
         this.selectedKey.setValue(selected);
      }

   }

   /**
    * Used by the activation callbacks to clear games once a key has been applied.
    */
   public final GamesInteractor getGamesInteractor() {
      GamesInteractor interactor = this.gamesInteractor;
      if (interactor == null) {
         j.b("gamesInteractor");
      }

      return interactor;
   }

   /**
    * Restore failure: state returns to Idle to drop the Loading set at subscribe, and the error
    * goes to Timber.
    */
   private final void handleSubscriptionError(Throwable it) {
      this.state.setValue(ViewState.Idle.INSTANCE);
      Timber.e(it);
   }

   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   /**
    * Typed-key activation: activation goes to Loading, then to Success after games are cleared, or
    * to Failure carrying the error. Its disposable joins activationDisposables, so repeated calls
    * run side by side instead of replacing each other.
    */
   private final void activateEnteredKey(String value) {
      this.activation.setValue(ViewState.Loading.INSTANCE);
      Timber.d("Gonna activate entered key");
      SubscriptionManager manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      Disposable disposable = manager.activateByValue(value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
         public final void run() {
            KeysViewModel.this.getGamesInteractor().clearGames();
            KeysViewModel.this.getActivation().setValue(ViewState.Success.INSTANCE);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            j.a(it, "it");
            UiUtilsKt.logError(it);
            KeysViewModel.this.getActivation().setValue(new ViewState.Failure(it));
         }
      }));
      j.a(disposable, "subscriptionInteractor.a\u2026.Error(it)\n            })");
      this.activationDisposables.add(disposable);
   }

   /**
    * Same flow as activateEnteredKey, but by the key's id and reporting through selection, so the
    * screen can show list progress apart from the input field.
    */
   private final void activateSelectedKey(ReceivedKeyModel key) {
      this.selection.setValue(ViewState.Loading.INSTANCE);
      Timber.d("Gonna activate selected key");
      SubscriptionManager manager = this.subscriptionInteractor;
      if (manager == null) {
         j.b("subscriptionInteractor");
      }

      Disposable disposable = manager.activateByKey(key.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
         public final void run() {
            KeysViewModel.this.getGamesInteractor().clearGames();
            KeysViewModel.this.getSelection().setValue(ViewState.Success.INSTANCE);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable it) {
            j.a(it, "it");
            UiUtilsKt.logError(it);
            KeysViewModel.this.getSelection().setValue(new ViewState.Failure(it));
         }
      }));
      j.a(disposable, "subscriptionInteractor.a\u2026.Error(it)\n            })");
      this.activationDisposables.add(disposable);
   }

   /**
    * Posts a (false, ItemsFlow) result only when the pair names something to activate, by the same
    * rule processKeyInput uses; an empty pair posts nothing.
    */
   public final void postKeyError(Pair<String, ReceivedKeyModel> key) {
      j.b(key, "key");
      CharSequence value = key.getFirst();
      if (value != null && !StringsKt.isBlank(value) || key.getSecond() != null) {
         this.keyResult.setValue(new Pair(false, (Screen)(new Screens.ItemsFlow(key))));
      }

   }

   public final MutableLiveData<KeysModel> getKeys() {
      return this.keys;
   }

   public final MutableLiveData<ViewState> getActivation() {
      return this.activation;
   }

   public final MutableLiveData<ViewState> getSelection() {
      return this.selection;
   }

   public final MutableLiveData<Pair<Boolean, Screen>> getKeyResult() {
      return this.keyResult;
   }

   public final MutableLiveData<ReceivedKeyModel> getSelectedKey() {
      return this.selectedKey;
   }

   public final MutableLiveData<ViewState> getState() {
      return this.state;
   }
}
