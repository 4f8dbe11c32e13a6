/*
 * Drives a phone-number step: typed text is formatted and validated in the background, and
 * confirming sends the number through the keys interactor's cancelShare call. step gates input so
 * text and confirm only act on step 1, phone holds the latest number with a flag, and navigation
 * moves through Valid or Invalid while typing, then Submitting, then Done or Failure. Each
 * background call keeps one Disposable that is replaced or guarded so only one of each kind runs,
 * and onCleared disposes both.
 */
package io.fenlenix.neeogames.screen.ui.keys.ask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jvm.collections.g_2;
import app.jvm.collections.j;
import kotlin.Pair;
import kotlin.Triple;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;

public final class LoginViewModel extends ViewModel {
   /**
    * Assigned through the inject call or the injector, and read only after the constructor has run
    * it.
    */
   public KeysInteractor keysInteractor;
   /**
    * The latest formatPhoneNumber run; new, different text disposes it, so only the newest text's
    * result gets published.
    */
   private Disposable keysSubscription;
   /**
    * The cancelShare run; while it is still active, verifyCode ignores further confirms.
    */
   private Disposable verifySubscription;
   /**
    * Starts at 1, and only that value lets onTextChanged and onConfirm act.
    */
   private final MutableLiveData<Integer> step = new MutableLiveData();
   /**
    * The number as formatting returned it (or as submitted) paired with a flag; requestCode
    * compares new text against this string and verifyCode sends it.
    */
   private final MutableLiveData<Pair<String, Boolean>> phone = new MutableLiveData();
   private final MutableLiveData<LoginState> navigation = new MutableLiveData();
   public static final LoginViewModel.Companion Companion = new LoginViewModel.Companion((g_2)null);

   public LoginViewModel() {
      NeeoApplication.INSTANCE.getAppComponent().inject(this);
      this.step.setValue(1);
   }

   /**
    * Static bridges the anonymous RxJava callbacks call to reach the private handlers.
    */
   public static final void handleError(LoginViewModel $this, Throwable it) {
      $this.logError(it);
   }

   public static final void handleFailure(LoginViewModel $this, Throwable it) {
      $this.postFailure(it);
   }

   public static final void handleResult(LoginViewModel $this, Triple it) {
      $this.publishResult(it);
   }

   public static final void onDone(LoginViewModel $this) {
      $this.dismiss();
   }

   /**
    * For a formatting result (text, valid, flag), phone stores text with the third value and
    * navigation follows the second; for example, ("12 34", true, false) gives phone ("12 34",
    * false) and Valid.
    */
   private final void publishResult(Triple<String, Boolean, Boolean> it) {
      this.phone.setValue(new Pair(it.getFirst(), it.getThird()));
      MutableLiveData target = this.navigation;
      Boolean valid = (Boolean)it.getSecond();
      LoginState state;
      if (valid) {
         state = (LoginState)LoginState.Valid.INSTANCE;
      } else {
         state = (LoginState)LoginState.Invalid.INSTANCE;
      }

      target.setValue(state);
   }

