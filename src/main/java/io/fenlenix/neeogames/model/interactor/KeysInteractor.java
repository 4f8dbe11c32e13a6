/*
 * Coordinates key operations for the UI. It merges keys, games and user level into display models,
 * forwards purchase, share and sale requests to repositories, and formats price and phone input
 * lazily. Each mutating call refreshes the local keys through updateKeys once its request
 * succeeds. That refresh runs in the background unobserved, and only when a user is stored.
 * Available-key lookups never fail toward subscribers, because errors become an empty list.
 */
package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.domain.display.KeysModel;
import io.fenlenix.neeogames.model.keys.AvailableKeyModel;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.KeyPurchaseRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.fenlenix.neeogames.model.security.KeyCounter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

public final class KeysInteractor {
    private final UserPreferences prefs;
    private final KeyCounter keysService;
    private final InputValidator formatterService;
    private final GameRepository gamesRepository;
    private final KeysRepository keysRepository;
    private final KeyPurchaseRepository transactionRepository;
    private final UserProfileRepository userRepository;

    public KeysInteractor(UserPreferences prefs,
                          KeyCounter keysService,
                          InputValidator formatterService,
                          GameRepository gamesRepository,
                          KeysRepository keysRepository,
                          KeyPurchaseRepository transactionRepository,
                          UserProfileRepository userRepository) {
        this.prefs = prefs;
        this.keysService = keysService;
        this.formatterService = formatterService;
        this.gamesRepository = gamesRepository;
        this.keysRepository = keysRepository;
        this.transactionRepository = transactionRepository;
        this.userRepository = userRepository;
    }

    /**
     * Only asks the keys repository to request verification for the phone; no keys refresh
     * follows.
     */
    public final Completable cancelShare(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        return keysRepository.requestVerification(phone);
    }

