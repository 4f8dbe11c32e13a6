/*
 * Logs a failed news-read call as a warning; as a supplied error callback, it keeps RxJava from
 * reporting the error as unhandled.
 */
package io.fenlenix.neeogames.screen.ui.news;

final class NewsReadErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final NewsReadErrorHandler INSTANCE = new NewsReadErrorHandler();

    NewsReadErrorHandler() {
    }

    @Override
    public final void accept(Throwable e) {
        timber.log.Timber.w("Error notifying news read:" + e);
    }
}
