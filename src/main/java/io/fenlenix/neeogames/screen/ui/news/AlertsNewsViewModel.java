package io.fenlenix.neeogames.screen.ui.news;

import androidx.lifecycle.p;

import b.j_2;
import b.n;
import b.s;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.AlertModel;
import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;
import io.fenlenix.neeogames.screen.ui.main2.DisposableViewModel;
import io.fenlenix.neeogames.screen.ui.alertlist.state.AlertListResult;
import io.fenlenix.neeogames.screen.ui.alertlist.state.AlertListState;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles business logic for the alerts screen
 */
public final class AlertsNewsViewModel extends DisposableViewModel {
    /**
     * Written by the alerts load and also by showNews, so requestAlerts(true) replays whichever
     * page number was stored last.
     */
    private int alertsPage;
    /**
     * A null cursor with non-null newsItems means the last news page was reached, and loadMoreNews
     * stops there.
     */
    private String newsCursor;
    private ArrayList<NewsModel> newsItems;
    /**
     * Guards loadMoreNews against overlapping triggers. It is cleared on success, failure and
     * completion.
     */
    private boolean loadingNews;
    /**
     * A null cursor with non-null alertItems means the last alerts page was reached, and
     * loadMoreAlerts stops there.
     */
    private String alertsCursor;
    private ArrayList<AlertModel> alertItems;
    private boolean loadingAlerts;
    public AlertsInteractor alertsInteractor;
    public NewsViewModel newsInteractor;
    private final io.a.b.a_2 disposables2;
    private final p<AlertListState> alertsStateSubject = new p<>();
    private final p<AlertListResult> newsStateSubject = new p<>();
    private final p<j_2<Boolean, Boolean>> refreshStateSubject = new p<>();
    private io.a.b.b_2 refreshDisposable;
    /**
     * Set by flagAlertsRead and consumed when the screen is left, so one flag yields at most one
     * read notice.
     */
    private boolean markAlertsReadPending;
    private io.a.b.b_2 alertsReadDisposable;
    private io.a.b.b_2 newsReadDisposable;
    /**
     * Each emission starts one page load in the paginator built in the constructor. The emitted
     * value itself is ignored.
     */
    private final io.a.h.b_2<Integer> alertsLoadTrigger = io.a.h.b_2.g();
    private final io.a.h.b_2<Integer> newsLoadTrigger = io.a.h.b_2.g();

