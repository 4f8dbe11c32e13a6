/*
 * Backs a settings screen. It publishes push and sound switches, a busy flag, wallet key state,
 * logout completion and whether a saved token exists, each as LiveData. Construction injects four
 * interactors, reads the current push and sound values synchronously, then subscribes to both for
 * later changes and keeps those two subscriptions for onCleared to dispose. togglePush, loadWallet
 * and logout run their calls on background schedulers and deliver results on the main thread.
 * storeSoundsSetting calls the interactor directly.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingsViewModel extends ViewModel {
    public PushInteractor appDataInteractor;
    public WalletViewModel walletInteractor;
    public SignUpInteractor loginInteractor;
    public GuestCredentials launchInteractor;
    /**
     * Mirrors the stored push setting. It is also set to the opposite of the requested value when
     * togglePush fails.
     */
    private final MutableLiveData<Boolean> pushEnabled;
    /**
     * Becomes true once the initial push value is in. It is false while a push change is in
     * progress and true again when that change completes or fails.
     */
    private final MutableLiveData<Boolean> loaded;
    private final MutableLiveData<Boolean> soundsEnabled;
    /**
     * The flag is always true. The string is the key when loading succeeds and null when it fails,
     * so observers tell the two cases apart by the string.
     */
    private final MutableLiveData<Pair<AtomicBoolean, String>> walletState;
    /**
     * Set to true once logout ends, whether it succeeded or failed.
     */
    private final MutableLiveData<Boolean> loggingOut;
    private final MutableLiveData<Boolean> launchAllowed;
    /**
     * Only these two subscriptions are stored, and only they are disposed in onCleared.
     */
    private Disposable pushDisposable;
    private Disposable soundsDisposable;

    {
        // Injection must come first. Every read of appDataInteractor or launchInteractor below
        // throws UninitializedPropertyAccessException if the field is still unset.
        NeeoApplication.Companion.getAppComponent().inject(this);
        this.pushEnabled = new MutableLiveData<>();
        this.loaded = new MutableLiveData<>();
        this.soundsEnabled = new MutableLiveData<>();
        this.walletState = new MutableLiveData<>();
        this.loggingOut = new MutableLiveData<>();
        this.launchAllowed = new MutableLiveData<>();
        // Show the stored values first, then follow their changes
        MutableLiveData<Boolean> liveData = this.pushEnabled;
        PushInteractor interactor = this.appDataInteractor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataInteractor");
        }

        // blockingFirst holds the constructing thread until the subject emits its first value. It
        // throws if the subject fails or completes without emitting.
        liveData.setValue(interactor.getPushEnabledSubject().blockingFirst());
        interactor = this.appDataInteractor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataInteractor");
        }

        // Later emissions are delivered on the main thread so that setValue is legal. Errors are
        // only logged and leave pushEnabled unchanged.
        this.pushDisposable = interactor.getPushEnabledSubject().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean pushEnabled) {
                SettingsViewModel.this.getPushEnabled().setValue(pushEnabled);
            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                UiUtilsKt.logError(it);
            }
        }));
        this.loaded.setValue(true);
        liveData = this.soundsEnabled;
        interactor = this.appDataInteractor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataInteractor");
        }

        liveData.setValue(interactor.getSoundsEnabledSubject().blockingFirst());
        interactor = this.appDataInteractor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataInteractor");
        }

        // Same pattern as push, kept in soundsDisposable for onCleared.
        this.soundsDisposable = interactor.getSoundsEnabledSubject().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean isEnabled) {
                SettingsViewModel.this.getSoundsEnabled().setValue(isEnabled);
            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                UiUtilsKt.logError(it);
            }
        }));
        liveData = this.launchAllowed;
        GuestCredentials guestCredentials = this.launchInteractor;
        if (guestCredentials == null) {
            Intrinsics.throwUninitializedPropertyAccessException("launchInteractor");
        }

        // True or false depending on whether a token is saved at the moment of construction. It is
        // not refreshed afterwards.
        liveData.setValue(guestCredentials.hasSavedToken());
    }

    public final MutableLiveData<Boolean> getPushEnabled() {
        return this.pushEnabled;
    }

    /**
     * Calls setSoundsEnabled only. Unlike togglePush, it changes no LiveData here and reports no
     * failure.
     */
    public final void storeSoundsSetting(boolean isEnabled) {
        PushInteractor interactor = this.appDataInteractor;
        if(interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataInteractor");
        }

        // Within this class, soundsEnabled changes only through the soundsDisposable subscription.
        interactor.setSoundsEnabled(isEnabled);
    }

    public final MutableLiveData<Boolean> getLoaded() {
        return this.loaded;
    }

    public final MutableLiveData<Boolean> getSoundsEnabled() {
        return this.soundsEnabled;
    }

    public final MutableLiveData<Pair<AtomicBoolean, String>> getWalletState() {
        return this.walletState;
    }

    public final MutableLiveData<Boolean> getLoggingOut() {
        return this.loggingOut;
    }

    public final MutableLiveData<Boolean> getLaunchAllowed() {
        return this.launchAllowed;
    }

    public final void loadWallet() {
        WalletViewModel interactor = this.walletInteractor;
        if(interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("walletInteractor");
        }

        // checkExpressionValueIsNotNull here only verifies that subscribe returned a Disposable.
        Intrinsics.checkExpressionValueIsNotNull(interactor.getCryptKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer<String>() {
            @Override
            public final void accept(String privateKey) {
                SettingsViewModel.this.getWalletState().setValue(new Pair<>(new AtomicBoolean(true), privateKey));
            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // A failure still sets the flag to true, so an observer is notified either way.
                SettingsViewModel.this.getWalletState().setValue(new Pair<>(new AtomicBoolean(true), null));
            }
        })), "walletInteractor.getPriv\u2026icBoolean(true), null) })");
    }

    public final void logout() {
        SignUpInteractor interactor = this.loginInteractor;
        if(interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
        }

        // The call runs on the computation scheduler. doFinally fires after success, after error
        // and on dispose, so loggingOut is set in each of those cases. postValue hands the value
        // to the main thread.
        Intrinsics.checkExpressionValueIsNotNull(interactor.logOut().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doFinally((Action) (new Action() {
            @Override
            public final void run() {
                SettingsViewModel.this.getLoggingOut().postValue(true);
            }
        })).subscribe((Action) (new Action() {
            @Override
            public final void run() {
                SettingsViewModel.this.logLogoutSuccess();
            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                SettingsViewModel viewModel = SettingsViewModel.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                viewModel.logError(it);
            }
        })), "loginInteractor.logout()\u2026}, { onLogoutError(it) })");
    }

    public final void togglePush(boolean checked) {
        PushInteractor interactor = this.appDataInteractor;
        if(interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataInteractor");
        }

        // On failure the switch goes back to its previous state
        Intrinsics.checkExpressionValueIsNotNull(interactor.setPushEnabled(checked).doOnSubscribe((Consumer) (new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                SettingsViewModel.this.getLoaded().postValue(false);
            }
        })).doOnTerminate((Action) (new Action() {
            @Override
            public final void run() {
                SettingsViewModel.this.getLoaded().postValue(true);
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) (new Action() {
            @Override
            public final void run() {
                // Success leaves pushEnabled alone and relies on the push subscription to report
                // the stored value.
                Timber.d("Successfully changed push setting");
            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Equivalent to !checked. For example, a failed attempt to enable push (checked
                // true) sets pushEnabled to false.
                SettingsViewModel.this.getPushEnabled().setValue(checked ^ true);
            }
        })), "appDataInteractor.setPus\u2026eData.value = !checked })");
    }

    @Override
    protected void onCleared() {
        // Same checks as for push. A subscription that is missing or already disposed is skipped.
        Disposable disposable = this.soundsDisposable;
        if(disposable != null) {
            disposable = this.soundsDisposable;
            if(disposable == null) {
                Intrinsics.throwNpe();
            }

            if(!disposable.isDisposed()) {
                disposable = this.soundsDisposable;
                if(disposable == null) {
                    Intrinsics.throwNpe();
                }

                disposable.dispose();
            }
        }

        disposable = this.pushDisposable;
        if(disposable != null) {
            disposable = this.pushDisposable;
            if(disposable == null) {
                Intrinsics.throwNpe();
            }

            if(!disposable.isDisposed()) {
                disposable = this.pushDisposable;
                if(disposable == null) {
                    Intrinsics.throwNpe();
                }

                disposable.dispose();
            }
        }

        super.onCleared();
    }

    private final void logError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private final void logLogoutSuccess() {
        Timber.d("On logout success");
    }
}
