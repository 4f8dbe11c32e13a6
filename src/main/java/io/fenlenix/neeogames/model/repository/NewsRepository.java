/*
 * Keeps a paged news feed in memory and pushes it to observers as a triple of news list,
 * pagination token and page number. Remote pages go through fetchNewsPage and insertNews, where
 * they are merged with the cached list, deduplicated by id, sorted newest first and emitted by a
 * BehaviorSubject. observeNews fetches only when the subject holds nothing yet and then follows
 * every later emission. markNewsRead flags a cached item as read, re-emits the page and hands the
 * id to NewsDeleter for the local database. Writes to the cached page synchronize on the subject
 * itself.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.mapper.AlertEntityMapper;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class NewsRepository {
    private final RemoteRepository remoteDataSource;
    /**
     * Latest merged state; it is null until the first insert and keeps the token and page of the
     * most recent fetch.
     */
    private Triple<List<NewsModel>, String, Integer> newsPage;
    /**
     * Replays the latest page to each new subscriber and also serves as the lock for newsPage.
     */
    private BehaviorSubject<Triple<List<NewsModel>, String, Integer>> newsSubject = BehaviorSubject.create();

    public NewsRepository(RemoteRepository remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }
    /**
     * Merges the fetched page into the cached news and emits the result
     */
    private Completable insertNews(final List<io.fenlenix.neeogames.model.domain.NewsModel> entities, final String paginationToken, final int page) {
        // The merge is deferred: it runs only when the returned Completable is subscribed, on the
        // subscribing thread.
        return new CompletableFromAction(new Action() {
            @Override
            public final void run() {
                synchronized (newsSubject) {
                    List<NewsModel> cached = null;
                   // On the first insert there is no cached list, so the merge uses the fetched
                   // entities alone.
                   if(newsPage != null) cached = newsPage.getFirst();
                   // The stored token and page always come from this fetch, even if it is an older
                   // page than one already merged.
                   newsPage = mergeNews(cached, entities, page, paginationToken);
                   newsSubject.onNext(newsPage);
                }
            }
        });
    }

    /**
     * Merges fetched entities with the cached news, drops duplicates by id
     * and sorts the result newest first
     */
    private Triple<List<NewsModel>, String, Integer> mergeNews(List<NewsModel> cached, List<io.fenlenix.neeogames.model.domain.NewsModel> entities, int page, String paginationToken) {
        List<NewsModel> combined = new ArrayList<>();
        List<NewsModel> models = new ArrayList<>();
        // Fetched news are added before cached ones, so on a shared id the fresh copy is kept and
        // the cached copy is dropped, along with any local change such as the read flag.
        models.addAll(new AlertEntityMapper().toModels(entities));
        if(cached != null) models.addAll(cached);
        // keep the first news for each id
        HashSet<Object> seenIds = new HashSet<>();
        List<NewsModel> distinct = new ArrayList<>();
        for (NewsModel model : models) {
            // HashSet.add returns false for an id already seen, so each later duplicate is
            // skipped.
            if (seenIds.add(model.getNewsId())) {
                distinct.add(model);
            }
        }
        combined.addAll(distinct);
        // sortedWith is stable, so news with equal times keep the order fetched first, then
        // cached.
        List<NewsModel> sorted = CollectionsKt.toMutableList(
                CollectionsKt.sortedWith(combined, new NewsDateComparator<NewsModel>()));
        return new Triple<>(sorted, paginationToken, page);
    }
    /**
     * Emits the cached news page
     */
    private Observable<Triple<List<NewsModel>, String, Integer>> getNewsData() {
        return newsSubject.hide();
    }

    private Completable fetchNews() {
        // Makes the same request as refreshNews, with no pagination token.
        return fetchNewsPage(null);
    }

    /**
     * Reads every stored news row synchronously on the calling thread and wraps it as page 0 with
     * a null token; it neither reads nor updates the in-memory cache and emits nothing.
     */
    public Triple<List<NewsModel>, String, Integer> loadNews() {
        List<NewsModel> models = new AlertEntityMapper()
                .toModels(NeeoDatabase.Companion.getInstance()
                        .getNewsRepository()
                        .getAll());
        return new Triple<List<NewsModel>, String, Integer>(models, null, 0);
    }

    /**
     * Deletes the news with this id from the local database
     */
    private void logNewsEvent(String newsId){
        // Passes the id and database to NewsDeleter through SingleExecutor and leaves the
        // remaining arguments null.
        SingleExecutor.Companion.executeAsync$default(
                SingleExecutor.Companion
                , newsId
                , NeeoDatabase.Companion.getInstance()
                , NewsDeleter.INSTANCE
                , null
                , null
                , null
                , null
                , null
                , 248
                , null);
    }

    /**
     * Marks the news as read through the remote data source.
     * @param newsId of news which need to mark as read
     */
    public Completable dismissNews(String newsId) {
        // Only the server is told here; the local read flag is set separately by markNewsRead.
        return remoteDataSource.markNewsRead(newsId);
    }

    /**
     * Fetches the first page when nothing is cached yet,
     * then emits the cached news.
     */
    public Observable<Triple<List<NewsModel>, String, Integer>> observeNews() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check runs at each subscription, so every new subscriber decides afresh
                // whether a fetch is needed.
                return newsSubject.hasValue();
            }
        })
                .flatMapCompletable(new Function<Boolean, CompletableSource>() {
                    @Override
                    public final CompletableSource apply(Boolean hasValue) {
                        // When the subject is empty, the fetched page is inserted before
                        // getNewsData is subscribed, so the first emission already holds it; a
                        // failed fetch ends the stream with that error.
                        return hasValue
                                /**
                                 * if nothing is cached yet, call refresh
                                 */
                                ? Completable.complete()
                                : fetchNews();
                    }
                })
                .andThen(getNewsData());
    }

    public void markNewsRead(final String newsId) {
        // The delete is started before the lock and before the cache check, so it runs even when
        // nothing is cached.
        logNewsEvent(newsId);
        synchronized (newsSubject) {
            // With nothing cached there is no item to flag and nothing is emitted.
            if (newsPage == null) return;
            List<NewsModel> newsList = newsPage.getFirst();
            if (newsList != null) {
                Iterator<NewsModel> iterator = newsList.iterator();
                NewsModel news = null;
                while (iterator.hasNext()) {
                    NewsModel item = iterator.next();
                   if(Intrinsics.areEqual((Object)item.getNewsId(), (Object)newsId)) {
                       news = item;
                       break;
                   }
                }
                // Only the first item with a matching id changes; if nothing matches, the
                // unchanged page is still re-emitted.
                if(news != null) news.setRead(true);
            }
            // The same triple is emitted again because its list was changed in place.
            newsSubject.onNext(newsPage);
        }
    }

    public Completable refreshNews() {
        // Reloads without a token, and the result is merged into the cached list rather than
        // replacing it.
        return fetchNewsPage(null);
    }

    public Completable fetchNewsPage(String paginationToken) {
        return remoteDataSource.getRequestedNews(paginationToken)
                .flatMapCompletable(new Function<Triple<? extends List<io.fenlenix.neeogames.model.domain.NewsModel>, String, Integer>, CompletableSource>() {
                    @Override
                    public Completable apply(Triple<? extends List<io.fenlenix.neeogames.model.domain.NewsModel>, String, Integer> it) {
                        // Each fetched page goes through insertNews, which merges it and emits the
                        // result.
                        return insertNews(it.getFirst(), it.getSecond(), it.getThird().intValue());
                    }
                });
    }
}
