/*
 * Backs a code-confirmation screen. It streams the phone number from the interactor, checks each
 * typed code, saves a checked code, asks for a code to be resent and runs the resend countdown.
 * Every interactor or timer call is subscribed off the main thread and delivered on it, where
 * results go into LiveData fields the screen observes. confirmCode saves only after verifyCode has
 * turned screenState to Done, and it then sends the stored currentCode.
 */
package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.Result;
import io.fenlenix.neeogames.screen.global.state.ViewState;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

/**
 * Tracks one phone-number, one timer and one code-check subscription. All three are
 * disposed in onCleared.
 */
public final class CodeVerificationViewModel extends ViewModel {
    private final MutableLiveData<String> phoneNumber = new MutableLiveData();
    private Disposable phoneNumberSubscription;
    /**
     * Public so an injector can assign it. Every interactor call here dereferences it with no null
     * check, so it must be set before the constructor calls subscribePhoneNumber.
     */
    public SignUpInteractor loginInteractor;
    /**
     * Idle after a failed check and Done after a passed check or a successful save. Failure after
     * a save error, a code mismatch, or confirming with no passed check. confirmCode reads it to
     * decide whether to save.
     */
    private final MutableLiveData<Result> screenState = new MutableLiveData();
    private final MutableLiveData<AtomicBoolean> submitting = new MutableLiveData();
    /**
     * Empty when a resend starts, then Loading when it ends, whether it succeeded or failed.
     */
    private final MutableLiveData<ViewState> resendState = new MutableLiveData();
    /**
     * Gets Tick(60) when a countdown subscribes, then Tick(59) down to Tick(0) once per second,
     * then Finished.
     */
    private final MutableLiveData<CountdownState> timerTicks = new MutableLiveData();
    private Disposable timerSubscription;
    /**
     * The in-flight code check. verifyCode disposes it before starting another, so only the latest
     * typed code can update screenState.
     */
    private Disposable codeSubscription;
    /**
     * Holds the save and resend calls. After onCleared disposes it, RxJava also disposes anything
     * added later at once.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * The code as returned by the last completed check, not as typed. saveCode sends this value,
     * and verifyCode skips any input equal to it.
     */
    private String currentCode = "";
    private final MutableLiveData<AtomicBoolean> resending = new MutableLiveData();

    /**
     * The pair's first element replaces currentCode and the second picks the state: (code, true)
     * gives Done, which unlocks confirmCode; (code, false) gives Idle.
     */
    private final void applyCheckResult(Pair<String, Boolean> pair) {
        String code = pair.getFirst();
        boolean verified = pair.getSecond().booleanValue();
        this.currentCode = code;
        this.screenState.setValue(verified ? Result.Done.INSTANCE : Result.Idle.INSTANCE);
    }

    private final void postPhoneNumber(String phoneNumber) {
        this.phoneNumber.setValue(phoneNumber);
    }

    /**
     * Check errors are only logged, so screenState keeps whatever value it had.
     */
    private final void reportError(Throwable t) {
        UiUtilsKt.logError(t);
    }

    private final void reportSubmitError(Throwable t) {
        this.screenState.setValue(new Result.Failure(t));
        UiUtilsKt.logError(t);
    }

    private final void reportResendError(Throwable t) {
        UiUtilsKt.logError(t);
        this.resendState.setValue(ViewState.Loading.INSTANCE);
    }

