package io.fenlenix.neeogames.application.injection.module;

import io.fenlenix.neeogames.application.di.AppModule;
import io.fenlenix.neeogames.application.di.ResponseConverterFactory;

/**
 * The factory AppComponent calls under this name; it is ResponseConverterFactory.
 */
public final class CognitoErrorHandlerFactory {
    private CognitoErrorHandlerFactory() {
    }

    public static ResponseConverterFactory create(AppModule module) {
        return ResponseConverterFactory.create(module);
    }
}
