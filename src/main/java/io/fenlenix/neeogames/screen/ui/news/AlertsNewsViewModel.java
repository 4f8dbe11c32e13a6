/*
 * Keeps the alerts and news lists for one screen and exposes their state through three LiveData
 * holders that the UI observes. Each list has a cached copy with its cursor and page. A first load
 * (requestAlerts, requestNews) may replay that cache instead of fetching. Later pages come from a
 * paginator that loadMoreAlerts or loadMoreNews feed through a PublishProcessor, which runs page
 * loads one at a time. refreshAll refreshes news, then alerts, and reports progress through the
 * refresh state, while markNewsRead and the pending alerts-read flag send read notices. The
 * interactor fields are used without null checks, so they must be filled before any load, refresh
 * or read call.
 */
package io.fenlenix.neeogames.screen.ui.news;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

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

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Handles business logic for the alerts screen
 */
public final class AlertsNewsViewModel extends DisposableViewModel {
    /**
     * Written by the alerts load, so requestAlerts(true) replays the last alerts page number.
     */
    private int alertsPage;
    /**
     * Page number of the last news page shown; only showNews writes it.
     */
    private int newsPage;
    /**
     * Cursor for the next news page; when it is null and newsItems is non-null, loadMoreNews
     * treats that as the end of the list.
     */
    private String newsCursor;
    /**
     * Last news page shown, null until the first page arrives; requestNews(true) replays it.
     */
    private ArrayList<NewsModel> newsItems;
    /**
     * True while a news page load runs; loadMoreNews refuses to trigger another while it is set.
     */
    private boolean loadingNews;
    /**
     * Cursor for the next alerts page; when it is null and alertItems is non-null, loadMoreAlerts
     * treats that as the last page.
     */
    private String alertsCursor;
    /**
     * Alerts gathered so far, appended to by every result in requestAlerts; null until the first
     * result.
     */
    private ArrayList<AlertModel> alertItems;
    /**
     * True while an alerts page load runs; loadMoreAlerts refuses to trigger another while it is
     * set.
     */
    private boolean loadingAlerts;
    /**
     * Public so it can be assigned from outside, as InteractorBinder does.
     */
    public AlertsInteractor alertsInteractor;
    public NewsViewModel newsInteractor;
    /**
     * Holds the two paginator subscriptions so onCleared can stop them; other loads go through
     * addDisposable instead.
     */
    private final CompositeDisposable disposables2;
    private final MutableLiveData<AlertListState> alertsStateSubject = new MutableLiveData<>();
    private final MutableLiveData<AlertListResult> newsStateSubject = new MutableLiveData<>();
    /**
     * Pair of (refresh running, started from swipe), posted at the start and end of refreshAll.
     */
    private final MutableLiveData<Pair<Boolean, Boolean>> refreshStateSubject = new MutableLiveData<>();
    /**
     * Subscription of the current refresh; refreshAll ignores new requests while it is not
     * disposed.
     */
    private Disposable refreshDisposable;
    /**
     * Set by flagAlertsRead and cleared when the screen is left, so each flag leads to at most one
     * read notice.
     */
    private boolean markAlertsReadPending;
    /**
     * In-flight alerts-read call; notifyAlertsRead skips a new call while this one is not
     * disposed.
     */
    private Disposable alertsReadDisposable;
    /**
     * In-flight news-read call; markNewsRead skips a new call while this one is not disposed.
     */
    private Disposable newsReadDisposable;
    /**
     * Each value pushed here starts one alerts page load; the value itself is never read.
     */
    private final PublishProcessor<Integer> alertsLoadTrigger = PublishProcessor.create();
    private final PublishProcessor<Integer> newsLoadTrigger = PublishProcessor.create();

