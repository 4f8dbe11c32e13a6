package io.fenlenix.neeogames.screen.ui.news;

/**
 * Only logs a failed news-read notice. There is no retry.
 */
final class NewsReadErrorHandler<T> implements io.a.d.e_2<Throwable> {
    public static final NewsReadErrorHandler INSTANCE = new NewsReadErrorHandler();

    NewsReadErrorHandler() {
    }

    @Override
    public final void a(Throwable e) {
        g.a.a_2.c("Error notifying news read:" + e);
    }
}
