/*
 * Keeps a running, date-sorted list of transactions and the latest wallet, and publishes both
 * through BehaviorSubjects. requestTransactions fetches one page from the remote repository and
 * maps it to a Triple of items, URL and last evaluated key. storeTransactions then merges that
 * page with the previous one under the lock and emits the result. observeTransactionHistory
 * fetches the default page only if nothing has been emitted yet, then streams the subject;
 * observeWallet seeds from the wallet cached in preferences and starts a background refresh.
 * resetTransactions replaces both subjects, so streams obtained earlier no longer receive new
 * values.
 */
package io.fenlenix.neeogames.model.repository;

import kotlin.Unit;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.currency.Currency;
import io.fenlenix.neeogames.model.domain.TransactionModel;
import io.fenlenix.neeogames.model.domain.WalletModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionRepository {
    private final UserPreferences preferences;
    /**
     * Last merged page. It is null until the first store and again after resetTransactions, and
     * storeTransactions reads and writes it only inside the lock.
     */
    private kotlin.Triple<? extends List<TransactionModel>, String, String> lastTransactionPage;
    private final RemoteRepository remoteSource;
    /**
     * Replaced rather than cleared by resetTransactions, so observers subscribed before a reset
     * stay on the old subject.
     */
    private BehaviorSubject<kotlin.Triple<List<TransactionModel>, String, String>> transactionsSubject;
    /**
     * Wallet stream, fed from the preferences cache by observeWallet and from the network by
     * fetchRemoteWallet and refreshWallet.
     */
    private BehaviorSubject<WalletModel> walletSubject;
    private final Object lock = new Object();

    // Accessors used by the anonymous callbacks below.
    public static final kotlin.Triple mergeTransactionPages(TransactionRepository repository, List lastPage, List currentPage, String txUrl, String lastEvaluatedKey) {
        return repository.mergeTransactions(lastPage, currentPage, txUrl, lastEvaluatedKey);
    }

    public static final io.reactivex.Completable storeTransactionsFor(TransactionRepository repository, List currentPage, String txUrl, String lastEvaluatedKey) {
        return repository.storeTransactions(currentPage, txUrl, lastEvaluatedKey);
    }

    /**
     * Returns walletSubject; the wallet callbacks below emit through it.
     */
    public static final BehaviorSubject getTransactionsSubject(TransactionRepository repository) {
        return repository.walletSubject;
    }

    public static final void setLastTransactionPage(TransactionRepository repository, kotlin.Triple page) {
        repository.lastTransactionPage = page;
    }

    public static final WalletModel getCachedWallet(TransactionRepository repository) {
        return repository.loadCachedWallet();
    }

    public static final UserPreferences getPreferences(TransactionRepository repository) {
        return repository.preferences;
    }

    /**
     * Returns transactionsSubject.
     */
    public static final BehaviorSubject getTransactionsSubjectOf(TransactionRepository repository) {
        return repository.transactionsSubject;
    }

    public static final io.reactivex.Completable refreshNgTransactions(TransactionRepository repository) {
        return repository.requestNgTransactions();
    }

    public static final kotlin.Triple getLastTransactionPage(TransactionRepository repository) {
        return repository.lastTransactionPage;
    }

    /**
     * Concatenates the previous page, if any, with the new page, drops entries whose date was
     * already seen, and sorts by TransactionDateComparator. For example, previous dates [3, 1] and
     * new dates [1, 2] become [3, 1, 2] after dropping repeats and [1, 2, 3] after sorting. The
     * URL and key of the new page replace the old ones.
     */
    private final kotlin.Triple<List<TransactionModel>, String, String> mergeTransactions(List<TransactionModel> lastPage, List<TransactionModel> currentPage, String updatedTxUrl, String updatedLastEvaluatedKey) {
        List<TransactionModel> allTransactions = new ArrayList<> ();
        List<TransactionModel> allEvents = new ArrayList<> ();
        if (lastPage != null) {
            allEvents.addAll ( lastPage );
        }
        allEvents.addAll (currentPage);
        // Only the first transaction seen for each date is kept.
        HashSet<Long> seenDates = new HashSet<> ();
        List<TransactionModel> distinctEvents = new ArrayList<> ();
        for (TransactionModel transactionModel : allEvents) {
            // A null date is a valid set element, so only the first undated transaction survives.
            if (seenDates.add(transactionModel.getDate())) {
                distinctEvents.add(transactionModel);
            }
        }
        allTransactions.addAll (distinctEvents);
        kotlin.collections.CollectionsKt.sortWith(allTransactions, TransactionDateComparator.instance);
        return new kotlin.Triple<> ( allTransactions, updatedTxUrl, updatedLastEvaluatedKey );
    }

    private final io.reactivex.Completable storeTransactions(List<TransactionModel> currentPage, String updatedTxUrl, String updatedLastEvaluatedKey) {
        // The action runs only when the Completable is subscribed, and each subscription performs
        // its own merge and publish.
        return (io.reactivex.Completable) new io.reactivex.internal.operators.completable.CompletableFromAction ( new io.reactivex.functions.Action() {
            public final void run() {
                // Locking on the fixed lock makes merge and publish run one at a time, also
                // against resetTransactions.
                synchronized (lock) {
                    List transactionsPage;

                    if (getLastTransactionPage(TransactionRepository.this) != null) {
                        kotlin.Triple lastPage = getLastTransactionPage(TransactionRepository.this);
                        if (lastPage == null) {
                            throw new NullPointerException();
                        }
                        // The previous page's items become the base of the merge; with no previous
                        // page, the merge starts from the new page alone.
                        transactionsPage = (List) lastPage.getFirst();
                    }
                    else {
                        transactionsPage = null;
                    }
                    setLastTransactionPage(TransactionRepository.this, mergeTransactionPages(TransactionRepository.this, transactionsPage, currentPage, updatedTxUrl, updatedLastEvaluatedKey));
                    BehaviorSubject subject = getTransactionsSubjectOf(TransactionRepository.this);
                    kotlin.Triple page = getLastTransactionPage(TransactionRepository.this);
                    if (page == null) {
                        throw new NullPointerException();
                    }
                    // Emits while still holding the lock, so pages reach the subject in the same
                    // order as their merges.
                    subject.onNext(page);
                    Unit unused = Unit.INSTANCE;
                }
            }
        } );
    }

    /**
     * Fetches the NG page with no URL; observeTransactionHistory uses it when no page has been
     * emitted yet.
     */
    private final io.reactivex.Completable requestNgTransactions() {
        return requestTransactions(null, Currency.NG);
    }

    private final Single<kotlin.Triple<List<TransactionModel>, String, String>> fetchTransactionPage(String txUrl, Currency currencyType) {
        // The remote Single is turned into the Triple page shape by TransactionPageMapper.
        Single<kotlin.Triple<List<TransactionModel>, String, String>> observable = remoteSource.getTransactions(txUrl, currencyType).map(TransactionPageMapper.instance);
        return observable;
    }

    private final Observable<kotlin.Triple<List<TransactionModel>, String, String>> observeTransactions() {
        // hide() stops callers from casting the stream back to the subject and emitting into it.
        return transactionsSubject.hide();
    }

    /**
     * May return null; observeWallet checks for that before emitting.
     */
    private final WalletModel loadCachedWallet() {
        return preferences.getWallet();
    }

    private final Single<WalletModel> fetchRemoteWallet() {
        // On success, the wallet is saved to preferences and emitted to walletSubject;
        // refreshWallet's own consumer then emits the same wallet a second time.
        Single<WalletModel> observable = remoteSource.getWallet().doOnSuccess(new io.reactivex.functions.Consumer<WalletModel>() {
            public final void accept(WalletModel it) {
                getPreferences(TransactionRepository.this).saveWallet(it);
                getTransactionsSubject(TransactionRepository.this).onNext(it);
            }
        });
        return observable;
    }

    public final io.reactivex.Completable requestTransactions(final String txUrl, final Currency currencyType) {
        // The returned Completable completes once the page is merged and published, and fails with
        // the fetch error if the remote call fails.
        io.reactivex.Completable ignoreElements = fetchTransactionPage(txUrl, currencyType).flatMapCompletable(new io.reactivex.functions.Function<kotlin.Triple<List<TransactionModel>, String, String>, io.reactivex.CompletableSource>() {
            public final io.reactivex.CompletableSource apply(kotlin.Triple<List<TransactionModel>, String, String> it) {
                return storeTransactionsFor(TransactionRepository.this, it.getFirst(), it.getSecond(), it.getThird());
            }
        });
        return ignoreElements;
    }

    public final Observable<WalletModel> observeWallet() {
        // hasValue is read when the Observable is subscribed, not when observeWallet is called.
        Observable<WalletModel> wallet = Single.fromCallable(new Callable<Boolean>() {
            public final Boolean call() {
                return Boolean.valueOf(getTransactionsSubject(TransactionRepository.this).hasValue());
            }
        }).flatMapObservable(new io.reactivex.functions.Function<Boolean, BehaviorSubject<WalletModel>>() {
            public final BehaviorSubject<WalletModel> apply(Boolean it) {
                // Publish the cached wallet first when nothing has been emitted yet.
                if (!it) {
                    WalletModel cachedWallet = getCachedWallet(TransactionRepository.this);
                    if (cachedWallet != null) {
                        getTransactionsSubject(TransactionRepository.this).onNext(cachedWallet);
                    }
                }
                // refreshWallet starts its own subscription on the io scheduler, apart from the
                // returned stream, so disposing the stream does not cancel the fetch.
                refreshWallet();
                // The BehaviorSubject replays its latest wallet, cached or fetched, to the new
                // subscriber.
                return getTransactionsSubject(TransactionRepository.this);
            }
        });
        return wallet;
    }

    public final void refreshWallet() {
        // Retries through ProfileRetryHandler and runs on the io scheduler; errors that remain
        // after retrying go to ProfileErrorLogger and never reach wallet subscribers.
        this.fetchRemoteWallet().retryWhen(ProfileRetryHandler.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<WalletModel>() {
            public final void accept(WalletModel it) {
                getTransactionsSubject(TransactionRepository.this).onNext(it);
            }
        }, ProfileErrorLogger.instance);
    }

    public final Observable<kotlin.Triple<List<TransactionModel>, String, String>> observeTransactionHistory() {
        // hasValue is read at subscription time. With no page yet, the default NG page is fetched
        // and stored first, so the first item streamed is that page, and a failed fetch ends the
        // stream with its error.
        Observable<kotlin.Triple<List<TransactionModel>, String, String>> history = Single.fromCallable(new Callable<Boolean>() {
            public final Boolean call() {
                return Boolean.valueOf(getTransactionsSubjectOf(TransactionRepository.this).hasValue());
            }
        }).flatMapCompletable(new io.reactivex.functions.Function<Boolean, io.reactivex.CompletableSource>() {
            public final io.reactivex.CompletableSource apply(Boolean it) {
                io.reactivex.CompletableSource completable;
                if (!it) {
                    completable = refreshNgTransactions(TransactionRepository.this);
                }else{
                    completable = io.reactivex.Completable.complete ();
                }
                return completable;
            }
        }).andThen((io.reactivex.ObservableSource<kotlin.Triple<List<TransactionModel>, String, String>>) observeTransactions());
        return history;
    }

    public final void resetTransactions() {
        // Takes the same lock as storeTransactions, so a reset never falls between a merge and its
        // publish.
        synchronized (this.lock) {
            this.lastTransactionPage = null;
            this.transactionsSubject = BehaviorSubject.create();
            this.walletSubject = BehaviorSubject.create();
        }
    }

    /**
     * Makes the same request as requestNgTransactions: NG currency and no URL.
     */
    public final io.reactivex.Completable requestDefaultTransactions() {
        return requestTransactions(null, Currency.NG);
    }

    /**
     * Both subjects start empty, so the first observers take the fetch path or the cache path.
     */
    public TransactionRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.preferences = prefs;
        this.remoteSource = remoteDataSource;
        this.transactionsSubject = BehaviorSubject.create();
        this.walletSubject = BehaviorSubject.create();
    }
}
