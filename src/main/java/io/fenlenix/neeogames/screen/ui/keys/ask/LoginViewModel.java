package io.fenlenix.neeogames.screen.ui.keys.ask;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import app.jvm.collections.g_2;
import app.jvm.collections.j;
import b.j_2;
import b.n;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;

/**
 * Drives the phone step of login: it formats the typed number, tracks whether it is valid, then
 * submits it.
 */
public final class LoginViewModel extends u {
   public KeysInteractor keysInteractor;
   private b_2 keysSubscription;
   private b_2 verifySubscription;
   private final p<Integer> step = new p();
   private final p<j_2<String, Boolean>> phone = new p();
   private final p<LoginState> navigation = new p();
   public static final LoginViewModel.Companion Companion = new LoginViewModel.Companion((g_2)null);

   public LoginViewModel() {
      NeeoApplication.INSTANCE.getAppComponent().inject(this);
      // Starts at step 1; typed text and confirm are acted on only while step is 1.
      this.step.b(1);
   }

   public static final void handleError(LoginViewModel $this, Throwable it) {
      $this.logError(it);
   }

   public static final void handleFailure(LoginViewModel $this, Throwable it) {
      $this.postFailure(it);
   }

   public static final void handleResult(LoginViewModel $this, n it) {
      $this.publishResult(it);
   }

   public static final void onDone(LoginViewModel $this) {
      $this.dismiss();
   }

   /**
    * The first and third values become the phone pair, and the second value alone decides between
    * Valid and Invalid.
    */
   private final void publishResult(n<String, Boolean, Boolean> it) {
      this.phone.b(new j_2(it.a(), it.c()));
      p target = this.navigation;
      Boolean valid = (Boolean)it.b();
      LoginState state;
      if (valid) {
         state = (LoginState)LoginState.Valid.INSTANCE;
      } else {
         state = (LoginState)LoginState.Invalid.INSTANCE;
      }

      target.b(state);
   }

   private final void requestCode(String phone) {
      j_2 currentPair = (j_2)this.phone.a();
      String current = currentPair != null ? (String)currentPair.a() : null;
      // Text equal to the stored phone starts no new request, so repeated events for the same
      // number do nothing.
      if (!j.a(current, phone)) {
         b_2 disposable = this.keysSubscription;
         if (disposable != null) {
            disposable = this.keysSubscription;
            if (disposable == null) {
               j.a();
            }

            // The previous format request is released before a new one starts, unless s_() already
            // reports it finished.
            if (!disposable.s_()) {
               disposable = this.keysSubscription;
               if (disposable == null) {
                  j.a();
               }

               disposable.a();
            }
         }

         KeysInteractor interactor = this.keysInteractor;
         if (interactor == null) {
            j.b("keysInteractor");
         }

         this.keysSubscription = interactor.formatPhoneNumber(phone).b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a((e_2)(new e_2<n<String, Boolean, Boolean>>() {
            public final void a(n<String, Boolean, Boolean> it) {
               LoginViewModel viewModel = LoginViewModel.this;
               j.a(it, "it");
               LoginViewModel.handleResult(viewModel, it);
            }
         }), (e_2)(new e_2<Throwable>() {
            public final void a(Throwable it) {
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

   private final void postFailure(Throwable it) {
      UiUtilsKt.logError(it);
      this.navigation.b(new LoginState.Failure(it));
   }

   private final void verifyCode() {
      LoginState current = (LoginState)this.navigation.a();
      b_2 disposable;
      j_2 phonePair;
      // Confirm does nothing while the number is Invalid or before any phone value exists.
      if (!j.a(current, LoginState.Invalid.INSTANCE)) {
         phonePair = (j_2)this.phone.a();
         if (phonePair != null) {
            disposable = this.verifySubscription;
            if (disposable != null) {
               disposable = this.verifySubscription;
               if (disposable == null) {
                  j.a();
               }

               // A verify request that is still running makes this call return without starting a
               // second one.
               if (!disposable.s_()) {
                  return;
               }
            }

            // Submitting is posted before the request starts, so it always comes before Done or
            // Failure.
            this.navigation.b(LoginState.Submitting.INSTANCE);
            KeysInteractor interactor = this.keysInteractor;
            if (interactor == null) {
               j.b("keysInteractor");
            }

            phonePair = (j_2)this.phone.a();
            if (phonePair == null) {
               j.a();
            }

            this.verifySubscription = interactor.cancelShare((String)phonePair.a()).b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2)(new io.a.d.a_2() {
               public final void a() {
                  LoginViewModel.onDone(LoginViewModel.this);
               }
            }), (e_2)(new e_2<Throwable>() {
               public final void a(Throwable it) {
                  LoginViewModel viewModel = LoginViewModel.this;
                  j.a(it, "it");
                  LoginViewModel.handleFailure(viewModel, it);
               }
            }));
         }
      }

   }

   private final void dismiss() {
      this.navigation.b(LoginState.Done.INSTANCE);
   }

   public final p<Integer> getStep() {
      return this.step;
   }

   public final void setStep(int step) {
      Integer current = (Integer)this.step.a();
      // Setting the current step again posts nothing.
      if (current != null && current == step) {
         return;
      }

      this.step.b(step);
   }

   public final p<j_2<String, Boolean>> getPhone() {
      return this.phone;
   }

   public final p<LoginState> getNavigation() {
      return this.navigation;
   }

   public final void submitPhone(String phoneNum) {
      j.b(phoneNum, "phoneNum");
      // A number submitted directly is stored as valid without going through formatting.
      this.phone.b(new j_2(phoneNum, true));
      this.navigation.b(LoginState.Valid.INSTANCE);
   }

   public final void onTextChanged(String text) {
      j.b(text, "text");
      Integer current = (Integer)this.step.a();
      if (current != null && current == 1) {
         this.requestCode(text);
      }

   }

   public final void onConfirm() {
      Integer current = (Integer)this.step.a();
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
