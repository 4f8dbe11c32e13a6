package io.fenlenix.neeogames.application.injection.module;

import io.fenlenix.neeogames.application.di.ConfigProviderFactory;
import io.fenlenix.neeogames.application.di.HelperModule;

/**
 * The factory AppComponent calls under this name; it is ConfigProviderFactory.
 */
public final class UserDetailsMapperFactory {
    private UserDetailsMapperFactory() {
    }

    public static ConfigProviderFactory create(HelperModule module) {
        return ConfigProviderFactory.create(module);
    }
}
