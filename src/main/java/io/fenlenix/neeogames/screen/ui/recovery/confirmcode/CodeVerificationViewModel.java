package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;

import io.a.d.e_2;
import io.a.d.f_2;
import io.a.l;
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
 * Tracks one phone-number, one timer and one code-check subscription. Only the first two are
 * disposed in onCleared.
 */
public final class CodeVerificationViewModel extends ViewModel {
    private final p<String> phoneNumber = new p();
    private io.a.b.b_2 phoneNumberSubscription;
    public SignUpInteractor loginInteractor;
    private final p<Result> screenState = new p();
    private final p<AtomicBoolean> submitting = new p();
    private final p<ViewState> resendState = new p();
    private final p<CountdownState> timerTicks = new p();
    private io.a.b.b_2 timerSubscription;
    private io.a.b.b_2 codeSubscription;
    /**
     * Holds the code last applied by applyCheckResult, whether or not it was verified. verifyCode
     * skips a repeat of it.
     */
    private String currentCode = "";
    private final p<AtomicBoolean> resending = new p();

    /**
     * Storing the code even when it was not verified keeps a resubmission of the same code from
     * triggering another check.
     */
    private final void applyCheckResult(Pair<String, Boolean> pair) {
        String code = pair.getFirst();
        boolean verified = pair.getSecond().booleanValue();
        this.currentCode = code;
        this.screenState.b(verified ? Result.Done.INSTANCE : Result.Idle.INSTANCE);
    }

    private final void postPhoneNumber(String phoneNumber) {
        this.phoneNumber.b(phoneNumber);
    }

    private final void reportError(Throwable t) {
        UiUtilsKt.logError(t);
    }

    private final void reportSubmitError(Throwable t) {
        this.screenState.b(new Result.Failure(t));
        UiUtilsKt.logError(t);
    }

    /**
     * Resend failures are logged, and the resend state is reset so the button can be tried again.
     */
    private final void reportResendError(Throwable t) {
        UiUtilsKt.logError(t);
        this.resendState.b(ViewState.Loading.INSTANCE);
    }

    private final void cancelTimer() {
        io.a.b.b_2 disposable = this.timerSubscription;
        if (!(disposable == null || disposable.s_())) {
            disposable.a();
        }
    }

    private final void subscribePhoneNumber() {
        SignUpInteractor signUpInteractor = this.loginInteractor;
        this.phoneNumberSubscription = signUpInteractor.getPhoneNumber().b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a((e_2) new e_2<String>() {
            @Override
            public final void a(String phoneNumber) {
                postPhoneNumber(phoneNumber);
            }
        }, (e_2) LogErrorConsumer.INSTANCE);
    }

    private final void cancelPhoneSubscription() {
        io.a.b.b_2 disposable = this.phoneNumberSubscription;
        if (!(disposable == null || disposable.s_())) {
            disposable.a();
        }
    }

