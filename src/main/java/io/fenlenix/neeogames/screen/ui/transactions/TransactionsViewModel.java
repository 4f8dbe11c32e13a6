package io.fenlenix.neeogames.screen.ui.transactions;

import androidx.lifecycle.p;

import app.jvm.collections.j;
import b.j_2;
import b.n;

import g.a.a_2;

import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.WalletModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.screen.ui.main2.DisposableViewModel;

import java.util.ArrayList;
import java.util.List;

public final class TransactionsViewModel extends DisposableViewModel {

    public WalletViewModel walletInteractor;
    /**
     * Each of these holders is read by the fragment through its getter.
     */
    private final p<WalletModel> balanceData = new p();
    private final p<Float> progressData = new p();
    private final p<TransactionsState> stateData = new p();
    /**
     * The first flag says whether loading is running; the second repeats the showProgress value
     * the caller passed to refreshData.
     */
    private final p<j_2<Boolean, Boolean>> loadingData = new p();
    private final io.a.h.b_2<Integer> pageRequests;
    private final io.a.b.a_2 disposables3;
    private io.a.b.b_2 pageDisposable;
    private io.a.b.b_2 balanceDisposable;
    private io.a.b.b_2 refreshDisposable;
    private ArrayList<DisplayTransactionModel> transactions;
    /**
     * Set when a page request starts and cleared on completion or error. It stops loadNextPage
     * from queueing overlapping requests.
     */
    private boolean isLoading;
    private String prevCursor;
    /**
     * Null after a page means the last page was reached. Before any page it is also null, which is
     * why loadNextPage checks transactions as well.
     */
    private String nextCursor;

    public final WalletViewModel getWalletInteractor() {
        WalletViewModel walletViewModel = this.walletInteractor;
        if (walletViewModel == null) {
            j.b("walletInteractor");
        }
        return walletViewModel;
    }

    public final p<WalletModel> getBalanceData() {
        return this.balanceData;
    }

    public final p<Float> getProgressData() {
        return this.progressData;
    }

    public final p<TransactionsState> getStateData() {
        return this.stateData;
    }

    public final p<j_2<Boolean, Boolean>> getLoadingData() {
        return this.loadingData;
    }


