/*
 * Stores the given ImageLoader into the adapter's imageLoader field, replacing whatever it held.
 */
package io.fenlenix.neeogames.screen.ui.news;

public final class HomeBinder {
    public static void setImageLoader(io.fenlenix.neeogames.screen.ui.news.NewsAdapter arg, io.fenlenix.neeogames.screen.ui2.ImageLoader imageLoader) {
        arg.imageLoader = imageLoader;
    }
}
