/*
 * Assembles the RemoteRepository for the injection graph from fourteen inputs: the
 * ApplicationModule plus one provider per constructor argument. get() resolves all thirteen
 * providers in parameter-list order and hands the results to the static provideRemoteRepository.
 * That method calls ApplicationModule.provideRemoteRepository and rejects a null result. The
 * factory caches nothing, so every get() triggers a get() on each provider and builds a new
 * repository through the module. create and the constructor take the same arguments in the same
 * order.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.data.repository.service.ApiService;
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

public final class DataRepositoryFactory implements Factory<RemoteRepository> {
    private final ApplicationModule module;
    /**
     * There is one provider per repository dependency. Each is asked for a value only when get()
     * runs, not when the factory is built, so a provider whose own inputs are not ready yet does
     * not fail at construction.
     */
    private final Provider<Context> contextProvider;
    private final Provider<UserPreferences> preferencesProvider;
    private final Provider<TokenStorage> tokenHolderProvider;
    private final Provider<ApiService> apiClientProvider;
    private final Provider<ResponseErrorMapper> responseConverterProvider;
    private final Provider<TokenRefresher> expiredTokenHandlerProvider;
    /**
     * The seven request-builder providers keep the parameter names used by ApplicationModule (for
     * example networkAppDataService for the push-token builder), so name and type disagree; match
     * them by type.
     */
    private final Provider<PushTokenRequestBuilder> networkAppDataServiceProvider;
    private final Provider<AlertRequestBuilder> networkAlertsServiceProvider;
    private final Provider<NewsRequestBuilder> networkNewsServiceProvider;
    private final Provider<PhoneKeyRequestBuilder> networkKeysServiceProvider;
    private final Provider<GameProgressRequestBuilder> networkPlayServiceProvider;
    private final Provider<ActivateKeyRequestBuilder> networkSubscriptionServiceProvider;
    private final Provider<UploadRequestBuilder> networkUserServiceProvider;

    /**
     * Stores the providers as given without calling them or checking them for null; a null
     * provider fails only when get() dereferences it.
     */
    public DataRepositoryFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<UserPreferences> preferencesProvider, Provider<TokenStorage> tokenHolderProvider, Provider<ApiService> apiClientProvider, Provider<ResponseErrorMapper> responseConverterProvider, Provider<TokenRefresher> expiredTokenHandlerProvider, Provider<PushTokenRequestBuilder> networkAppDataServiceProvider, Provider<AlertRequestBuilder> networkAlertsServiceProvider, Provider<NewsRequestBuilder> networkNewsServiceProvider, Provider<PhoneKeyRequestBuilder> networkKeysServiceProvider, Provider<GameProgressRequestBuilder> networkPlayServiceProvider, Provider<ActivateKeyRequestBuilder> networkSubscriptionServiceProvider, Provider<UploadRequestBuilder> networkUserServiceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.tokenHolderProvider = tokenHolderProvider;
        this.apiClientProvider = apiClientProvider;
        this.responseConverterProvider = responseConverterProvider;
        this.expiredTokenHandlerProvider = expiredTokenHandlerProvider;
        this.networkAppDataServiceProvider = networkAppDataServiceProvider;
        this.networkAlertsServiceProvider = networkAlertsServiceProvider;
        this.networkNewsServiceProvider = networkNewsServiceProvider;
        this.networkKeysServiceProvider = networkKeysServiceProvider;
        this.networkPlayServiceProvider = networkPlayServiceProvider;
        this.networkSubscriptionServiceProvider = networkSubscriptionServiceProvider;
        this.networkUserServiceProvider = networkUserServiceProvider;
    }

    @Override
    public RemoteRepository get() {
        // Providers are resolved left to right before the module runs; if one throws, the
        // providers after it are never called and no repository is built. Every argument type is
        // distinct, so a misordered argument fails to compile rather than silently swapping
        // dependencies.
        return provideRemoteRepository(module, contextProvider.get(), preferencesProvider.get(), tokenHolderProvider.get(), apiClientProvider.get(), responseConverterProvider.get(), expiredTokenHandlerProvider.get(), networkAppDataServiceProvider.get(), networkAlertsServiceProvider.get(), networkNewsServiceProvider.get(), networkKeysServiceProvider.get(), networkPlayServiceProvider.get(), networkSubscriptionServiceProvider.get(), networkUserServiceProvider.get());
    }

    /**
     * Static entry point usable without a factory instance when the values are already in hand. It
     * forwards all thirteen values unchanged and throws NullPointerException with the given
     * message if the module returns null. The module's own checks throw first if any value is
     * null.
     */
    public static RemoteRepository provideRemoteRepository(ApplicationModule instance, Context context, UserPreferences prefs, TokenStorage tokenHolder, ApiService apiClient, ResponseErrorMapper responseConverter, TokenRefresher expiredTokenHandler, PushTokenRequestBuilder networkAppDataService, AlertRequestBuilder networkAlertsService, NewsRequestBuilder networkNewsService, PhoneKeyRequestBuilder networkKeysService, GameProgressRequestBuilder networkPlayService, ActivateKeyRequestBuilder networkSubscriptionService, UploadRequestBuilder networkUserService) {
        return Preconditions.checkNotNull(instance.provideRemoteRepository(context, prefs, tokenHolder, apiClient, responseConverter, expiredTokenHandler, networkAppDataService, networkAlertsService, networkNewsService, networkKeysService, networkPlayService, networkSubscriptionService, networkUserService), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, offered as a static method for building the factory.
     */
    public static DataRepositoryFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<UserPreferences> preferencesProvider, Provider<TokenStorage> tokenHolderProvider, Provider<ApiService> apiClientProvider, Provider<ResponseErrorMapper> responseConverterProvider, Provider<TokenRefresher> expiredTokenHandlerProvider, Provider<PushTokenRequestBuilder> networkAppDataServiceProvider, Provider<AlertRequestBuilder> networkAlertsServiceProvider, Provider<NewsRequestBuilder> networkNewsServiceProvider, Provider<PhoneKeyRequestBuilder> networkKeysServiceProvider, Provider<GameProgressRequestBuilder> networkPlayServiceProvider, Provider<ActivateKeyRequestBuilder> networkSubscriptionServiceProvider, Provider<UploadRequestBuilder> networkUserServiceProvider) {
        return new DataRepositoryFactory(module, contextProvider, preferencesProvider, tokenHolderProvider, apiClientProvider, responseConverterProvider, expiredTokenHandlerProvider, networkAppDataServiceProvider, networkAlertsServiceProvider, networkNewsServiceProvider, networkKeysServiceProvider, networkPlayServiceProvider, networkSubscriptionServiceProvider, networkUserServiceProvider);
    }
}
