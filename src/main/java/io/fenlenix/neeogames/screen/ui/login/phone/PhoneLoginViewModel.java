/*
 * Drives the phone number step: each new number is formatted by SignUpInteractor off the main
 * thread, and the result updates two LiveData values, one for the formatted number and one for
 * whether the request may go on. requestCode skips a number equal to the one already stored and
 * cancels a pending formatting request before starting another, so only the latest number's result
 * is delivered. retryRequest then reads requestState and either fires completed or publishes a
 * MissingData failure. The single Disposable is released in onCleared.
 */
package io.fenlenix.neeogames.screen.ui.login.phone;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.Result;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneLoginViewModel extends ViewModel {
   private Disposable loginDisposable;
   /**
    * Holds the formatted number with the result's third flag; its first element is what
    * requestCode compares new input against.
    */
   private MutableLiveData<Pair<String, Boolean>> phoneState;
   /**
    * Done when the last result's second flag was true, otherwise Idle, or a Failure set by
    * retryRequest.
    */
   private MutableLiveData<Result> requestState;
   private final MutableLiveData<AtomicBoolean> completed;
   public SignUpInteractor loginInteractor;

   /**
    * Example: a result ("n", true, false) sets phoneState to ("n", false) and requestState to
    * Done.
    */
   private final void handlePhoneResult(Triple<String, Boolean, Boolean> result) {
      this.phoneState.setValue(new Pair<>((String)result.getFirst(), result.getThird()));
      this.requestState.setValue(((Boolean)result.getSecond()).booleanValue() ? (Result)Result.Done.INSTANCE : (Result)Result.Idle.INSTANCE);
   }

   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   public final void requestCode(String phoneNum) {
      Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
      Pair current = (Pair)this.phoneState.getValue();
      // The input is compared with the stored formatted number; with no value yet the left side is
      // null, which never equals the non-null input, so the first call always starts a request.
      if (!Intrinsics.areEqual(current != null ? (Object)(String)current.getFirst() : (Object)null, (Object)phoneNum)) {
         Disposable disposable = this.loginDisposable;
         if (disposable != null) {
            if (disposable == null) {
               Intrinsics.throwNpe();
            }

            // Only a still-running request is disposed, so a result for an older number cannot
            // overwrite the newer one.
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

         // Formatting runs on the computation scheduler and results come back on the main thread,
         // as LiveData.setValue requires.
         this.loginDisposable = interactor.formatPhoneNumber(phoneNum).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer() {
            public final void a(Triple<String, Boolean, Boolean> result) {
               PhoneLoginViewModel viewModel = PhoneLoginViewModel.this;
               Intrinsics.checkExpressionValueIsNotNull(result, "it");
               PhoneLoginViewModel.onPhoneResult(viewModel, result);
            }

            @Override
            public void accept(Object value) {
               this.a((Triple)value);
            }
         }), (Consumer)(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
               PhoneLoginViewModel viewModel = PhoneLoginViewModel.this;
               Intrinsics.checkExpressionValueIsNotNull(error, "it");
               PhoneLoginViewModel.onPhoneError(viewModel, error);
            }
         }));
      }

   }

   public final MutableLiveData<Pair<String, Boolean>> getPhoneState() {
      return this.phoneState;
   }

   public final MutableLiveData<Result> getRequestState() {
      return this.requestState;
   }

   public final MutableLiveData<AtomicBoolean> getCompleted() {
      return this.completed;
   }

   /**
    * When requestState is Done it is set to Done again and completed fires a new AtomicBoolean; in
    * any other case, including null or Idle, requestState becomes a Failure wrapping MissingData
    * and completed is left untouched.
    */
   public final void retryRequest() {
      boolean done = this.requestState.getValue() instanceof Result.Done;
      this.requestState.setValue(!done ? (Result)(new Result.Failure((Throwable)(new MissingData()))) : (Result)Result.Done.INSTANCE);
      if (done) {
         this.completed.setValue(new AtomicBoolean(true));
      }

   }

   @Override
   protected void onCleared() {
      Disposable disposable = this.loginDisposable;
      if (disposable != null && !disposable.isDisposed()) {
         disposable.dispose();
      }

      super.onCleared();
   }

   public PhoneLoginViewModel() {
      this.phoneState = new MutableLiveData();
      this.requestState = new MutableLiveData();
      this.completed = new MutableLiveData();
      NeeoApplication.Companion.getAppComponent().inject(this);
   }

   public static final void onPhoneResult(PhoneLoginViewModel viewModel, Triple result) {
      viewModel.handlePhoneResult(result);
   }

   /**
    * Formatting errors are only logged, leaving phoneState and requestState as they were.
    */
   public static final void onPhoneError(PhoneLoginViewModel viewModel, Throwable error) {
      viewModel.logError(error);
   }
}
