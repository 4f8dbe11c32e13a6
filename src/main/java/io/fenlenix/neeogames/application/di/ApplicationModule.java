package io.fenlenix.neeogames.application.di;

import android.content.Context;
import com.google.gson.Gson;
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
import io.fenlenix.neeogames.application.storage.AppSettings;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.auth.TokenRefresher;
import io.fenlenix.neeogames.model.session.TokenStorage;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationModule {
    /**
     * Builds a new RemoteRepository from thirteen collaborators passed positionally to its
     * constructor. Adding or reordering one means changing this list, the constructor call and
     * DataRepositoryFactory in the same order.
     */
    public final RemoteRepository provideRemoteRepository(
            Context context,
            UserPreferences prefs,
            TokenStorage tokenHolder,
            ApiService apiClient,
            ResponseErrorMapper responseConverter,
            TokenRefresher expiredTokenHandler,
            PushTokenRequestBuilder networkAppDataService,
            AlertRequestBuilder networkAlertsService,
            NewsRequestBuilder networkNewsService,
            PhoneKeyRequestBuilder networkKeysService,
            GameProgressRequestBuilder networkPlayService,
            ActivateKeyRequestBuilder networkSubscriptionService,
            UploadRequestBuilder networkUserService) {
        Intrinsics.b(context, "context");
        Intrinsics.b(prefs, "prefs");
        Intrinsics.b(tokenHolder, "tokenHolder");
        Intrinsics.b(apiClient, "apiClient");
        Intrinsics.b(responseConverter, "responseConverter");
        Intrinsics.b(expiredTokenHandler, "expiredTokenHandler");
        Intrinsics.b(networkAppDataService, "networkAppDataService");
        Intrinsics.b(networkAlertsService, "networkAlertsService");
        Intrinsics.b(networkNewsService, "networkNewsService");
        Intrinsics.b(networkKeysService, "networkKeysService");
        Intrinsics.b(networkPlayService, "networkPlayService");
        Intrinsics.b(networkSubscriptionService, "networkSubscriptionService");
        Intrinsics.b(networkUserService, "networkUserService");
        return new RemoteRepository(
                context,
                prefs,
                tokenHolder,
                apiClient,
                responseConverter,
                expiredTokenHandler,
                networkAppDataService,
                networkAlertsService,
                networkNewsService,
                networkKeysService,
                networkPlayService,
                networkSubscriptionService,
                networkUserService
        );
    }

    /**
     * Each call creates a new AppSettings on the given Context. The module keeps no instance.
     */
    public final AppSettings provideAppSettings(Context context) {
        Intrinsics.b(context, "context");
        return new AppSettings(context);
    }

    /**
     * UserPreferences is built with the injected Gson. If that binding is
     * NetworkModule.provideGson, stored values use the same date pattern as network traffic.
     */
    public final UserPreferences providePreferences(Context context, Gson gson) {
        Intrinsics.b(context, "context");
        Intrinsics.b(gson, "gson");
        return new UserPreferences(context, gson);
    }
}
