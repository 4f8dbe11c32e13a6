/*
 * Hands AppComponent the data repository factory under a second class name through one static
 * create call. The call passes every argument on but changes where the request builder providers
 * stand, so this is the one place that has to match both parameter orders.
 */
package io.fenlenix.neeogames.application.injection.module;

import android.content.Context;

import io.fenlenix.neeogames.application.data.repository.service.ApiService;
import io.fenlenix.neeogames.application.di.ApplicationModule;
import io.fenlenix.neeogames.application.di.DataRepositoryFactory;
import io.fenlenix.neeogames.application.errors.ResponseErrorMapper;
import io.fenlenix.neeogames.application.request.ActivateKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.AlertRequestBuilder;
import io.fenlenix.neeogames.application.request.GameProgressRequestBuilder;
import io.fenlenix.neeogames.application.request.NewsRequestBuilder;
import io.fenlenix.neeogames.application.request.PhoneKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.PushTokenRequestBuilder;
import io.fenlenix.neeogames.application.request.UploadRequestBuilder;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.auth.TokenRefresher;
import io.fenlenix.neeogames.model.session.TokenStorage;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is DataRepositoryFactory. The request
 * builders arrive in AppComponent's order and go on in the order DataRepositoryFactory takes.
 */
public final class ApiRepositoryFactory {
    /**
     * Private, so no instance exists; the static create is the only entry point.
     */
    private ApiRepositoryFactory() {
    }

    public static DataRepositoryFactory create(
            ApplicationModule module,
            Provider<Context> contextProvider,
            Provider<UserPreferences> preferencesProvider,
            Provider<TokenStorage> tokenStorageProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<ResponseErrorMapper> responseErrorMapperProvider,
            Provider<TokenRefresher> tokenRefresherProvider,
            Provider<ActivateKeyRequestBuilder> activateKeyRequestBuilderProvider,
            Provider<PhoneKeyRequestBuilder> phoneKeyRequestBuilderProvider,
            Provider<GameProgressRequestBuilder> gameProgressRequestBuilderProvider,
            Provider<PushTokenRequestBuilder> pushTokenRequestBuilderProvider,
            Provider<AlertRequestBuilder> alertRequestBuilderProvider,
            Provider<NewsRequestBuilder> newsRequestBuilderProvider,
            Provider<UploadRequestBuilder> uploadRequestBuilderProvider) {
        // The first seven arguments and the upload builder keep their places; the other six move.
        // Counting the module as first, push token goes from 11th to 8th, alert from 12th to 9th,
        // news from 13th to 10th, phone key from 9th to 11th, game progress from 10th to 12th and
        // activate key from 8th to 13th. Upload stays 14th, and this method calls get() on none of
        // the providers.
        return DataRepositoryFactory.create(module, contextProvider, preferencesProvider, tokenStorageProvider, apiServiceProvider, responseErrorMapperProvider, tokenRefresherProvider, pushTokenRequestBuilderProvider, alertRequestBuilderProvider, newsRequestBuilderProvider, phoneKeyRequestBuilderProvider, gameProgressRequestBuilderProvider, activateKeyRequestBuilderProvider, uploadRequestBuilderProvider);
    }
}
