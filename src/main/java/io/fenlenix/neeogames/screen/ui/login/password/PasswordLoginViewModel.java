/*
 * Drives the password step of login: typed passwords are formatted through SignUpInteractor, a
 * registration confirmation and a second interactor request can be started, and each outcome is
 * published as LiveData. Every request is an RxJava chain subscribed on the computation scheduler
 * and observed on the main thread, and its Disposable is kept in one of three fields so a repeat
 * call cancels the earlier one and onCleared cancels all of them. The anonymous callbacks reach
 * the private handlers through public static bridge methods. login runs only while state is not
 * InactiveState, so it depends on the last password result, or on there being none yet.
 */
package io.fenlenix.neeogames.screen.ui.login.password;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordLoginViewModel extends ViewModel {
   /**
    * Pending formatPassword subscription, replaced whenever a different password is submitted.
    */
   private Disposable loginDisposable;
   /**
    * Subscription from observeSession; hideLoading disposes it again once the request completes.
    */
   private Disposable sessionDisposable;
   /**
    * Subscription from login's confirmRegistration call.
    */
   private Disposable registerDisposable;
   /**
    * Formatted password from the last successful formatPassword result, used by submitPassword to
    * skip repeats; it is set only when a result arrives, so an identical second submission made
    * before then still starts a new request.
    */
   private String currentPassword;
   /**
    * Null until the first password result or login outcome; login treats null like ActiveState
    * because it rejects only InactiveState.
    */
   private final MutableLiveData<PasswordLoginState> state;
   private final MutableLiveData<ViewState> loading;
   /**
    * Each completion posts a new AtomicBoolean(true), so every event is a distinct object even
    * when the previous value was also true.
    */
   private final MutableLiveData<AtomicBoolean> loginCompleted;
   private final MutableLiveData<AtomicBoolean> sessionCompleted;
   /**
    * Must be assigned before any request method runs; if it is null those methods throw
    * UninitializedPropertyAccessException.
    */
   public SignUpInteractor loginInteractor;

   /**
    * Example: a result of ("abc", true) stores "abc" and sets ActiveState; ("abc", false) also
    * stores "abc" but sets InactiveState, which makes login do nothing.
    */
   private final void handlePasswordResult(Pair<String, Boolean> result) {
      this.currentPassword = (String)result.getFirst();
      this.state.setValue(((Boolean)result.getSecond()).booleanValue() ? (PasswordLoginState)PasswordLoginViewModel.PasswordLoginState.ActiveState.INSTANCE : (PasswordLoginState)PasswordLoginViewModel.PasswordLoginState.InactiveState.INSTANCE);
   }

   /**
    * Formatting failures are only logged; state and currentPassword keep their previous values.
    */
   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   /**
    * Ends a failed login: loading goes back to Loading and state carries the Throwable in an
    * ErrorState, which login does not block, so calling login again retries.
    */
   private final void handleLoginError(Throwable error) {
      UiUtilsKt.logError(error);
      this.loading.setValue((ViewState)ViewState.Loading.INSTANCE);
      this.state.setValue((PasswordLoginState)(new PasswordLoginViewModel.PasswordLoginState.ErrorState(error)));
   }

   private final void handleSessionError(Throwable error) {
      UiUtilsKt.logError(error);
      this.loading.setValue((ViewState)ViewState.Loading.INSTANCE);
   }

   /**
    * Runs when confirmRegistration completes: loading goes back to Loading, loginCompleted fires
    * and state becomes ActiveState.
    */
   private final void showLoading() {
      this.loading.setValue((ViewState)ViewState.Loading.INSTANCE);
      this.loginCompleted.setValue(new AtomicBoolean(true));
      this.state.setValue((PasswordLoginState)PasswordLoginViewModel.PasswordLoginState.ActiveState.INSTANCE);
   }

   /**
    * Runs when requestPasswordRestore completes: the session subscription is disposed first, then
    * loading goes back to Loading and sessionCompleted fires.
    */
   private final void hideLoading() {
      Disposable disposable = this.sessionDisposable;
      if (disposable != null) {
         if (disposable == null) {
            Intrinsics.throwNpe();
         }

         disposable.dispose();
      }

      this.loading.setValue((ViewState)ViewState.Loading.INSTANCE);
      this.sessionCompleted.setValue(new AtomicBoolean(true));
   }

   public final void submitPassword(String password) {
      Intrinsics.checkParameterIsNotNull(password, "password");
      // A password equal to the last formatted result starts no request and changes no state.
      if (!Intrinsics.areEqual((Object)this.currentPassword, (Object)password)) {
         Disposable disposable = this.loginDisposable;
         if (disposable != null) {
            if (disposable == null) {
               Intrinsics.throwNpe();
            }

            // Only a still-running formatting request is disposed, so a late result for an older
            // password cannot overwrite state for the newer one.
            if (!disposable.isDisposed()) {
               disposable = this.loginDisposable;
               if (disposable == null) {
                  Intrinsics.throwNpe();
               }

               disposable.dispose();
            }
         }

         SignUpInteractor interactor = this.loginInteractor;
         if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
         }

         // Formatting runs on the computation scheduler and the result is delivered on the main
         // thread, where LiveData.setValue must be called.
         this.loginDisposable = interactor.formatPassword(password).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer() {
            public final void a(Pair<String, Boolean> result) {
               PasswordLoginViewModel viewModel = PasswordLoginViewModel.this;
               Intrinsics.checkExpressionValueIsNotNull(result, "it");
               PasswordLoginViewModel.onPasswordResult(viewModel, result);
            }

            // The raw Consumer receives Object, so the value is cast to Pair before it reaches a.
            @Override
            public void accept(Object value) {
               this.a((Pair)value);
            }
         }), (Consumer)(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
               PasswordLoginViewModel viewModel = PasswordLoginViewModel.this;
               Intrinsics.checkExpressionValueIsNotNull(error, "it");
               PasswordLoginViewModel.onPasswordError(viewModel, error);
            }
         }));
      }

   }

   public final MutableLiveData<PasswordLoginState> getState() {
      return this.state;
   }

   public final MutableLiveData<ViewState> getLoading() {
      return this.loading;
   }

   public final MutableLiveData<AtomicBoolean> getLoginCompleted() {
      return this.loginCompleted;
   }

   public final MutableLiveData<AtomicBoolean> getSessionCompleted() {
      return this.sessionCompleted;
   }

   public final void login() {
      // Skipped only after an inactive password result; null, ActiveState and ErrorState all let
      // login proceed.
      if (!Intrinsics.areEqual((PasswordLoginState)this.state.getValue(), (Object)PasswordLoginViewModel.PasswordLoginState.InactiveState.INSTANCE)) {
         // Empty marks the request as running; the completion and error handlers both set loading
         // back to Loading.
         this.loading.setValue((ViewState)ViewState.Empty.INSTANCE);
         // The previous confirmRegistration subscription is disposed even if it has already
         // finished, so only the newest call reports back.
         if (this.registerDisposable != null) {
            this.registerDisposable.dispose();
         }

         SignUpInteractor interactor = this.loginInteractor;
         if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
         }

         Intrinsics.checkExpressionValueIsNotNull(this.registerDisposable = interactor.confirmRegistration().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
            @Override
            public final void run() {
               PasswordLoginViewModel viewModel = PasswordLoginViewModel.this;
               PasswordLoginViewModel.onLoginStarted(viewModel);
            }
         }), (Consumer)(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
               PasswordLoginViewModel viewModel = PasswordLoginViewModel.this;
               Intrinsics.checkExpressionValueIsNotNull(error, "it");
               PasswordLoginViewModel.onLoginError2(viewModel, error);
            }
         })), "loginInteractor.login()\n\u2026 }, { onLoginError(it) })");
      }
   }

   /**
    * Same pattern as login but for requestPasswordRestore and with no state check; completion
    * fires sessionCompleted, while a failure is only logged and resets loading.
    */
   public final void observeSession() {
      this.loading.setValue((ViewState)ViewState.Empty.INSTANCE);
      Disposable disposable = this.sessionDisposable;
      if (disposable != null) {
         if (disposable == null) {
            Intrinsics.throwNpe();
         }

         if (!disposable.isDisposed()) {
            disposable = this.sessionDisposable;
            if (disposable == null) {
               Intrinsics.throwNpe();
            }

            disposable.dispose();
         }
      }

      SignUpInteractor interactor = this.loginInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
      }

      this.sessionDisposable = interactor.requestPasswordRestore().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
         @Override
         public final void run() {
            PasswordLoginViewModel viewModel = PasswordLoginViewModel.this;
            PasswordLoginViewModel.onSessionComplete(viewModel);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            PasswordLoginViewModel viewModel = PasswordLoginViewModel.this;
            Intrinsics.checkExpressionValueIsNotNull(error, "it");
            PasswordLoginViewModel.onSessionError(viewModel, error);
         }
      }));
   }

   /**
    * Disposes all three subscriptions so no callback writes to LiveData after the ViewModel is
    * cleared.
    */
   @Override
   protected void onCleared() {
      if (this.loginDisposable != null) {
         this.loginDisposable.dispose();
      }

      if (this.sessionDisposable != null) {
         this.sessionDisposable.dispose();
      }

      if (this.registerDisposable != null) {
         this.registerDisposable.dispose();
      }

      super.onCleared();
   }

   public PasswordLoginViewModel() {
      NeeoApplication.Companion.getAppComponent().inject(this);
      this.state = new MutableLiveData();
      this.loading = new MutableLiveData();
      this.loginCompleted = new MutableLiveData();
      this.sessionCompleted = new MutableLiveData();
   }

   /**
    * Public static bridges let the anonymous callbacks reach the private handlers; each one
    * forwards its arguments unchanged.
    */
   public static final void onLoginStarted(PasswordLoginViewModel viewModel) {
      viewModel.showLoading();
   }

   public static final void onPasswordResult(PasswordLoginViewModel viewModel, Pair result) {
      viewModel.handlePasswordResult(result);
   }

   public static final void onPasswordError(PasswordLoginViewModel viewModel, Throwable error) {
      viewModel.logError(error);
   }

   public static final void onSessionComplete(PasswordLoginViewModel viewModel) {
      viewModel.hideLoading();
   }

   public static final void onLoginError2(PasswordLoginViewModel viewModel, Throwable error) {
      viewModel.handleLoginError(error);
   }

   public static final void onSessionError(PasswordLoginViewModel viewModel, Throwable error) {
      viewModel.handleSessionError(error);
   }

   /**
    * Subclasses call the marker constructor, which delegates to the private one; InactiveState and
    * ActiveState are single shared instances, so login can compare state against INSTANCE with
    * equals.
    */
   public abstract static class PasswordLoginState {
      private PasswordLoginState() {
      }

      public PasswordLoginState(DefaultConstructorMarker marker) {
         this();
      }

      public static final class InactiveState extends PasswordLoginState {
         public static final InactiveState INSTANCE;

         private InactiveState() {
            super((DefaultConstructorMarker)null);
         }

         static {
            InactiveState instance = new InactiveState();
            INSTANCE = instance;
         }
      }

      public static final class ActiveState extends PasswordLoginState {
         public static final ActiveState INSTANCE;

         private ActiveState() {
            super((DefaultConstructorMarker)null);
         }

         static {
            ActiveState instance = new ActiveState();
            INSTANCE = instance;
         }
      }

      /**
       * Carries the failure from login; the constructor rejects a null error.
       */
      public static final class ErrorState extends PasswordLoginState {
         private final Throwable error;

         public final Throwable getError() {
            return this.error;
         }

         public ErrorState(Throwable error) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
         }
      }
   }
}