   /**
    * Does nothing when the text equals the stored string, for example stored ("12 34", …) and text
    * "12 34"; otherwise any earlier formatting run is disposed so its stale result can't overwrite
    * the new one.
    */
   private final void requestCode(String phone) {
      Pair currentPair = (Pair)this.phone.getValue();
      String current = currentPair != null ? (String)currentPair.getFirst() : null;
      if (!j.a(current, phone)) {
         Disposable disposable = this.keysSubscription;
         if (disposable != null) {
            disposable = this.keysSubscription;
            if (disposable == null) {
               j.a();
            }

            if (!disposable.isDisposed()) {
               disposable = this.keysSubscription;
               if (disposable == null) {
                  j.a();
               }

               disposable.dispose();
            }
         }

         KeysInteractor interactor = this.keysInteractor;
         if (interactor == null) {
            j.b("keysInteractor");
         }

         // Formatting runs on the computation scheduler and reports back on the main thread;
         // errors are only logged and leave phone and navigation unchanged.
         this.keysSubscription = interactor.formatPhoneNumber(phone).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<Triple<String, Boolean, Boolean>>() {
            public final void accept(Triple<String, Boolean, Boolean> it) {
               LoginViewModel viewModel = LoginViewModel.this;
               j.a(it, "it");
               LoginViewModel.handleResult(viewModel, it);
            }
         }), (Consumer)(new Consumer<Throwable>() {
            public final void accept(Throwable it) {
               LoginViewModel viewModel = LoginViewModel.this;
               j.a(it, "it");
               LoginViewModel.handleError(viewModel, it);
            }
         }));
      }

   }

   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   /**
    * Logs the error, then replaces Submitting with a Failure carrying it.
    */
   private final void postFailure(Throwable it) {
      UiUtilsKt.logError(it);
      this.navigation.setValue(new LoginState.Failure(it));
   }

   /**
    * Sends nothing when navigation is Invalid, when no number is stored, or while an earlier
    * request is still active; otherwise it marks Submitting and sends the stored string. A null
    * navigation passes the first check.
    */
   private final void verifyCode() {
      LoginState current = (LoginState)this.navigation.getValue();
      Disposable disposable;
      Pair phonePair;
      if (!j.a(current, LoginState.Invalid.INSTANCE)) {
         phonePair = (Pair)this.phone.getValue();
         if (phonePair != null) {
            disposable = this.verifySubscription;
            if (disposable != null) {
               disposable = this.verifySubscription;
               if (disposable == null) {
                  j.a();
               }

               if (!disposable.isDisposed()) {
                  return;
               }
            }

            this.navigation.setValue(LoginState.Submitting.INSTANCE);
            KeysInteractor interactor = this.keysInteractor;
            if (interactor == null) {
               j.b("keysInteractor");
            }

            phonePair = (Pair)this.phone.getValue();
            if (phonePair == null) {
               j.a();
            }

            // Completion leads to Done through dismiss, and an error leads to Failure through
            // postFailure.
            this.verifySubscription = interactor.cancelShare((String)phonePair.getFirst()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
               public final void run() {
                  LoginViewModel.onDone(LoginViewModel.this);
               }
            }), (Consumer)(new Consumer<Throwable>() {
               public final void accept(Throwable it) {
                  LoginViewModel viewModel = LoginViewModel.this;
                  j.a(it, "it");
                  LoginViewModel.handleFailure(viewModel, it);
               }
            }));
         }
      }

   }

   private final void dismiss() {
      this.navigation.setValue(LoginState.Done.INSTANCE);
   }

   @Override
   protected void onCleared() {
      // Either may be null if the matching call never ran.
      if (this.keysSubscription != null) {
         this.keysSubscription.dispose();
      }

      if (this.verifySubscription != null) {
         this.verifySubscription.dispose();
      }

      super.onCleared();
   }

   public final MutableLiveData<Integer> getStep() {
      return this.step;
   }

   /**
    * Skips setValue when the step is unchanged, so observers are not notified again for the same
    * step.
    */
   public final void setStep(int step) {
      Integer current = (Integer)this.step.getValue();
      if (current != null && current == step) {
         return;
      }

      this.step.setValue(step);
   }

   public final MutableLiveData<Pair<String, Boolean>> getPhone() {
      return this.phone;
   }

   public final MutableLiveData<LoginState> getNavigation() {
      return this.navigation;
   }

   /**
    * Takes the number as given and bypasses formatting: it stores (phoneNum, true) and sets Valid,
    * so a following onConfirm on step 1 can send it.
    */
   public final void submitPhone(String phoneNum) {
      j.b(phoneNum, "phoneNum");
      this.phone.setValue(new Pair(phoneNum, true));
      this.navigation.setValue(LoginState.Valid.INSTANCE);
   }

   /**
    * Ignored unless step is 1, including when step is null.
    */
   public final void onTextChanged(String text) {
      j.b(text, "text");
      Integer current = (Integer)this.step.getValue();
      if (current != null && current == 1) {
         this.requestCode(text);
      }

   }

   /**
    * Acts only on step 1, like onTextChanged.
    */
   public final void onConfirm() {
      Integer current = (Integer)this.step.getValue();
      if (current != null && current == 1) {
         this.verifyCode();
      }

   }

   public static final class Companion {
      private Companion() {
      }

      // Called with a null marker
      public Companion(g_2 $constructor_marker) {
         this();
      }
   }
}
