/*
 * Drives the sign-up code-confirmation screen through LiveData fields that the view observes.
 * Typed input goes through setCode, which asks the interactor to format it and then stores the
 * formatted code along with a Done or Idle codeState; submitCode then sends currentCode for
 * confirmation. requestResend asks for a new code and, on success, starts a 60-second countdown
 * that is published as VerificationState values in timerState. Every interactor result is observed
 * on the main thread, and each subscription is kept in a field or in the composite so onCleared
 * can dispose it. The interactor must be injected in the constructor before observeStatusText
 * reads it.
 */
package io.fenlenix.neeogames.screen.ui.signup.confirmcode;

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
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class VerificationViewModel extends ViewModel {
    /**
     * Public so VerificationViewModelInjector can assign it; each method that reads it throws if
     * it is still unset.
     */
    public SignUpInteractor loginInteractor;

    /**
     * Subscription of the running countdown; startTimer starts a new one only when this is null or
     * disposed.
     */
    private Disposable timerDisposable;

    /**
     * Latest formatCode subscription; setCode disposes it before starting another.
     */
    private Disposable codeDisposable;

    /**
     * Holds the confirm and resend request subscriptions; onCleared disposes them all together.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    /**
     * Formatted code from the last formatCode result; confirmCode sends this value, not the raw
     * input.
     */
    private String currentCode = "";

    private final MutableLiveData<String> statusText = new MutableLiveData();

    private final MutableLiveData<Result> codeState = new MutableLiveData();

    /**
     * Subscription to the interactor's phone observable, which feeds statusText.
     */
    private Disposable emailDisposable;

    private final MutableLiveData<AtomicBoolean> codeValidated = new MutableLiveData();

    private final MutableLiveData<ViewState> loading = new MutableLiveData();

    private final MutableLiveData<VerificationState> timerState = new MutableLiveData();

    private final MutableLiveData<AtomicBoolean> resendRequested = new MutableLiveData();

    public VerificationViewModel() {
        // Injection must come first, because observeStatusText reads loginInteractor and throws if
        // it is unset.
        NeeoApplication.Companion.getAppComponent().inject(this);
        this.observeStatusText();
    }

    private final void observeStatusText() {
        SignUpInteractor interactor = this.loginInteractor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
        }

        // Each phone value is written to statusText on the main thread. Errors are only logged,
        // and the subscription lasts until onCleared.
        this.emailDisposable = interactor.getPhoneObservable().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String it) {
                VerificationViewModel viewModel = VerificationViewModel.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                viewModel.setStatusText(it);
            }
        }, LogErrorConsumer.INSTANCE);
    }

    private final void disposeStatusSubscription() {
        Disposable subscription = this.emailDisposable;
        if (subscription != null) {
            if (subscription == null) {
                Intrinsics.throwNpe();
            }

            if (!subscription.isDisposed()) {
                subscription = this.emailDisposable;
                if (subscription == null) {
                    Intrinsics.throwNpe();
                }

                subscription.dispose();
            }
        }

    }

    private final void setStatusText(String text) {
        this.statusText.setValue(text);
    }

    public final MutableLiveData<String> getStatusText() {
        return this.statusText;
    }

    public final MutableLiveData<Result> getCodeState() {
        return this.codeState;
    }

    public final MutableLiveData<AtomicBoolean> getCodeValidated() {
        return this.codeValidated;
    }

    public final MutableLiveData<ViewState> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<VerificationState> getTimerState() {
        return this.timerState;
    }

    public final MutableLiveData<AtomicBoolean> getResendRequested() {
        return this.resendRequested;
    }

    public final void setCode(String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        // Unchanged input is skipped. The check compares against the formatted code, so input that
        // equals the last formatted result starts no new request.
        if (!Intrinsics.areEqual(this.currentCode, code)) {
            // Disposing the earlier request stops a slow format result from overwriting the result
            // for newer input.
            if (!(this.codeDisposable == null || this.codeDisposable.isDisposed())) {
                this.codeDisposable.dispose();
            }

            SignUpInteractor interactor = this.loginInteractor;
            if (interactor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
            }

            // Formatting runs on the computation scheduler, and the result pair goes to
            // applyCodeCheckResult on the main thread. Errors are only logged, which leaves
            // codeState as it was.
            this.codeDisposable = interactor.formatCode(code).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<String, Boolean>>() {
                @Override
                public final void accept(Pair<String, Boolean> it) {
                    VerificationViewModel viewModel = VerificationViewModel.this;
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    viewModel.applyCodeCheckResult(it);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    VerificationViewModel viewModel = VerificationViewModel.this;
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    viewModel.logError(it);
                }
            });
        }
    }

    // The pair holds the formatted code and whether it is complete.
    private final void applyCodeCheckResult(Pair<String, Boolean> result) {
        this.currentCode = (String)result.getFirst();
        // A complete code sets Done, which submitCode accepts; an incomplete one sets Idle.
        if ((Boolean)result.getSecond()) {
            this.codeState.setValue(Result.Done.INSTANCE);
        } else {
            this.codeState.setValue(Result.Idle.INSTANCE);
        }
    }

    private final void logError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    public final void submitCode() {
        // A Done state goes on to confirmation, and so does a failed confirmation of that code (any
        // Failure but MissingData). Otherwise codeState becomes Failure(MissingData) and nothing is sent.
        boolean isDone = Result.allowsSubmit(codeState.getValue());
        codeState.setValue(isDone ? (Result) Result.Done.INSTANCE : (Result) new Result.Failure(new MissingData()));
        if (isDone) {
            confirmCode();
        }
    }

    private final void confirmCode() {
        // loading goes to Empty while the request runs and back to Loading on either outcome.
        loading.setValue(ViewState.Empty.INSTANCE);
        SignUpInteractor signUpInteractor = loginInteractor;
        if (signUpInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
        }

        // Success marks the code validated. Failure goes to showResendError, whose Failure(error)
        // lets submitCode send the same code again later.
        Object disposable = signUpInteractor.confirmSignUpCode(currentCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public final void run() {
                markCodeValidated();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                VerificationViewModel viewModel = VerificationViewModel.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                viewModel.showResendError(it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "loginInteractor.confirmC…nCodeValidateError(it) })");
        // The subscription is kept in requestDisposables so onCleared can stop it.
        this.requestDisposables.add((Disposable) disposable);
    }

    /**
     * Confirmation succeeded: loading returns to Loading, codeState is forced to Done and
     * codeValidated receives true.
     */
    private final void markCodeValidated() {
        loading.setValue(ViewState.Loading.INSTANCE);
        this.codeState.setValue(Result.Done.INSTANCE);
        codeValidated.setValue(new AtomicBoolean(true));
    }

    /**
     * Asks for a new code. loading is Empty during the request; success continues in resendCode
     * and failure in logTimerError, which starts no countdown.
     */
    public final void requestResend() {
        loading.setValue(ViewState.Empty.INSTANCE);
        SignUpInteractor signUpInteractor = loginInteractor;
        if (signUpInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
        }

        Object disposable = signUpInteractor.resendCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public final void run() {
                resendCode();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                VerificationViewModel viewModel = VerificationViewModel.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                viewModel.logTimerError(it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "loginInteractor.resendCo… onResendCodeError(it) })");
        this.requestDisposables.add((Disposable) disposable);
    }

    /**
     * Resend succeeded: loading returns to Loading, resendRequested receives true and the
     * countdown starts.
     */
    private final void resendCode() {
        loading.setValue(ViewState.Loading.INSTANCE);
        resendRequested.setValue(new AtomicBoolean(true));
        startTimer();
    }

    /**
     * Public entry to startTimer; it does nothing while a countdown is still running.
     */
    public final void restartTimer() {
        startTimer();
    }

    // Starts a 60-second countdown unless one is already running.
    private final void startTimer() {
        Disposable timer = this.timerDisposable;
        if (timer == null || timer.isDisposed()) {
            // Trace: on subscribe, timerState becomes Countdown(60). interval fires tick 0 at
            // once, which maps to 60 - 0 - 1 = 59, then fires one tick per second after that, down
            // to tick 59, which maps to 0. take(60) then completes the stream and timerState
            // becomes Ready.
            this.timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io()).take(60L).map(RemainingSecondsMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long onNext) {
                    MutableLiveData<VerificationState> liveData = VerificationViewModel.this.getTimerState();
                    Intrinsics.checkExpressionValueIsNotNull(onNext, "onNext");
                    liveData.setValue(new VerificationState.Countdown(onNext.longValue()));
                }
            }, IgnoreErrorConsumer.INSTANCE, new Action() {
                @Override
                public final void run() {
                    VerificationViewModel.this.getTimerState().setValue(VerificationState.Ready.INSTANCE);
                }
            }, new Consumer<Disposable>() {
                @Override
                public final void accept(Disposable onSubscribe) {
                    VerificationViewModel.this.getTimerState().setValue(new VerificationState.Countdown(60L));
                }
            });
        }
    }

    /**
     * Disposes the countdown if one exists and is still running; onCleared calls this.
     */
    private final void disposeTimer() {
        Disposable timer = this.timerDisposable;
        if (timer != null) {
            if (timer == null) {
                Intrinsics.throwNpe();
            }

            if (!timer.isDisposed()) {
                timer = this.timerDisposable;
                if (timer == null) {
                    Intrinsics.throwNpe();
                }

                timer.dispose();
            }
        }

    }

    @Override
    protected void onCleared() {
        // Disposes the status, timer and request subscriptions, so their callbacks stop writing to
        // LiveData once the view model is cleared.
        this.requestDisposables.dispose();
        if (this.codeDisposable != null) this.codeDisposable.dispose();
        this.disposeStatusSubscription();
        this.disposeTimer();
        super.onCleared();
    }

    /**
     * Error handler for confirmCode: resets loading, stores Failure(error) in codeState and logs
     * the error.
     */
    private final void showResendError(Throwable error) {
        loading.setValue(ViewState.Loading.INSTANCE);
        codeState.setValue(new Result.Failure(error));
        logError(error);
    }

    /**
     * Error handler for requestResend: logs the error and resets loading, leaving codeState and
     * the timer unchanged.
     */
    private final void logTimerError(Throwable error) {
        logError(error);
        loading.setValue(ViewState.Loading.INSTANCE);
    }
}