    /**
     * Saves currentCode, the code most recently returned by checkCode. On success the screen moves
     * to Done and submitting is raised.
     */
    private final void saveCode() {
        SignUpInteractor signUpInteractor = this.loginInteractor;
        signUpInteractor.saveCode(this.currentCode).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                showSubmitting();
            }
        }, (e_2) new e_2<Throwable>() {
            @Override
            public final void a(Throwable e) {
                reportSubmitError(e);
            }
        });
    }

    private final void showSubmitting() {
        this.screenState.b(Result.Done.INSTANCE);
        // A new AtomicBoolean is posted each time rather than a shared one being reused.
        this.submitting.b(new AtomicBoolean(true));
    }

    private final void onResendSucceeded() {
        this.resendState.b(ViewState.Loading.INSTANCE);
        this.resending.b(new AtomicBoolean(true));
        startTimer();
    }

    // Starts a 60-second countdown unless one is already running.
    private final void startTimer() {
        io.a.b.b_2 disposable = this.timerSubscription;
        if (disposable == null || disposable.s_()) {
            // For the mapped values, 0 gives 59 and 59 gives 0. The Tick(60) posted in the last
            // callback supplies the top value, and Finished follows the last tick.
            this.timerSubscription = l.a(0L, 1L, TimeUnit.SECONDS, io.a.i.a_2.b()).b(60L).b((f_2) RemainingSecondsMapper.INSTANCE).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((e_2) new e_2<Long>() {
                @Override
                public final void a(Long remaining) {
                    long longValue = remaining;
                    getTimerTicks().b(new CountdownState.Tick(longValue));
                }
            }, (e_2) IgnoreErrorConsumer.INSTANCE, (io.a.d.a_2) new io.a.d.a_2() {
                @Override
                public final void a() {
                    getTimerTicks().b(CountdownState.Finished.INSTANCE);
                }
            }, (e_2) new e_2<io.a.b.b_2>() {
                @Override
                public final void a(io.a.b.b_2 subscription) {
                    getTimerTicks().b(new CountdownState.Tick(60L));
                }
            });
        }
    }

    @Override
    protected void onCleared() {
        cancelPhoneSubscription();
        cancelTimer();
        super.onCleared();
    }

    public final void verifyCode(String code) {
        // Disposing the earlier check first means only the result for the newest code reaches
        // applyCheckResult.
        if (!this.currentCode.equals(code)) {
            io.a.b.b_2 disposable = this.codeSubscription;
            if (!(disposable == null || disposable.s_())) {
                disposable.a();
            }
            SignUpInteractor signUpInteractor = this.loginInteractor;
            this.codeSubscription = signUpInteractor.checkCode(code).b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a((e_2) new e_2<Pair<String, Boolean>>() {
                @Override
                public final void a(Pair<String, Boolean> result) {
                    applyCheckResult(result);
                }
            }, (e_2) new e_2<Throwable>() {
                @Override
                public final void a(Throwable e) {
                    // Check errors are only logged, and screenState keeps its previous value.
                    reportError(e);
                }
            });
        }
    }

    public final void handleCodeError(Throwable throwable) {
        // Only a code mismatch is shown on screen. Every other throwable is ignored here.
        if (throwable instanceof CodeMismatchException) {
            this.screenState.b(new Result.Failure(throwable));
        }
    }

    public final p<String> getPhoneNumber() {
        return this.phoneNumber;
    }

    public final p<Result> getScreenState() {
        return this.screenState;
    }

    public final p<AtomicBoolean> getSubmitting() {
        return this.submitting;
    }

    public final p<ViewState> getResendState() {
        return this.resendState;
    }

    public final p<CountdownState> getTimerTicks() {
        return this.timerTicks;
    }

    public final p<AtomicBoolean> getResending() {
        return this.resending;
    }

    // Saves the code only if it has been verified; otherwise reports missing data.
    public final void confirmCode() {
        // Done comes only from a verified check, from showSubmitting, or from an earlier
        // confirmCode. Anything else is turned into a MissingData failure.
        boolean isDone = this.screenState.a() instanceof Result.Done;
        this.screenState.b(isDone ? Result.Done.INSTANCE : new Result.Failure(new MissingData()));
        if (isDone) {
            saveCode();
        }
    }

    public final void resendCode() {
        // Empty is posted before the request. Success then posts Loading, raises resending and
        // starts the countdown.
        this.resendState.b(ViewState.Empty.INSTANCE);
        SignUpInteractor signUpInteractor = this.loginInteractor;
        signUpInteractor.requestResendCode().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                onResendSucceeded();
            }
        }, (e_2) new e_2<Throwable>() {
            @Override
            public final void a(Throwable e) {
                reportResendError(e);
            }
        });
    }

    public final void restartTimer() {
        startTimer();
    }

    public CodeVerificationViewModel() {
        // loginInteractor must be set before subscribePhoneNumber dereferences it, so injection
        // runs first.
        NeeoApplication.Companion.getAppComponent().inject(this);
        subscribePhoneNumber();
    }
}
