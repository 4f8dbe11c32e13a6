package io.fenlenix.neeogames.model.interactor;

import android.content.Context;

import b.i_2;

import io.a.b_2;
import io.a.p;
import io.fenlenix.neeogames.application.api.response.GameStateResponse;
import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.screen.ui.state.ErrorState;
import io.fenlenix.neeogames.screen.ui.state.ListState;

import java.util.concurrent.Callable;

/**
 * Runs game launch, level progress and finish requests. Each response body is parsed by
 * playService and stored in gamesRepository under the game's version.
 */
public final class GameViewModel {

    /**
     * Becomes true only for a Reloading action. Retrying, Cancelled, Resolved and every progress
     * report set it back to false.
     */
    private boolean levelUpdatePending;
    private final Context context;
    private final GameResponseParser playService;
    private final GameRepository gamesRepository;
    private final GameRequests playRepository;
    private final KeysRepository keysRepository;

    public GameViewModel(Context context, GameResponseParser playService, GameRepository gamesRepository, GameRequests playRepository, KeysRepository keysRepository) {
        b.f.b.j.b(context, "context");
        b.f.b.j.b(playService, "playService");
        b.f.b.j.b(gamesRepository, "gamesRepository");
        b.f.b.j.b(playRepository, "playRepository");
        b.f.b.j.b(keysRepository, "keysRepository");
        this.context = context;
        this.playService = playService;
        this.gamesRepository = gamesRepository;
        this.playRepository = playRepository;
        this.keysRepository = keysRepository;
    }

    // Accessors used by the anonymous callbacks below.
    public static final b_2 callUpdateGameFromStart(GameViewModel viewModel, String gameVersion, String body) {
        return viewModel.updateGameFromStart(gameVersion, body);
    }

    public static final b_2 callUpdateGameFromLevel(GameViewModel viewModel, String gameVersion, String body) {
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
     * Arguments come in the order (index, version), the reverse of applyProgressChange. The
     * downloaded body is applied through updateGameFromLevel for the same version.
     */
    private final b_2 fetchGameProgress(final int completedLvlIndex, final String gameVersion) {
        b_2 progress = this.playRepository.downloadGameVersion(gameVersion, completedLvlIndex).c((io.a.d.f_2) new io.a.d.f_2<String, io.a.f_2>() {
            @Override
            public final b_2 a(String it) {
                b.f.b.j.b(it, "it");
                return GameViewModel.callUpdateGameFromLevel(GameViewModel.this, gameVersion, it);
            }
        });
        b.f.b.j.a(progress, "playRepository.gameProgr…etable(gameVersion, it) }");
        return progress;
    }

    private final b_2 applyProgressChange(String gameVersion, int completedLvlIndex) {
        b_2 scheduled = fetchGameProgress(completedLvlIndex, gameVersion).b(io.a.i.a_2.b()).a(io.a.i.a_2.b());
        b.f.b.j.a(scheduled, "notifyGameProgressChange…bserveOn(Schedulers.io())");
        return scheduled;
    }

    /**
     * The body is parsed inside a Callable, so parse errors appear in the returned chain rather
     * than at call time. The parsed level must not be null before updateGameStatus receives its
     * int value.
     */
    private final b_2 updateGameFromStart(final String gameVersion, final String body) {
        b_2 update = new io.a.e.e.f.j<GameStateResponse>(new Callable<GameStateResponse>() {
            @Override
            public GameStateResponse call() {
                return GameViewModel.getPlayService(GameViewModel.this).parseBody(body);
            }
        }).c((io.a.d.f_2) new io.a.d.f_2<GameStateResponse, io.a.f_2>() {
            @Override
            public final io.a.f_2 a(final GameStateResponse it) {
                b.f.b.j.b(it, "it");
                return new io.a.e.e.a.f_2((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        GameRepository games = GameViewModel.getGamesRepository(GameViewModel.this);
                        String status = it.getStatus();
                        Integer level = it.getLevel();
                        if (level == null) {
                            b.f.b.j.a();
                        }
                        games.updateGameStatus(gameVersion, status, level.intValue());
                        g.a.a_2.a("Updated game from start request", new Object[0]);
                    }
                });
            }
        });
        b.f.b.j.a(update, "SingleFromCallable { pla\u2026          }\n            }");
        return update;
    }

