package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.keys.AvailableKeyModel;
import io.fenlenix.neeogames.model.keys.KeysModel;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * In-memory cache of keys. Unlike GameRepository, keys are not saved to the preferences here. Only
 * clear() touches the preferences.
 */
public final class KeysRepository {
    private final UserPreferences prefs;
    private KeysModel keys;
    private final RemoteRepository remoteDataSource;
    private BehaviorSubject<KeysModel> keysSubject = BehaviorSubject.create();
    private final Object lock = new Object();

    public KeysRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.prefs = prefs;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Requests a key for the given phone through the remote data source.
     */
    public Completable requestVerification(String phone) {
        return remoteDataSource.requestAskKey(phone);
    }

    /**
     * Shares the key with the given phone through the remote data source.
     */
    public Completable verifyPhone(String keyId, String phone) {
        return remoteDataSource.shareKeyWithPhone(keyId, phone);
    }

    /**
     * Loads the keys from the remote data source.
     */
    private Single<KeysModel> getRemoteKeys() {
        return remoteDataSource.getKeys()
                .map(KeysMapper.INSTANCE);
    }

    /**
     * Caches the keys in memory and emits them.
     */
    private Completable insertKeys(final KeysModel keysModel) {
        // The action runs only when the returned Completable is subscribed. Building it alone
        // changes nothing.
        return new CompletableFromAction(new Action() {
            @Override
            public final void run() {
                // The lock keeps the assignment and the emission together, also against clear().
                synchronized (lock) {
                    keys = keysModel;
                    keysSubject.onNext(keys);
                }
            }
        });
    }

    /**
     * Emits the cached keys.
     */
    private Observable<KeysModel> getKeysData() {
        // hide stops callers from casting back to the subject and pushing their own values.
        return keysSubject.hide();
    }

    /**
     * If the remote fetch fails, the error ends this Observable before any keys are emitted.
     * getKeysData is called here, so a later clear() is not seen by this Observable.
     */
    public Observable<KeysModel> observeKeys() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return keysSubject.hasValue();
            }
        })
        .flatMapCompletable(new Function<Boolean, CompletableSource>() {
            @Override
            public final CompletableSource apply(Boolean it) {
                return it
                        /**
                         * if nothing is cached yet, call refresh
                         */
                        ? Completable.complete()
                        : refreshKeys();
            }
        })
        .andThen(getKeysData());
    }

    /**
     * Cold: nothing is requested or cached until the result is subscribed.
     */
    public Completable refreshKeys() {
        return getRemoteKeys()
                .flatMapCompletable(new Function<KeysModel, CompletableSource>() {
                    @Override
                    public final Completable apply(KeysModel it) {
                        return insertKeys(it);
                    }
                });
    }

    // The names KeysInteractor calls refreshKeys, verifyPhone and updateKeyPrice by.

    public Completable updateKeys() {
        return refreshKeys();
    }

    public Completable shareKeyByPhone(String keyId, String phone) {
        return verifyPhone(keyId, phone);
    }

    public Completable putUpKeyForSale(String keyId, String price) {
        return updateKeyPrice(keyId, price);
    }

    /**
     * @param keyId id of key which will be modified
     * @param price new price of key
     * @return [Completable]
     */
    public Completable updateKeyPrice(String keyId, String price) {
        return remoteDataSource.putUpKeyForSale(keyId, price);
    }

    /**
     * Loads available keys from the remote data source.
     * @return list of [AvailableKeyModel]'s with the pagination token
     */
    public Single<Pair<List<AvailableKeyModel>, String>> getAvailableGames(String gameId) {
        return remoteDataSource.getAvailableKeys(gameId)
                .map(AvailableGamesMapper.INSTANCE);
    }

    /**
     * Also drops the activation key and valid-until value from the preferences. Current
     * subscribers stay on the old subject.
     */
    public void clear() {
        prefs.setActivationKey(null);
        prefs.saveValidUntil(null);
        synchronized (lock) {
            keys = null;
            keysSubject = BehaviorSubject.create();
        }
    }

}
