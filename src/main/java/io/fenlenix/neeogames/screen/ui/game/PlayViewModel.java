/*
 * Screen model for one game. The constructor injects its interactors and mirrors the
 * sounds-enabled stream into appDataReady. openGame loads the game, launches it unless it is
 * completed or a demo, and publishes its play URL and image state. prepareData, processInput and
 * sendData do nothing, or return null, until a game has been stored in currentGame. A Cancelled
 * parse result ends the session: demos emit a Named state directly, while other games call
 * finishGame and combine keys with the unread count into a Named state. onCleared disposes the
 * three subscriptions it holds.
 */
package io.fenlenix.neeogames.screen.ui.game;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleSource;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.error.CannotStart;
import io.fenlenix.neeogames.model.interactor.GameViewModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.screen.ui.state.DetailState;
import io.fenlenix.neeogames.screen.ui.state.ErrorState;

public final class PlayViewModel extends ViewModel {

    private final MutableLiveData<String> keyId = new MutableLiveData<>();

    private final MutableLiveData<Boolean> appDataReady = new MutableLiveData<>();
    private final MutableLiveData<DetailState> state = new MutableLiveData<>();

    public GamesInteractor gamesInteractor;
    public KeysInteractor keysInteractor;

    public UserViewModel userInteractor;
    public PushInteractor appDataInteractor;

    private Disposable appDataDisposable;

    public GameViewModel playInteractor;
    private Disposable launchDisposable;
    private Disposable playDisposable;
    private GameModel currentGame;

