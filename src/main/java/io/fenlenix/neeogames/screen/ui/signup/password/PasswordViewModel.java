/*
 * Collects the password and its confirmation during sign-up and runs the sign-up request. The view
 * sets each text and, separately, its validity flag; every flag change recomputes canSubmit.
 * submit passes both texts to interactor.signUp on the io scheduler and delivers the outcome on
 * the main thread. There, confirmed or needConfirm receives a new AtomicBoolean, or state becomes
 * Failed and the error is logged. Setting either text returns state to Editing.
 */
package io.fenlenix.neeogames.screen.ui.signup.password;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public final class PasswordViewModel extends ViewModel {
    @Inject
    public SignUpInteractor interactor;
    /**
     * Texts are stored as given and not checked here; validity comes only from the matching
     * set...Valid calls.
     */
    private String password;
    private boolean passwordValid;
    private String confirmPassword;
    private boolean confirmValid;
    private final MutableLiveData<PasswordState> state;
    private final MutableLiveData<ViewState> status;
    private MutableLiveData<AtomicBoolean> confirmed;
    private final MutableLiveData<AtomicBoolean> needConfirm;
    private final MutableLiveData<Boolean> canSubmit;
    private Disposable signUpDisposable;

    public static final void forwardSignUpResult(PasswordViewModel passwordViewModel, SignUpInteractor.SignUpState signUpState) {
        passwordViewModel.onSignUpResult(signUpState);
    }

    /**
     * When the request ends, status moves to Loading; a sign-up state other than Confirmed or
     * NeedToConfirm changes nothing else.
     */
    private final void onSignUpResult(SignUpInteractor.SignUpState signUpState) {
        this.status.setValue(ViewState.Loading.INSTANCE);
        if (signUpState == SignUpInteractor.SignUpState.Confirmed) {
            this.confirmed.setValue(new AtomicBoolean(true));
        } else if (signUpState == SignUpInteractor.SignUpState.NeedToConfirm) {
            this.needConfirm.setValue(new AtomicBoolean(true));
        }
    }

    public static final void forwardError(PasswordViewModel passwordViewModel, Throwable th) {
        passwordViewModel.onError(th);
    }

    /**
     * The view can read the throwable back through Failed.getError.
     */
    private final void onError(Throwable th) {
        this.status.setValue(ViewState.Loading.INSTANCE);
        this.state.setValue(new PasswordState.Failed(th));
        UiUtilsKt.logError(th);
    }

    /**
     * Example: passwordValid true and confirmValid false posts false; only when both are true is
     * true posted.
     */
    private final void updateCanSubmit() {
        this.canSubmit.setValue(Boolean.valueOf(this.passwordValid && this.confirmValid));
    }

    /**
     * Changing the text does not reset passwordValid, so the caller must also report validity for
     * canSubmit to follow.
     */
    public final void setPassword(String str) {
        this.state.setValue(PasswordState.Editing.INSTANCE);
        this.password = str;
    }

    public final void setPasswordValid(boolean z) {
        this.passwordValid = z;
        updateCanSubmit();
    }

    public final MutableLiveData<PasswordState> getState() {
        return this.state;
    }

    public final void setConfirmPassword(String str) {
        this.state.setValue(PasswordState.Editing.INSTANCE);
        this.confirmPassword = str;
    }

    public final void setConfirmPasswordValid(boolean z) {
        this.confirmValid = z;
        updateCanSubmit();
    }

    public final MutableLiveData<ViewState> getStatus() {
        return this.status;
    }

    public final MutableLiveData<AtomicBoolean> getConfirmed() {
        return this.confirmed;
    }

    public final MutableLiveData<AtomicBoolean> getNeedConfirm() {
        return this.needConfirm;
    }

    public final MutableLiveData<Boolean> getCanSubmit() {
        return this.canSubmit;
    }

    // Cancels a pending request before starting a new sign-up
    public final void submit() {
        if (this.signUpDisposable != null) {
            Disposable disposable = this.signUpDisposable;
            if (!disposable.isDisposed()) {
                Disposable disposable2 = this.signUpDisposable;
                disposable2.dispose();
            }
        }
        // Empty marks a request in flight; the result and error handlers later move status to
        // Loading.
        this.status.setValue(ViewState.Empty.INSTANCE);
        SignUpInteractor signUpInteractor = this.interactor;
        // Sends whatever texts were last set, which are still null if the setters were never
        // called.
        this.signUpDisposable = signUpInteractor.signUp(this.password, this.confirmPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SignUpInteractor.SignUpState>() {
            @Override
            public final void accept(SignUpInteractor.SignUpState signUpState) {
                PasswordViewModel.forwardSignUpResult(PasswordViewModel.this, signUpState);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                PasswordViewModel passwordViewModel = PasswordViewModel.this;
                PasswordViewModel.forwardError(passwordViewModel, th);
            }
        });

    }

    @Override
    protected void onCleared() {
        // Cancels a sign-up still running so its result is not delivered after the view model is
        // gone.
        if (this.signUpDisposable != null) {
            this.signUpDisposable.dispose();
        }
        super.onCleared();
    }

    public PasswordViewModel() {
        this.state = new MutableLiveData<>();
        this.status = new MutableLiveData<>();
        this.confirmed = new MutableLiveData<>();
        this.needConfirm = new MutableLiveData<>();
        this.canSubmit = new MutableLiveData<>();
        NeeoApplication.Companion.getAppComponent().inject(this);
        // canSubmit starts as false, so observers see submitting disabled before any validity is
        // reported.
        this.canSubmit.setValue(false);
    }

    /**
     * Values posted to state: Editing after a text change and Failed with the sign-up error; the
     * private constructor keeps every subclass nested.
     */
    public static abstract class PasswordState {
        public static final class Editing extends PasswordState {
            public static final Editing INSTANCE = new Editing();

            private Editing() {
                super();
            }
        }

        public static final class Ready extends PasswordState {
            public static final Ready INSTANCE = new Ready();

            private Ready() {
                super();
            }
        }

        public static final class Failed extends PasswordState {
            private final Throwable error;

            public final Throwable getError() {
                return this.error;
            }

            public Failed(Throwable th) {
                super();
                this.error = th;
            }
        }

        private PasswordState() {
        }

    }
}
