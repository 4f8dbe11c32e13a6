/*
 * Builds three app-level objects from their dependencies: the remote repository, the plain
 * settings store and the preferences store that also needs Gson. Each method checks its arguments
 * for null before constructing anything and then returns a fresh instance. The module holds no
 * state, so two calls with the same arguments give two distinct objects. Factory classes in this
 * package call these methods through a module instance and reject a null result.
 */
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
     * Passes all thirteen collaborators to the repository constructor in the order they are
     * declared. The parameter names differ from the types (for example the push-token builder
     * arrives as networkAppDataService), so match arguments by type when editing.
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
        // Each check throws before the repository is built if its argument is null, so a missing
        // binding fails here with the parameter name in the message rather than later inside the
        // repository.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        Intrinsics.checkParameterIsNotNull(tokenHolder, "tokenHolder");
        Intrinsics.checkParameterIsNotNull(apiClient, "apiClient");
        Intrinsics.checkParameterIsNotNull(responseConverter, "responseConverter");
        Intrinsics.checkParameterIsNotNull(expiredTokenHandler, "expiredTokenHandler");
        Intrinsics.checkParameterIsNotNull(networkAppDataService, "networkAppDataService");
        Intrinsics.checkParameterIsNotNull(networkAlertsService, "networkAlertsService");
        Intrinsics.checkParameterIsNotNull(networkNewsService, "networkNewsService");
        Intrinsics.checkParameterIsNotNull(networkKeysService, "networkKeysService");
        Intrinsics.checkParameterIsNotNull(networkPlayService, "networkPlayService");
        Intrinsics.checkParameterIsNotNull(networkSubscriptionService, "networkSubscriptionService");
        Intrinsics.checkParameterIsNotNull(networkUserService, "networkUserService");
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
     * Needs only the Context, unlike the preferences store, which also takes Gson.
     */
    public final AppSettings provideAppSettings(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return new AppSettings(context);
    }

    /**
     * The preferences store gets the Context together with whichever Gson instance the graph
     * supplies.
     */
    public final UserPreferences providePreferences(Context context, Gson gson) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        return new UserPreferences(context, gson);
    }
}
