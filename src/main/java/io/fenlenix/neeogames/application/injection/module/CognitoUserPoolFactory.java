/*
 * Hands AppComponent the Cognito user pool factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.injection.module;

import android.content.Context;

import com.amazonaws.regions.Regions;

import io.fenlenix.neeogames.application.di.AppModule;
import io.fenlenix.neeogames.application.di.CognitoUserPoolFactory2;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is CognitoUserPoolFactory2.
 */
public final class CognitoUserPoolFactory {
    /**
     * Private: the class holds only the static create.
     */
    private CognitoUserPoolFactory() {
    }

    public static CognitoUserPoolFactory2 create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<Regions> regionsProvider) {
        // The module, the context provider and the AWS Regions provider pass through in order;
        // none is read here.
        return CognitoUserPoolFactory2.create(module, contextProvider, regionsProvider);
    }
}
