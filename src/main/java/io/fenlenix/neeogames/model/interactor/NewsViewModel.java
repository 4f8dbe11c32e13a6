package io.fenlenix.neeogames.model.interactor;

import androidx.lifecycle.p;

import b.n;

import io.a.b_2;
import io.a.l;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.repository.NewsRepository;
import io.fenlenix.neeogames.screen.ui2.AppUtils;

import java.util.List;

/**
 * Ties news loading to the wallet state in prefs and holds an authorized flag that the read
 * methods set.
 */
public final class NewsViewModel {

    private final UserPreferences prefs;
    private final NewsRepository newsRepository;
    private final p<Boolean> authorized;

    public NewsViewModel(UserPreferences prefs, NewsRepository newsRepository) {
        b.f.b.j.b(prefs, "prefs");
        b.f.b.j.b(newsRepository, "newsRepository");
        this.prefs = prefs;
        this.newsRepository = newsRepository;
        p<Boolean> authorizedState = new p<>();
        authorizedState.b(false);
        this.authorized = authorizedState;
    }

    // Accessor used by the anonymous callbacks below.
    public static final NewsRepository getNewsRepository(NewsViewModel viewModel) {
        return viewModel.newsRepository;
    }

    public final p<Boolean> getAuthorized() {
        return this.authorized;
    }

    /**
     * The page is requested only when observeWalletPresence yields true for prefs. On false,
     * fetchNewsPage is never called and only a warning is written.
     */
    public final b_2 fetchNews(String page) {
        final String page2 = page;
        b_2 completable = AppUtils.observeWalletPresence(this.prefs).c((io.a.d.f_2) new io.a.d.f_2<Boolean, io.a.f_2>() {
            @Override
            public final io.a.f_2 a(Boolean authorized) {
                b.f.b.j.b(authorized, "authorized");
                b_2 source;
                if (authorized.booleanValue()) {
                    source = NewsViewModel.getNewsRepository(NewsViewModel.this).fetchNewsPage(page2);
                } else {
                    g.a.a_2.c("User isn't authorized!", new Object[0]);
                    source = b_2.a();
                }
                return source;
            }
        });
        b.f.b.j.a(completable, "isUserAuthorized(prefs)\n…          }\n            }");
        return completable;
    }

    public final b_2 refreshNews() {
        return this.newsRepository.refreshNews();
    }

    /**
     * markNewsRead sits inside a callback chained to dismissNews, so it does not run when readNews
     * is called. It always uses the same newsId.
     */
    public final b_2 readNews(final String newsId) {
        b.f.b.j.b(newsId, "newsId");
        b_2 completable = this.newsRepository.dismissNews(newsId).b((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                NewsViewModel.getNewsRepository(NewsViewModel.this).markNewsRead(newsId);
            }
        });
        b.f.b.j.a(completable, "newsRepository.notifyNew…ry.markNewsRead(newsId) }");
        return completable;
    }

    /**
     * Both read methods pass true to authorized before returning repository data. fetchNews never
     * changes the flag.
     */
    public final n<List<NewsModel>, String, Integer> getNewsWithMeta() {
        this.authorized.a(Boolean.valueOf(true));
        return this.newsRepository.loadNews();
    }

    public final l<n<List<NewsModel>, String, Integer>> observeNews() {
        this.authorized.a(Boolean.valueOf(true));
        return this.newsRepository.observeNews();
    }
}
