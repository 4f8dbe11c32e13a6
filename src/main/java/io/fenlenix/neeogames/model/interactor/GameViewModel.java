/*
 * Keeps a game's server-side progress and the local GameRepository in step. For launch, level
 * progress and finish, it fetches a raw response string from GameRequests, parses it with
 * GameResponseParser into a GameStateResponse, and writes that status and level into
 * GameRepository, plus the key id on finish. Level progress and key refresh are subscribed inside
 * this class on the io scheduler. launchGame and finishGame return cold streams that the caller
 * must subscribe to. Message strings are also mapped to ListState and ErrorState values, and
 * ErrorState values drive a pending-reload flag.
 */
package io.fenlenix.neeogames.model.interactor;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.api.response.GameStateResponse;
import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.screen.ui.state.ErrorState;
import io.fenlenix.neeogames.screen.ui.state.ListState;

import java.util.concurrent.Callable;

import timber.log.Timber;

public final class GameViewModel {

    /**
     * Set true only when parseAction sees ErrorState.Reloading. Cleared by the Retrying, Cancelled
     * and Resolved states, and each time a level update is subscribed.
     */
    private boolean levelUpdatePending;
    private final Context context;
    /**
     * Parses every response body and message in this class and builds the launch request strings.
     */
    private final GameResponseParser playService;
    private final GameRepository gamesRepository;
    private final GameRequests playRepository;
    private final KeysRepository keysRepository;

