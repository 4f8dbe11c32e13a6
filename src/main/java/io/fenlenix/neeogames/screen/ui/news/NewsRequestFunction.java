/*
 * Two-argument Kotlin function that requestNews hands to SingleExecutor as its work. It ignores
 * the Unit argument and returns the interactor's requestNews result, a (list, cursor, page)
 * triple. It holds no state, so the single INSTANCE is shared.
 */
package io.fenlenix.neeogames.screen.ui.news;

import kotlin.Triple;
import kotlin.Unit;

import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;

import java.util.List;

final class NewsRequestFunction extends kotlin.jvm.internal.Lambda<Triple<? extends List<? extends NewsModel>, ? extends String, ? extends Integer>>
        implements kotlin.jvm.functions.Function2<Unit, NewsViewModel, Triple<? extends List<? extends NewsModel>, ? extends String, ? extends Integer>> {
    public static final NewsRequestFunction INSTANCE = new NewsRequestFunction();

    NewsRequestFunction() {
        // Arity 2 matches the Function2 it implements.
        super(2);
    }

    @Override
    public final Triple<List<NewsModel>, String, Integer> invoke(Unit s1, NewsViewModel requester) {
        return requester.requestNews();
    }
}