    public TransactionsViewModel() {
        io.a.h.b_2<Integer> processor = io.a.h.b_2.g();
        j.a(processor, "PublishProcessor.create<Int>()");
        this.pageRequests = processor;
        this.disposables3 = new io.a.b.a_2();
        // Injection must come before walletInteractor is read below.
        NeeoApplication.Companion.getAppComponent().inject(this);
        WalletViewModel walletViewModel = this.walletInteractor;
        if (walletViewModel == null) {
            j.b("walletInteractor");
        }
        this.balanceDisposable = walletViewModel.observeWallet().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).b((e_2<WalletModel>) new e_2<WalletModel>() {
            @Override
            public final void a(WalletModel walletModel) {
                getBalanceData().b(walletModel);
            }
        });
        // Each value pushed into pageRequests starts one fetch using the current nextCursor. The
        // Integer value itself is not used.
        io.a.b.b_2 subscribe = this.pageRequests.d().a((io.a.d.f_2) new io.a.d.f_2<Integer, io.a.f_2>() {
            @Override
            public final io.a.b_2 a(Integer it) {
                j.b(it, "it");
                a_2.a("Loading history");
                isLoading = true;
                // Loading is published before the fetch starts, so the view shows it for every
                // page.
                getStateData().a(TransactionsState.Loading.INSTANCE);
                return TransactionsViewModel.this.getWalletInteractor().fetchTransactions(nextCursor).b(io.a.i.a_2.b());
            }
        }).a(io.a.a.b.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        isLoading = false;
                    }
                }, (e_2<Throwable>) new e_2<Throwable>() {
                    @Override
                    public final void a(Throwable it) {
                        isLoading = false;
                        // An error message can be null; isLoading is still reset, so a retry is
                        // possible.
                        getStateData().b(new TransactionsState.Error(it.getMessage()));
                        j.a(it, "it");
                        UiUtilsKt.logError(it);
                    }
                }
            );
        j.a(subscribe, "historyPaginator\n       …          }\n            )");
        this.disposables3.a(subscribe);
    }


    @Override
    protected void a() {
        // The shared container is cleared first. The two single subscriptions are then handled
        // separately and nulled, and super.a() runs last.
        this.disposables3.c();
        io.a.b.b_2 disposable = this.balanceDisposable;
        if (disposable != null) {
            if (disposable == null) {
                j.a();
            }
            if (!disposable.s_()) {
                disposable = this.balanceDisposable;
                if (disposable == null) {
                    j.a();
                }
                disposable.a();
                this.balanceDisposable = null;
            }
        }
        disposable = this.refreshDisposable;
        if (disposable != null) {
            if (disposable == null) {
                j.a();
            }
            if (!disposable.s_()) {
                disposable = this.refreshDisposable;
                if (disposable == null) {
                    j.a();
                }
                disposable.a();
                this.refreshDisposable = null;
            }
        }
        super.a();
    }

    public final void loadTransactions(boolean useCachedIfAvailable) {
        if (useCachedIfAvailable) {
            // With a cached list present, it is emitted as is and no new subscription is made.
            ArrayList transactions = this.transactions;
            if (transactions != null) {
                p stateData = this.stateData;
                if (transactions == null) {
                    j.a();
                }
                stateData.b(new TransactionsState.Loaded((List)transactions));
                return;
            }
        }
        WalletViewModel walletViewModel = this.walletInteractor;
        if (walletViewModel == null) {
            j.b("walletInteractor");
        }
        io.a.b.b_2 subscribe = walletViewModel.observeTransactions().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((e_2<n<? extends List<DisplayTransactionModel>, String, String>>) new e_2<n<? extends List<DisplayTransactionModel>, String, String>>() {
            public final void a(n<? extends List<DisplayTransactionModel>, String, String> page) {
                // Both cursors are replaced on every page, so the next request continues from the
                // newest page.
                prevCursor = page.b();
                nextCursor = page.c();
                if (TransactionsViewModel.this.transactions == null) {
                    TransactionsViewModel.this.transactions = new ArrayList<>();
                }
                ArrayList<DisplayTransactionModel> transactions = TransactionsViewModel.this.transactions;
                if (transactions == null) {
                    j.a();
                }
                // The accumulated list grows with every page, but the Loaded state below carries
                // only this page.
                transactions.addAll(page.a());
                getStateData().b(new TransactionsState.Loaded(page.a()));
            }
        }, (e_2<Throwable>) new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                getStateData().b(new TransactionsState.Error(it.getMessage()));
                j.a(it, "it");
                UiUtilsKt.logError(it);
            }
        });
        this.pageDisposable = subscribe;
    }

    public final void refreshData(boolean showProgress) {
        a_2.a("Refreshing data");
        io.a.b.b_2 subscribe = new io.a.e.e.a.f_2((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                // The wallet is cleared before syncWallet runs, so old data is dropped before new
                // data arrives.
                getWalletInteractor().clearWallet();
            }
        }).a((io.a.f_2) getWalletInteractor().syncWallet()).a((e_2<io.a.b.b_2>) new e_2<io.a.b.b_2>() {
            @Override
            public final void a(io.a.b.b_2 it) {
                // Sent at subscription time; the matching false pair is sent at the end, on
                // success or error.
                getLoadingData().a(new j_2(Boolean.valueOf(true), Boolean.valueOf(showProgress)));
            }
        }).b(io.a.i.a_2.a()).a(io.a.i.a_2.a()).d((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                getLoadingData().a(new j_2(Boolean.valueOf(false), Boolean.valueOf(showProgress)));
            }
        }).a((io.a.d.a_2) RefreshDoneAction.INSTANCE, (e_2<Throwable>) RefreshErrorHandler.INSTANCE);
        j.a(subscribe, "CompletableFromAction { … refreshing data:$it\") })");
        io.a.b.b_2 refreshDisposable = subscribe;
        addDisposable(refreshDisposable);
    }


    public final void loadNextPage() {
        // A request that comes in while a page is loading is dropped, not queued.
        if (this.isLoading) {
            a_2.c("Already loading");
            return;
        }
        // A page is loaded if a next cursor exists, or if nothing has been loaded yet.
        if (this.nextCursor != null || this.transactions == null) {
            a_2.a("Loading transactions...");
            this.pageRequests.c_(Integer.valueOf(1));
            return;
        }
        a_2.c("Not gonna load, that was last page");
    }

}