    public GameViewModel(Context context, GameResponseParser playService, GameRepository gamesRepository, GameRequests playRepository, KeysRepository keysRepository) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(playService, "playService");
        Intrinsics.checkParameterIsNotNull(gamesRepository, "gamesRepository");
        Intrinsics.checkParameterIsNotNull(playRepository, "playRepository");
        Intrinsics.checkParameterIsNotNull(keysRepository, "keysRepository");
        this.context = context;
        this.playService = playService;
        this.gamesRepository = gamesRepository;
        this.playRepository = playRepository;
        this.keysRepository = keysRepository;
    }

    // Accessors used by the anonymous callbacks below.
    public static final Completable callUpdateGameFromStart(GameViewModel viewModel, String gameVersion, String body) {
        return viewModel.updateGameFromStart(gameVersion, body);
    }

    public static final Completable callUpdateGameFromLevel(GameViewModel viewModel, String gameVersion, String body) {
        return viewModel.updateGameFromLevel(gameVersion, body);
    }

    public static final GameResponseParser getPlayService(GameViewModel viewModel) {
        return viewModel.playService;
    }

    public static final GameRepository getGamesRepository(GameViewModel viewModel) {
        return viewModel.gamesRepository;
    }

    public static final void refreshKeys(GameViewModel viewModel) {
        viewModel.updateKeys();
    }

    /**
     * Requests the game state after the given completed level index, then passes the returned body
     * to updateGameFromLevel. Nothing runs until the result is subscribed.
     */
    private final Completable fetchGameProgress(final int completedLvlIndex, final String gameVersion) {
        Completable progress = this.playRepository.downloadGameVersion(gameVersion, completedLvlIndex).flatMapCompletable((Function) new Function<String, CompletableSource>() {
            @Override
            public final Completable apply(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return GameViewModel.callUpdateGameFromLevel(GameViewModel.this, gameVersion, it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(progress, "playRepository.gameProgr…etable(gameVersion, it) }");
        return progress;
    }

    /**
     * Runs both subscription and delivery on the io scheduler, so the repository write in
     * updateGameFromLevel happens off the calling thread. The arguments reach fetchGameProgress in
     * swapped order, with the index first.
     */
    private final Completable applyProgressChange(String gameVersion, int completedLvlIndex) {
        Completable scheduled = fetchGameProgress(completedLvlIndex, gameVersion).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(scheduled, "notifyGameProgressChange…bserveOn(Schedulers.io())");
        return scheduled;
    }

    /**
     * Parses the body lazily at subscription time, then stores its status and level for
     * gameVersion; launchGame uses it after a launch download. A null parse result fails the
     * Single with a NullPointerException before any write.
     */
    private final Completable updateGameFromStart(final String gameVersion, final String body) {
        Completable update = new SingleFromCallable<GameStateResponse>(new Callable<GameStateResponse>() {
            @Override
            public GameStateResponse call() {
                return GameViewModel.getPlayService(GameViewModel.this).parseBody(body);
            }
        }).flatMapCompletable((Function) new Function<GameStateResponse, CompletableSource>() {
            @Override
            public final CompletableSource apply(final GameStateResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return new CompletableFromAction((Action) new Action() {
                    @Override
                    public final void run() {
                        GameRepository games = GameViewModel.getGamesRepository(GameViewModel.this);
                        String status = it.getStatus();
                        Integer level = it.getLevel();
                        // A missing level ends the Completable with a NullPointerException, so the
                        // repository is left unchanged for that response.
                        if (level == null) {
                            Intrinsics.throwNpe();
                        }
                        games.updateGameStatus(gameVersion, status, level.intValue());
                        Timber.d("Updated game from start request", new Object[0]);
                    }
                });
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(update, "SingleFromCallable { pla\u2026          }\n            }");
        return update;
    }

    /**
     * Same parse-and-store steps as updateGameFromStart, differing only in the debug message;
     * level-progress updates go through this one.
     */
    private final Completable updateGameFromLevel(final String gameVersion, final String body) {
        Completable update = new SingleFromCallable<GameStateResponse>(new Callable<GameStateResponse>() {
            @Override
            public GameStateResponse call() {
                return GameViewModel.getPlayService(GameViewModel.this).parseBody(body);
            }
        }).flatMapCompletable((Function) new Function<GameStateResponse, CompletableSource>() {
            @Override
            public final CompletableSource apply(final GameStateResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return new CompletableFromAction((Action) new Action() {
                    @Override
                    public final void run() {
                        GameRepository games = GameViewModel.getGamesRepository(GameViewModel.this);
                        String status = it.getStatus();
                        Integer level = it.getLevel();
                        if (level == null) {
                            Intrinsics.throwNpe();
                        }
                        games.updateGameStatus(gameVersion, status, level.intValue());
                        Timber.d("Updated game from lvl update", new Object[0]);
                    }
                });
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(update, "SingleFromCallable { pla\u2026          }\n            }");
        return update;
    }

    /**
     * Starts a key refresh as its own subscription on the io scheduler. The Disposable is only
     * null-checked, not stored, so no caller can wait for or cancel it, and failures go to
     * KeysErrorReporter instead of any caller.
     */
    private final void updateKeys() {
        Intrinsics.checkExpressionValueIsNotNull(this.keysRepository.refreshKeys().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((Action) KeysUpdatedLogger.instance, (Consumer) KeysErrorReporter.instance), "keysRepository.updateKey…ys\") }, { logError(it) })");
    }

    /**
     * Clears the pending-reload flag before starting the update. A null game version throws a
     * NullPointerException synchronously here, out of handleLevelData, rather than through the
     * stream.
     */
    private final void subscribeGameProgress(GameModel game, int completedLvlIndex) {
        this.levelUpdatePending = false;
        String gameVersion = game.getGameVersion();
        if (gameVersion == null) {
            Intrinsics.throwNpe();
        }
        // Subscribed immediately: success is logged by LevelUpdateSuccess and errors go to
        // ErrorLogCallback, so failures never reach the caller.
        Intrinsics.checkExpressionValueIsNotNull(applyProgressChange(gameVersion, completedLvlIndex).subscribe((Action) LevelUpdateSuccess.INSTANCE, (Consumer) ErrorLogCallback.INSTANCE), "getGameProgressChangedCo…ed\") }, { logError(it) })");
    }

    /**
     * Returns a cold Completable with no schedulers applied: it downloads the launch response,
     * then stores its status and level. A null game version is thrown inside the mapper, which
     * RxJava delivers as onError of the returned Completable.
     */
    public final Completable launchGame(final GameModel game) {
        Intrinsics.checkParameterIsNotNull(game, "game");
        Completable launch = this.playRepository.downloadGame(game).flatMapCompletable((Function) new Function<String, CompletableSource>() {
            @Override
            public final Completable apply(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                GameViewModel viewModel = GameViewModel.this;
                String gameVersion = game.getGameVersion();
                if (gameVersion == null) {
                    Intrinsics.throwNpe();
                }
                return GameViewModel.callUpdateGameFromStart(viewModel, gameVersion, it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(launch, "playRepository.gameLaunc…game.gameVersion!!, it) }");
        return launch;
    }

    /**
     * Maps a message to a request string. Idle gives the loader request built from the context,
     * Selected gives a game request for its game id and this game, and Closed gives null.
     */
    public final String resolveLaunchUrl(GameModel game, String data) {
        Intrinsics.checkParameterIsNotNull(game, "game");
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        ListState state = this.playService.mapState(data);
        if (state instanceof ListState.Idle) {
            return this.playService.buildLoaderRequest(this.context);
        }
        if (state instanceof ListState.Selected) {
            return this.playService.buildGameRequest(((ListState.Selected) state).getGameId(), game);
        } else if (state instanceof ListState.Closed) {
            return null;
        } else {
            // Reached for any other ListState subtype, and also for a null mapState result,
            // because instanceof is false for null.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Requests the finished game's update, parses it, stores status, level and key id, starts a
     * key refresh, and emits the key id. Every step waits until the caller subscribes.
     */
    public final Single<String> finishGame(final GameModel game) {
        Intrinsics.checkParameterIsNotNull(game, "game");
        Single keyIdSingle = this.playRepository.requestUpdate(game).map((Function) new Function<String, GameStateResponse>() {
            @Override
            public final GameStateResponse apply(String response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                GameStateResponse state = GameViewModel.getPlayService(GameViewModel.this).parseBody(response);
                // A null parse result becomes a NullPointerException, failing the Single before
                // doOnSuccess runs.
                if (state != null) {
                    return state;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }).doOnSuccess((Consumer) new Consumer<GameStateResponse>() {
            // Runs before the key id is emitted, so the repository already holds the new key id
            // when subscribers receive it. A null version, level or key id throws here and turns
            // the success into an error; because keyId is checked here, the final KeyIdMapper step
            // emits a non-null string.
            @Override
            public final void accept(GameStateResponse state) {
                GameRepository games = GameViewModel.getGamesRepository(GameViewModel.this);
                String version = game.getGameVersion();
                if (version == null) {
                    Intrinsics.throwNpe();
                }
                String id = state.getStatus();
                Integer level = state.getLevel();
                if (level == null) {
                    Intrinsics.throwNpe();
                }
                int intValue = level.intValue();
                String keyId = state.getKeyId();
                if (keyId == null) {
                    Intrinsics.throwNpe();
                }
                games.updateGameStatusAndKey(version, id, intValue, keyId);
                Timber.d("Updated game from lvl update", new Object[0]);
                // Fire-and-forget: the key refresh outcome does not affect this Single.
                GameViewModel.refreshKeys(GameViewModel.this);
            }
        }).map((Function) KeyIdMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(keyIdSingle, "playRepository.gameFinis…        .map { it.keyId }");
        return keyIdSingle;
    }

    /**
     * Parses a message into an ErrorState and updates the pending-reload flag. Reloading sets the
     * flag, and Retrying, Cancelled and Resolved clear it. Any other value, including null, leaves
     * the flag as it was, and the state is returned unchanged.
     */
    public final ErrorState parseAction(GameModel game, String data) {
        Intrinsics.checkParameterIsNotNull(game, "game");
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        ErrorState state = this.playService.parseAction(data);
        if (state instanceof ErrorState.Retrying) {
            this.levelUpdatePending = false;
        } else if (state instanceof ErrorState.Reloading) {
            this.levelUpdatePending = true;
        } else if (state instanceof ErrorState.Cancelled) {
            this.levelUpdatePending = false;
        } else if (state instanceof ErrorState.Resolved) {
            this.levelUpdatePending = false;
        }
        return state;
    }

    /**
     * Alias for parseAction, with the same null checks and flag handling.
     */
    public final ErrorState parseLevelData(GameModel game, String data) {
        return parseAction(game, data);
    }

    /**
     * Looks up the completed level index in the message. For example, index 3 leads to
     * downloadGameVersion(version, 3) and then a repository update on the io scheduler. When no
     * index is found, it only logs.
     */
    public final void handleLevelData(GameModel game, String data) {
        Intrinsics.checkParameterIsNotNull(game, "game");
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        Integer level = this.playService.findCompletedIndex(data);
        if (level != null) {
            Timber.d("Received level data with level:" + level, new Object[0]);
            subscribeGameProgress(game, level.intValue());
        } else {
            Timber.d("Level data is null", new Object[0]);
        }
    }
}
