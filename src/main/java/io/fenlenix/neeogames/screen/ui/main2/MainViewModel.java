/*
 * Top-level ViewModel that picks the screen flow for the activity and exposes loading and sound
 * state as LiveData. The constructor injects its two interactors, makes sure a guest user exists,
 * then reads the sounds setting once and keeps following it. updateScreen maps navigation data to
 * a games flow published through screenState, and onCleared stops the sounds subscription.
 */
package io.fenlenix.neeogames.screen.ui.main2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import ru.terrakok.cicerone.android.support.SupportAppScreen;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.navigation.data.AppNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData;

public final class MainViewModel extends ViewModel {

    public GuestCredentials launchInteractor;
    public PushInteractor appDataInteractor;

    private final MutableLiveData<SupportAppScreen> screenState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> soundsEnabled = new MutableLiveData<>();
    private Disposable subscription;

    public MainViewModel() {
        // Injection must come first, because both interactor fields are null until it runs and are
        // used right below.
        NeeoApplication.Companion.getAppComponent().inject(this);

        if (!launchInteractor.hasSavedUser()) {
            launchInteractor.createGuest();
        }
        // This runs on every construction, whether the user was saved or just created as a guest.
        launchInteractor.setRegistered(true);
        // blockingFirst waits on this thread for the first sounds value, so soundsEnabled holds a
        // value before the constructor returns.
        this.soundsEnabled.setValue(appDataInteractor.getSoundsEnabledSubject().blockingFirst());
        // Later changes are read on the io scheduler and delivered on the main thread, where
        // LiveData's setValue must run. Errors go to the shared logger.
        this.subscription = appDataInteractor.getSoundsEnabledSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean s) {
                        getSoundsEnabled().setValue(s);
                    }
                }, LogErrorFunction.instance);
    }

    private final void updateScreenState(AppNavigationData data) {
        SupportAppScreen flow;
        // Only screen code 1 with sub-flow code 1 leads elsewhere, to a games flow with flag false
        // and sub-flow code 4. Any other input gives a flow with flag true and no sub-flow, null
        // included; for example, screen code 1 with sub-flow code 2 falls to that default.
        if (data == null) {
            flow = new Screens.GamesFlow(new HomeFlowNavigationData(true, null));
        } else if (data.getScreenCode() == 1) {
            if (data.getSubFlowData() != null) {
                if (data.getSubFlowData().getScreenCode() == 1) {
                    HomeFlowNavigationData.SubFlowNavigationData subFlow = new HomeFlowNavigationData.SubFlowNavigationData(4, null);
                    flow = new Screens.GamesFlow(new HomeFlowNavigationData(false, subFlow));
                } else {
                    flow = new Screens.GamesFlow(new HomeFlowNavigationData(true, null));
                }
            } else {
                flow = new Screens.GamesFlow(new HomeFlowNavigationData(true, null));
            }
        } else {
            flow = new Screens.GamesFlow(new HomeFlowNavigationData(true, null));
        }
        this.screenState.setValue(flow);
    }

    @Override
    protected void onCleared() {
        if (this.subscription != null) {
            Disposable current = this.subscription;

            // The subscription is disposed only if it is still live.
            if (!current.isDisposed()) {
                current = this.subscription;

                current.dispose();
            }
        }

        super.onCleared();
    }

    public final void updateScreen(AppNavigationData data) {
        this.updateScreenState(data);
    }

    public final void setLoading(boolean loading) {
        this.isLoading.setValue(loading);
    }

    public final MutableLiveData<SupportAppScreen> getScreenState() {
        return this.screenState;
    }

    public final MutableLiveData<Boolean> getIsLoading() {
        return this.isLoading;
    }

    public final MutableLiveData<Boolean> getSoundsEnabled() {
        return this.soundsEnabled;
    }
}
