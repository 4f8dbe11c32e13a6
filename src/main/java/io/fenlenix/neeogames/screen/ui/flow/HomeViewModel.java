package io.fenlenix.neeogames.screen.ui.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import b.j_2;

import e.a.a.g_2;

import io.a.b.b_2;
import io.a.d.e_2;
import io.a.f.a_2;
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

/**
 * Holds the home screen state in LiveData fields and keeps four stream subscriptions open; all of
 * them are released in onCleared.
 */
public final class HomeViewModel extends ViewModel {
    public GamesInteractor gamesInteractor;
    public SubscriptionManager subscriptionInteractor;
    public UserViewModel userInteractor;
    public KeysInteractor keysInteractor;
    public GuestCredentials launchInteractor;
    public PushInteractor billingInteractor;

    private b_2 subscriptionDisposable;
    private b_2 timerDisposable;
    private b_2 gamesDisposable;
    private b_2 keysDisposable;

    private final p<List<GameModel>> gamesLiveData = new p();
    private final p<SubscriptionStateModel> subscriptionStatusLiveData = new p();
    private final p<Integer> keysLiveData = new p();
    private final p<j_2<Boolean, g_2>> launchEventLiveData = new p();
    private final p<Boolean> paywallLiveData = new p();
    private final p<Boolean> premiumLiveData = new p();

    public HomeViewModel() {
        // Premium starts as false before injection, so readers never see an unset value.
        premiumLiveData.b(false);

        // Must run before the subscribe calls below, which read the injected interactor fields and
        // would throw NullPointerException if they were null.
        NeeoApplication.Companion.getAppComponent().inject(this);

        subscribeSubscriptionStatus();
        subscribeGames();
        subscribeKeys();
        // Runs after the three streams are subscribed.
        initialize();
    }

    private final void onKeysChanged(int keys) {
        updateKeys(keys);
    }

    private final void onSubscriptionChanged(SubscriptionStateModel state) {
        // Compares against the previous state before it is replaced below, so this order matters.
        // The first state (stored value null) never triggers a refresh; only a later different
        // state does.
        if (subscriptionStatusLiveData.a() != null && !Objects.equals(subscriptionStatusLiveData.a(), state)) {
            refreshGames();
        }
        if (!Objects.equals(subscriptionStatusLiveData.a(), state)) {
            subscriptionStatusLiveData.b(state);
        }
        // Every mode 1 emission restarts the timer, because subscribeTimer disposes the previous
        // one first.
        if (state.getMode() == 1) {
            subscribeTimer();

        }
    }

    private final void onGamesLoaded(List<GameModel> games) {
        gamesLiveData.b(games);
    }

    private final void onGamesError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    // Posts the key count once after registration for mode 1, then resets the registration flag
    private final void updateKeys(int keys) {
        // A count of zero is never posted.
        if(keys == 0){
            return;
        }
        // Objects.equals also handles a null flag: only Boolean TRUE passes.
        if(!Objects.equals(launchInteractor.getRegistered(), Boolean.valueOf(true))){
            return;
        }
        if(!launchInteractor.hasSavedToken()){
            return;
        }
        if (subscriptionStatusLiveData.a() != null){
            SubscriptionStateModel state = subscriptionStatusLiveData.a();
            if(state == null || state.getMode() != 1){
                return;
            }

            // Example: keys 3, registered TRUE, saved token, mode 1 posts 3 and clears the flag. A
            // following count of 4 is then skipped until the flag is TRUE again.
            keysLiveData.b(keys);
            launchInteractor.setRegistered(null);
        }
    }

    private final void onKeysError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private final void subscribeSubscriptionStatus() {
        // Drops any earlier status subscription so only one stays active.
        disposeSubscription();
        subscriptionDisposable = subscriptionInteractor.getModeState()
                .b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a((e_2) new e_2<SubscriptionStateModel>() {
                    @Override
                    public final void a(SubscriptionStateModel it) {
                        HomeViewModel viewModel = HomeViewModel.this;
                        forwardSubscriptionChanged(viewModel, it);
                    }
                }, (e_2) ErrorLogger.INSTANCE);

    }


    private final void subscribeTimer() {
        // Replaces any running countdown instead of stacking a second one.
        disposeTimer();
        timerDisposable = (b_2) subscriptionInteractor.getCountdown2()
            .b(io.a.i.a_2.b())
            .a(io.a.a.b.a_2.a())
            .c(createTickObserver());
    }

