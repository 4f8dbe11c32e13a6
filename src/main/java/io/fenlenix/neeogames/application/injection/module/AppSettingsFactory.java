/*
 * Hands AppComponent the plain preferences factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.injection.module;

import android.content.Context;

import io.fenlenix.neeogames.application.di.ApplicationModule;
import io.fenlenix.neeogames.application.di.PlainPreferencesFactory;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is PlainPreferencesFactory.
 */
public final class AppSettingsFactory {
    private AppSettingsFactory() {
    }

    public static PlainPreferencesFactory create(
            ApplicationModule module,
            Provider<Context> contextProvider) {
        // The module and the context provider pass through in order; neither is read here.
        return PlainPreferencesFactory.create(module, contextProvider);
    }
}