    /**
     * Builds one paginator per feed. Each trigger marks the feed loading, puts its state back to
     * empty, and loads the page after the stored cursor.
     */
    public AlertsNewsViewModel() {
        disposables2 = new io.a.b.a_2();
        NeeoApplication.Companion.getAppComponent().inject(this);
        // The cursor is read when each trigger arrives, not at subscription, so every load uses
        // the latest cursor.
        final io.a.b.b_2 alertsPaginator = this.alertsLoadTrigger.d().a((io.a.d.f_2) new io.a.d.f_2<Integer, io.a.f_2>() {
            @Override
            public final io.a.b_2 a(Integer it) {
                g.a.a_2.a("Loading alerts");
                AlertsNewsViewModel.this.loadingAlerts = true;
                AlertsNewsViewModel.this.getAlertsState().a(AlertListState.EmptyState.INSTANCE);
                return AlertsNewsViewModel.this.getAlertsInteractor().loadAlertsPage(AlertsNewsViewModel.this.alertsCursor).b(io.a.i.a_2.b());
            }
        }).a(io.a.a.b.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                AlertsNewsViewModel.this.loadingAlerts = false;
            }
        }, (io.a.d.e_2) new io.a.d.e_2<Throwable>() {
            @Override
            public final void a(Throwable e1) {
                AlertsNewsViewModel.this.loadingAlerts = false;
                // The throwable's message may be null, so ErrorState can carry no text.
                AlertsNewsViewModel.this.getAlertsState().b(new AlertListState.ErrorState(e1.getMessage()));
                UiUtilsKt.logError(e1);
            }
        });
        // Held in disposables2, which a() clears before the superclass cleanup.
        disposables2.a(alertsPaginator);

        final io.a.b.b_2 newsPaginator = this.newsLoadTrigger.d().a((io.a.d.f_2) new io.a.d.f_2<Integer, io.a.f_2>() {
            @Override
            public final io.a.b_2 a(Integer it) {
                g.a.a_2.a("Loading news");
                AlertsNewsViewModel.this.loadingNews = true;
                AlertsNewsViewModel.this.getNewsState().a(AlertListResult.EmptyResult.INSTANCE);
                return AlertsNewsViewModel.this.getNewsInteractor().loadNewsPage(AlertsNewsViewModel.this.newsCursor).b(io.a.i.a_2.b());
            }
        }).a(io.a.a.b.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                AlertsNewsViewModel.this.loadingNews = false;
            }
        }, (io.a.d.e_2) new io.a.d.e_2<Throwable>() {
            @Override
            public final void a(Throwable e1) {
                AlertsNewsViewModel.this.loadingNews = false;
                AlertsNewsViewModel.this.getNewsState().b(new AlertListResult.FailureResult(e1.getMessage()));
                UiUtilsKt.logError(e1);
            }
        });
        disposables2.a(newsPaginator);
    }

    /**
     * Replaces the cached news with this page instead of appending to it. The page number is
     * stored in alertsPage.
     */
    private final void showNews(List<NewsModel> list, String newsCursor, int pageNewsAlerts) {
        this.newsCursor = newsCursor;
        this.alertsPage = pageNewsAlerts;
        // Copied so that later changes to the caller's list do not alter the cache.
        this.newsItems = new ArrayList<>(list);
        newsStateSubject.b(new AlertListResult.AlertsResult(list));
        this.loadingNews = false;
    }

    private final void loadNews() {
        NewsViewModel newsInteractor = this.newsInteractor;
        final io.a.b.b_2 loadNews = newsInteractor.getNews().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.e_2) new io.a.d.e_2<n<? extends List<NewsModel>, String, Integer>>() {
            @Override
            public final void a(n<? extends List<NewsModel>, String, Integer> n1) {
                AlertsNewsViewModel.this.showNews(n1.a(), n1.b(), n1.c());
            }
        }, (io.a.d.e_2) new io.a.d.e_2<Throwable>() {
            @Override
            public final void a(Throwable e) {
                AlertsNewsViewModel.this.getNewsState().b(new AlertListResult.FailureResult(e.getMessage()));
                UiUtilsKt.logError(e);
                AlertsNewsViewModel.this.loadingNews = false;
            }
        });
        addDisposable(loadNews);
    }

    /**
     * Sends the read notice only if flagAlertsRead was called since the last send.
     */
    private final void markAlertsReadIfPending() {
        if (markAlertsReadPending) {
            g.a.a_2.a("alerts read");
            notifyAlertsRead();
            // Cleared once the call has started. A later failure is only logged, so it is not
            // retried.
            markAlertsReadPending = false;
        } else {
            g.a.a_2.a("left without alerts read");
        }
    }

    /**
     * Starts a request only when none is stored or the stored one reports s_() true. Otherwise the
     * call is dropped, not queued.
     */
    private final void notifyAlertsRead() {
        io.a.b.b_2 current = alertsReadDisposable;
        if (current != null) {
            if (!current.s_()) {
                return;
            }
        }
        AlertsInteractor interactor = alertsInteractor;
        alertsReadDisposable = interactor.markAlertsRead().b(io.a.i.a_2.a()).a(io.a.i.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                g.a.a_2.a("Notified general alerts read");
                io.a.b.b_2 disposable = AlertsNewsViewModel.this.alertsReadDisposable;
                if (disposable != null) {
                    // The completion handler disposes its own subscription through the stored
                    // field.
                    disposable.a();
                }
            }
        }, (io.a.d.e_2) AlertsReadErrorHandler.INSTANCE);
    }

    @Override
    protected void a() {
        disposables2.c();
        super.a();
    }

    /**
     * Dropped, not queued, while an earlier notice is stored and its s_() is false, even when the
     * news id differs.
     */
    public final void markNewsRead(final NewsModel news) {
        io.a.b.b_2 current = newsReadDisposable;
        if (current != null) {
            if (!current.s_()) {
                return;
            }
        }
        NewsViewModel newsInteractor = this.newsInteractor;
        newsReadDisposable = newsInteractor.markNewsRead(news.getId()).b(io.a.i.a_2.a()).a(io.a.i.a_2.a()).a((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                g.a.a_2.a("Notified news read with id:" + news.getId());
                io.a.b.b_2 disposable = AlertsNewsViewModel.this.newsReadDisposable;
                if (disposable != null) {
                    disposable.a();
                }
            }
        }, (io.a.d.e_2) NewsReadErrorHandler.INSTANCE);
    }

    /**
     * Both refreshes share one subscription. The refresh state pair carries true and then false as
     * its first value, with fromSwipe as its second. Calls made while a refresh is stored and its
     * s_() is false are dropped.
     */
    public final void refreshAll(final boolean fromSwipe) {
        g.a.a_2.a("Refreshing data");
        io.a.b.b_2 current = refreshDisposable;
        if (current != null) {
            if (!current.s_()) {
                return;
            }
        }
        NewsViewModel newsInteractor = this.newsInteractor;
        io.a.b_2 newsRefresh = newsInteractor.refreshNews();
        AlertsInteractor interactor = alertsInteractor;
        refreshDisposable = newsRefresh.a((io.a.f_2) interactor.refreshAlerts()).a((io.a.d.e_2) new io.a.d.e_2<io.a.b.b_2>() {
            @Override
            public final void a(io.a.b.b_2 subscription) {
                AlertsNewsViewModel.this.getRefreshState().a(new j_2(true, fromSwipe));
            }
        }).b(io.a.i.a_2.a()).a(io.a.i.a_2.a()).d((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                AlertsNewsViewModel.this.getRefreshState().a(new j_2(false, fromSwipe));
                // Fires the news refresh event after the state has been set back to false.
                AlertsNewsViewModel.this.getNewsInteractor().getRefreshEvent().a(true);
            }
        }).a((io.a.d.a_2) RefreshDoneHandler.INSTANCE, (io.a.d.e_2) RefreshErrorHandler.INSTANCE);
    }

    public final AlertsInteractor getAlertsInteractor() {
        AlertsInteractor interactor = alertsInteractor;
        return interactor;
    }

    /**
     * With fromCache and a cached list, the news is replayed without a request. Otherwise the page
     * goes through SingleExecutor, and RefreshCallback falls back to loadNews.
     */
    public final void requestNews(boolean fromCache) {
        if (fromCache) {
            ArrayList<NewsModel> newsItems = this.newsItems;
            if (newsItems != null) {
                p<AlertListResult> newsState = newsStateSubject;
                List<NewsModel> list = newsItems;
                newsState.b(new AlertListResult.AlertsResult(list));
                return;
            }
        }
        SingleExecutor.Companion executor = SingleExecutor.Companion;
        s unit = s.a;
        NewsViewModel newsInteractor = this.newsInteractor;
        // Kotlin lambda: shows a loaded page of news
        final class NewsPageCallback extends b.f.b.k implements b.f.a.b_2 {
            NewsPageCallback() {
                super(1);
            }

            @Override
            public Object a(Object o1) {
                a((n) o1);
                return s.a;
            }

            public final void a(n<? extends List<NewsModel>, String, Integer> it) {
                showNews(it.a(), it.b(), it.c());
            }
        }
        // Kotlin lambda: loads news from the interactor
        final class RefreshCallback extends b.f.b.k implements b.f.a.a_2 {
            RefreshCallback() {
                super(0);
            }

            public final void a() {
                loadNews();
            }

            @Override
            public Object invoke() {
                a();
                return s.a;
            }
        }
        addDisposable(SingleExecutor.Companion.execute(executor, unit, newsInteractor, (b.f.a.m) NewsRequestFunction.INSTANCE, null, null,
                (b.f.a.b_2) new NewsPageCallback(), null, (b.f.a.a_2) new RefreshCallback(), 88, null));
    }

    public final NewsViewModel getNewsInteractor() {
        NewsViewModel newsInteractor = this.newsInteractor;
        return newsInteractor;
    }

    /**
     * With fromCache and a cached list, the alerts are replayed with alertsPage. Otherwise the
     * alerts are fetched and appended to the cache.
     */
    public final void requestAlerts(boolean fromCache) {
        if (fromCache) {
            ArrayList<AlertModel> alertItems = this.alertItems;
            if (alertItems != null) {
                p<AlertListState> alertsState = alertsStateSubject;
                List<AlertModel> list = alertItems;
                int page = alertsPage;
                alertsState.b(new AlertListState.LoadedState(list, page));
                return;
            }
        }
        AlertsInteractor interactor = alertsInteractor;
        final io.a.b.b_2 loadAlerts = interactor.getAlerts().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a((io.a.d.e_2) new io.a.d.e_2<n<? extends List<AlertModel>, String, Integer>>() {
            @Override
            public final void a(n<? extends List<AlertModel>, String, Integer> n1) {
                AlertsNewsViewModel.this.alertsCursor = n1.b();
                AlertsNewsViewModel.this.alertsPage = n1.c();
                // The list stays null until the first page arrives, because loadMoreAlerts treats
                // null as nothing loaded yet.
                if (AlertsNewsViewModel.this.alertItems == null) {
                    AlertsNewsViewModel.this.alertItems = new ArrayList<>();
                }
                ArrayList<AlertModel> items = AlertsNewsViewModel.this.alertItems;
                items.addAll(n1.a());
                // Observers get only this page's items. The accumulated list is used only for
                // cached replays.
                AlertsNewsViewModel.this.getAlertsState().b(new AlertListState.LoadedState(n1.a(), n1.c()));
                AlertsNewsViewModel.this.loadingAlerts = false;
            }
        }, (io.a.d.e_2) new io.a.d.e_2<Throwable>() {
            @Override
            public final void a(Throwable e) {
                AlertsNewsViewModel.this.getAlertsState().b(new AlertListState.ErrorState(e.getMessage()));
                UiUtilsKt.logError(e);
                AlertsNewsViewModel.this.loadingAlerts = false;
            }
        });
        addDisposable(loadAlerts);
    }

    public final p<AlertListState> getAlertsState() {
        return this.alertsStateSubject;
    }

    public final p<AlertListResult> getNewsState() {
        return this.newsStateSubject;
    }

    public final p<j_2<Boolean, Boolean>> getRefreshState() {
        return this.refreshStateSubject;
    }

    /**
     * Ignored while a load runs. A null cursor before any page still loads the first page, but
     * after a page it means the end.
     */
    public final void loadMoreAlerts() {
        g.a.a_2.a("Gonna load more alerts");
        if (this.loadingAlerts) {
            g.a.a_2.c("Already loading");
            return;
        }
        // For example, the first call with a null cursor and null alertItems loads. After a page
        // that returned a null cursor, further calls stop.
        if (this.alertsCursor == null && this.alertItems != null) {
            g.a.a_2.c("Not gonna load, that was last page");
            return;
        }
        g.a.a_2.a("Loading alerts...");
        this.alertsLoadTrigger.c_(1);
    }

    public final void loadMoreNews() {
        g.a.a_2.a("Gonna load more news");
        if (this.loadingNews) {
            g.a.a_2.c("Already loading news");
            return;
        }
        if (this.newsCursor == null && this.newsItems != null) {
            g.a.a_2.c("Not gonna load, that was last page of news");
            return;
        }
        g.a.a_2.a("Loading news...");
        this.newsLoadTrigger.c_(1);
    }

    /**
     * Only records the request. The notice is sent by onAlertsScreenLeft.
     */
    public final void flagAlertsRead() {
        this.markAlertsReadPending = true;
    }

    public final void onAlertsScreenLeft() {
        markAlertsReadIfPending();
    }
}