    private final a_2<Long> createTickObserver() {
        return (a_2<Long>)new TickObserver();
    }

    /**
     * Static entry point used by the status handler in subscribeSubscriptionStatus.
     */
    public static final void forwardSubscriptionChanged(HomeViewModel viewModel, SubscriptionStateModel state){
        viewModel.onSubscriptionChanged(state);
    }

    /**
     * Skips a null field, so onCleared can call this even if subscribing never happened.
     */
    private final void disposeSubscription() {
        if (subscriptionDisposable != null && !subscriptionDisposable.s_()) {
            subscriptionDisposable.a();
        }
    }

    private final void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.s_()) {
            timerDisposable.a();
        }
    }

    private final void disposeGames() {
        if (gamesDisposable != null && !gamesDisposable.s_()) {
            gamesDisposable.a();
        }
    }

    private final void disposeKeys() {
        if (keysDisposable != null && !keysDisposable.s_()) {
            keysDisposable.a();
        }
    }

    private final void subscribeGames() {
        gamesDisposable = gamesInteractor.getGames()
            .b(io.a.i.a_2.b())
            .a(io.a.a.b.a_2.a())
            .a((e_2) new e_2<List<GameModel>>() {
                @Override
                public final void a(List<GameModel> it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardGamesLoaded(viewModel, it);
                }
            }, (e_2) new e_2<Throwable>() {
                @Override
                public final void a(Throwable it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardGamesError(viewModel, it);
                }
            });
    }

    private final void subscribeKeys() {
        keysDisposable = keysInteractor.getUnusedGameKeysCount()
            .b(io.a.i.a_2.b())
            .a(io.a.a.b.a_2.a())
            .a((e_2) new e_2<Integer>() {
                @Override
                public final void a(Integer it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardKeysChanged(viewModel, it.intValue());
                }
            }, (e_2) new e_2<Throwable>() {
                @Override
                public final void a(Throwable it) {
                    HomeViewModel viewModel = HomeViewModel.this;
                    forwardKeysError(viewModel, it);
                }
            });
    }

    private final void initialize() {
        subscriptionInteractor.checkSubscriptionUpdates(premiumLiveData);
        userInteractor.refreshUserIfAuthorized();
    }

    private final void refreshGames() {
        gamesInteractor.clearGames();
    }

    // Timer ticks need no handling; only errors are logged
    public static final class TickObserver extends a_2 {
        TickObserver() {
        }

        @Override
        public void a(Throwable error) {
            g.a.a_2.a(error);
        }

        @Override
        public void b_(Object value) {
            // Tick values are cast to Number; any other type throws ClassCastException.
            onTick(((Number) value).longValue());
        }

        @Override
        public void h_() {
        }

        public void onTick(long current) {
        }
    }

    // Logs errors of the subscription status stream
    static final class ErrorLogger<T> implements e_2<Throwable> {

        /**
         * Stateless, so one shared instance serves every subscription.
         */
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        @Override
        public final void a(Throwable it) {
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
        disposeSubscription();
        disposeTimer();
        disposeGames();
        disposeKeys();
    }

    /**
     * Without a saved token this only raises the paywall flag. With one, it emits a launch event
     * whose first element is false.
     */
    public final void requestLaunch(boolean keys) {
        if (launchInteractor.hasSavedToken()) {
            launchEventLiveData.b(new j_2(false, new Screens.ToggleFlow(keys)));
        } else {
            paywallLiveData.b(true);
        }
    }

    public final p<List<GameModel>> getGames() {
        return gamesLiveData;
    }

    public final p<SubscriptionStateModel> getSubscriptionStatus() {
        return subscriptionStatusLiveData;
    }

    public final p<Integer> getKeys() {
        return keysLiveData;
    }

    public final p<j_2<Boolean, g_2>> getLaunchEvent() {
        return launchEventLiveData;
    }

    public final p<Boolean> getPaywall() {
        return paywallLiveData;
    }

    public final p<Boolean> getPremium() {
        return premiumLiveData;
    }

    /**
     * Does nothing without a saved token; unlike requestLaunch, it raises no paywall flag.
     */
    public final void launchGame() {
        if(!launchInteractor.hasSavedToken()){
            return;
        }
        // The first pair element is true here and false in requestLaunch.
        launchEventLiveData.b(new j_2(true, new Screens.GameKeysFlow(new HomeKeysSubNavigationData(new HomeKeysSubNavigationData.ChildNavigationData(1, (Serializable) 1)))));
    }
}
