/*
 * Holds the password and its confirmation from the password screen and submits them through the
 * injected SignUpInteractor. submit validates the pair, then updates the password, and reports the
 * outcome through three LiveData fields: navigation brackets the request, state carries a Failure,
 * and success receives true. Only one submit runs at a time, because a new call disposes the
 * subscription of the previous one.
 */
package io.fenlenix.neeogames.screen.ui.password;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

import kotlin.jvm.internal.Intrinsics;

public final class PasswordViewModel extends ViewModel {
    /**
     * Public so PasswordViewModelInjector can assign it; it must be set before submit runs.
     */
    public SignUpInteractor loginInteractor;

    private String password;

    private String confirmPassword;

    private final MutableLiveData<PasswordState> state = new MutableLiveData();

    private final MutableLiveData<ViewState> navigation = new MutableLiveData();

    private MutableLiveData<AtomicBoolean> success = new MutableLiveData();

    private Disposable disposable;

    public PasswordViewModel() {
        NeeoApplication.Companion.getAppComponent().inject(this);
    }

    public final MutableLiveData<PasswordState> getState() {
        return this.state;
    }

    public final MutableLiveData<ViewState> getNavigation() {
        return this.navigation;
    }

    public final MutableLiveData<AtomicBoolean> getSuccess() {
        return this.success;
    }

    public final void setPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        // Any edit resets state to Idle, so a Failure shown after an earlier submit clears once
        // the user types again.
        state.setValue(PasswordState.Idle.INSTANCE);
        this.password = password;
    }

    public final void setConfirmPassword(String confirmPassword) {
        Intrinsics.checkParameterIsNotNull(confirmPassword, "confirmPassword");
        state.setValue(PasswordState.Idle.INSTANCE);
        this.confirmPassword = confirmPassword;
    }

    public final void submit() {
        // Disposes a submit that is still running, so its callbacks cannot report after the new
        // one starts.
        if (!(disposable == null || disposable.isDisposed())) {
            disposable.dispose();
        }

        navigation.setValue(ViewState.Empty.INSTANCE);
        // updatePassword(password) is called while the chain is built, but andThen subscribes to
        // it only after validation completes; a validation error skips it and goes to showError.
        // Work runs on the io scheduler and callbacks run on the main thread, where setValue must
        // be called.
        disposable = loginInteractor.validatePasswordCreation(password, confirmPassword).andThen(loginInteractor.updatePassword(password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public final void run() {
                notifySuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                PasswordViewModel viewModel = PasswordViewModel.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                viewModel.showError(it);
            }
        });
    }

    /**
     * Ends the request: navigation moves to Loading, state becomes Failure(error), and the error
     * is logged.
     */
    private final void showError(Throwable error) {
        navigation.setValue(ViewState.Loading.INSTANCE);
        state.setValue(new PasswordState.Failure(error));
        UiUtilsKt.logError(error);
    }

    private final void notifySuccess() {
        navigation.setValue(ViewState.Loading.INSTANCE);
        success.setValue(new AtomicBoolean(true));
    }

    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }
}