    public AlertsNewsViewModel() {
        disposables2 = new CompositeDisposable();
        NeeoApplication.Companion.getAppComponent().inject(this);
        // The cursor is read when each trigger arrives, not at subscription, so every load uses
        // the latest cursor.
        // A failed page, also the error handler of the whole stream.
        final Consumer<Throwable> alertsFailed = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e1) {
                // Clears the flag so loadMoreAlerts accepts the next trigger after a failure.
                AlertsNewsViewModel.this.loadingAlerts = false;
                // setValue needs the main thread, and in both places this handler is used it sits
                // after observeOn(mainThread).
                AlertsNewsViewModel.this.getAlertsState().setValue(new AlertListState.ErrorState(e1.getMessage()));
                UiUtilsKt.logError(e1);
            }
        };
        // onBackpressureDrop discards triggers that concatMapCompletable has not asked for, so
        // bursts cannot pile up, and concatMapCompletable runs the page loads one at a time, in
        // order.
        final Disposable alertsPaginator = this.alertsLoadTrigger.onBackpressureDrop().concatMapCompletable((Function) new Function<Integer, CompletableSource>() {
            @Override
            public final Completable apply(Integer it) {
                Timber.d("Loading alerts");
                AlertsNewsViewModel.this.loadingAlerts = true;
                // postValue rather than setValue, because this runs on whatever thread called
                // onNext.
                AlertsNewsViewModel.this.getAlertsState().postValue(AlertListState.EmptyState.INSTANCE);
                // doOnError reports the failure, then onErrorComplete turns it into completion, so
                // the outer stream survives and later triggers still load.
                return AlertsNewsViewModel.this.getAlertsInteractor().loadAlertsPage(AlertsNewsViewModel.this.alertsCursor).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnError(alertsFailed).onErrorComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) new Action() {
            @Override
            public final void run() {
                AlertsNewsViewModel.this.loadingAlerts = false;
            }
        }, (Consumer) alertsFailed);
        // Kept in disposables2 so onCleared stops this paginator.
        disposables2.add(alertsPaginator);

        // Same role as alertsFailed, but it posts a FailureResult to the news state.
        final Consumer<Throwable> newsFailed = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e1) {
                AlertsNewsViewModel.this.loadingNews = false;
                AlertsNewsViewModel.this.getNewsState().setValue(new AlertListResult.FailureResult(e1.getMessage()));
                UiUtilsKt.logError(e1);
            }
        };
        // Mirrors the alerts paginator: one news page at a time, with errors turned into
        // completion so later triggers still run.
        final Disposable newsPaginator = this.newsLoadTrigger.onBackpressureDrop().concatMapCompletable((Function) new Function<Integer, CompletableSource>() {
            @Override
            public final Completable apply(Integer it) {
                Timber.d("Loading news");
                AlertsNewsViewModel.this.loadingNews = true;
                // Posted because onNext may come from any thread.
                AlertsNewsViewModel.this.getNewsState().postValue(AlertListResult.EmptyResult.INSTANCE);
                return AlertsNewsViewModel.this.getNewsInteractor().loadNewsPage(AlertsNewsViewModel.this.newsCursor).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnError(newsFailed).onErrorComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) new Action() {
            @Override
            public final void run() {
                AlertsNewsViewModel.this.loadingNews = false;
            }
        }, (Consumer) newsFailed);
        disposables2.add(newsPaginator);
    }

    /**
     * Replaces the cached news with this page instead of appending to it. The page number is
     * stored in newsPage.
     */
    private final void showNews(List<NewsModel> list, String newsCursor, int pageNewsAlerts) {
        this.newsCursor = newsCursor;
        this.newsPage = pageNewsAlerts;
        this.newsItems = new ArrayList<>(list);
        newsStateSubject.setValue(new AlertListResult.AlertsResult(list));
        // Lets loadMoreNews accept its next trigger.
        this.loadingNews = false;
    }

    /**
     * Subscribes to the interactor's news source and hands each (list, cursor, page) result to
     * showNews; an error posts a FailureResult and clears the loading flag instead.
     */
    private final void loadNews() {
        NewsViewModel newsInteractor = this.newsInteractor;
        final Disposable loadNews = newsInteractor.getNews().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Triple<? extends List<NewsModel>, String, Integer>>() {
            @Override
            public final void accept(Triple<? extends List<NewsModel>, String, Integer> n1) {
                AlertsNewsViewModel.this.showNews(n1.getFirst(), n1.getSecond(), n1.getThird());
            }
        }, (Consumer) new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                AlertsNewsViewModel.this.getNewsState().setValue(new AlertListResult.FailureResult(e.getMessage()));
                UiUtilsKt.logError(e);
                AlertsNewsViewModel.this.loadingNews = false;
            }
        });
        addDisposable(loadNews);
    }

    /**
     * Sends the alerts-read notice only if flagAlertsRead was called since the last send. Example:
     * flag, leave, leave sends one notice, and the second leave only logs.
     */
    private final void markAlertsReadIfPending() {
        if (markAlertsReadPending) {
            Timber.d("alerts read");
            notifyAlertsRead();
            // Cleared even when notifyAlertsRead skipped the call because an earlier one was still
            // running.
            markAlertsReadPending = false;
        } else {
            Timber.d("left without alerts read");
        }
    }

    /**
     * Starts the alerts-read call unless a previous one is still running; its completion action
     * disposes the stored subscription so a later call can start.
     */
    private final void notifyAlertsRead() {
        Disposable current = alertsReadDisposable;
        if (current != null) {
            if (!current.isDisposed()) {
                return;
            }
        }
        AlertsInteractor interactor = alertsInteractor;
        // Runs on the computation scheduler because the callbacks here only log and touch no
        // LiveData.
        alertsReadDisposable = interactor.markAlertsRead().subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe((Action) new Action() {
            @Override
            public final void run() {
                Timber.d("Notified general alerts read");
                Disposable disposable = AlertsNewsViewModel.this.alertsReadDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }, (Consumer) AlertsReadErrorHandler.INSTANCE);
    }

    @Override
    protected void onCleared() {
        // Stops both paginators before the base class clears.
        disposables2.clear();
        super.onCleared();
    }

    /**
     * Sends a read notice for one news item; while an earlier notice is in flight the new one is
     * dropped, not queued. A null news throws NullPointerException at getNewsId.
     */
    public final void markNewsRead(final NewsModel news) {
        Disposable current = newsReadDisposable;
        if (current != null) {
            if (!current.isDisposed()) {
                return;
            }
        }
        NewsViewModel newsInteractor = this.newsInteractor;
        newsReadDisposable = newsInteractor.markNewsRead(news.getNewsId()).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe((Action) new Action() {
            @Override
            public final void run() {
                Timber.d("Notified news read with id:" + news.getNewsId());
                Disposable disposable = AlertsNewsViewModel.this.newsReadDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }, (Consumer) NewsReadErrorHandler.INSTANCE);
    }

    /**
     * Refreshes news and then alerts, chained by andThen so alerts start only after news
     * completes; a call made while a refresh runs returns without effect. fromSwipe is passed
     * through unchanged in both posted pairs.
     */
    public final void refreshAll(final boolean fromSwipe) {
        Timber.d("Refreshing data");
        Disposable current = refreshDisposable;
        if (current != null) {
            if (!current.isDisposed()) {
                return;
            }
        }
        NewsViewModel newsInteractor = this.newsInteractor;
        Completable newsRefresh = newsInteractor.refreshNews();
        AlertsInteractor interactor = alertsInteractor;
        refreshDisposable = newsRefresh.andThen((CompletableSource) interactor.refreshAlerts()).doOnSubscribe((Consumer) new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable subscription) {
                // doOnSubscribe sits above subscribeOn(computation), so this runs on a computation
                // thread, hence postValue.
                AlertsNewsViewModel.this.getRefreshState().postValue(new Pair(true, fromSwipe));
            }
        }).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).doFinally((Action) new Action() {
            @Override
            public final void run() {
                // doFinally runs after completion, error or disposal, so the refresh state returns
                // to false however the chain ends, and the interactor's refresh event is then
                // posted.
                AlertsNewsViewModel.this.getRefreshState().postValue(new Pair(false, fromSwipe));
                AlertsNewsViewModel.this.getNewsInteractor().getRefreshEvent().postValue(true);
            }
        }).subscribe((Action) RefreshDoneHandler.INSTANCE, (Consumer) RefreshErrorHandler.INSTANCE);
    }

    public final AlertsInteractor getAlertsInteractor() {
        AlertsInteractor interactor = alertsInteractor;
        return interactor;
    }

    /**
     * With fromCache and a cached page, replays it and returns. Otherwise it hands
     * SingleExecutor.execute three callbacks: NewsRequestFunction, which asks the interactor for a
     * page; NewsPageCallback, which shows a page; and RefreshCallback, which runs loadNews. When
     * each one runs is decided inside execute.
     */
    public final void requestNews(boolean fromCache) {
        if (fromCache) {
            ArrayList<NewsModel> newsItems = this.newsItems;
            if (newsItems != null) {
                MutableLiveData<AlertListResult> newsState = newsStateSubject;
                List<NewsModel> list = newsItems;
                // Replays the cached list without touching the cursor, page or loading flag.
                newsState.setValue(new AlertListResult.AlertsResult(list));
                return;
            }
        }
        SingleExecutor.Companion executor = SingleExecutor.Companion;
        Unit unit = Unit.INSTANCE;
        NewsViewModel newsInteractor = this.newsInteractor;
        // Kotlin lambda: shows a loaded page of news
        final class NewsPageCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            NewsPageCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                a((Triple) o1);
                return Unit.INSTANCE;
            }

            /**
             * Unpacks the triple as list, cursor and page for showNews.
             */
            public final void a(Triple<? extends List<NewsModel>, String, Integer> it) {
                showNews(it.getFirst(), it.getSecond(), it.getThird());
            }
        }
        // Kotlin lambda: loads news from the interactor
        final class RefreshCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            RefreshCallback() {
                super(0);
            }

            public final void a() {
                loadNews();
            }

            @Override
            public Object invoke() {
                a();
                return Unit.INSTANCE;
            }
        }
        addDisposable(SingleExecutor.Companion.execute(executor, unit, newsInteractor, (kotlin.jvm.functions.Function2) NewsRequestFunction.INSTANCE, null, null,
                (kotlin.jvm.functions.Function1) new NewsPageCallback(), null, (kotlin.jvm.functions.Function0) new RefreshCallback(), 88, null));
    }

    public final NewsViewModel getNewsInteractor() {
        NewsViewModel newsInteractor = this.newsInteractor;
        return newsInteractor;
    }

    /**
     * With fromCache and a non-null cache, replays every cached alert with the stored page.
     * Otherwise it subscribes to the interactor's alerts, and each result updates the cursor and
     * page and is appended to the cache, but the posted state carries only that result's items.
     * Example: results of 10 items at page 1, then 5 items at page 2, leave 15 cached, while the
     * second state holds 5 items and page 2.
     */
    public final void requestAlerts(boolean fromCache) {
        if (fromCache) {
            ArrayList<AlertModel> alertItems = this.alertItems;
            if (alertItems != null) {
                MutableLiveData<AlertListState> alertsState = alertsStateSubject;
                List<AlertModel> list = alertItems;
                int page = alertsPage;
                alertsState.setValue(new AlertListState.LoadedState(list, page));
                return;
            }
        }
        AlertsInteractor interactor = alertsInteractor;
        final Disposable loadAlerts = interactor.getAlerts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Triple<? extends List<AlertModel>, String, Integer>>() {
            @Override
            public final void accept(Triple<? extends List<AlertModel>, String, Integer> n1) {
                AlertsNewsViewModel.this.alertsCursor = n1.getSecond();
                AlertsNewsViewModel.this.alertsPage = n1.getThird();
                // Created lazily, so a null list keeps meaning nothing has loaded yet, which
                // loadMoreAlerts relies on.
                if (AlertsNewsViewModel.this.alertItems == null) {
                    AlertsNewsViewModel.this.alertItems = new ArrayList<>();
                }
                ArrayList<AlertModel> items = AlertsNewsViewModel.this.alertItems;
                items.addAll(n1.getFirst());
                AlertsNewsViewModel.this.getAlertsState().setValue(new AlertListState.LoadedState(n1.getFirst(), n1.getThird()));
                AlertsNewsViewModel.this.loadingAlerts = false;
            }
        }, (Consumer) new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                AlertsNewsViewModel.this.getAlertsState().setValue(new AlertListState.ErrorState(e.getMessage()));
                UiUtilsKt.logError(e);
                AlertsNewsViewModel.this.loadingAlerts = false;
            }
        });
        addDisposable(loadAlerts);
    }

    public final MutableLiveData<AlertListState> getAlertsState() {
        return this.alertsStateSubject;
    }

    public final MutableLiveData<AlertListResult> getNewsState() {
        return this.newsStateSubject;
    }

    public final MutableLiveData<Pair<Boolean, Boolean>> getRefreshState() {
        return this.refreshStateSubject;
    }

    public final void loadMoreAlerts() {
        Timber.d("Gonna load more alerts");
        if (this.loadingAlerts) {
            Timber.w("Already loading");
            return;
        }
        // A null cursor ends paging only once alertItems exists. Example: a null cursor with 20
        // cached alerts returns here, while a null cursor with no cache still lets the first page
        // load.
        if (this.alertsCursor == null && this.alertItems != null) {
            Timber.w("Not gonna load, that was last page");
            return;
        }
        Timber.d("Loading alerts...");
        this.alertsLoadTrigger.onNext(1);
    }

    /**
     * Same rules as loadMoreAlerts, using newsCursor and newsItems.
     */
    public final void loadMoreNews() {
        Timber.d("Gonna load more news");
        if (this.loadingNews) {
            Timber.w("Already loading news");
            return;
        }
        if (this.newsCursor == null && this.newsItems != null) {
            Timber.w("Not gonna load, that was last page of news");
            return;
        }
        Timber.d("Loading news...");
        this.newsLoadTrigger.onNext(1);
    }

    /**
     * Only records the request; the notice is sent when onAlertsScreenLeft runs.
     */
    public final void flagAlertsRead() {
        this.markAlertsReadPending = true;
    }

    public final void onAlertsScreenLeft() {
        markAlertsReadIfPending();
    }
}