    private final void cancelTimer() {
        Disposable disposable = this.timerSubscription;
        if (!(disposable == null || disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    private final void subscribePhoneNumber() {
        SignUpInteractor signUpInteractor = this.loginInteractor;
        // Read on the computation scheduler and posted on the main thread, since setValue must run
        // there. Errors go to the shared logging consumer.
        this.phoneNumberSubscription = signUpInteractor.getPhoneObservable().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<String>() {
            @Override
            public final void accept(String phoneNumber) {
                postPhoneNumber(phoneNumber);
            }
        }, (Consumer) LogErrorConsumer.INSTANCE);
    }

    private final void cancelPhoneSubscription() {
        Disposable disposable = this.phoneNumberSubscription;
        if (!(disposable == null || disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    private final void saveCode() {
        SignUpInteractor signUpInteractor = this.loginInteractor;
        // On completion, the main-thread callback marks the save as submitted. On error,
        // screenState becomes Failure.
        requests.add(signUpInteractor.setConfirmationCode(this.currentCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) new Action() {
            @Override
            public final void run() {
                showSubmitting();
            }
        }, (Consumer) new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                reportSubmitError(e);
            }
        }));
    }

    /**
     * Runs only after a successful save. A new AtomicBoolean is posted each time, so each save
     * hands observers a distinct object.
     */
    private final void showSubmitting() {
        this.screenState.setValue(Result.Done.INSTANCE);
        this.submitting.setValue(new AtomicBoolean(true));
    }

    private final void onResendSucceeded() {
        this.resendState.setValue(ViewState.Loading.INSTANCE);
        this.resending.setValue(new AtomicBoolean(true));
        startTimer();
    }

    // Starts a 60-second countdown unless one is already running.
    private final void startTimer() {
        // After completion or cancelTimer the old subscription reports disposed, so a new
        // countdown can start.
        Disposable disposable = this.timerSubscription;
        if (disposable == null || disposable.isDisposed()) {
            // interval(0, 1s) emits 0 at once and then one value each second. take(60) keeps
            // 0..59, which the mapper turns into 59..0 (60 - n - 1). The last consumer runs at
            // subscription on the calling thread and posts Tick(60), so startTimer must be called
            // on the main thread. Errors are dropped, and completion posts Finished.
            this.timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io()).take(60L).map((Function) RemainingSecondsMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Long>() {
                @Override
                public final void accept(Long remaining) {
                    long longValue = remaining;
                    getTimerTicks().setValue(new CountdownState.Tick(longValue));
                }
            }, (Consumer) IgnoreErrorConsumer.INSTANCE, (Action) new Action() {
                @Override
                public final void run() {
                    getTimerTicks().setValue(CountdownState.Finished.INSTANCE);
                }
            }, (Consumer) new Consumer<Disposable>() {
                @Override
                public final void accept(Disposable subscription) {
                    getTimerTicks().setValue(new CountdownState.Tick(60L));
                }
            });
        }
    }

    @Override
    protected void onCleared() {
        cancelPhoneSubscription();
        cancelTimer();
        requests.dispose();
        Disposable disposable = this.codeSubscription;
        if (!(disposable == null || disposable.isDisposed())) {
            disposable.dispose();
        }
        super.onCleared();
    }

    public final void verifyCode(String code) {
        // A code equal to the last check result is skipped. Any other code starts a fresh check.
        if (!this.currentCode.equals(code)) {
            Disposable disposable = this.codeSubscription;
            if (!(disposable == null || disposable.isDisposed())) {
                disposable.dispose();
            }
            SignUpInteractor signUpInteractor = this.loginInteractor;
            this.codeSubscription = signUpInteractor.formatCode(code).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Pair<String, Boolean>>() {
                @Override
                public final void accept(Pair<String, Boolean> result) {
                    applyCheckResult(result);
                }
            }, (Consumer) new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable e) {
                    reportError(e);
                }
            });
        }
    }

    public final void handleCodeError(Throwable throwable) {
        // Only a code mismatch changes screenState; any other throwable is ignored here.
        if (throwable instanceof CodeMismatchException) {
            this.screenState.setValue(new Result.Failure(throwable));
        }
    }

    public final MutableLiveData<String> getPhoneNumber() {
        return this.phoneNumber;
    }

    public final MutableLiveData<Result> getScreenState() {
        return this.screenState;
    }

    public final MutableLiveData<AtomicBoolean> getSubmitting() {
        return this.submitting;
    }

    public final MutableLiveData<ViewState> getResendState() {
        return this.resendState;
    }

    public final MutableLiveData<CountdownState> getTimerTicks() {
        return this.timerTicks;
    }

    public final MutableLiveData<AtomicBoolean> getResending() {
        return this.resending;
    }

    // Saves the code only if it has been verified; otherwise reports missing data.
    public final void confirmCode() {
        // Done is written again, and LiveData notifies observers even when the value is unchanged.
        // Any other state, including null before any check, becomes Failure(MissingData).
        boolean isDone = this.screenState.getValue() instanceof Result.Done;
        this.screenState.setValue(isDone ? Result.Done.INSTANCE : new Result.Failure(new MissingData()));
        if (isDone) {
            saveCode();
        }
    }

    public final void resendCode() {
        this.resendState.setValue(ViewState.Empty.INSTANCE);
        SignUpInteractor signUpInteractor = this.loginInteractor;
        // Success calls onResendSucceeded, which starts the countdown. Failure is logged and
        // starts no countdown.
        requests.add(signUpInteractor.requestPasswordRestore().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) new Action() {
            @Override
            public final void run() {
                onResendSucceeded();
            }
        }, (Consumer) new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                reportResendError(e);
            }
        }));
    }

    public final void restartTimer() {
        startTimer();
    }

    public CodeVerificationViewModel() {
        // Injection comes first because subscribePhoneNumber dereferences loginInteractor.
        NeeoApplication.Companion.getAppComponent().inject(this);
        subscribePhoneNumber();
    }
}
