package io.fenlenix.neeogames.application.injection.module;

import io.fenlenix.neeogames.application.di.AppContextModule;
import io.fenlenix.neeogames.application.di.ContextFactory;

/**
 * The factory AppComponent calls under this name; it is ContextFactory.
 */
public final class AppContextFactory {
    private AppContextFactory() {
    }

    public static ContextFactory create(AppContextModule module) {
        return ContextFactory.create(module);
    }
}
