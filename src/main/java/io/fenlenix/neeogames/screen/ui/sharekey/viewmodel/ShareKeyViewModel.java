/*
 * Drives a key-sharing screen. On construction it is injected, sets keyState to idle and
 * subscribes to the game keys, publishing each KeysModel on keysLiveData. A key is shared either
 * as typed text or as a chosen AchievedKeyModel. Both paths call keysInteractor.shareKey with the
 * stored phone, then markAlertRead for the stored alert id, and report typed keys on keyState and
 * chosen keys on shareState. startShare only marks the alert read through SingleExecutor and
 * reports on keyState. Network work runs on the io scheduler and results land on the main thread.
 */
package io.fenlenix.neeogames.screen.ui.sharekey.viewmodel;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.AchievedKeyModel;
import io.fenlenix.neeogames.model.display.KeysModel;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.ui.main2.DisposableViewModel;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ShareKeyViewModel extends DisposableViewModel {

   /**
    * Set by the application component in the constructor. Every read below throws an
    * uninitialized-property exception if it is still null.
    */
   public KeysInteractor keysInteractor;
   public AlertsInteractor alertInteractor;

   /**
    * Kept apart from addDisposable so that onCleared disposes the keys subscription itself.
    */
   private Disposable keysDisposable;

   /**
    * Holds the latest keys from getGameKeys. It keeps its last value when the stream fails, since
    * failures are only logged.
    */
   private final MutableLiveData<KeysModel> keysLiveData = new MutableLiveData<>();
   /**
    * Without a phone, both share methods return at once and change no state.
    */
   private String userPhone;

   public final MutableLiveData<KeysModel> getKeysLiveData() {
      return this.keysLiveData;
   }

   /**
    * Must be set before any share or startShare; a null value throws when it is read there.
    */
   private String alertId;
   /**
    * Tracks typed-key shares and startShare. It starts as IdleState in the constructor.
    */
   private final MutableLiveData<ShareKeyState> keyState = new MutableLiveData<>();
   /**
    * Tracks shares of a key picked from the list. It has no value until the first share.
    */
   private final MutableLiveData<ShareKeyState> shareState = new MutableLiveData<>();
   /**
    * Holds the picked key, or null when none is picked.
    */
   private final MutableLiveData<AchievedKeyModel> selectedKey = new MutableLiveData<>();

   public final void setUserPhone(String userPhone) {
      Intrinsics.checkParameterIsNotNull(userPhone, "userPhone");

      this.userPhone = userPhone;
   }

   public final void setAlertId(String alertId) {
      Intrinsics.checkParameterIsNotNull(alertId, "alertId");

      this.alertId = alertId;
   }

   public final MutableLiveData<ShareKeyState> getKeyState() {
      return this.keyState;
   }

   public final MutableLiveData<ShareKeyState> getShareState() {
      return this.shareState;
   }

   public final MutableLiveData<AchievedKeyModel> getSelectedKey() {
      return this.selectedKey;
   }

   /**
    * Typed text wins: when getFirst is non-null the chosen key is ignored, and when both parts are
    * null nothing happens. For example, ("ABC", keyX) shares "ABC" through keyState, while (null,
    * keyX) shares keyX through shareState.
    */
   public final void onKeySubmitted(Pair<String, AchievedKeyModel> key) {
      Intrinsics.checkParameterIsNotNull(key, "key");

      String enteredKey = key.getFirst();
      if (enteredKey != null) {
         this.shareEnteredKey(enteredKey);
      } else {
         AchievedKeyModel chosenKey = key.getSecond();
         if (chosenKey != null) {
            this.shareSelectedKey((AchievedKeyModel) key.getSecond());
         }
      }
   }

   /**
    * Compares with equals against the current value. Picking key A twice goes A, then null;
    * picking B while A is picked replaces A with B. It uses setValue, so it must run on the main
    * thread.
    */
   public final void toggleSelectedKey(AchievedKeyModel key) {
      Intrinsics.checkParameterIsNotNull(key, "key");

      AchievedKeyModel currentKey = (AchievedKeyModel) this.selectedKey.getValue();
      if (Intrinsics.areEqual(currentKey, key)) {
         this.selectedKey.setValue(null);
      } else {
         this.selectedKey.setValue(key);
      }
   }

   private final void postKeys(KeysModel keys) {
      this.getKeysLiveData().setValue(keys);
   }

   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   /**
    * Fetches keys on io and delivers them on the main thread, where LiveData.setValue is allowed.
    * Errors are only logged. It is called once, from the constructor, after injection has set
    * keysInteractor.
    */
   private final void subscribeToKeys() {
      KeysInteractor interactor = this.keysInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("keysInteractor");
      }

      this.keysDisposable = interactor.getGameKeys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<KeysModel>() {
         @Override
         public final void accept(KeysModel it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            ShareKeyViewModel.onKeysReceived(ShareKeyViewModel.this, it);
         }
      }), (Consumer) (new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            ShareKeyViewModel.onKeysFailure(ShareKeyViewModel.this, it);
         }
      }));
   }

   private final void postKeyDone() {
      this.keyState.setValue(ShareKeyState.CompletedState.INSTANCE);
   }

   /**
    * Logs first, then posts ErrorState so the screen can read the Throwable through getError.
    */
   private final void postKeyError(Throwable error) {
      UiUtilsKt.logError(error);
      this.keyState.setValue(new ShareKeyState.ErrorState(error));
   }

   private final void postShareDone() {
      this.shareState.setValue(ShareKeyState.CompletedState.INSTANCE);
   }

   private final void postShareError(Throwable error) {
      UiUtilsKt.logError(error);
      this.shareState.setValue(new ShareKeyState.ErrorState(error));
   }

   /**
    * Posts LoadingState before starting so the screen can show progress. andThen starts
    * markAlertRead only after shareKey completes, so the alert is marked read only when the share
    * succeeds. A failure in either step reaches onShareError.
    */
   private final void shareSelectedKey(AchievedKeyModel key) {
      if (this.userPhone != null) {
         this.shareState.setValue(ShareKeyState.LoadingState.INSTANCE);
         Timber.d("Gonna share selected key:" + key.getId());
         KeysInteractor interactor = this.keysInteractor;
         if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keysInteractor");
         }

         String keyId = key.getId();
         String phone = this.userPhone;
         if (phone == null) {
            Intrinsics.throwNpe();
         }

         Completable shareCompletable = interactor.shareKey(keyId, phone).subscribeOn(Schedulers.io());
         AlertsInteractor alerts = this.alertInteractor;
         if (alerts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertInteractor");
         }

         String currentAlertId = this.alertId;
         if (currentAlertId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertId");
         }

         // Callbacks are moved to the main thread because they call LiveData.setValue.
         Disposable disposable = shareCompletable.andThen((CompletableSource) alerts.markAlertRead(currentAlertId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) (new Action() {
            @Override
            public final void run() {
               ShareKeyViewModel.onShareDone(ShareKeyViewModel.this);
            }
         }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
               Intrinsics.checkExpressionValueIsNotNull(it, "it");
               ShareKeyViewModel.onShareError(ShareKeyViewModel.this, it);
            }
         }));
         Intrinsics.checkExpressionValueIsNotNull((Object) disposable, "keysInteractor.shareKeyB…          }\n            )");
         this.addDisposable(disposable);
      }
   }

   /**
    * Runs the same chain as shareSelectedKey, but sends the typed text as the key id and reports
    * progress and outcome on keyState instead of shareState.
    */
   private final void shareEnteredKey(String key) {
      if (this.userPhone == null) {
         return;
      }

      this.keyState.setValue(ShareKeyState.LoadingState.INSTANCE);
      Timber.d("Gonna share entered key");
      KeysInteractor interactor = this.keysInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("keysInteractor");
      }

      String phone = this.userPhone;
      if (phone == null) {
         Intrinsics.throwNpe();
      }

      Completable shareCompletable = interactor.shareKey(key, phone).subscribeOn(Schedulers.io());
      AlertsInteractor alerts = this.alertInteractor;
      if (alerts == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertInteractor");
      }

      String currentAlertId = this.alertId;
      if (currentAlertId == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertId");
      }

      Disposable disposable = shareCompletable.andThen((CompletableSource) alerts.markAlertRead(currentAlertId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) (new Action() {
         @Override
         public final void run() {
            ShareKeyViewModel.onKeyDone(ShareKeyViewModel.this);
         }
      }), (Consumer) (new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            ShareKeyViewModel.onKeyError(ShareKeyViewModel.this, it);
         }
      }));
      Intrinsics.checkExpressionValueIsNotNull((Object) disposable, "keysInteractor.shareKeyB…          }\n            )");
      this.addDisposable(disposable);
   }

   /**
    * Only marks the alert read. ShareRequestFunction starts markAlertRead on its own subscription
    * and returns an already completed Completable, so onSuccess runs without waiting for that
    * call, and a later failure is only logged. Success posts CompletedState and failure posts
    * ErrorState on keyState, with no LoadingState step. It throws if alertId or alertInteractor is
    * unset.
    */
   public final void startShare() {
      SingleExecutor.Companion companion = SingleExecutor.Companion;
      String currentAlertId = this.alertId;
      if (currentAlertId == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertId");
      }

      AlertsInteractor alerts = this.alertInteractor;
      if (alerts == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertInteractor");
      }

      Function2<String, AlertsInteractor, Completable> request = (Function2) ShareRequestFunction.INSTANCE;
      // The request is run on the computation scheduler; the markAlertRead call inside it moves
      // itself to io.
      Scheduler scheduler = Schedulers.computation();
      Intrinsics.checkExpressionValueIsNotNull((Object) scheduler, "Schedulers.computation()");
      Function1<Completable, Unit> onSuccess = new Function1<Completable, Unit>() {
         @Override
         public Unit invoke(Completable it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            ShareKeyViewModel.onKeyDone(ShareKeyViewModel.this);
            return Unit.INSTANCE;
         }
      };
      Function1<Throwable, Unit> onError = new Function1<Throwable, Unit>() {
         @Override
         public Unit invoke(Throwable it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            ShareKeyViewModel.onKeyError(ShareKeyViewModel.this, it);
            return Unit.INSTANCE;
         }
      };
      // mask 144 leaves the fifth and eighth arguments at their defaults
      final Disposable disposable = SingleExecutor.Companion.executeAsync$default(companion, currentAlertId, alerts, request, scheduler, null, onSuccess, onError, null, 144, null);
      this.addDisposable(disposable);
   }

   /**
    * Disposes keysDisposable only when it is set and still live, then lets the base class run its
    * own clean-up.
    */
   @Override
   protected void onCleared() {
      Disposable disposable = this.keysDisposable;
      if (disposable != null) {
         Disposable currentDisposable = this.keysDisposable;
         if (currentDisposable == null) {
            Intrinsics.throwNpe();
         }

         if (!currentDisposable.isDisposed()) {
            Disposable disposableToDispose = this.keysDisposable;
            if (disposableToDispose == null) {
               Intrinsics.throwNpe();
            }

            disposableToDispose.dispose();
         }
      }

      super.onCleared();
   }

   /**
    * Order matters. inject fills keysInteractor, which subscribeToKeys reads at once. keyState is
    * set through setValue, so the view model must be created on the main thread.
    */
   public ShareKeyViewModel() {
      super();
      NeeoApplication.Companion.getAppComponent().inject(this);
      this.keyState.setValue(ShareKeyState.IdleState.INSTANCE);
      this.subscribeToKeys();
   }

   /**
    * Static bridges for the Rx callbacks; each forwards to a private poster on the given view
    * model.
    */
   public static final void onKeysReceived(ShareKeyViewModel viewModel, KeysModel keys) {
      viewModel.postKeys(keys);
   }

   public static final void onKeysFailure(ShareKeyViewModel viewModel, Throwable it) {
      viewModel.logError(it);
   }

   public static final void onShareDone(ShareKeyViewModel viewModel) {
      viewModel.postShareDone();
   }

   public static final void onShareError(ShareKeyViewModel viewModel, Throwable error) {
      viewModel.postShareError(error);
   }

   public static final void onKeyError(ShareKeyViewModel viewModel, Throwable error) {
      viewModel.postKeyError(error);
   }

   public static final void onKeyDone(ShareKeyViewModel viewModel) {
      viewModel.postKeyDone();
   }
}
