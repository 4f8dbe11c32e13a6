/*
 * Static helper that assigns an ImageLoader to the imageLoader field of a HomeGamesAdapter, with
 * no checks.
 */
package io.fenlenix.neeogames.screen.ui.home.bind;

import io.fenlenix.neeogames.screen.ui2.ImageLoader;

public final class ViewBinder {
    public static void bindModel(
        HomeGamesAdapter instance,
        ImageLoader imageLoaderValue
    ) {
        instance.imageLoader = imageLoaderValue;

    }
}
