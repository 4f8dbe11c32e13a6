/*
 * Exposes news loading, refreshing and read marking from NewsRepository, plus an authorized
 * LiveData flag. Page loads are gated on AppUtils.observeWalletPresence, so an unauthorized user
 * gets an empty completion instead of a fetch. requestNews and observeNews post true to the flag
 * before reading news, and nothing in this class sets it back to false.
 */
package io.fenlenix.neeogames.model.interactor;

import androidx.lifecycle.MutableLiveData;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.repository.NewsRepository;
import io.fenlenix.neeogames.screen.ui2.AppUtils;

import java.util.List;

import timber.log.Timber;

public final class NewsViewModel {

    private final UserPreferences prefs;
    private final NewsRepository newsRepository;
    /**
     * Starts false; only requestNews, observeNews and getNews change it, each by posting true.
     */
    private final MutableLiveData<Boolean> authorized;

    public NewsViewModel(UserPreferences prefs, NewsRepository newsRepository) {
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        Intrinsics.checkParameterIsNotNull(newsRepository, "newsRepository");
        this.prefs = prefs;
        this.newsRepository = newsRepository;
        // LiveData.setValue must run on the main thread, so this class has to be constructed
        // there. Later updates use postValue, which any thread may call.
        MutableLiveData<Boolean> authorizedState = new MutableLiveData<>();
        authorizedState.setValue(false);
        this.authorized = authorizedState;
    }

    // Accessor used by the anonymous callbacks below.
    public static final NewsRepository getNewsRepository(NewsViewModel viewModel) {
        return viewModel.newsRepository;
    }

    public final MutableLiveData<Boolean> getAuthorized() {
        return this.authorized;
    }

    /**
     * Returns the same LiveData as getAuthorized, not a separate event stream.
     */
    public final MutableLiveData<Boolean> getRefreshEvent() {
        return getAuthorized();
    }

    /**
     * For each authorization value emitted, fetches the page when it is true. When it is false, it
     * logs a warning and completes without fetching.
     */
    public final Completable loadNewsPage(String page) {
        final String page2 = page;
        Completable completable = AppUtils.observeWalletPresence(this.prefs).flatMapCompletable((Function) new Function<Boolean, CompletableSource>() {
            @Override
            public final CompletableSource apply(Boolean authorized) {
                Intrinsics.checkParameterIsNotNull(authorized, "authorized");
                Completable source;
                if (authorized.booleanValue()) {
                    source = NewsViewModel.getNewsRepository(NewsViewModel.this).fetchNewsPage(page2);
                } else {
                    Timber.w("User isn't authorized!", new Object[0]);
                    source = Completable.complete();
                }
                return source;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "isUserAuthorized(prefs)\n…          }\n            }");
        return completable;
    }

    public final Completable refreshNews() {
        return this.newsRepository.refreshNews();
    }

    /**
     * Marks the item read locally only after dismissNews completes. If the dismissal fails, the
     * local mark is skipped and the error reaches the subscriber.
     */
    public final Completable markNewsRead(final String newsId) {
        Intrinsics.checkParameterIsNotNull(newsId, "newsId");
        Completable completable = this.newsRepository.dismissNews(newsId).doOnComplete((Action) new Action() {
            @Override
            public final void run() {
                NewsViewModel.getNewsRepository(NewsViewModel.this).markNewsRead(newsId);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "newsRepository.notifyNew…ry.markNewsRead(newsId) }");
        return completable;
    }

    /**
     * Posts true before the synchronous load, so observers see the flag set even if loadNews
     * throws.
     */
    public final Triple<List<NewsModel>, String, Integer> requestNews() {
        this.authorized.postValue(Boolean.valueOf(true));
        return this.newsRepository.loadNews();
    }

    public final Observable<Triple<List<NewsModel>, String, Integer>> observeNews() {
        this.authorized.postValue(Boolean.valueOf(true));
        return this.newsRepository.observeNews();
    }

    /**
     * Same as observeNews, including posting true on every call.
     */
    public final Observable<Triple<List<NewsModel>, String, Integer>> getNews() {
        return observeNews();
    }
}
