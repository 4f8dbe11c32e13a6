package io.fenlenix.neeogames.screen.ui.signup.password;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Tracks password input and its validity, and runs sign-up on submit.
 */
public final class PasswordViewModel extends u {
    @Inject
    public SignUpInteractor interactor;
    private String password;
    private boolean passwordValid;
    private String confirmPassword;
    private boolean confirmValid;
    private final p<PasswordState> state;
    private final p<ViewState> status;
    private p<AtomicBoolean> confirmed;
    private final p<AtomicBoolean> needConfirm;
    private final p<Boolean> canSubmit;
    private b_2 signUpDisposable;

    public static final void forwardSignUpResult(PasswordViewModel passwordViewModel, SignUpInteractor.SignUpState signUpState) {
        passwordViewModel.onSignUpResult(signUpState);
    }

    /**
     * Only Confirmed and NeedToConfirm raise a flag; any other state raises neither.
     */
    private final void onSignUpResult(SignUpInteractor.SignUpState signUpState) {
        this.status.b(ViewState.Loading.INSTANCE);
        if (signUpState == SignUpInteractor.SignUpState.Confirmed) {
            // A new AtomicBoolean is made each time, so repeat results are separate objects.
            this.confirmed.b(new AtomicBoolean(true));
        } else if (signUpState == SignUpInteractor.SignUpState.NeedToConfirm) {
            this.needConfirm.b(new AtomicBoolean(true));
        }
    }

    public static final void forwardError(PasswordViewModel passwordViewModel, Throwable th) {
        passwordViewModel.onError(th);
    }

    private final void onError(Throwable th) {
        this.status.b(ViewState.Loading.INSTANCE);
        // The error is kept in Failed so the screen can read it through getError.
        this.state.b(new PasswordState.Failed(th));
        UiUtilsKt.logError(th);
    }

    private final void updateCanSubmit() {
        // True only when both fields are valid. Example: passwordValid true and confirmValid false
        // give false.
        this.canSubmit.b(Boolean.valueOf(this.passwordValid && this.confirmValid));
    }

    public final void setPassword(String str) {
        // Any edit moves the state back to Editing, which clears an earlier Failed. Validity is
        // reported separately through setPasswordValid.
        this.state.b(PasswordState.Editing.INSTANCE);
        this.password = str;
    }

    public final void setPasswordValid(boolean z) {
        this.passwordValid = z;
        updateCanSubmit();
    }

    public final p<PasswordState> getState() {
        return this.state;
    }

    public final void setConfirmPassword(String str) {
        // Same as setPassword: the state returns to Editing and validity comes through
        // setConfirmPasswordValid.
        this.state.b(PasswordState.Editing.INSTANCE);
        this.confirmPassword = str;
    }

    public final void setConfirmPasswordValid(boolean z) {
        this.confirmValid = z;
        updateCanSubmit();
    }

    public final p<ViewState> getStatus() {
        return this.status;
    }

    public final p<AtomicBoolean> getConfirmed() {
        return this.confirmed;
    }

    public final p<AtomicBoolean> getNeedConfirm() {
        return this.needConfirm;
    }

    public final p<Boolean> getCanSubmit() {
        return this.canSubmit;
    }

    // Cancels a pending request before starting a new sign-up
    public final void submit() {
        if (this.signUpDisposable != null) {
            b_2 disposable = this.signUpDisposable;
            if (!disposable.s_()) {
                b_2 disposable2 = this.signUpDisposable;
                disposable2.a();
            }
        }
        this.status.b(ViewState.Empty.INSTANCE);
        SignUpInteractor signUpInteractor = this.interactor;
        // Sends the stored values. A field never set is still null here.
        this.signUpDisposable = signUpInteractor.signUp(this.password, this.confirmPassword).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new e_2<SignUpInteractor.SignUpState>() {
            @Override
            public final void a(SignUpInteractor.SignUpState signUpState) {
                PasswordViewModel.forwardSignUpResult(PasswordViewModel.this, signUpState);
            }
        }, new e_2<Throwable>() {
            @Override
            public final void a(Throwable th) {
                PasswordViewModel passwordViewModel = PasswordViewModel.this;
                PasswordViewModel.forwardError(passwordViewModel, th);
            }
        });

    }

    public PasswordViewModel() {
        this.state = new p<>();
        this.status = new p<>();
        this.confirmed = new p<>();
        this.needConfirm = new p<>();
        this.canSubmit = new p<>();
        NeeoApplication.Companion.getAppComponent().inject(this);
        // Submitting starts out disabled until both validity flags arrive.
        this.canSubmit.b(false);
    }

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
