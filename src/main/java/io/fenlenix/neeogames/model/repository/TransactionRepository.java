package io.fenlenix.neeogames.model.repository;

import b.s;
import io.a.j.b_2;
import io.a.l;
import io.a.p;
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
     * Accumulated result of every page stored since the last reset. It is null until the first
     * store.
     */
    private b.n<? extends List<TransactionModel>, String, String> lastTransactionPage;
    private final RemoteRepository remoteSource;
    private b_2<b.n<List<TransactionModel>, String, String>> transactionsSubject;
    private b_2<WalletModel> walletSubject;

    // Accessors used by the anonymous callbacks below.
    public static final b.n mergeTransactionPages(TransactionRepository repository, List lastPage, List currentPage, String txUrl, String lastEvaluatedKey) {
        return repository.mergeTransactions(lastPage, currentPage, txUrl, lastEvaluatedKey);
    }

    public static final io.a.b_2 storeTransactionsFor(TransactionRepository repository, List currentPage, String txUrl, String lastEvaluatedKey) {
        return repository.storeTransactions(currentPage, txUrl, lastEvaluatedKey);
    }

    /**
     * Returns walletSubject, which carries WalletModel values, not the transaction subject.
     */
    public static final b_2 getTransactionsSubject(TransactionRepository repository) {
        return repository.walletSubject;
    }

    public static final void setLastTransactionPage(TransactionRepository repository, b.n page) {
        repository.lastTransactionPage = page;
    }

    public static final WalletModel getCachedWallet(TransactionRepository repository) {
        return repository.loadCachedWallet();
    }

    public static final UserPreferences getPreferences(TransactionRepository repository) {
        return repository.preferences;
    }

    /**
     * Returns transactionsSubject, which is also the lock object used in storeTransactions.
     */
    public static final b_2 getTransactionsSubjectOf(TransactionRepository repository) {
        return repository.transactionsSubject;
    }

    public static final io.a.b_2 refreshNgTransactions(TransactionRepository repository) {
        return repository.requestNgTransactions();
    }

    public static final b.n getLastTransactionPage(TransactionRepository repository) {
        return repository.lastTransactionPage;
    }

    /**
     * Builds fresh lists and leaves both inputs unmodified. Stored entries come before the new
     * page, so for a repeated date the stored entry wins. Example: stored dates [3, 1] and new
     * dates [1, 2] give [3, 1, 2], which is then passed to b.a.h.a with TransactionDateComparator.
     */
    private final b.n<List<TransactionModel>, String, String> mergeTransactions(List<TransactionModel> lastPage, List<TransactionModel> currentPage, String updatedTxUrl, String updatedLastEvaluatedKey) {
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
            // A null date is also a valid set element, so at most one undated transaction is kept.
            if (seenDates.add(transactionModel.getDate())) {
                distinctEvents.add(transactionModel);
            }
        }
        allTransactions.addAll (distinctEvents);
        b.a.h.a(allTransactions, TransactionDateComparator.instance);
        // The url and key come from the newest page only and replace the stored ones.
        return new b.n<> ( allTransactions, updatedTxUrl, updatedLastEvaluatedKey );
    }

    private final io.a.b_2 storeTransactions(List<TransactionModel> currentPage, String updatedTxUrl, String updatedLastEvaluatedKey) {
        return (io.a.b_2) new io.a.e.e.a.f_2 ( new io.a.d.a_2() {
            public final void a() {
                // Locking on the current transactionsSubject makes merge and publish run one at a
                // time for stores that use the same subject object.
                synchronized (getTransactionsSubjectOf(TransactionRepository.this)) {
                    List transactionsPage;

                    if (getLastTransactionPage(TransactionRepository.this) != null) {
                        b.n lastPage = getLastTransactionPage(TransactionRepository.this);
                        if (lastPage == null) {
                            throw new NullPointerException();
                        }
                        transactionsPage = (List) lastPage.a();
                    }
                    else {
                        transactionsPage = null;
                    }
                    // The history keeps growing with every stored page; only resetTransactions
                    // clears it.
                    setLastTransactionPage(TransactionRepository.this, mergeTransactionPages(TransactionRepository.this, transactionsPage, currentPage, updatedTxUrl, updatedLastEvaluatedKey));
                    b_2 subject = getTransactionsSubjectOf(TransactionRepository.this);
                    b.n page = getLastTransactionPage(TransactionRepository.this);
                    if (page == null) {
                        throw new NullPointerException();
                    }
                    subject.b_(page);
                    s unused = s.a;
                }
            }
        } );
    }

    /**
     * Always uses a null url and NG currency.
     */
    private final io.a.b_2 requestNgTransactions() {
        return requestTransactions(null, Currency.NG);
    }

    private final p<b.n<List<TransactionModel>, String, String>> fetchTransactionPage(String txUrl, Currency currencyType) {
        // Each response becomes items, txUrl and lastEvaluatedKey, in that order;
        // requestTransactions reads them back by position.
        p<b.n<List<TransactionModel>, String, String>> observable = remoteSource.getTransactions(txUrl, currencyType).d(TransactionPageMapper.instance);
        return observable;
    }

    private final l<b.n<List<TransactionModel>, String, String>> observeTransactions() {
        return transactionsSubject.f();
    }

    private final WalletModel loadCachedWallet() {
        return preferences.getWallet();
    }

    private final p<WalletModel> fetchRemoteWallet() {
        // Each fetched wallet is saved to preferences before it is published, so loadCachedWallet
        // can return it later.
        p<WalletModel> observable = remoteSource.getRemoteWallet().b(new io.a.d.e_2<WalletModel>() {
            public final void a(WalletModel it) {
                getPreferences(TransactionRepository.this).saveWallet(it);
                getTransactionsSubject(TransactionRepository.this).b_(it);
            }
        });
        return observable;
    }

    /**
     * The given txUrl is passed to getTransactions. The fetched items are merged into the stored
     * history, and the merged page is published.
     */
    public final io.a.b_2 requestTransactions(final String txUrl, final Currency currencyType) {
        io.a.b_2 ignoreElements = fetchTransactionPage(txUrl, currencyType).c(new io.a.d.f_2<b.n<List<TransactionModel>, String, String>, io.a.f_2>() {
            public final io.a.f_2 a(b.n<List<TransactionModel>, String, String> it) {
                return storeTransactionsFor(TransactionRepository.this, it.a(), it.b(), it.c());
            }
        });
        return ignoreElements;
    }

    public final l<WalletModel> observeWallet() {
        l<WalletModel> wallet = p.b(new Callable<Boolean>() {
            public final Boolean call() {
                return Boolean.valueOf(getTransactionsSubject(TransactionRepository.this).k());
            }
        }).b(new io.a.d.f_2<Boolean, b_2<WalletModel>>() {
            public final b_2<WalletModel> a(Boolean it) {
                // Publish the cached wallet first when nothing has been emitted yet.
                if (!it) {
                    WalletModel cachedWallet = getCachedWallet(TransactionRepository.this);
                    if (cachedWallet != null) {
                        getTransactionsSubject(TransactionRepository.this).b_(cachedWallet);
                    }
                }
                // The remote refresh runs on every evaluation, whether or not the cached wallet
                // was published.
                refreshWallet();
                return getTransactionsSubject(TransactionRepository.this);
            }
        });
        return wallet;
    }

    public final void refreshWallet() {
        // fetchRemoteWallet already saves and publishes the wallet; this consumer publishes the
        // same value again. Retries go through WalletRetryHandler, and errors that remain are only
        // logged.
        this.fetchRemoteWallet().f(WalletRetryHandler.instance).b(io.a.i.a_2.b()).a ( io.a.i.a_2.b ()).a(new io.a.d.e_2<WalletModel>() {
            public final void a(WalletModel it) {
                getTransactionsSubject(TransactionRepository.this).b_(it);
            }
        }, WalletErrorLogger.instance);
    }

    public final l<b.n<List<TransactionModel>, String, String>> observeTransactionHistory() {
        l<b.n<List<TransactionModel>, String, String>> history = p.b(new Callable<Boolean>() {
            public final Boolean call() {
                return Boolean.valueOf(getTransactionsSubjectOf(TransactionRepository.this).k());
            }
        }).c(new io.a.d.f_2<Boolean, io.a.f_2>() {
            // Only NG history is fetched here; other currencies require an explicit
            // requestTransactions call.
            public final io.a.f_2 a(Boolean it) {
                io.a.f_2 completable;
                if (!it) {
                    completable = refreshNgTransactions(TransactionRepository.this);
                }else{
                    completable = io.a.b_2.a ();
                }
                return completable;
            }
        }).a((io.a.m<b.n<List<TransactionModel>, String, String>>) observeTransactions());
        return history;
    }

    /**
     * Clears the merged history and swaps in new subject objects; values published later go to the
     * new ones.
     */
    public final void resetTransactions() {
        this.lastTransactionPage = null;
        this.transactionsSubject = b_2.j();
        this.walletSubject = b_2.j();
    }

    /**
     * Same request as requestNgTransactions: a null url with NG currency.
     */
    public final io.a.b_2 requestDefaultTransactions() {
        return requestTransactions(null, Currency.NG);
    }

    public TransactionRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.preferences = prefs;
        this.remoteSource = remoteDataSource;
        this.transactionsSubject = b_2.j();
        this.walletSubject = b_2.j();
    }
}
