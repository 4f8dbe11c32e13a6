package io.fenlenix.neeogames.screen.ui.profile;

import android.net.Uri;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import app.jvm.collections.j;
import b.j_2;

import io.a.b.b_2;
import io.a.d.e_2;

import javax.inject.Inject;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.error.NoSavedPrivateKey;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;

/**
 * Backs the profile screen. It loads the user, uploads an image, and reads, imports and exports
 * the wallet key. Every result goes out through the p holders below.
 */
public final class ProfileViewModel extends u {
    @Inject
    public UploadInteractor userInteractor;

    @Inject
    public SignUpInteractor keyInteractor;

    @Inject
    public WalletViewModel walletInteractor;

    private b_2 userDisposable;
    private final p<UserProfileModel> userData;
    private final p<String> messageData;
    private final p<j_2<Boolean, Boolean>> toggleData;
    private final p<ProfileEvent> actionData;
    private final p<UploadState> navigationData;

    private PendingAction pendingAction;

    public ProfileViewModel() {
        // Injection must run before loadUser, because loadUser reads userInteractor.
        NeeoApplication.Companion.getAppComponent().inject(this);
        this.userData = new p<UserProfileModel>();
        this.messageData = new p<String>();
        this.toggleData = new p<j_2<Boolean, Boolean>>();
        this.actionData = new p<ProfileEvent>();
        this.navigationData = new p<>();
        loadUser();
    }
    private void postUser(UserProfileModel profile) {
        this.userData.b(profile);
    }

    /**
     * Static bridges called from the anonymous subscribers in this class.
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
        this.messageData.b(message);
    }

    private void reportError(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    private void emitKeyImported(String key) {
        this.actionData.b(new ProfileEvent.KeyImported(key));
    }
    private void handleKeyError(Throwable error) {
        // No stored key is not an error: show an empty key instead
        if(error instanceof NoSavedPrivateKey) {
            this.messageData.b("");
        }
        else {
            // Other errors are only logged. No message is posted, so the last value in messageData
            // stays.
            UiUtilsKt.logError(error);
        }
    }

    /**
     * The error is both logged and posted to actionData as ExportError.
     */
    private void emitExportError(Throwable error) {
        g.a.a_2.d("onExportKeyError:"+error);
        this.actionData.b(new ProfileEvent.ExportError(error));
    }

    private void emitImportError(Throwable error) {
        g.a.a_2.d("onImportKeyError:"+error);
        this.actionData.b(new ProfileEvent.ImportError(error));
    }

