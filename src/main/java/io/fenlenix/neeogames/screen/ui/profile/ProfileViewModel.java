/*
 * Backs the profile screen. It is injected and starts observing the user profile stream on
 * construction, then exposes five LiveData streams for the UI to observe. Work runs on the io
 * scheduler, and results arrive on the main thread, where they are written with setValue; a
 * callback that may run elsewhere uses postValue. The user subscription sits in its own field so
 * refresh can resubscribe after it ends, while upload and key work collect in a
 * CompositeDisposable, and onCleared disposes both. selectImport or selectExport records a key
 * action, and runPendingAction starts it later.
 */
package io.fenlenix.neeogames.screen.ui.profile;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import javax.inject.Inject;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.error.NoSavedPrivateKey;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;

public final class ProfileViewModel extends ViewModel {
    /**
     * These fields are filled by the injector call in the constructor or by the setters in
     * ProfileViewModelKt; methods that use them throw an uninitialized-property exception if they
     * are still null.
     */
    @Inject
    public UploadInteractor userInteractor;

    @Inject
    public SignUpInteractor keyInteractor;

    @Inject
    public WalletViewModel walletInteractor;

    /**
     * Kept apart from the composite so loadUser can tell whether the profile stream is still live
     * and avoid a second subscription.
     */
    private Disposable userDisposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<UserProfileModel> userData;
    private final MutableLiveData<String> messageData;
    private final MutableLiveData<Pair<Boolean, Boolean>> toggleData;
    private final MutableLiveData<ProfileEvent> actionData;
    /**
     * Carries upload progress: Uploading once the upload is subscribed, then Uploaded or
     * UploadFailed.
     */
    private final MutableLiveData<UploadState> navigationData;

    /**
     * The import or export chosen by selectImport or selectExport that has not run yet; null when
     * nothing is pending.
     */
    private PendingAction pendingAction;

    public ProfileViewModel() {
        // Injection must come first because loadUser reads userInteractor. The disposables field
        // is already set at this point, since field initialisers run before the constructor body.
        NeeoApplication.Companion.getAppComponent().inject(this);
        this.userData = new MutableLiveData<UserProfileModel>();
        this.messageData = new MutableLiveData<String>();
        this.toggleData = new MutableLiveData<Pair<Boolean, Boolean>>();
        this.actionData = new MutableLiveData<ProfileEvent>();
        this.navigationData = new MutableLiveData<>();
        loadUser();
    }
    private void postUser(UserProfileModel profile) {
        this.userData.setValue(profile);
    }

    /**
     * Static bridges that the anonymous Rx callbacks below call; each forwards to the matching
     * private handler.
     */
    public static final void onDismissed(ProfileViewModel $this){
        $this.emitExportDone();
    }
    public static final void onUserLoaded(ProfileViewModel $this, UserProfileModel userProfileModel) {
        $this.postUser(userProfileModel);
    }
    public static final void onMessage(ProfileViewModel $this, String message) {
        $this.showMessage(message);
    }
    public static final void onUserError(ProfileViewModel $this, Throwable throwable) {
        $this.reportError(throwable);
    }
    public static final void onKeyImported(ProfileViewModel $this, String key) {
        $this.emitKeyImported(key);
    }
    public static final void onKeyError(ProfileViewModel $this, Throwable throwable) {
        $this.handleKeyError(throwable);
    }
    public static final void onExportError(ProfileViewModel $this, Throwable throwable) {
        $this.emitExportError(throwable);
    }
    public static final void onImportError(ProfileViewModel $this, Throwable throwable) {
        $this.emitImportError(throwable);
    }

    private void showMessage(String message){
        this.messageData.setValue(message);
    }

