/*
 * Hands AppComponent the secure preferences factory under a second class name by forwarding its
 * one static create call.
 */
package io.fenlenix.neeogames.application.injection.module;

import android.content.Context;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.di.ApplicationModule;
import io.fenlenix.neeogames.application.di.SecurePreferencesFactory;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is SecurePreferencesFactory.
 */
public final class UserPreferencesFactory {
    /**
     * Private, so the class is never instantiated.
     */
    private UserPreferencesFactory() {
    }

    public static SecurePreferencesFactory create(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<Gson> gsonProvider) {
        // The module, the context provider and the Gson provider pass through in order; none is
        // read here.
        return SecurePreferencesFactory.create(module, contextProvider, gsonProvider);
    }
}
