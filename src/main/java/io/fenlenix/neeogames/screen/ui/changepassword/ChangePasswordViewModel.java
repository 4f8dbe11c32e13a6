/*
 * Backs a change-password form: three setters store the current password and the new one twice,
 * and login() sends all three to the interactor's changePassword call on the io scheduler. The
 * result comes back on the main thread and is published through three LiveData objects:
 * loadingState for progress, success for completion, and events for an Idle reset or a Failure
 * carrying the error. Only one request is kept at a time in loginDisposable. A new login()
 * disposes a pending one, and onCleared disposes whatever is left.
 */
package io.fenlenix.neeogames.screen.ui.changepassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;

public final class ChangePasswordViewModel extends ViewModel {
    /**
     * Set during construction by the app component injection. login() throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public SignUpInteractor loginInteractor;
    /**
     * Each of the three password fields stays null until its setter is called. login() passes them
     * on as they are, without checking them.
     */
    private String password;
    private String newPassword;
    private String confirmNewPassword;
    /**
     * Holds the latest changePassword subscription so that it can be cancelled by a repeated
     * login() or by onCleared.
     */
    private Disposable loginDisposable;
    private final MutableLiveData<ChangePasswordEvent> events;
    private final MutableLiveData<ViewState> loadingState;
    private final MutableLiveData<Boolean> success;

    {
        // Injection runs inside the constructor, so loginInteractor is already filled by the time
        // any caller can reach login().
        NeeoApplication.Companion.getAppComponent().inject(this);
        this.events = new MutableLiveData<>();
        this.loadingState = new MutableLiveData<>();
        this.success = new MutableLiveData<>();
    }

    public final MutableLiveData<ChangePasswordEvent> getEvents() {
        return this.events;
    }

    public final MutableLiveData<ViewState> getLoadingState() {
        return this.loadingState;
    }

    public final MutableLiveData<Boolean> getSuccess() {
        return this.success;
    }

    /**
     * Runs on the main thread because of observeOn in login(). That is required, since setValue
     * may only be called there.
     */
    private final void handleError(Throwable error) {
        // Both outcomes end with ViewState.Loading, while login() sets ViewState.Empty when a
        // request starts.
        this.loadingState.setValue(ViewState.Loading.INSTANCE);
        this.events.setValue(new ChangePasswordEvent.Failure(error));
        UiUtilsKt.logError(error);
    }

    private final void notifySuccess() {
        this.loadingState.setValue(ViewState.Loading.INSTANCE);
        this.success.setValue(true);
    }

    @Override
    protected void onCleared() {
        if(this.loginDisposable != null) {
            this.loginDisposable.dispose();
        }
        super.onCleared();
    }

    public final void setPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        // Each setter resets events to Idle, so a Failure shown for an earlier attempt disappears
        // as soon as the user edits any field.
        this.events.setValue(ChangePasswordEvent.Idle.INSTANCE);
        this.password = password;
    }

    public final void setNewPassword(String newPassword) {
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        this.events.setValue(ChangePasswordEvent.Idle.INSTANCE);
        this.newPassword = newPassword;
    }

    public final void setConfirmNewPassword(String confirmNewPassword) {
        Intrinsics.checkParameterIsNotNull(confirmNewPassword, "confirmNewPassword");
        this.events.setValue(ChangePasswordEvent.Idle.INSTANCE);
        this.confirmNewPassword = confirmNewPassword;
    }

    public final void login() {
        // Cancel a request that is still running before starting a new one
        Disposable disposable = this.loginDisposable;
        // The repeated reads and throwNpe calls are null checks on the same field. Only a live
        // subscription is disposed.
        if(disposable != null) {
            disposable = this.loginDisposable;
            if(disposable == null) {
                Intrinsics.throwNpe();
            }

            if(!disposable.isDisposed()) {
                disposable = this.loginDisposable;
                if(disposable == null) {
                    Intrinsics.throwNpe();
                }

                disposable.dispose();
            }
        }

        // Marks the start of a request before any result can arrive.
        this.loadingState.setValue(ViewState.Empty.INSTANCE);
        SignUpInteractor interactor = this.loginInteractor;
        if(interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
        }

        // subscribeOn moves the network work to the io scheduler. observeOn brings both callbacks
        // back to the main thread, where setValue is legal. The Action runs on completion and the
        // Consumer runs on error.
        this.loginDisposable = interactor.changePassword(this.password, this.newPassword, this.confirmNewPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)(new Action() {
            @Override
            public final void run() {
                ChangePasswordViewModel.this.notifySuccess();
            }
        }), (Consumer)(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Routes every failure, whatever its type, into a Failure event and a log entry.
                ChangePasswordViewModel viewModel = ChangePasswordViewModel.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                viewModel.handleError(it);
            }
        }));
    }

    /**
     * The private constructor means the only subclasses are the nested Idle and Failure, so
     * observers can tell the two cases apart with instanceof.
     */
    public abstract static class ChangePasswordEvent {

        private ChangePasswordEvent() {
        }

        public static final class Idle extends ChangePasswordViewModel.ChangePasswordEvent {
            /**
             * A single shared instance, created once when the class is initialised.
             */
            public static final Idle INSTANCE;

            private Idle() {
            }

            static {
                ChangePasswordViewModel.ChangePasswordEvent.Idle idle = new ChangePasswordViewModel.ChangePasswordEvent.Idle();
                INSTANCE = idle;
            }
        }

        public static final class Failure extends ChangePasswordViewModel.ChangePasswordEvent {
            private final Throwable error;

            public final Throwable getError() {
                return this.error;
            }

            public Failure(Throwable error) {
                super();
                // A null error throws at once, so getError() never returns null.
                Intrinsics.checkParameterIsNotNull(error, "error");
                this.error = error;
            }
        }
    }
}