    private void reportError(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    private void emitKeyImported(String key) {
        this.actionData.setValue(new ProfileEvent.KeyImported(key));
    }
    private void handleKeyError(Throwable error) {
        // No stored key is not an error: show an empty key instead
        if(error instanceof NoSavedPrivateKey) {
            this.messageData.setValue("");
        }
        else {
            // Other failures are only logged, and no message or event reaches the UI.
            UiUtilsKt.logError(error);
        }
    }

    private void emitExportError(Throwable error) {
        Timber.e("onExportKeyError:"+error);
        // The same actionData stream carries the success events as well, so observers tell
        // outcomes apart by event type.
        this.actionData.setValue(new ProfileEvent.ExportError(error));
    }

    private void emitImportError(Throwable error) {
        Timber.e("onImportKeyError:"+error);
        this.actionData.setValue(new ProfileEvent.ImportError(error));
    }

    private void loadUser() {
        // Subscribe only when there is no subscription or the previous one is disposed
        if((this.userDisposable == null) || (this.userDisposable == null) || this.userDisposable.isDisposed()) {
            UploadInteractor userInteractor = this.userInteractor;
            if(userInteractor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userInteractor");
            }
            // Each emission replaces userData. An error is only logged, and it ends this
            // subscription, which leaves userDisposable disposed so the next refresh subscribes
            // again.
            this.userDisposable = userInteractor.observeUploads().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserProfileModel>() {
                        @Override
                        public void accept(UserProfileModel userProfileModel) {
                            ProfileViewModel.onUserLoaded(ProfileViewModel.this, userProfileModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ProfileViewModel.onUserError(ProfileViewModel.this, throwable);
                        }
                    });
        }
    }

    @Override
    protected void onCleared() {
        // userDisposable lives outside the composite, so it is disposed separately.
        if(this.userDisposable != null) {
            this.userDisposable.dispose();
        }
        this.disposables.dispose();
        super.onCleared();
    }

    private void emitExportDone() {
        this.actionData.setValue(ProfileEvent.ExportDone.INSTANCE);
    }

    /**
     * Starts uploading the given image and reports progress through navigationData. The
     * subscription joins disposables, so onCleared stops an upload that is still running.
     */
    public final void uploadImage(Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        UploadInteractor userInteractor = this.userInteractor;
        if(userInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userInteractor");
        }
        // doOnSubscribe sits above subscribeOn, so its callback runs on the io thread; postValue
        // is used because setValue is allowed only on the main thread.
        Disposable disposable = userInteractor.upload(uri).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                ProfileViewModel.this.getNavigationData().postValue(UploadState.Uploading.INSTANCE);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() {
                ProfileViewModel.this.getNavigationData().postValue(UploadState.Uploaded.INSTANCE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // toString() gives the exception class name followed by its message, if there is
                // one.
                ProfileViewModel.this.getNavigationData().postValue(new UploadState.UploadFailed(throwable.toString()));
                Intrinsics.checkExpressionValueIsNotNull(throwable, "it");
                UiUtilsKt.logError(throwable);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "userInteractor.uploadIma\u2026or(it)\n                })");
        this.disposables.add(disposable);
    }

    /**
     * Re-subscribes to the profile stream only when the previous subscription never started or has
     * ended; otherwise it only logs.
     */
    public final void refresh(boolean hard) {
        Timber.d("Refreshing data");
        loadUser();
    }

    public final MutableLiveData<UserProfileModel> getUserData() {
        return this.userData;
    }

    public final MutableLiveData<String> getMessageData() {
        return this.messageData;
    }

    public final MutableLiveData<Pair<Boolean, Boolean>> getToggleData() {
        return this.toggleData;
    }

    public final MutableLiveData<ProfileEvent> getActionData() {
        return this.actionData;
    }

    public final MutableLiveData<UploadState> getNavigationData() {
        return this.navigationData;
    }

    /**
     * Loads the stored private key into messageData. A missing key appears as an empty string, and
     * any other error is only logged.
     */
    public final void fetchPrivateKey() {
        WalletViewModel walletInteractor = this.walletInteractor;
        if(walletInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("walletInteractor");
        }
        this.disposables.add(walletInteractor.getCryptKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String message) {
                        ProfileViewModel.onMessage(ProfileViewModel.this, message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ProfileViewModel viewmodel = ProfileViewModel.this;
                        Intrinsics.checkExpressionValueIsNotNull(error, "it");
                        ProfileViewModel.onKeyError(viewmodel, error);
                    }
                }));

    }

    /**
     * On success it fires an ExportDone event, and on failure an ExportError event, both on
     * actionData.
     */
    public final void exportKey() {
        WalletViewModel walletInteractor = this.walletInteractor;
        if(walletInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("walletInteractor");
        }
        Disposable disposable = walletInteractor.exportKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() {
                ProfileViewModel.onDismissed(ProfileViewModel.this);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ProfileViewModel.onExportError(ProfileViewModel.this, throwable);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "walletInteractor.exportK\u2026{ onExportKeyError(it) })");
        this.disposables.add(disposable);
    }

    /**
     * On success it emits a KeyImported event with the key string, and on failure an ImportError
     * event; the subscription is tracked in disposables.
     */
    public final void importKey() {
        WalletViewModel walletInteractor = this.walletInteractor;
        if(walletInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("walletInteractor");
        }
        Disposable disposable = walletInteractor.importKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    ProfileViewModel viewModel = ProfileViewModel.this;
                    Intrinsics.checkExpressionValueIsNotNull((s), "it");
                    onKeyImported(viewModel, s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    ProfileViewModel viewModel = ProfileViewModel.this;
                    Intrinsics.checkExpressionValueIsNotNull(t, "it");
                    onImportError(viewModel, t);
                }
            });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "walletInteractor.importK\u2026{ onImportKeyError(it) })");
        this.disposables.add(disposable);
    }

    public final void selectExport() {
        this.pendingAction = PendingAction.Export;
    }

    public final void selectImport() {
        this.pendingAction = PendingAction.Import;
    }

    /**
     * Runs at most one chosen action and clears it afterwards, so a repeat call does nothing until
     * the next select. The null check comes first because a switch on a null enum throws.
     */
    public final void runPendingAction() {
        PendingAction action = this.pendingAction;
        if(action == null) {
            return;
        }
        switch(action) {
            case Import:
                importKey();
                break;
            case Export:
                exportKey();
                break;
        }
        this.pendingAction = null;
    }

    /**
     * Drops a pending choice without running it.
     */
    public final void clearPendingAction() {
        this.pendingAction = null;
    }

    /**
     * The two key operations that runPendingAction can start.
     */
    static enum PendingAction {
        Import,
        Export
    }
}
