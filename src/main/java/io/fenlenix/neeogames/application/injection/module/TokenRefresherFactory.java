/*
 * Hands AppComponent the auth handler factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.injection.module;

import io.fenlenix.neeogames.application.di.AuthHandlerFactory;
import io.fenlenix.neeogames.application.di.AuthModule;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is AuthHandlerFactory.
 */
public final class TokenRefresherFactory {
    private TokenRefresherFactory() {
    }

    /**
     * Takes an AuthModule rather than the application module, since AuthHandlerFactory is built
     * from that module.
     */
    public static AuthHandlerFactory create(
            AuthModule module,
            Provider<CognitoAuthManager> authManagerProvider) {
        // The module and the auth manager provider pass through in order; neither is read here.
        return AuthHandlerFactory.create(module, authManagerProvider);
    }
}