    private void loadUser() {
        // Subscribe only when there is no subscription or the previous one is disposed
        if((this.userDisposable == null) || (this.userDisposable == null) || this.userDisposable.s_()) {
            UploadInteractor userInteractor = this.userInteractor;
            if(userInteractor == null) {
                j.b("userInteractor");
            }
            // The handle is kept so a later loadUser skips resubscribing while this subscription
            // is still live.
            this.userDisposable = userInteractor.observeUploads().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new e_2<UserProfileModel>() {
                        @Override
                        public void a(UserProfileModel userProfileModel) {
                            ProfileViewModel.onUserLoaded(ProfileViewModel.this, userProfileModel);
                        }
                    }, new e_2<Throwable>() {
                        @Override
                        public void a(Throwable throwable) {
                            ProfileViewModel.onUserError(ProfileViewModel.this, throwable);
                        }
                    });
        }
    }

    private void emitExportDone() {
        this.actionData.b(ProfileEvent.ExportDone.INSTANCE);
    }

    /**
     * navigationData gets Uploading first, then either Uploaded or UploadFailed with the error's
     * toString() text. A failure is also logged.
     */
    public final void uploadImage(Uri uri) {
        j.b(uri, "uri");
        UploadInteractor userInteractor = this.userInteractor;
        if(userInteractor == null) {
            j.b("userInteractor");
        }
        b_2 disposable = userInteractor.upload(uri).a(new e_2<b_2>() {
            @Override
            public void a(b_2 disposable) {
                ProfileViewModel.this.getNavigationData().a(UploadState.Uploading.INSTANCE);
            }
        }).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new io.a.d.a_2() {
            @Override
            public void a() {
                ProfileViewModel.this.getNavigationData().a(UploadState.Uploaded.INSTANCE);
            }
        }, new e_2<Throwable>() {
            @Override
            public void a(Throwable throwable) {
                ProfileViewModel.this.getNavigationData().a(new UploadState.UploadFailed(throwable.toString()));
                j.a(throwable, "it");
                UiUtilsKt.logError(throwable);
            }
        });
        j.a(disposable, "userInteractor.uploadIma\u2026or(it)\n                })");
    }

    /**
     * Refresh reuses loadUser, so it resubscribes only once the earlier user subscription is
     * disposed.
     */
    public final void refresh(boolean hard) {
        g.a.a_2.a("Refreshing data");
        loadUser();
    }

    public final p<UserProfileModel> getUserData() {
        return this.userData;
    }

    public final p<String> getMessageData() {
        return this.messageData;
    }

    public final p<j_2<Boolean, Boolean>> getToggleData() {
        return this.toggleData;
    }

    public final p<ProfileEvent> getActionData() {
        return this.actionData;
    }

    public final p<UploadState> getNavigationData() {
        return this.navigationData;
    }

    /**
     * The key text is posted to messageData. NoSavedPrivateKey arrives there as an empty string
     * rather than an error.
     */
    public final void fetchPrivateKey() {
        WalletViewModel walletInteractor = this.walletInteractor;
        if(walletInteractor == null) {
            j.b("walletInteractor");
        }
        walletInteractor.getCryptKey().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new e_2<String>() {
                    @Override
                    public void a(String message) {
                        ProfileViewModel.onMessage(ProfileViewModel.this, message);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void a(Throwable error) {
                        ProfileViewModel viewmodel = ProfileViewModel.this;
                        j.a(error, "it");
                        ProfileViewModel.onKeyError(viewmodel, error);
                    }
                });

    }

    /**
     * On completion, ExportDone is posted through onDismissed. A failure posts ExportError.
     */
    public final void exportKey() {
        WalletViewModel walletInteractor = this.walletInteractor;
        if(walletInteractor == null) {
            j.b("walletInteractor");
        }
        b_2 disposable = walletInteractor.exportKey().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new io.a.d.a_2() {
            @Override
            public void a() {
                ProfileViewModel.onDismissed(ProfileViewModel.this);
            }
        }, new e_2<Throwable>() {
            @Override
            public void a(Throwable throwable) {
                ProfileViewModel.onExportError(ProfileViewModel.this, throwable);
            }
        });
        j.a(disposable, "walletInteractor.exportK\u2026{ onExportKeyError(it) })");
    }

    /**
     * The imported key is posted as KeyImported. A failure posts ImportError.
     */
    public final void importKey() {
        WalletViewModel walletInteractor = this.walletInteractor;
        if(walletInteractor == null) {
            j.b("walletInteractor");
        }
        b_2 disposable = walletInteractor.importKey().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new e_2<String>() {
                @Override
                public void a(String s) {
                    ProfileViewModel viewModel = ProfileViewModel.this;
                    j.a((s), "it");
                    onKeyImported(viewModel, s);
                }
            }, new e_2<Throwable>() {
                @Override
                public void a(Throwable t) {
                    ProfileViewModel viewModel = ProfileViewModel.this;
                    j.a(t, "it");
                    onImportError(viewModel, t);
                }
            });
        j.a(disposable, "walletInteractor.importK\u2026{ onImportKeyError(it) })");
    }

    /**
     * Only one pending action is held. Selecting again replaces the earlier choice.
     */
    public final void selectExport() {
        this.pendingAction = PendingAction.Export;
    }

    public final void selectImport() {
        this.pendingAction = PendingAction.Import;
    }

    /**
     * Null means nothing was selected, so nothing runs.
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
        // The action is cleared once started, so a repeat call runs nothing until another select.
        this.pendingAction = null;
    }

    public final void clearPendingAction() {
        this.pendingAction = null;
    }

    static enum PendingAction {
        Import,
        Export
    }
}
