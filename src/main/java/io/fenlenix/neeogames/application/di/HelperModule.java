/*
 * Creates the helper objects that the provider factories in this package hand to Dagger, building
 * a new instance on each call. Methods that take a Gson or a Context throw on a null argument
 * before constructing anything; the others take no input.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.model.security.AlertFilter;
import io.fenlenix.neeogames.model.security.CognitoAttributesBuilder;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.fenlenix.neeogames.model.security.KeyCounter;
import io.fenlenix.neeogames.model.security.Placeholder;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.security.WalletKeyStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Module that provides application wide helper components.
 */
public class HelperModule {
    /**
     * Called through AccountProviderFactory; returns a new AlertFilter each time, with no shared
     * state.
     */
    public AlertFilter provideAccount() {
        return new AlertFilter();
    }

    public InputValidator provideSession() {
        return new InputValidator();
    }

    /**
     * Throws before construction when gson is null; the Gson passed in here is the one the
     * WalletKeyStore receives.
     */
    public WalletKeyStore provideStore(Gson gson) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        return new WalletKeyStore(gson);
    }

    public KeyCounter provideRepository() {
        return new KeyCounter();
    }

    public Placeholder provideCache() {
        return new Placeholder();
    }

    /**
     * Receives the Gson that ApiProviderFactory pulls from its provider and wraps it in a new
     * parser; a null gson throws here.
     */
    public GameResponseParser provideApi(Gson gson) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        return new GameResponseParser(gson);
    }

    public GamePeriodChecker provideSettings() {
        return new GamePeriodChecker();
    }

    /**
     * Each call builds a new CognitoAttributesBuilder bound to the given context, which
     * ContextStoreProviderFactory supplies.
     */
    public CognitoAttributesBuilder provideStorage(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        final CognitoAttributesBuilder instance = new CognitoAttributesBuilder(context);
        return instance;
    }

    public UserDetailsMapper provideConfig() {
        return new UserDetailsMapper();
    }
}
