/*
 * Backs the home screen. After injection it subscribes to the subscription-mode stream, the game
 * list and the unused-key count, each fetched on the io scheduler and delivered on the main thread
 * into LiveData read through the getters. A mode change after the first one clears the
 * interactor's games, and every mode 1 state restarts a countdown and retries publishing the key
 * count. That count is published only for a registered user with a saved token in mode 1, and
 * publishing then clears the registration flag. requestLaunch and launchGame emit navigation
 * events or a paywall flag, and onCleared disposes all four subscriptions.
 */
package io.fenlenix.neeogames.screen.ui.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import ru.terrakok.cicerone.Screen;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.SubscriptionStateModel;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class HomeViewModel extends ViewModel {
    public GamesInteractor gamesInteractor;
    public SubscriptionManager subscriptionInteractor;
    public UserViewModel userInteractor;
    public KeysInteractor keysInteractor;
    public GuestCredentials launchInteractor;
    public PushInteractor billingInteractor;

    /**
     * Each handle is null until its subscribe runs; the dispose helpers skip a null or already
     * disposed handle.
     */
    private Disposable subscriptionDisposable;
    private Disposable timerDisposable;
    private Disposable gamesDisposable;
    private Disposable keysDisposable;

    private final MutableLiveData<List<GameModel>> gamesLiveData = new MutableLiveData();
    private final MutableLiveData<SubscriptionStateModel> subscriptionStatusLiveData = new MutableLiveData();
    private final MutableLiveData<Integer> keysLiveData = new MutableLiveData();
    /**
     * The first value is true from launchGame and false from requestLaunch; the second is the
     * screen to open.
     */
    private final MutableLiveData<Pair<Boolean, Screen>> launchEventLiveData = new MutableLiveData();
    /**
     * Set to true only by requestLaunch when there is no saved token; nothing here resets it.
     */
    private final MutableLiveData<Boolean> paywallLiveData = new MutableLiveData();
    /**
     * Starts false in the constructor and is handed to the subscription manager by initialize.
     */
    private final MutableLiveData<Boolean> premiumLiveData = new MutableLiveData();
    /** The last unused-key count: a mode 1 state that comes after it still offers the keys. */
    private int lastKeys;

    public HomeViewModel() {
        premiumLiveData.setValue(false);

        // Must come before the subscribe calls below, which dereference the injected interactors
        // and would throw on a null field.
        NeeoApplication.Companion.getAppComponent().inject(this);

        subscribeSubscriptionStatus();
        subscribeGames();
        subscribeKeys();
        initialize();
    }

    /**
     * The count is kept even when updateKeys declines to publish it, so a later mode 1 state can
     * retry with it.
     */
    private final void onKeysChanged(int keys) {
        lastKeys = keys;
        updateKeys(keys);
    }

    private final void onSubscriptionChanged(SubscriptionStateModel state) {
        // While no state is stored yet, the first one is only recorded. After that any differing
        // state clears the games: mode 0 then mode 1 clears them, mode 1 twice does not.
        if (subscriptionStatusLiveData.getValue() != null && !Objects.equals(subscriptionStatusLiveData.getValue(), state)) {
            refreshGames();
        }
        // A state is stored only when it changed, because setValue notifies observers even for an
        // equal value.
        if (!Objects.equals(subscriptionStatusLiveData.getValue(), state)) {
            subscriptionStatusLiveData.setValue(state);
        }
        // This runs for every mode 1 emission, equal or not, and subscribeTimer disposes the
        // previous countdown so only one runs. The retry covers a count that arrived before any
        // state: keys 3 while the status is null posts nothing, then this mode 1 state posts 3.
        if (state.getMode() == 1) {
            subscribeTimer();
            updateKeys(lastKeys);

        }
    }

    private final void onGamesLoaded(List<GameModel> games) {
        gamesLiveData.setValue(games);
    }

    private final void onGamesError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    // Posts the key count once after registration for mode 1, then resets the registration flag
    private final void updateKeys(int keys) {
        // Zero is never published, so while lastKeys still holds its initial 0 the retry in
        // onSubscriptionChanged does nothing.
        if(keys == 0){
            return;
        }
        // Comparing with Boolean true makes both null and false stop here.
        if(!Objects.equals(launchInteractor.getRegistered(), Boolean.valueOf(true))){
            return;
        }
        if(!launchInteractor.hasSavedToken()){
            return;
        }
        // With no stored state nothing is posted, and the registration flag stays set for the
        // retry.
        if (subscriptionStatusLiveData.getValue() != null){
            SubscriptionStateModel state = subscriptionStatusLiveData.getValue();
            if(state == null || state.getMode() != 1){
                return;
            }

            keysLiveData.setValue(keys);
            // Clearing the flag to null stops later calls at the registration check, so the count
            // is posted once per registration.
            launchInteractor.setRegistered(null);
        }
    }

    private final void onKeysError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private final void subscribeSubscriptionStatus() {
        disposeSubscription();
        // Errors go to the shared ErrorLogger, which only logs them.
        subscriptionDisposable = subscriptionInteractor.getModeState()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer) new Consumer<SubscriptionStateModel>() {
                    @Override
                    public final void accept(SubscriptionStateModel it) {
                        HomeViewModel viewModel = HomeViewModel.this;
                        forwardSubscriptionChanged(viewModel, it);
                    }
                }, (Consumer) ErrorLogger.INSTANCE);

    }


    private final void subscribeTimer() {
        disposeTimer();
        // subscribeWith returns the observer itself, a DisposableObserver, which is why it can be
        // stored as the timer's Disposable.
        timerDisposable = (Disposable) subscriptionInteractor.getCountdown2()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(createTickObserver());
    }

    private final DisposableObserver<Long> createTickObserver() {
        return (DisposableObserver<Long>)new TickObserver();
    }

    /**
     * The anonymous consumers call these static forwarders to reach the private handlers; each one
     * only delegates.
     */
    public static final void forwardSubscriptionChanged(HomeViewModel viewModel, SubscriptionStateModel state){
        viewModel.onSubscriptionChanged(state);
    }

    private final void disposeSubscription() {
        if (subscriptionDisposable != null && !subscriptionDisposable.isDisposed()) {
            subscriptionDisposable.dispose();
        }
    }

    private final void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private final void disposeGames() {
        if (gamesDisposable != null && !gamesDisposable.isDisposed()) {
            gamesDisposable.dispose();
        }
    }

    private final void disposeKeys() {
        if (keysDisposable != null && !keysDisposable.isDisposed()) {
            keysDisposable.dispose();
        }
    }

    private final void subscribeGames() {
        // This subscription lasts for the model's life, and refreshGames does not touch it.
        gamesDisposable = gamesInteractor.getGames()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe((Consumer) new Consumer<List<GameModel>>() {
                @Override
                public final void accept(List<GameModel> it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardGamesLoaded(viewModel, it);
                }
            }, (Consumer) new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardGamesError(viewModel, it);
                }
            });
    }

    private final void subscribeKeys() {
        keysDisposable = keysInteractor.getUnusedGameKeysCount()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe((Consumer) new Consumer<Integer>() {
                @Override
                public final void accept(Integer it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardKeysChanged(viewModel, it.intValue());
                }
            }, (Consumer) new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardKeysError(viewModel, it);
                }
            });
    }

    private final void initialize() {
        // Receives premiumLiveData itself, so the subscription manager can write the premium flag
        // directly.
        subscriptionInteractor.checkSubscriptionUpdates(premiumLiveData);
        userInteractor.refreshUserIfAuthorized();
    }

    private final void refreshGames() {
        // This only clears the interactor's games; gamesLiveData changes only through the getGames
        // subscription.
        gamesInteractor.clearGames();
    }

    // Timer ticks need no handling; only errors are logged
    public static final class TickObserver extends DisposableObserver {
        TickObserver() {
        }

        @Override
        public void onError(Throwable error) {
            timber.log.Timber.e(error);
        }

        @Override
        public void onNext(Object value) {
            // The raw DisposableObserver type delivers Object, so the value is cast to Number and
            // narrowed to long before it reaches the empty onTick.
            onTick(((Number) value).longValue());
        }

        @Override
        public void onComplete() {
        }

        public void onTick(long current) {
        }
    }

    // Logs errors of the subscription status stream
    static final class ErrorLogger<T> implements Consumer<Throwable> {

        /**
         * The logger keeps no state, so one shared instance suffices.
         */
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        @Override
        public final void accept(Throwable it) {
            UiUtilsKt.logError(it);
        }
    }


    public static final void forwardKeysChanged(HomeViewModel viewModel, int i){
        viewModel.onKeysChanged(i);
    }


    public static final void forwardGamesError(HomeViewModel viewModel, Throwable it){
        viewModel.onGamesError(it);
    }

    public static final void forwardGamesLoaded(HomeViewModel viewModel, List<GameModel> it){
        viewModel.onGamesLoaded(it);
    }

    public static final void forwardKeysError(HomeViewModel viewModel, Throwable it){
        viewModel.onKeysError(it);
    }



    @Override
    protected void onCleared() {
        // Stops all four streams so no main-thread callback updates LiveData after the model is
        // cleared.
        disposeSubscription();
        disposeTimer();
        disposeGames();
        disposeKeys();
    }

    public final void requestLaunch(boolean keys) {
        // With a saved token it emits false paired with a ToggleFlow built from the given keys
        // flag; without one it raises the paywall instead.
        if (launchInteractor.hasSavedToken()) {
            launchEventLiveData.setValue(new Pair(false, new Screens.ToggleFlow(keys)));
        } else {
            paywallLiveData.setValue(true);
        }
    }

    /**
     * The getters hand out the MutableLiveData itself, so observers can also write to it.
     */
    public final MutableLiveData<List<GameModel>> getGames() {
        return gamesLiveData;
    }

    public final MutableLiveData<SubscriptionStateModel> getSubscriptionStatus() {
        return subscriptionStatusLiveData;
    }

    public final MutableLiveData<Integer> getKeys() {
        return keysLiveData;
    }

    public final MutableLiveData<Pair<Boolean, Screen>> getLaunchEvent() {
        return launchEventLiveData;
    }

    public final MutableLiveData<Boolean> getPaywall() {
        return paywallLiveData;
    }

    public final MutableLiveData<Boolean> getPremium() {
        return premiumLiveData;
    }

    public final void launchGame() {
        // Unlike requestLaunch, a missing token leaves every LiveData untouched and raises no
        // paywall.
        if(!launchInteractor.hasSavedToken()){
            return;
        }
        // Emits true paired with a GameKeysFlow screen that carries child navigation data built
        // from 1 and 1.
        launchEventLiveData.setValue(new Pair(true, new Screens.GameKeysFlow(new HomeKeysSubNavigationData(new HomeKeysSubNavigationData.ChildNavigationData(1, (Serializable) 1)))));
    }
}
