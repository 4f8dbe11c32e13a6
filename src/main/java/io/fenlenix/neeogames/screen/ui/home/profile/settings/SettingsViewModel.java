package io.fenlenix.neeogames.screen.ui.home.profile.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jvm.collections.j;
import b.j_2;

import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Backs the settings screen: push and analytics switches, wallet key, logout and the launch flag.
 * Only the two subscriptions opened in the initializer are released in onCleared.
 */
public final class SettingsViewModel extends ViewModel {
    public PushInteractor appDataInteractor;
    public WalletViewModel walletInteractor;
    public SignUpInteractor loginInteractor;
    public GuestCredentials launchInteractor;
    private final MutableLiveData<Boolean> pushEnabled;
    private final MutableLiveData<Boolean> loaded;
    private final MutableLiveData<Boolean> analyticsEnabled;
    private final MutableLiveData<j_2<AtomicBoolean, String>> walletState;
    private final MutableLiveData<Boolean> loggingOut;
    private final MutableLiveData<Boolean> launchAllowed;
    private io.a.b.b_2 pushDisposable;
    private io.a.b.b_2 analyticsDisposable;

    {
        // Injection has to come first, because the rest of this initializer reads
        // appDataInteractor and launchInteractor straight away.
        NeeoApplication.Companion.getAppComponent().inject(this);
        this.pushEnabled = new MutableLiveData<>();
        this.loaded = new MutableLiveData<>();
        this.analyticsEnabled = new MutableLiveData<>();
        this.walletState = new MutableLiveData<>();
        this.loggingOut = new MutableLiveData<>();
        this.launchAllowed = new MutableLiveData<>();
        // Show the stored values first, then follow their changes
        MutableLiveData<Boolean> liveData = this.pushEnabled;
        PushInteractor interactor = this.appDataInteractor;
        if (interactor == null) {
            j.b("appDataInteractor");
        }

        liveData.b(interactor.getPushEnabledSubject().d());
        interactor = this.appDataInteractor;
        if (interactor == null) {
            j.b("appDataInteractor");
        }

        // Kept so onCleared can stop following push changes. Errors are only logged, so the last
        // value shown stays in place.
        this.pushDisposable = interactor.getPushEnabledSubject().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((e_2) (new e_2<Boolean>() {
            @Override
            public final void a(Boolean pushEnabled) {
                SettingsViewModel.this.getPushEnabled().b(pushEnabled);
            }
        }), (e_2) (new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                j.a(it, "it");
                UiUtilsKt.logError(it);
            }
        }));
        // togglePush later sets loaded to false and back to true around each of its requests.
        this.loaded.b(true);
        liveData = this.analyticsEnabled;
        interactor = this.appDataInteractor;
        if (interactor == null) {
            j.b("appDataInteractor");
        }

        liveData.b(interactor.getEnabledSubject().d());
        interactor = this.appDataInteractor;
        if (interactor == null) {
            j.b("appDataInteractor");
        }

        // Same pattern as push, kept in analyticsDisposable for onCleared.
        this.analyticsDisposable = interactor.getEnabledSubject().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((e_2) (new e_2<Boolean>() {
            @Override
            public final void a(Boolean isEnabled) {
                SettingsViewModel.this.getAnalyticsEnabled().b(isEnabled);
            }
        }), (e_2) (new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                j.a(it, "it");
                UiUtilsKt.logError(it);
            }
        }));
        liveData = this.launchAllowed;
        GuestCredentials guestCredentials = this.launchInteractor;
        if (guestCredentials == null) {
            j.b("launchInteractor");
        }

        // Set once from whether a saved token exists at construction; nothing else in this class
        // updates launchAllowed.
        liveData.b(guestCredentials.hasSavedToken());
    }

    public final MutableLiveData<Boolean> getPushEnabled() {
        return this.pushEnabled;
    }

    /**
     * Calls setEnabled only. Unlike togglePush, it changes no LiveData here and reports no
     * failure.
     */
    public final void storePushSetting(boolean isEnabled) {
        PushInteractor interactor = this.appDataInteractor;
        if(interactor == null) {
            j.b("appDataInteractor");
        }

        interactor.setEnabled(isEnabled);
    }

    public final MutableLiveData<Boolean> getLoaded() {
        return this.loaded;
    }

    public final MutableLiveData<Boolean> getAnalyticsEnabled() {
        return this.analyticsEnabled;
    }

    public final MutableLiveData<j_2<AtomicBoolean, String>> getWalletState() {
        return this.walletState;
    }

    public final MutableLiveData<Boolean> getLoggingOut() {
        return this.loggingOut;
    }

    public final MutableLiveData<Boolean> getLaunchAllowed() {
        return this.launchAllowed;
    }

    /**
     * Both outcomes put a true flag in walletState. On failure the key is null, so observers have
     * to check the key, not the flag, to tell success from failure.
     */
    public final void loadWallet() {
        WalletViewModel interactor = this.walletInteractor;
        if(interactor == null) {
            j.b("walletInteractor");
        }

        j.a(interactor.getCryptKey().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((e_2) (new e_2<String>() {
            @Override
            public final void a(String privateKey) {
                SettingsViewModel.this.getWalletState().b(new j_2<>(new AtomicBoolean(true), privateKey));
            }
        }), (e_2) (new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                SettingsViewModel.this.getWalletState().b(new j_2<>(new AtomicBoolean(true), null));
            }
        })), "walletInteractor.getPriv\u2026icBoolean(true), null) })");
    }

    /**
     * loggingOut is only ever set to true, here and nowhere else in this class. Success and
     * failure are only logged.
     */
    public final void logout() {
        SignUpInteractor interactor = this.loginInteractor;
        if(interactor == null) {
            j.b("loginInteractor");
        }

        j.a(interactor.logOut().b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).d((io.a.d.a_2) (new io.a.d.a_2() {
            @Override
            public final void a() {
                SettingsViewModel.this.getLoggingOut().a(true);
            }
        })).a((io.a.d.a_2) (new io.a.d.a_2() {
            @Override
            public final void a() {
                SettingsViewModel.this.logLogoutSuccess();
            }
        }), (e_2) (new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                SettingsViewModel viewModel = SettingsViewModel.this;
                j.a(it, "it");
                viewModel.logError(it);
            }
        })), "loginInteractor.logout()\u2026}, { onLogoutError(it) })");
    }

    /**
     * Around the request, loaded drops to false and returns to true, so observers can block the
     * switch in the meantime.
     */
    public final void togglePush(boolean checked) {
        PushInteractor interactor = this.appDataInteractor;
        if(interactor == null) {
            j.b("appDataInteractor");
        }

        // On failure the switch goes back to its previous state
        j.a(interactor.setPushEnabled(checked).a((e_2) (new e_2<io.a.b.b_2>() {
            @Override
            public final void a(io.a.b.b_2 it) {
                SettingsViewModel.this.getLoaded().a(false);
            }
        })).c((io.a.d.a_2) (new io.a.d.a_2() {
            @Override
            public final void a() {
                SettingsViewModel.this.getLoaded().a(true);
            }
        })).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.a_2) (new io.a.d.a_2() {
            @Override
            public final void a() {
                g.a.a_2.a("Successfully changed push setting");
            }
        }), (e_2) (new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                // checked ^ true equals !checked. For example, a failed attempt to turn push on
                // shows false again.
                SettingsViewModel.this.getPushEnabled().b(checked ^ true);
            }
        })), "appDataInteractor.setPus\u2026eData.value = !checked })");
    }

    /**
     * Releases the analytics and push subscriptions. Handles from loadWallet, logout and
     * togglePush are not held, so they are not touched here.
     */
    @Override
    protected void onCleared() {
        io.a.b.b_2 disposable = this.analyticsDisposable;
        if(disposable != null) {
            disposable = this.analyticsDisposable;
            if(disposable == null) {
                j.a();
            }

            if(!disposable.s_()) {
                disposable = this.analyticsDisposable;
                if(disposable == null) {
                    j.a();
                }

                disposable.a();
            }
        }

        disposable = this.pushDisposable;
        if(disposable != null) {
            disposable = this.pushDisposable;
            if(disposable == null) {
                j.a();
            }

            if(!disposable.s_()) {
                disposable = this.pushDisposable;
                if(disposable == null) {
                    j.a();
                }

                disposable.a();
            }
        }

        super.onCleared();
    }

    private final void logError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private final void logLogoutSuccess() {
        g.a.a_2.a("On logout success");
    }
}