    /**
     * These are the same steps as updateGameFromStart. Only the message text differs, so start and
     * level updates can be told apart.
     */
    private final b_2 updateGameFromLevel(final String gameVersion, final String body) {
        b_2 update = new io.a.e.e.f.j<GameStateResponse>(new Callable<GameStateResponse>() {
            @Override
            public GameStateResponse call() {
                return GameViewModel.getPlayService(GameViewModel.this).parseBody(body);
            }
        }).c((io.a.d.f_2) new io.a.d.f_2<GameStateResponse, io.a.f_2>() {
            @Override
            public final io.a.f_2 a(final GameStateResponse it) {
                b.f.b.j.b(it, "it");
                return new io.a.e.e.a.f_2((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        GameRepository games = GameViewModel.getGamesRepository(GameViewModel.this);
                        String status = it.getStatus();
                        Integer level = it.getLevel();
                        if (level == null) {
                            b.f.b.j.a();
                        }
                        games.updateGameStatus(gameVersion, status, level.intValue());
                        g.a.a_2.a("Updated game from lvl update", new Object[0]);
                    }
                });
            }
        });
        b.f.b.j.a(update, "SingleFromCallable { pla\u2026          }\n            }");
        return update;
    }

    /**
     * Any failure goes only to logError. Nothing is retried and the caller gets no signal.
     */
    private final void updateKeys() {
        b.f.b.j.a(this.keysRepository.refreshKeys().b(io.a.i.a_2.b()).a(io.a.i.a_2.b()).a((io.a.d.a_2) KeysUpdateSuccess.INSTANCE, (io.a.d.e_2) KeysUpdateError.INSTANCE), "keysRepository.updateKey…ys\") }, { logError(it) })");
    }

    /**
     * Clears levelUpdatePending before reporting. The game must have a non-null version.
     */
    private final void subscribeGameProgress(GameModel game, int completedLvlIndex) {
        this.levelUpdatePending = false;
        String gameVersion = game.getGameVersion();
        if (gameVersion == null) {
            b.f.b.j.a();
        }
        b.f.b.j.a(applyProgressChange(gameVersion, completedLvlIndex).a((io.a.d.a_2) LevelUpdateSuccess.INSTANCE, (io.a.d.e_2) LevelUpdateError.INSTANCE), "getGameProgressChangedCo…ed\") }, { logError(it) })");
    }

    /**
     * Downloads the game, then stores the returned body as its start state. The game's version
     * must not be null.
     */
    public final b_2 launchGame(final GameModel game) {
        b.f.b.j.b(game, "game");
        b_2 launch = this.playRepository.downloadGame(game).c((io.a.d.f_2) new io.a.d.f_2<String, io.a.f_2>() {
            @Override
            public final b_2 a(String it) {
                b.f.b.j.b(it, "it");
                GameViewModel viewModel = GameViewModel.this;
                String gameVersion = game.getGameVersion();
                if (gameVersion == null) {
                    b.f.b.j.a();
                }
                return GameViewModel.callUpdateGameFromStart(viewModel, gameVersion, it);
            }
        });
        b.f.b.j.a(launch, "playRepository.gameLaunc…game.gameVersion!!, it) }");
        return launch;
    }

    /**
     * Idle gives the loader request and Selected gives the request for the chosen game id. Closed
     * gives null, and any other ListState throws i_2.
     */
    public final String resolveLaunchUrl(GameModel game, String data) {
        b.f.b.j.b(game, "game");
        b.f.b.j.b((Object) data, "data");
        ListState state = this.playService.mapState(data);
        if (state instanceof ListState.Idle) {
            return this.playService.buildLoaderRequest(this.context);
        }
        if (state instanceof ListState.Selected) {
            return this.playService.buildGameRequest(((ListState.Selected) state).getGameId(), game);
        } else if (state instanceof ListState.Closed) {
            return null;
        } else {
            throw new i_2();
        }
    }

    /**
     * Steps: parse the response, store status, level and keyId for the game version, refresh keys,
     * then keep only keyId. For example, a state with level 3 and keyId "k1" leads to
     * updateGameStatusAndKey(version, status, 3, "k1") and a result of "k1".
     */
    public final p<String> finishGame(final GameModel game) {
        b.f.b.j.b(game, "game");
        p keyIdSingle = this.playRepository.requestUpdate(game).d((io.a.d.f_2) new io.a.d.f_2<String, GameStateResponse>() {
            @Override
            public final GameStateResponse a(String response) {
                b.f.b.j.b(response, "response");
                GameStateResponse state = GameViewModel.getPlayService(GameViewModel.this).parseBody(response);
                if (state != null) {
                    return state;
                }
                b.f.b.j.a();
                // A null parse result never passes on. If the call above returns, throw null
                // raises NullPointerException.
                throw null;
            }
        }).b((io.a.d.e_2) new io.a.d.e_2<GameStateResponse>() {
            @Override
            public final void a(GameStateResponse state) {
                GameRepository games = GameViewModel.getGamesRepository(GameViewModel.this);
                String version = game.getGameVersion();
                if (version == null) {
                    b.f.b.j.a();
                }
                // id holds the status value. Version, level and keyId must all be non-null before
                // storing.
                String id = state.getStatus();
                Integer level = state.getLevel();
                if (level == null) {
                    b.f.b.j.a();
                }
                int intValue = level.intValue();
                String keyId = state.getKeyId();
                if (keyId == null) {
                    b.f.b.j.a();
                }
                games.updateGameStatusAndKey(version, id, intValue, keyId);
                g.a.a_2.a("Updated game from lvl update", new Object[0]);
                GameViewModel.refreshKeys(GameViewModel.this);
            }
        }).d((io.a.d.f_2) KeyIdMapper.INSTANCE);
        b.f.b.j.a(keyIdSingle, "playRepository.gameFinis…        .map { it.keyId }");
        return keyIdSingle;
    }

    /**
     * States other than the four listed leave levelUpdatePending unchanged. The parsed state is
     * always returned as it is.
     */
    public final ErrorState parseAction(GameModel game, String data) {
        b.f.b.j.b(game, "game");
        b.f.b.j.b((Object) data, "data");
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
     * A null completed index is only written out. In that case no progress request is sent.
     */
    public final void handleLevelData(GameModel game, String data) {
        b.f.b.j.b(game, "game");
        b.f.b.j.b((Object) data, "data");
        Integer level = this.playService.findCompletedIndex(data);
        if (level != null) {
            g.a.a_2.a("Received level data with level:" + level, new Object[0]);
            subscribeGameProgress(game, level.intValue());
        } else {
            g.a.a_2.a("Level data is null", new Object[0]);
        }
    }
}
