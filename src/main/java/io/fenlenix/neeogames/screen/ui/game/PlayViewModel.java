package io.fenlenix.neeogames.screen.ui.game;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import b.Pair;

import io.a.a.b.AndroidSchedulers;
import io.a.b.Disposable;
import io.a.d.Action;
import io.a.d.Consumer;
import io.a.d.Function;
import io.a.i.Schedulers;
import io.a.t;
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

/**
 * Screen state for one game: loads it, starts play unless it is completed or a demo, maps parsed
 * level data to a DetailState, and reports when the game finishes.
 */
public final class PlayViewModel extends u {

    private final p<String> keyId = new p<>();

    private final p<Boolean> appDataReady = new p<>();
    private final p<DetailState> state = new p<>();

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
        // Must run first, because the interactor fields are set by injection and appDataInteractor
        // is read in the next statement.
        NeeoApplication.Companion.getAppComponent().inject(this);

        appDataDisposable = appDataInteractor.getEnabledSubject()
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .a(new Consumer<Boolean>() {
                    @Override
                    public final void a(Boolean it) {
                        getAppDataReady().b(it);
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
     * Returns null until a game has loaded; after that, the launch URL resolved for the current
     * game and the given data.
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


    /**
     * Ignored before a game loads. A Cancelled result finishes the game and leaves the screen
     * state unchanged.
     */
    public final void processInput(String data) {
        if (currentGame == null) {
            return;
        }

        ErrorState errorState = playInteractor.parseLevelData(currentGame, data);

        if (errorState.equals(ErrorState.Cancelled.INSTANCE)) {
            notifyGameFinished();
            return;
        }

        // Map the parsed result onto the screen state; unknown results fall back to Empty
        DetailState newState = DetailState.Empty.INSTANCE;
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

        this.state.a(newState);
    }

    /**
     * Nothing is sent before a game loads, and completed or demo games never forward level data.
     */
    public final void sendData(String data) {
        if (currentGame == null) {
            return;
        }

        if (currentGame.isCompleted() || currentGame.isDemo()) {
            return;
        }

        playInteractor.handleLevelData(currentGame, data);
    }

    private void logError(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    @Override
    protected void a() {
        // Any of these may be null here: fetchGame may never have run, and launchGame leaves
        // playDisposable unset for completed or demo games.
        if (launchDisposable != null && !launchDisposable.s_()) {
            launchDisposable.a();
        }

        if (playDisposable != null && !playDisposable.s_()) {
            playDisposable.a();
        }

        if (appDataDisposable != null && !appDataDisposable.s_()) {
            appDataDisposable.a();
        }
        super.a();
    }

    /**
     * Each call replaces launchDisposable. A load error is only logged, so currentGame and the
     * state keep their previous values.
     */
    private void fetchGame(final String gameId) {
        launchDisposable = gamesInteractor.getGame(gameId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .a(new Consumer<GameModel>() {
                    @Override
                    public final void a(GameModel it) {
                        handleGameLoaded(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void a(Throwable it) {
                        logError(it);
                    }
                });
    }

    private void handleGameLoaded(GameModel it) {
        launchDisposable.a();
        // launchGame takes the game as an argument, so it can run before currentGame is assigned.
        // keyId receives the play URL.
        launchGame(it);

        this.currentGame = it;
        keyId.b(it.getPlayUrl());
        state.a(new DetailState.ImageLoaded(currentGame.getImageUrl()));
    }

    /**
     * Completed or demo games are shown but never launched, so playDisposable keeps its previous
     * value.
     */
    private void launchGame(GameModel game) {
        if (game.isCompleted() || game.isDemo()) {
            return;
        }
        playDisposable = playInteractor.launchGame(game)
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .a(new Action() {
                    @Override
                    public final void a() {
                        logGameLaunched();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void a(Throwable it) {
                        handlePlayError(it);
                    }
                });
    }

    private void logGameLaunched() {
        g.a.a_2.a("Notified game launched");
    }

    /**
     * Only CannotStart reaches the screen, as Failed. Any other launch error is only logged.
     */
    private void handlePlayError(Throwable it) {
        logError(it);
        if (it instanceof CannotStart) {
            state.b(new DetailState.Failed((CannotStart) it));
        }
    }

    /**
     * Completed games report nothing. Demo games get a Named state with a null pair and the flag
     * true, without calling finishGame.
     */
    private void notifyGameFinished() {
        if (currentGame == null) {
            return;
        }
        if (currentGame.isCompleted()) {
            return;
        }

        if (currentGame.isDemo()) {
            state.a(new DetailState.Named(currentGame.getTitle(), null, true));
            return;
        }

        // The string emitted by finishGame becomes the first element of the pair. It is combined
        // with the current keys and the unread count.
        playInteractor.finishGame(currentGame)
                .a(new Function<String, io.a.p<Pair<String, Boolean>>>() {
                    @Override
                    public io.a.p<Pair<String, Boolean>> a(final String keyId) {
                        return io.a.p.a((t) keysInteractor.getGameKeys2().e(), (t) userInteractor.observeUnreadCount().e(), new GameFinishedCombiner(keyId));
                    }
                })
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .a(new Consumer<Pair<String, Boolean>>() {
                    @Override
                    public final void a(Pair<String, Boolean> pair) {
                        g.a.a_2.a("Successfully notify server game finished");
                        // Success builds Named from the current title, the combined pair and the
                        // flag false.
                        state.a(new DetailState.Named(currentGame.getTitle(), pair, false));
                    }
                }, FinishErrorLogger.instance);
    }

    public final p<String> getKeyId() {
        return keyId;
    }

    public final p<Boolean> getAppDataReady() {
        return appDataReady;
    }

    public final p<DetailState> getState() {
        return state;
    }

}
