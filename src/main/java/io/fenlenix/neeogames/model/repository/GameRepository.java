package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.domain.GameModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * In-memory cache of the games list. The last list is replayed through gamesSubject and also saved
 * to the preferences, so it survives a restart.
 */
public final class GameRepository {
    private final UserPreferences prefs;
    private List<GameModel> games;
    private final RemoteRepository remoteDataSource;
    /**
     * clear() replaces this subject. Anyone subscribed before that keeps the old subject and gets
     * no further lists.
     */
    private BehaviorSubject<List<GameModel>> gamesSubject = BehaviorSubject.create();
    private final Object lock = new Object();

    public GameRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.prefs = prefs;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Loads the list of games from the remote data source.
     */
    private Single<List<GameModel>> getRemoteGames() {
        return remoteDataSource.getGames()
                .map(GameItemsMapper.INSTANCE);
    }

    /**
     * The lock keeps the copy, the emission and the save together. The list is
     * copied first, so later changes to the caller's list do not reach the cache.
     */
    private void cacheGames(final List<GameModel> list) {
        synchronized (lock) {
            games = new ArrayList<>();
            games.addAll(list);
            gamesSubject.onNext(games);
            prefs.saveGames(games);
        }
    }

    /**
     * Fills the in-memory cache from the preferences when it is empty,
     * starts a remote refresh and emits the cached games.
     */
    public Observable<List<GameModel>> observeGames() {
        // hasValue is read when the result is subscribed, not when observeGames is called.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (lock) {
                    return gamesSubject.hasValue();
                }
            }
        })
        .flatMapObservable(new Function<Boolean, ObservableSource<? extends List<GameModel>>>() {
            @Override
            public ObservableSource<? extends List<GameModel>> apply(Boolean it) {
                // Preferences are read only while nothing has been emitted yet. If they return
                // null, subscribers wait for the remote refresh.
                synchronized (lock) {
                    if (!it) {
                        List<GameModel> cached = prefs.getGames();
                        if (cached != null) {
                            games = new ArrayList<>(cached);
                            gamesSubject.onNext(games);
                        }
                    }
                    // A remote refresh starts on every subscription, even when a list is already
                    // cached. Its result arrives later through the subject.
                    refreshGames();
                    // Returning the subject itself means subscribers also get every later list from
                    // refreshGames.
                    return gamesSubject;
                }
            }
        });
    }

    /**
     * Updates status and level of the cached games with the given version.
     */
    public void updateGameStatus(String gameVersion, String status, int level) {
        // Does nothing until a list is cached. Matching games are changed in place, and the change
        // is neither emitted nor saved to the preferences.
        synchronized (lock) {
            if (games == null) return;
            for (GameModel game : games) {
                if (gameVersion.equals(game.getVersion())) {
                    game.setStatus(status);
                    // The level is stored as text. For example, 3 becomes "3".
                    game.setLevel(String.valueOf(level));
                }
            }
        }
    }

    /**
     * Updates status, level and key of the cached games with the given version.
     */
    public void updateGameStatusAndKey(String gameVersion, String status, int level, String key) {
        synchronized (lock) {
            if (games == null) return;
            for (GameModel game : games) {
                if (gameVersion.equals(game.getVersion())) {
                    game.setStatus(status);
                    game.setLevel(String.valueOf(level));
                    game.setKey(key);
                }
            }
        }
    }

    /**
     * Fire-and-forget: the subscription is not kept, so it cannot be cancelled from here. Errors
     * reach ErrorLogger only once RetryErrorHandler stops retrying.
     */
    public void refreshGames() {
        getRemoteGames()
                .retryWhen(RetryErrorHandler.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<List<GameModel>>() {
                    @Override
                    public void accept(List<GameModel> it) {
                        cacheGames(it);
                    }
                }, ErrorLogger.INSTANCE);
    }

    /**
     * Fills the in-memory cache from the preferences when it is empty
     * and emits the first cached list of games.
     */
    public Single<List<GameModel>> fetchGames() {
        // Unlike observeGames, this never starts a remote refresh. If the preferences hold
        // nothing, firstOrError waits until some list is cached.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (lock) {
                    return gamesSubject.hasValue();
                }
            }
        }).flatMap(new Function<Boolean, SingleSource<? extends List<GameModel>>>() {
            @Override
            public SingleSource<? extends List<GameModel>> apply(Boolean it) {
                synchronized (lock) {
                    if(!it) {
                        List<GameModel> cached = prefs.getGames();
                        if (cached != null) {
                            games = new ArrayList<>(cached);
                            gamesSubject.onNext(games);
                        }
                    }
                    return gamesSubject.firstOrError();
                }
            }
        });
    }

    /**
     * The preferences are not cleared here, so the next observeGames or fetchGames reloads the
     * stored games.
     */
    public void clear() {
        synchronized (lock) {
            games = null;
            gamesSubject = BehaviorSubject.create();
        }
    }
}
