/*
 * Holds the transactions screen data: wallet balance, paged transaction history and refresh
 * progress, each exposed as LiveData. The constructor injects walletInteractor, starts watching
 * the wallet and builds a paginator. Each loadNextPage request on that paginator fetches the page
 * after nextCursor, one request at a time. Page contents arrive separately, through the
 * observeTransactions subscription made by loadTransactions; that subscription stores the cursors
 * that later requests read and appends to the cached list. refreshData clears and resyncs the
 * wallet and reports its progress through loadingData.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

import androidx.lifecycle.MutableLiveData;

import app.jvm.collections.j;
import kotlin.Pair;
import kotlin.Triple;

import timber.log.Timber;

import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.WalletModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.screen.ui.main2.DisposableViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

public final class TransactionsViewModel extends DisposableViewModel {

    /**
     * Public so the injector can assign it. The constructor reads it right after the inject call,
     * so it has to be set by then.
     */
    public WalletViewModel walletInteractor;
    private final MutableLiveData<WalletModel> balanceData = new MutableLiveData();
    private final MutableLiveData<Float> progressData = new MutableLiveData();
    private final MutableLiveData<TransactionsState> stateData = new MutableLiveData();
    /**
     * The first value says whether a refresh is running; the second echoes the showProgress
     * argument of refreshData.
     */
    private final MutableLiveData<Pair<Boolean, Boolean>> loadingData = new MutableLiveData();
    private final PublishProcessor<Integer> pageRequests;
    private final CompositeDisposable disposables3;
    private Disposable pageDisposable;
    private Disposable balanceDisposable;
    private Disposable refreshDisposable;
    /**
     * Every transaction received so far, gathered across pages. It stays null until the first page
     * arrives, and loadNextPage uses that null to tell that nothing has loaded yet.
     */
    private ArrayList<DisplayTransactionModel> transactions;
    /**
     * Set to true when a page request is taken up, and set back to false when that fetch completes
     * or fails.
     */
    private boolean isLoading;
    private String prevCursor;
    /**
     * Set from the third element of each observeTransactions emission. It is null before the first
     * page and once an emission has no next cursor.
     */
    private String nextCursor;

    public final WalletViewModel getWalletInteractor() {
        WalletViewModel walletViewModel = this.walletInteractor;
        if (walletViewModel == null) {
            j.b("walletInteractor");
        }
        return walletViewModel;
    }

    public final MutableLiveData<WalletModel> getBalanceData() {
        return this.balanceData;
    }

    public final MutableLiveData<Float> getProgressData() {
        return this.progressData;
    }

    public final MutableLiveData<TransactionsState> getStateData() {
        return this.stateData;
    }

    public final MutableLiveData<Pair<Boolean, Boolean>> getLoadingData() {
        return this.loadingData;
    }


    public TransactionsViewModel() {
        PublishProcessor<Integer> processor = PublishProcessor.create();
        j.a(processor, "PublishProcessor.create<Int>()");
        this.pageRequests = processor;
        this.disposables3 = new CompositeDisposable();
        // Injection must happen first, because the following lines read walletInteractor
        // immediately.
        NeeoApplication.Companion.getAppComponent().inject(this);
        WalletViewModel walletViewModel = this.walletInteractor;
        if (walletViewModel == null) {
            j.b("walletInteractor");
        }
        // Wallet reads run on the IO scheduler, and each result is set on the main thread, where
        // setValue is allowed.
        this.balanceDisposable = walletViewModel.observeWallet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<WalletModel>) new Consumer<WalletModel>() {
            @Override
            public final void accept(WalletModel walletModel) {
                getBalanceData().setValue(walletModel);
            }
        });
        // A page's end and failure, also the handlers of the whole stream.
        final Action pageLoaded = new Action() {
                    // Only clears the busy flag. stateData keeps whatever was set last, usually
                    // the Loading posted when the request began, until observeTransactions emits.
                    @Override
                    public final void run() {
                        isLoading = false;
                    }
                };
        // Besides posting an Error state and logging, this resets isLoading so that a later
        // loadNextPage can try again after a failure.
        final Consumer<Throwable> pageFailed = new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        isLoading = false;
                        getStateData().setValue(new TransactionsState.Error(it.getMessage()));
                        j.a(it, "it");
                        UiUtilsKt.logError(it);
                    }
                };
        // concatMapCompletable runs one fetch at a time and queues a few further requests;
        // onBackpressureDrop discards requests beyond that queue instead of failing the stream.
        // The Integer value itself is never read.
        Disposable subscribe = this.pageRequests.onBackpressureDrop().concatMapCompletable((Function) new Function<Integer, CompletableSource>() {
            @Override
            public final Completable apply(Integer it) {
                j.b(it, "it");
                Timber.d("Loading history");
                // The busy flag is raised when the paginator takes the request up, not when
                // loadNextPage emits it.
                isLoading = true;
                getStateData().postValue(TransactionsState.Loading.INSTANCE);
                // The cursor passed in is whatever nextCursor holds when the request is handled.
                // The returned Completable carries no items. onErrorComplete turns a failed fetch
                // into completion after pageFailed has reported it, so the paginator stays
                // subscribed and later requests still run.
                return TransactionsViewModel.this.getWalletInteractor().fetchTransactions(nextCursor).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(pageLoaded)
                        .doOnError(pageFailed)
                        .onErrorComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(pageLoaded, pageFailed);
        j.a(subscribe, "historyPaginator\n       …          }\n            )");
        // Kept in the composite so that onCleared disposes the paginator.
        this.disposables3.add(subscribe);
    }


    @Override
    protected void onCleared() {
        // The shared container is cleared first. The single subscriptions are then handled
        // separately and nulled, and super.a() runs last.
        this.disposables3.clear();
        if (this.pageDisposable != null) {
            this.pageDisposable.dispose();
            this.pageDisposable = null;
        }
        Disposable disposable = this.balanceDisposable;
        if (disposable != null) {
            if (disposable == null) {
                j.a();
            }
            if (!disposable.isDisposed()) {
                disposable = this.balanceDisposable;
                if (disposable == null) {
                    j.a();
                }
                disposable.dispose();
                this.balanceDisposable = null;
            }
        }
        disposable = this.refreshDisposable;
        if (disposable != null) {
            if (disposable == null) {
                j.a();
            }
            if (!disposable.isDisposed()) {
                disposable = this.refreshDisposable;
                if (disposable == null) {
                    j.a();
                }
                disposable.dispose();
                this.refreshDisposable = null;
            }
        }
        super.onCleared();
    }

    public final void loadTransactions(boolean useCachedIfAvailable) {
        // With useCachedIfAvailable set and a list already present, the whole cached list is
        // posted as Loaded and no new subscription is made. The live path below instead posts
        // Loaded with just the new page.
        if (useCachedIfAvailable) {
            ArrayList transactions = this.transactions;
            if (transactions != null) {
                MutableLiveData stateData = this.stateData;
                if (transactions == null) {
                    j.a();
                }
                stateData.setValue(new TransactionsState.Loaded((List)transactions));
                return;
            }
        }
        // The earlier subscription is disposed first; otherwise both subscriptions would append
        // every emission to the list.
        if (this.pageDisposable != null) {
            this.pageDisposable.dispose();
        }
        WalletViewModel walletViewModel = this.walletInteractor;
        if (walletViewModel == null) {
            j.b("walletInteractor");
        }
        Disposable subscribe = walletViewModel.observeTransactions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Triple<? extends List<DisplayTransactionModel>, String, String>>) new Consumer<Triple<? extends List<DisplayTransactionModel>, String, String>>() {
            public final void accept(Triple<? extends List<DisplayTransactionModel>, String, String> page) {
                // Each emission carries a page of transactions plus two cursors. The third element
                // becomes nextCursor, and null there marks the last page for loadNextPage.
                prevCursor = page.getSecond();
                nextCursor = page.getThird();
                if (TransactionsViewModel.this.transactions == null) {
                    TransactionsViewModel.this.transactions = new ArrayList<>();
                }
                ArrayList<DisplayTransactionModel> transactions = TransactionsViewModel.this.transactions;
                if (transactions == null) {
                    j.a();
                }
                // The page is appended to the cached list, while the posted Loaded state holds
                // only this page.
                transactions.addAll(page.getFirst());
                getStateData().setValue(new TransactionsState.Loaded(page.getFirst()));
            }
        }, (Consumer<Throwable>) new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // An error ends this subscription, so no more pages arrive until loadTransactions
                // is called again.
                getStateData().setValue(new TransactionsState.Error(it.getMessage()));
                j.a(it, "it");
                UiUtilsKt.logError(it);
            }
        });
        this.pageDisposable = subscribe;
    }

    public final void refreshData(boolean showProgress) {
        Timber.d("Refreshing data");
        // clearWallet runs inside the Completable, on the computation scheduler at subscription
        // time. syncWallet() itself is called on the caller's thread while the chain is built;
        // only the Completable it returns waits for clearWallet to finish.
        Disposable subscribe = new CompletableFromAction((Action) new Action() {
            @Override
            public final void run() {
                getWalletInteractor().clearWallet();
            }
        }).andThen((CompletableSource) getWalletInteractor().syncWallet()).doOnSubscribe((Consumer<Disposable>) new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                // postValue is needed because this runs on a computation thread. The pair reads
                // (true, showProgress), so a silent refresh posts (true, false).
                getLoadingData().postValue(new Pair(Boolean.valueOf(true), Boolean.valueOf(showProgress)));
            }
        }).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).doFinally((Action) new Action() {
            @Override
            public final void run() {
                // doFinally runs after success, error or disposal, so a silent refresh ends by
                // posting (false, false) in each of those cases.
                getLoadingData().postValue(new Pair(Boolean.valueOf(false), Boolean.valueOf(showProgress)));
            }
        }).subscribe((Action) RefreshDoneAction.INSTANCE, (Consumer<Throwable>) RefreshErrorHandler.INSTANCE);
        j.a(subscribe, "CompletableFromAction { … refreshing data:$it\") })");
        Disposable refreshDisposable = subscribe;
        addDisposable(refreshDisposable);
    }


    public final void loadNextPage() {
        // Keeps a second request from being queued while a page is still loading.
        if (this.isLoading) {
            Timber.w("Already loading");
            return;
        }
        // A request is sent while more pages exist or before any page has arrived. For example,
        // with one page stored and nextCursor null, nothing is requested.
        if (this.nextCursor != null || this.transactions == null) {
            Timber.d("Loading transactions...");
            this.pageRequests.onNext(Integer.valueOf(1));
            return;
        }
        Timber.w("Not gonna load, that was last page");
    }

}