    /**
     * The refresh runs only after buyKey completes. On error nothing is refreshed and the error
     * reaches the subscriber. The returned Completable does not wait for the refresh itself.
     */
    public final Completable purchaseKey(String keyIdToPurchase) {
        Intrinsics.checkParameterIsNotNull(keyIdToPurchase, "keyIdToPurchase");
        Completable var10000 = transactionRepository.buyKey(keyIdToPurchase)
                .doOnComplete((Action) (new Action() {
                    public final void run() {
                        updateKeys();
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(var10000, "transactionRepository.co\u2026Complete { updateKeys() }");
        return var10000;
    }

    /**
     * Follows the purchaseKey pattern: keys refresh only on success, and nothing is sent until the
     * caller subscribes.
     */
    public final Completable shareKey(String keyId, String phone) {
        Intrinsics.checkParameterIsNotNull(keyId, "keyId");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Completable var10000 = keysRepository.shareKeyByPhone(keyId, phone)
                .doOnComplete((Action) (new Action() {
                    public final void run() {
                        updateKeys();
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(var10000, "keysRepository.shareKeyB\u2026Complete { updateKeys() }");
        return var10000;
    }

    public final Observable<KeysModel> getGameKeys() {
        // combineLatest pairs the latest emission of each source. A KeysModel appears only after keys, games
        // and level have each emitted, and again whenever any one of them emits.
        Observable var10000 = Observable.combineLatest((ObservableSource) this.keysRepository.observeKeys(),
                (ObservableSource) this.gamesRepository.observeGames(),
                (ObservableSource) this.userRepository.observeUserLevel(), (Function3) GameKeysCombiner.instance);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "Observable.zip(\n        \u2026         )\n            })");
        return var10000;
    }

    /**
     * Returns the same stream as getGameKeys, cast unchecked to the other KeysModel type; emitted
     * objects are not converted.
     */
    public final Observable<io.fenlenix.neeogames.model.display.KeysModel> getGameKeys2() {
        return (Observable) getGameKeys();
    }

    /**
     * Returns the same stream with the same unchecked cast as getGameKeys2.
     */
    public final Observable<io.fenlenix.neeogames.model.display.KeysModel> observeKeys() {
        return (Observable) getGameKeys();
    }

    /**
     * Emits one count per combined KeysModel, so a new count arrives whenever keys, games or level
     * change, even when the number stays the same.
     */
    public final Observable<Integer> getUnusedGameKeysCount() {
        Observable var10000 = this.getGameKeys().map(
                new Function() {
                    public final int countUnused(KeysModel it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return KeysInteractor.this.keysService.getUnusedGameKeysCount(it);
                    }

                    @Override
                    public Object apply(Object o) {
                        return countUnused((KeysModel) o);
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(var10000, "getGameKeys()\n          \u2026UnusedGameKeysCount(it) }");
        return var10000;
    }

    /**
     * The subscription is not kept, so callers can neither wait for nor cancel the refresh.
     * Without a stored user it only logs a warning. Success is logged by KeysUpdatedLogger and
     * failure by KeysErrorReporter, so errors never reach callers.
     */
    public final void updateKeys() {
        if (TextUtils.isEmpty(prefs.getUser())) {
            Timber.w("User isn't authorized!");
        } else {
            // subscribeOn moves the repository work onto the io scheduler, and observeOn keeps the
            // logging callbacks there too.
            this.keysRepository.updateKeys().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(KeysUpdatedLogger.instance, KeysErrorReporter.instance);
        }
    }

    public final void refreshKeys() {
        updateKeys();
    }

    public final Completable putUpKeyForSale(String keyId, String price) {
        Intrinsics.checkParameterIsNotNull(keyId, "keyId");
        Intrinsics.checkParameterIsNotNull(price, "price");
        // The price string goes to the repository as given; keys refresh only after the listing
        // completes successfully.
        Completable var10000 = this.keysRepository.putUpKeyForSale(keyId, price)
                .doOnComplete((Action) (new Action() {
                    public final void run() {
                        updateKeys();
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(var10000, "keysRepository.putUpKeyF\u2026Complete { updateKeys() }");
        return var10000;
    }

    public final Single<Pair<String, Boolean>> formatKeyPrice(String price) {
        Intrinsics.checkParameterIsNotNull(price, "price");
        // fromCallable defers formatting until subscription and turns any exception from the
        // formatter into onError, so the subscriber decides which thread does the work.
        Single var10000 = Single.fromCallable((Callable) (new Callable() {
            public final Pair compute() {
                return formatterService.formatKeyPrice(price);
            }

            public Object call() {
                return compute();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(var10000, "Single.fromCallable { fo\u2026e.formatKeyPrice(price) }");
        return var10000;
    }

    public final Single<Triple<String, Boolean, Boolean>> formatPhoneNumber(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        // Uses the same deferral as formatKeyPrice, yielding the formatter's triple for the
        // number.
        Single var10000 = Single.fromCallable((Callable) (new Callable() {
            public final Triple compute() {
                return formatterService.formatPhoneNumber(number);
            }

            public Object call() {
                return compute();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(var10000, "Single.fromCallable { fo\u2026rmatPhoneNumber(number) }");
        return var10000;
    }

    public final Single<Pair<List<AvailableKeyModel>, String>> getAvailableKeys(String gameId) {
        // Any failure of the repository call is replaced by (empty list, gameId), so subscribers
        // cannot tell an error apart from a game with no keys.
        Single var10000 = this.keysRepository.getAvailableGames(gameId)
                .onErrorResumeNext(new AvailableKeysFallback(gameId));
        Intrinsics.checkExpressionValueIsNotNull(var10000, "keysRepository.getAvaila\u2026          }\n            }");
        return var10000;
    }

    public final Single<Pair<List<AvailableKeyModel>, String>> loadAvailableKeys(String nextKey) {
        // Passes nextKey as the game id to the same lookup, so errors also yield an empty list
        // paired with nextKey.
        return getAvailableKeys(nextKey);
    }
}
