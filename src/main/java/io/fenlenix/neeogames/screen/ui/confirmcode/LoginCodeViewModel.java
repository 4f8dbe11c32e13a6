/*
 * Drives the login code screen by publishing its state through LiveData that the view observes.
 * Construction injects the interactor, starts listening to the interactor's phone stream, whose
 * strings become error messages, and starts a 60 second resend countdown. Typed code goes through
 * checkCode, which stores the formatted code and sets confirmState to Done or Idle; confirmCode
 * then checks that state and submits the stored code. A successful resend restarts the countdown.
 * Every subscription delivers on the main thread, which is why all LiveData writes use setValue,
 * and onCleared disposes all of them.
 */
package io.fenlenix.neeogames.screen.ui.confirmcode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.Result;
import io.fenlenix.neeogames.screen.global.state.ViewState;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class LoginCodeViewModel extends ViewModel {
   /**
    * This field is public so the injector can assign it; observeLogin, checkCode, submitCode and
    * resendCode throw if it is still unset.
    */
   public SignUpInteractor loginInteractor;
   private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
   private final MutableLiveData<Result> confirmState = new MutableLiveData<>();
   /**
    * Each success publishes a new AtomicBoolean, and nothing here ever sets it back to false.
    */
   private final MutableLiveData<AtomicBoolean> codeConfirmed = new MutableLiveData<>();
   private final MutableLiveData<ViewState> progressState = new MutableLiveData<>();
   private final MutableLiveData<CountdownState> countdownState = new MutableLiveData<>();
   private final MutableLiveData<AtomicBoolean> resendSucceeded = new MutableLiveData<>();
   /**
    * Holds the formatCode subscription that is in flight; it is replaced for each new code.
    */
   private Disposable codeCheckDisposable;
   private final CompositeDisposable requests = new CompositeDisposable();
   private Disposable countdownDisposable;
   /**
    * Holds the phone-stream subscription started in the constructor.
    */
   private Disposable loginDisposable;
   /**
    * Holds the formatted code from the last successful check. submitCode sends this value, and
    * checkCode returns early when given a code equal to it.
    */
   private String currentCode = "";

   public LoginCodeViewModel() {
      // Injection has to run first, because observeLogin throws if loginInteractor is unset when
      // it is called.
      NeeoApplication.Companion.getAppComponent().inject(this);
      this.observeLogin();
      this.startCountdown();
   }

   private final void cancelCountdown() {
      // Disposes the countdown only if one exists and is still running, so calling it twice, or
      // before any countdown, does nothing.
      Disposable disposable = this.countdownDisposable;
      if (disposable != null) {
         if (disposable == null) {
            Intrinsics.throwNpe();
         }

         if (!disposable.isDisposed()) {
            disposable = this.countdownDisposable;
            if (disposable == null) {
               Intrinsics.throwNpe();
            }

            disposable.dispose();
         }
      }

   }

   private final void disposeCodeCheck() {
      // Stops the phone-stream subscription held in loginDisposable; the formatCode check is
      // disposed separately in onCleared.
      Disposable disposable = this.loginDisposable;
      if (disposable != null) {
         if (disposable == null) {
            Intrinsics.throwNpe();
         }

         if (!disposable.isDisposed()) {
            disposable = this.loginDisposable;
            if (disposable == null) {
               Intrinsics.throwNpe();
            }

            disposable.dispose();
         }
      }

   }

   private final void handleCodeCheck(Pair<String, Boolean> result) {
      // The first element is the formatted code and the second decides the state: for example
      // (formatted, true) gives Done and (formatted, false) sets Idle again.
      this.currentCode = (String)result.getFirst();
      this.confirmState.setValue((Result)(result.getSecond().booleanValue() ? Result.Done.INSTANCE : Result.Idle.INSTANCE));
   }

   private final void handleConfirmError(Throwable error) {
      // Sets progressState back to Loading, the value every completion path here writes, while
      // submitCode and resendCode write Empty when a request starts.
      this.progressState.setValue(ViewState.Loading.INSTANCE);
      this.confirmState.setValue(new Result.Failure(error));
      UiUtilsKt.logError(error);
   }

   private final void handleResendError(Throwable error) {
      // Unlike a confirm failure, a failed resend leaves confirmState and the countdown unchanged.
      UiUtilsKt.logError(error);
      this.progressState.setValue(ViewState.Loading.INSTANCE);
   }

   private final void markCodeConfirmed() {
      this.progressState.setValue(ViewState.Loading.INSTANCE);
      this.confirmState.setValue(Result.Done.INSTANCE);
      this.codeConfirmed.setValue(new AtomicBoolean(true));
   }

   private final void markResendConfirmed() {
      this.progressState.setValue(ViewState.Loading.INSTANCE);
      this.resendSucceeded.setValue(new AtomicBoolean(true));
      // Cancelling before starting keeps two interval subscriptions from writing countdownState at
      // once, and disposes the old one before its field is overwritten.
      this.cancelCountdown();
      this.startCountdown();
   }

   private final void observeLogin() {
      SignUpInteractor interactor = this.loginInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
      }

      // Each phone-stream value goes to errorMessage on the main thread; an error is only logged,
      // and it ends the subscription.
      this.loginDisposable = interactor.getPhoneObservable().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<String>() {
         public final void accept(String value) {
            LoginCodeViewModel viewModel = LoginCodeViewModel.this;
            Intrinsics.checkExpressionValueIsNotNull(value, "it");
            LoginCodeViewModel.showErrorMessage(viewModel, value);
         }
      }), (Consumer)LoginCodeViewModel.LogErrorConsumer.INSTANCE);
   }

   private final void reportError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   private final void setErrorMessage(String message) {
      this.errorMessage.setValue(message);
   }

   // Accessors used by the subscription callbacks.
   public static final void onCodeConfirmed(LoginCodeViewModel viewModel) {
      // These static bridges let the anonymous callbacks reach private members, and each one only
      // forwards its call.
      viewModel.markCodeConfirmed();
   }

   public static final void onCodeChecked(LoginCodeViewModel viewModel, Pair result) {
      viewModel.handleCodeCheck(result);
   }

   public static final void showErrorMessage(LoginCodeViewModel viewModel, String message) {
      viewModel.setErrorMessage(message);
   }

   public static final void onCodeCheckError(LoginCodeViewModel viewModel, Throwable error) {
      // A failed format check is only logged, so confirmState and currentCode keep their previous
      // values.
      viewModel.reportError(error);
   }

   public static final void onResendConfirmed(LoginCodeViewModel viewModel) {
      viewModel.markResendConfirmed();
   }

   public static final void onConfirmCodeError(LoginCodeViewModel viewModel, Throwable error) {
      viewModel.handleConfirmError(error);
   }

   public static final void onResendCodeError(LoginCodeViewModel viewModel, Throwable error) {
      viewModel.handleResendError(error);
   }

   private final void startCountdown() {
      // Emits at once and then every second on the io scheduler, 60 items in all. The subscribe
      // callback publishes Tick(60) first, and the view then sees 59 down to 0 followed by
      // Finished when take completes.
      this.countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io()).take(60L).map(LoginCodeViewModel.CountdownMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<Long>() {
         public final void accept(Long secondsLeft) {
            MutableLiveData<CountdownState> state = LoginCodeViewModel.this.getCountdownState();
            Intrinsics.checkExpressionValueIsNotNull(secondsLeft, "onNext");
            long seconds = secondsLeft;
            state.setValue(new CountdownState.CountdownTick(seconds));
         }
      }), (Consumer)LoginCodeViewModel.IgnoreErrorConsumer.INSTANCE, (Action)(new Action() {
         public final void run() {
            LoginCodeViewModel.this.getCountdownState().setValue(CountdownState.CountdownFinished.INSTANCE);
         }
      }), (Consumer)(new Consumer<Disposable>() {
         public final void accept(Disposable disposable) {
            LoginCodeViewModel.this.getCountdownState().setValue(new CountdownState.CountdownTick(60L));
         }
      }));
   }

   private final void submitCode() {
      // Empty marks a request in flight, and both the success and the error path set Loading
      // again.
      this.progressState.setValue(ViewState.Empty.INSTANCE);
      SignUpInteractor interactor = this.loginInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
      }

      // Sends the code stored by the last successful check, not text from a check that is still
      // running or that failed.
      Disposable request = interactor.verifyCode(this.currentCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
         public final void run() {
            LoginCodeViewModel.onCodeConfirmed(LoginCodeViewModel.this);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable error) {
            LoginCodeViewModel viewModel = LoginCodeViewModel.this;
            Intrinsics.checkExpressionValueIsNotNull(error, "it");
            LoginCodeViewModel.onConfirmCodeError(viewModel, error);
         }
      }));
      Intrinsics.checkExpressionValueIsNotNull(request, "loginInteractor.confirmC\u2026nCodeValidateError(it) })");
      // The request is kept in requests so onCleared can dispose it; repeated calls add
      // independent requests.
      this.requests.add(request);
   }

   /**
    * Stops the phone subscription, the code check, pending requests and the countdown before the
    * model goes away.
    */
   @Override
   protected void onCleared() {
      this.disposeCodeCheck();
      if (this.codeCheckDisposable != null) {
         this.codeCheckDisposable.dispose();
      }
      // After dispose, the composite also disposes anything added later, so a request started
      // after clearing is cancelled at once.
      this.requests.dispose();
      this.cancelCountdown();
      super.onCleared();
   }

   public final void checkCode(String code) {
      Intrinsics.checkParameterIsNotNull(code, "code");
      if (Intrinsics.areEqual(this.currentCode, code)) {
         return;
      }

      // Only the newest check may publish: a formatCode call that is still running is disposed
      // before the new one starts.
      Disposable disposable = this.codeCheckDisposable;
      if (disposable != null) {
         if (disposable == null) {
            Intrinsics.throwNpe();
         }

         if (!disposable.isDisposed()) {
            disposable = this.codeCheckDisposable;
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

      this.codeCheckDisposable = interactor.formatCode(code).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<Pair<String, Boolean>>() {
         public final void accept(Pair<String, Boolean> result) {
            LoginCodeViewModel viewModel = LoginCodeViewModel.this;
            Intrinsics.checkExpressionValueIsNotNull(result, "it");
            LoginCodeViewModel.onCodeChecked(viewModel, result);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable error) {
            LoginCodeViewModel viewModel = LoginCodeViewModel.this;
            Intrinsics.checkExpressionValueIsNotNull(error, "it");
            LoginCodeViewModel.onCodeCheckError(viewModel, error);
         }
      }));
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final MutableLiveData<Result> getConfirmState() {
      return this.confirmState;
   }

   public final MutableLiveData<AtomicBoolean> getCodeConfirmed() {
      return this.codeConfirmed;
   }

   public final MutableLiveData<ViewState> getProgressState() {
      return this.progressState;
   }

   public final MutableLiveData<CountdownState> getCountdownState() {
      return this.countdownState;
   }

   public final MutableLiveData<AtomicBoolean> getResendSucceeded() {
      return this.resendSucceeded;
   }

   /**
    * Submits when the last check left confirmState as Done, or when the last submit of that code
    * failed (any Failure but MissingData), so it can be sent again. Otherwise it sets a Failure with
    * MissingData and sends nothing.
    */
   public final void confirmCode() {
      boolean isCodeValid = Result.allowsSubmit((Result)this.confirmState.getValue());
      // An invalid state is reported as Failure(MissingData), which the rule above excludes, so
      // tapping again without a new valid check still sends nothing.
      this.confirmState.setValue((Result)(!isCodeValid ? new Result.Failure((Throwable)new MissingData()) : Result.Done.INSTANCE));
      if (isCodeValid) {
         this.submitCode();
      }

   }

   public final void resendCode() {
      // Resend uses the same progress protocol as submitCode: Empty at the start and Loading on
      // either outcome.
      this.progressState.setValue(ViewState.Empty.INSTANCE);
      SignUpInteractor interactor = this.loginInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
      }

      Disposable request = interactor.resendCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
         public final void run() {
            LoginCodeViewModel.onResendConfirmed(LoginCodeViewModel.this);
         }
      }), (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable error) {
            LoginCodeViewModel viewModel = LoginCodeViewModel.this;
            Intrinsics.checkExpressionValueIsNotNull(error, "it");
            LoginCodeViewModel.onResendCodeError(viewModel, error);
         }
      }));
      Intrinsics.checkExpressionValueIsNotNull(request, "loginInteractor.resendCo\u2026 onResendCodeError(it) })");
      this.requests.add(request);
   }

   public final boolean isConfirmStateNotIdle() {
      // Also returns true when confirmState has no value yet, because null does not equal Idle.
      return !Intrinsics.areEqual((Result)this.confirmState.getValue(), Result.Idle.INSTANCE);
   }

   /**
    * The name the confirm-account screen calls; the same as isConfirmStateNotIdle().
    */
   public final boolean isStateSet() {
      return this.isConfirmStateNotIdle();
   }

   // Turns the number of elapsed ticks into the seconds left.
   static final class CountdownMapper implements Function<Long, Long> {
      public static final LoginCodeViewModel.CountdownMapper INSTANCE = new LoginCodeViewModel.CountdownMapper();

      public final long mapRemaining(Long elapsed) {
         Intrinsics.checkParameterIsNotNull(elapsed, "v");
         // For example, elapsed 0 gives 59, and elapsed 59, the last of the 60 items, gives 0.
         return 60L - elapsed.longValue() - 1L;
      }

      @Override
      public Long apply(Long elapsed) {
         return this.mapRemaining(elapsed);
      }
   }

   // Countdown errors are ignored.
   static final class IgnoreErrorConsumer implements Consumer<Throwable> {
      public static final LoginCodeViewModel.IgnoreErrorConsumer INSTANCE = new LoginCodeViewModel.IgnoreErrorConsumer();

      @Override
      public final void accept(Throwable error) {
      }
   }

   /**
    * Error handler for the phone stream, which only logs.
    */
   static final class LogErrorConsumer implements Consumer<Throwable> {
      public static final LoginCodeViewModel.LogErrorConsumer INSTANCE = new LoginCodeViewModel.LogErrorConsumer();

      @Override
      public final void accept(Throwable error) {
         Intrinsics.checkExpressionValueIsNotNull(error, "it");
         UiUtilsKt.logError(error);
      }
   }
}