    public PlayViewModel() {
        // Must run first, because the component fills appDataInteractor, which the next statement
        // reads.
        NeeoApplication.Companion.getAppComponent().inject(this);

        // Values are delivered on the main thread, so setValue is allowed here; errors go to the
        // shared ErrorLogger.
        appDataDisposable = appDataInteractor.getSoundsEnabledSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean it) {
                        getAppDataReady().setValue(it);
                    }
                }, ErrorLogger.instance);
    }

    public final void openGame(final String gameId) {
        fetchGame(gameId);
    }

    public final KeysInteractor getKeysInteractor() {
        return keysInteractor;
    }

    /**
     * Returns null before a game has loaded; otherwise the interactor builds the launch URL from
     * the current game and the given data.
     */
    public final String prepareData(String data) {
        if (currentGame == null) {
            return null;
        }
        return playInteractor.resolveLaunchUrl(currentGame, data);
    }

    public final UserViewModel getUserInteractor() {
        return userInteractor;
    }


    public final void processInput(String data) {
        if (currentGame == null) {
            return;
        }

        ErrorState errorState = playInteractor.parseLevelData(currentGame, data);

        // Cancelled ends the session instead of mapping to a screen state; notifyGameFinished then
        // decides what, if anything, to emit.
        if (errorState.equals(ErrorState.Cancelled.INSTANCE)) {
            notifyGameFinished();
            return;
        }

        // Map the parsed result onto the screen state; unknown results fall back to Empty
        DetailState newState = DetailState.Empty.INSTANCE;
        // Resolved, like any result not matched below, leaves newState as Empty.
        if (errorState instanceof ErrorState.ErrorWrapper) {
            newState = new DetailState.Failed(((ErrorState.ErrorWrapper) errorState).getError());
        } else if (errorState instanceof ErrorState.Dismissed) {
            newState = DetailState.Hidden.INSTANCE;
        } else if (errorState instanceof ErrorState.Retrying) {
            newState = DetailState.Shown.INSTANCE;
        } else if (errorState instanceof ErrorState.Reloading) {
            newState = DetailState.Ready.INSTANCE;
        } else if (errorState instanceof ErrorState.Resolved) {
        } else if (errorState instanceof ErrorState.Hiding) {
            newState = DetailState.Loading.INSTANCE;
        }

        // postValue may be called from any thread and is applied later on the main thread, so a
        // setValue made in between can be overwritten by it.
        this.state.postValue(newState);
    }

    public final void sendData(String data) {
        if (currentGame == null) {
            return;
        }

        // Completed and demo games never pass level data to the interactor.
        if (currentGame.isCompleted() || currentGame.isDemo()) {
            return;
        }

        playInteractor.handleLevelData(currentGame, data);
    }

    private void logError(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    @Override
    protected void onCleared() {
        // Each subscription is disposed only if it was created and is still active;
        // launchDisposable and playDisposable stay null until a game is opened and launched.
        if (launchDisposable != null && !launchDisposable.isDisposed()) {
            launchDisposable.dispose();
        }

        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }

        if (appDataDisposable != null && !appDataDisposable.isDisposed()) {
            appDataDisposable.dispose();
        }
        super.onCleared();
    }

    private void fetchGame(final String gameId) {
        launchDisposable = gamesInteractor.getGame(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameModel>() {
                    @Override
                    public final void accept(GameModel it) {
                        handleGameLoaded(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        logError(it);
                    }
                });
    }

    private void handleGameLoaded(GameModel it) {
        // Stops further emissions from the load, so each value reaching here launches the game
        // only once.
        launchDisposable.dispose();
        // launchGame uses only its argument, so it can run before currentGame is assigned.
        launchGame(it);

        this.currentGame = it;
        // The game's play URL is what gets published through keyId.
        keyId.setValue(it.getPlayUrl());
        state.postValue(new DetailState.ImageLoaded(currentGame.getImageUrl()));
    }

    private void launchGame(GameModel game) {
        // Completed and demo games are never launched, so playDisposable is left unchanged for
        // them.
        if (game.isCompleted() || game.isDemo()) {
            return;
        }
        playDisposable = playInteractor.launchGame(game)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        logGameLaunched();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        handlePlayError(it);
                    }
                });
    }

    private void logGameLaunched() {
        timber.log.Timber.d("Notified game launched");
    }

    /**
     * Every launch error is logged, but only a CannotStart becomes a Failed state that the screen
     * sees.
     */
    private void handlePlayError(Throwable it) {
        logError(it);
        if (it instanceof CannotStart) {
            state.setValue(new DetailState.Failed((CannotStart) it));
        }
    }

    private void notifyGameFinished() {
        if (currentGame == null) {
            return;
        }
        // A completed game emits no state at all when cancelled.
        if (currentGame.isCompleted()) {
            return;
        }

        if (currentGame.isDemo()) {
            // Demos skip the server call and emit Named with a null pair and the flag true.
            state.postValue(new DetailState.Named(currentGame.getTitle(), null, true));
            return;
        }

        // finishGame yields a key id. flatMap then takes the first value of the keys stream and of
        // the unread-count stream, and GameFinishedCombiner turns them into a (keyId, flag) pair.
        playInteractor.finishGame(currentGame)
                .flatMap(new Function<String, io.reactivex.Single<Pair<String, Boolean>>>() {
                    @Override
                    public io.reactivex.Single<Pair<String, Boolean>> apply(final String keyId) {
                        return io.reactivex.Single.zip((SingleSource) keysInteractor.getGameKeys2().firstOrError(), (SingleSource) userInteractor.observeUnreadCount().firstOrError(), new GameFinishedCombiner(keyId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<String, Boolean>>() {
                    @Override
                    public final void accept(Pair<String, Boolean> pair) {
                        timber.log.Timber.d("Successfully notify server game finished");
                        // The title is read from currentGame when the result arrives, not when the
                        // finish call started.
                        state.postValue(new DetailState.Named(currentGame.getTitle(), pair, false));
                    }
                }, FinishErrorLogger.instance);
    }

    /**
     * Exposed as MutableLiveData, so callers can also write these values; keyId actually holds the
     * play URL.
     */
    public final MutableLiveData<String> getKeyId() {
        return keyId;
    }

    public final MutableLiveData<Boolean> getAppDataReady() {
        return appDataReady;
    }

    public final MutableLiveData<DetailState> getState() {
        return state;
    }

}
