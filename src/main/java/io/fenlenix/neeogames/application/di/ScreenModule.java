/*
 * Returns a new ImageLoader on each call, with no arguments or checks.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.screen.ui2.ImageLoader;

public final class ScreenModule {
    public final ImageLoader provideScreenViewModel() {
        return new ImageLoader();
    }
}
