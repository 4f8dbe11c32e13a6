package io.fenlenix.neeogames.screen.ui.news;

import b.n;
import b.s;

import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;

import java.util.List;

/**
 * Passed to SingleExecutor.execute. It ignores its first argument and returns
 * requester.requestNews().
 */
final class NewsRequestFunction extends b.f.b.k
        implements b.f.a.m<s, NewsViewModel, n<? extends List<? extends NewsModel>, ? extends String, ? extends Integer>> {
    public static final NewsRequestFunction INSTANCE = new NewsRequestFunction();

    NewsRequestFunction() {
        super(2);
    }

    @Override
    public final n<List<NewsModel>, String, Integer> a(s s1, NewsViewModel requester) {
        return requester.requestNews();
    }
}
