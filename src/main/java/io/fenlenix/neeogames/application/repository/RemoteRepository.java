/*
 * Wraps the app's backend calls in RxJava Singles and Completables, and nothing runs until a
 * subscriber arrives. Public methods mostly build a request body lazily through one of the request
 * builders inside SingleFromCallable, then pass it to a private method. That method takes the
 * session token from TokenStorage, calls ApiService and unwraps the Retrofit Response through
 * ResponseErrorMapper. Most calls are shaped as
 * call.onErrorResumeNext(expiredTokenHandler.refreshOnExpired(copyOfCall)), so a failure is handed
 * to TokenRefresher together with an independently built second copy of the same request. Only
 * activateKeyByPurchase chooses a scheduler and adds retries.
 */
package io.fenlenix.neeogames.application.repository;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.Triple;

import com.android.billingclient.api.Purchase;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.data.repository.service.ApiService;
import io.fenlenix.neeogames.application.errors.ResponseErrorMapper;
import io.fenlenix.neeogames.application.request.ActivateKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.AlertRequestBuilder;
import io.fenlenix.neeogames.application.request.GameProgressRequestBuilder;
import io.fenlenix.neeogames.application.request.NewsRequestBuilder;
import io.fenlenix.neeogames.application.request.PhoneKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.PushTokenRequestBuilder;
import io.fenlenix.neeogames.application.request.UploadRequestBuilder;
import io.fenlenix.neeogames.application.api.response.ActivateKeyResponse;
import io.fenlenix.neeogames.application.api.response.AlertsHistoryResponse;
import io.fenlenix.neeogames.application.api.response.AvailableKeysResponse;
import io.fenlenix.neeogames.application.api.response.CountriesResponse;
import io.fenlenix.neeogames.application.api.response.CountryResponse;
import io.fenlenix.neeogames.application.api.response.GamesResponse;
import io.fenlenix.neeogames.application.api.response.KeysResponse;
import io.fenlenix.neeogames.application.api.response.NewsResponse;
import io.fenlenix.neeogames.application.api.response.ProfileResponse;
import io.fenlenix.neeogames.application.api.response.SubscriptionResponse;
import io.fenlenix.neeogames.application.api.response.UploadImageDataResponse;
import io.fenlenix.neeogames.application.api.response.WalletHistoryResponse;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.auth.TokenRefresher;
import io.fenlenix.neeogames.model.currency.Currency;
import io.fenlenix.neeogames.model.domain.AlertModel;
import io.fenlenix.neeogames.model.domain.NewsModel;
import io.fenlenix.neeogames.model.domain.WalletModel;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.error.UserInaccessible;
import io.fenlenix.neeogames.model.session.TokenStorage;
import io.fenlenix.neeogames.screen.ui2.AppUtils;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Network interaction layer.
 */
public final class RemoteRepository {
    /**
     * Read only to get the current locale string for the subscription-status and
     * unauthorized-games requests.
     */
    private final Context context;

    /**
     * Used only by getGames, through AppUtils.isUserAuthorized, to choose between the authorized
     * and unauthorized games endpoints.
     */
    private final UserPreferences prefs;

    /**
     * Supplies the token that every authenticated call passes as the first ApiService argument.
     * getCountries, getCountryCode and uploadImage never read it.
     */
    private final TokenStorage tokenHolder;
    /**
     * Each of its calls returns a Single of retrofit2.Response, which is then unwrapped by
     * responseConverter. The only exception is uploadFile, whose Response is discarded.
     */
    private final ApiService apiClient;

    /**
     * Turns a raw Response into a value, a completion or an error. Each call site picks a variant:
     * completableFromResponse, completableFromKeyResponse, singleFromResponse,
     * singleFromErrorCodes, stringFromResponse, activationFromResponse or one of the two
     * FCM-specific ones.
     */
    private final ResponseErrorMapper responseConverter;

    /**
     * refreshOnExpired gets a second copy of the request. Whatever it returns becomes the fallback
     * that onErrorResumeNext subscribes to when the first attempt fails.
     */
    private final TokenRefresher expiredTokenHandler;

    /**
     * Builds the push-token body used by both getSetFcmTokenCompletable and
     * getRegisterFcmTokenCompletable.
     */
    private final PushTokenRequestBuilder networkAppDataService;
    /**
     * Builds both the multi-alert and single-alert read bodies, which then go through
     * notifyAlertsRead.
     */
    private final AlertRequestBuilder networkAlertsService;
    /**
     * Builds the body for markNewsRead.
     */
    private final NewsRequestBuilder networkNewsService;
    /**
     * Builds the bodies for sharing, requesting, pricing and buying keys.
     */
    private final PhoneKeyRequestBuilder networkKeysService;
    /**
     * Builds the start, progress and finish bodies sent to sendPlayRequest.
     */
    private final GameProgressRequestBuilder networkPlayService;
    /**
     * Builds the key-id, key-value and in-app purchase activation bodies.
     */
    private final ActivateKeyRequestBuilder networkSubscriptionService;
    /**
     * Builds the multipart form and image parts for uploadImage.
     */
    private final UploadRequestBuilder networkUserService;

    // region Constructors

    public RemoteRepository(
            final Context context,
            final UserPreferences prefs,
            final TokenStorage tokenHolder,
            final ApiService apiClient,
            final ResponseErrorMapper responseConverter,
            final TokenRefresher expiredTokenHandler,
            final PushTokenRequestBuilder networkAppDataService,
            final AlertRequestBuilder networkAlertsService,
            final NewsRequestBuilder networkNewsService,
            final PhoneKeyRequestBuilder networkKeysService,
            final GameProgressRequestBuilder networkPlayService,
            final ActivateKeyRequestBuilder networkSubscriptionService,
            final UploadRequestBuilder networkUserService
    ) {
        // Set context
        this.context = context;

        // Set preferences manager
        this.prefs = prefs;

        // Set service to fetch token
        this.tokenHolder = tokenHolder;

        // Set API client
        this.apiClient = apiClient;

        // Set API response converter
        this.responseConverter = responseConverter;

        // Set refresh expired token logic
        this.expiredTokenHandler = expiredTokenHandler;

        // Set app data service request builder
        this.networkAppDataService = networkAppDataService;

        // Set alerts service request builder
        this.networkAlertsService = networkAlertsService;

        // Set news service request builder
        this.networkNewsService = networkNewsService;

        // Set keys service request builder
        this.networkKeysService = networkKeysService;

        // Set game play request builder
        this.networkPlayService = networkPlayService;

        // Set subscription service request builder
        this.networkSubscriptionService = networkSubscriptionService;

        // Set user service request builder
        this.networkUserService = networkUserService;
    }

    // endregion

    // region Private

    @NotNull
    private Completable checkKeyForActivationCompletable(final String keyValue) {
        // Both copies of the request are assembled right away. The second one runs only if the
        // first fails and refreshOnExpired's result subscribes to it. checkKeyIdForActivation and
        // checkKeyValueForActivation both route their prebuilt body here.
        return shareKeyCompletable(keyValue).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                        shareKeyCompletable(keyValue)
                )
        );
    }

    /**
     * Sends the prebuilt activation body to apiClient.activateKey along with the token.
     * completableFromResponse decides whether the Completable completes or errors.
     */
    @NotNull
    private Completable shareKeyCompletable(final String key) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.activateKey(token, key)
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Refresh wrapping for the trade-key purchase, which is reached from confirmKeyPurchase.
     */
    @NotNull
    private Completable confirmPurchaseKeyCompletable(final String purchaseConfirmData) {
        return confirmPurchaseKeyTransactionCompletable(purchaseConfirmData).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                        confirmPurchaseKeyTransactionCompletable(purchaseConfirmData)
                )
        );
    }

    /**
     * Posts the purchase body to buyTradeKey. The string that singleFromErrorCodes yields is
     * dropped by ignoreElement, so callers learn only success or failure.
     */
    @NotNull
    private Completable confirmPurchaseKeyTransactionCompletable(final String purchaseData) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.buyTradeKey(token, purchaseData)
                        .flatMap(new Function<Response<String>, Single<String>>() {
                            @Override
                            public Single<String> apply(final Response<String> it) {
                                return responseConverter.singleFromErrorCodes(it);
                            }
                        }).ignoreElement();
            }
        });
    }

    /**
     * Produce async observable of news page from network and page number in response
     *
     * @param nextPage page number fetched after
     * @return observable item emitted on response received
     */
    @NotNull
    private Single<Triple<List<NewsModel>, String, Integer>> getNewsFromNetwork(@Nullable final String nextPage) {
        // A null nextPage is passed to getNews unchanged. The unwrapped body is reshaped by
        // GamesPageMapper into (items, token, unread).
        return tokenHolder.getToken().flatMap(new Function<String, Single<Triple<List<NewsModel>, String, Integer>>>() {
            @Override
            public Single<Triple<List<NewsModel>, String, Integer>> apply(@NotNull final String token) {
                return apiClient.getNews(token, nextPage)
                        .flatMap(new Function<Response<NewsResponse>, Single<NewsResponse>>() {
                            @Override
                            public Single<NewsResponse> apply(@NotNull final Response<NewsResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        }).map(GamesPageMapper.INSTANCE);
            }
        });
    }

    /**
     * Sends the currency as currencyType.name(), the enum constant's declared identifier, along
     * with nextPage as given. getTransactions wraps it with token refresh.
     */
    @NotNull
    private Single<WalletHistoryResponse> transactionsRemote(@Nullable final String nextPage, @NotNull final Currency currencyType) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<WalletHistoryResponse>>() {
            @Override
            public Single<WalletHistoryResponse> apply(@NotNull final String token) {
                return apiClient.getTransactions(token, nextPage, currencyType.name())
                        .flatMap(new Function<Response<WalletHistoryResponse>, Single<WalletHistoryResponse>>() {
                            @Override
                            public Single<WalletHistoryResponse> apply(@NotNull final Response<WalletHistoryResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Always passes null as getKeys' second argument, so this path never sends a page value.
     */
    @NotNull
    private Single<KeysResponse> getRemoteKeysSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<KeysResponse>>() {
            @Override
            public Single<KeysResponse> apply(@NotNull final String token) {
                return apiClient.getKeys(token, null)
                        .flatMap(new Function<Response<KeysResponse>, Single<KeysResponse>>() {
                            @Override
                            public Single<KeysResponse> apply(@NotNull final Response<KeysResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * The locale comes from AppUtils.getCurrentLocale(context).toString(). It is logged at debug
     * level each time the token arrives and is sent along with the status request.
     */
    @NotNull
    private Single<SubscriptionResponse> getUpdateSubscriptionStatusSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<SubscriptionResponse>>() {
            @Override
            public Single<SubscriptionResponse> apply(@NotNull final String token) {
                String locale = AppUtils.getCurrentLocale(context).toString();
                timber.log.Timber.d("Locale is:" + locale);
                return apiClient.updateSubscriptionStatus(token, locale)
                        .flatMap(new Function<Response<SubscriptionResponse>, Single<SubscriptionResponse>>() {
                            @Override
                            public Single<SubscriptionResponse> apply(@NotNull final Response<SubscriptionResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Wallet fetch unwrapped by singleFromResponse. getWallet adds the refresh fallback.
     */
    @NotNull
    private Single<WalletModel> getRemoteWalletSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<WalletModel>>() {
            @Override
            public Single<WalletModel> apply(@NotNull final String token) {
                return apiClient.getWallet(token)
                        .flatMap(new Function<Response<WalletModel>, Single<WalletModel>>() {
                            @Override
                            public Single<WalletModel> apply(@NotNull final Response<WalletModel> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * An empty or null session token becomes a UserInaccessible error before any request is made.
     * In setFcmToken that error also reaches refreshOnExpired.
     */
    @NotNull
    private Completable getSetFcmTokenCompletable(final String fcmToken) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            @lombok.SneakyThrows
            public CompletableSource apply(final String token) throws Exception {
                if (TextUtils.isEmpty(token)) {
                    throw new UserInaccessible();
                }
                // The FCM token itself is not checked here. Only the session token is, so an empty
                // fcmToken still goes to buildPushTokenRequest.
                return apiClient.setFcmToken(token, networkAppDataService.buildPushTokenRequest(fcmToken))
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromSetFcmTokenResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Profile fetch unwrapped by singleFromResponse. getUserProfile adds the refresh fallback.
     */
    @NotNull
    private Single<ProfileResponse> getUserProfileSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<ProfileResponse>>() {
            @Override
            public Single<ProfileResponse> apply(@NotNull final String token) {
                return apiClient.getUserProfile(token)
                        .flatMap(new Function<Response<ProfileResponse>, Single<ProfileResponse>>() {
                            @Override
                            public Single<ProfileResponse> apply(@NotNull final Response<ProfileResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Same empty-session-token guard and the same push-token body as getSetFcmTokenCompletable. It
     * differs only in calling registerFcmToken and in using
     * completableFromRegisterFcmTokenResponse.
     */
    @NotNull
    private Completable getRegisterFcmTokenCompletable(final String fcmToken) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            @lombok.SneakyThrows
            public CompletableSource apply(final String token) throws Exception {
                if (TextUtils.isEmpty(token)) {
                    throw new UserInaccessible();
                }
                return apiClient.registerFcmToken(token, networkAppDataService.buildPushTokenRequest(fcmToken))
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromRegisterFcmTokenResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Fetches upload metadata. Its Fields type is what uploadImage accepts as its data argument.
     */
    @NotNull
    private Single<UploadImageDataResponse> getUploadImageDataSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<UploadImageDataResponse>>() {
            @Override
            public Single<UploadImageDataResponse> apply(@NotNull final String token) {
                return apiClient.getUploadImageData(token)
                        .flatMap(new Function<Response<UploadImageDataResponse>, Single<UploadImageDataResponse>>() {
                            @Override
                            public Single<UploadImageDataResponse> apply(@NotNull final Response<UploadImageDataResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Shared by markAlertsRead and markAlertRead, so batch and single-alert bodies hit the same
     * endpoint with the same refresh fallback.
     */
    @NotNull
    private Completable notifyAlertsRead(final String request) {
        return getNotifyAlertsReadCompletable(request).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                getNotifyAlertsReadCompletable(request)
        ));
    }

    /**
     * Used by getGames when the user is not authorized. It still reads a token and is still
     * wrapped in the refresh fallback.
     */
    @NotNull
    private Single<GamesResponse> unauthorizedRequestRemoveSingle() {
        return getUnauthorizedRequestRemoveSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getUnauthorizedRequestRemoveSingle())
        );
    }

    /**
     * Posts the alerts-read body. completableFromResponse decides completion or error.
     */
    @NotNull
    private Completable getNotifyAlertsReadCompletable(final String request) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.notifyAlertsRead(token, request)
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Unlike the authorized variant, this sends the current locale string with the games request
     * and logs it at debug level.
     */
    @NotNull
    private Single<GamesResponse> getUnauthorizedRequestRemoveSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<GamesResponse>>() {
            @Override
            public Single<GamesResponse> apply(@NotNull final String token) {
                String locale = AppUtils.getCurrentLocale(context).toString();
                timber.log.Timber.d("Locale is:" + locale);
                return apiClient.getUnauthorizedGames(token, locale)
                        .flatMap(new Function<Response<GamesResponse>, Single<GamesResponse>>() {
                            @Override
                            public Single<GamesResponse> apply(@NotNull final Response<GamesResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Refresh wrapping used by markNewsRead.
     */
    @NotNull
    private Completable notifyNewsRead(final String request) {
        return getNotifyNewsReadCompletable(request).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                getNotifyNewsReadCompletable(request)
        ));
    }

    /**
     * Used by getGames when the user is authorized.
     */
    @NotNull
    private Single<GamesResponse> authorizedRequestRemoveSingle() {
        return getAuthorizedRequestRemoveSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getAuthorizedRequestRemoveSingle())
        );
    }

    /**
     * Posts the news-read body. completableFromResponse decides the outcome.
     */
    @NotNull
    private Completable getNotifyNewsReadCompletable(final String request) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.notifyNewsRead(token, request)
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Sends no locale, only the token.
     */
    @NotNull
    private Single<GamesResponse> getAuthorizedRequestRemoveSingle() {
        return tokenHolder.getToken().flatMap(new Function<String, Single<GamesResponse>>() {
            @Override
            public Single<GamesResponse> apply(@NotNull final String token) {
                return apiClient.getAuthorizedGames(token)
                        .flatMap(new Function<Response<GamesResponse>, Single<GamesResponse>>() {
                            @Override
                            public Single<GamesResponse> apply(@NotNull final Response<GamesResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Alerts page fetch. After unwrapping, AlertsPageMapper reshapes the body into (alerts, token,
     * unread count).
     */
    @NotNull
    private Single<Triple<List<AlertModel>, String, Integer>> alertsFromNetwork(@Nullable final String nextPage) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<Triple<List<AlertModel>, String, Integer>>>() {
            @Override
            public Single<Triple<List<AlertModel>, String, Integer>> apply(@NotNull final String token) {
                return apiClient.getAlerts(token, nextPage)
                        .flatMap(new Function<Response<AlertsHistoryResponse>, Single<AlertsHistoryResponse>>() {
                            @Override
                            public Single<AlertsHistoryResponse> apply(@NotNull final Response<AlertsHistoryResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        }).map(AlertsPageMapper.INSTANCE);
            }
        });
    }

    /**
     * Used by shareKey without a refresh fallback. completableFromKeyResponse decides the outcome.
     */
    @NotNull
    private Completable getShareKeyCompletable(final String request) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.shareKey(token, request)
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromKeyResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Used by askKey without a refresh fallback. It converts with the same key-specific
     * completableFromKeyResponse.
     */
    @NotNull
    private Completable getAskKeyCompletable(final String request) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.askKey(token, request)
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromKeyResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Used by putUpKeyForSale without a refresh fallback. It converts with the plain
     * completableFromResponse.
     */
    @NotNull
    private Completable putUpKeyForSaleCompletable(final String request) {
        return tokenHolder.getToken().flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(final String token) {
                return apiClient.putUpKeyForSale(token, request)
                        .flatMapCompletable(new Function<Response<Void>, CompletableSource>() {
                            @Override
                            public CompletableSource apply(final Response<Void> it) {
                                return responseConverter.completableFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * A null nextPage is passed through unchanged. getAvailableKeys adds the refresh fallback.
     */
    @NotNull
    private Single<AvailableKeysResponse> getAvailableKeysSingle(@Nullable final String nextPage) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<AvailableKeysResponse>>() {
            @Override
            public Single<AvailableKeysResponse> apply(@NotNull final String token) {
                return apiClient.getAvailableKeys(token, nextPage)
                        .flatMap(new Function<Response<AvailableKeysResponse>, Single<AvailableKeysResponse>>() {
                            @Override
                            public Single<AvailableKeysResponse> apply(@NotNull final Response<AvailableKeysResponse> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Used by startGame. It sends the start body to sendPlayRequest and unwraps with
     * stringFromResponse.
     */
    @NotNull
    private Single<String> askKeySingle(final String request) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<String>>() {
            @Override
            public Single<String> apply(@NotNull final String token) {
                return apiClient.sendPlayRequest(token, request)
                        .flatMap(new Function<Response<String>, Single<String>>() {
                            @Override
                            public Single<String> apply(@NotNull final Response<String> it) {
                                return responseConverter.stringFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Used by sendGameProgress. It hits the same sendPlayRequest endpoint but unwraps with
     * singleFromResponse.
     */
    @NotNull
    private Single<String> activationKeySingle(final String request) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<String>>() {
            @Override
            public Single<String> apply(@NotNull final String token) {
                return apiClient.sendPlayRequest(token, request)
                        .flatMap(new Function<Response<String>, Single<String>>() {
                            @Override
                            public Single<String> apply(@NotNull final Response<String> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Used by finishGame. Its steps match activationKeySingle exactly: sendPlayRequest, then
     * singleFromResponse.
     */
    @NotNull
    private Single<String> keyStatusSingle(final String request) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<String>>() {
            @Override
            public Single<String> apply(@NotNull final String token) {
                return apiClient.sendPlayRequest(token, request)
                        .flatMap(new Function<Response<String>, Single<String>>() {
                            @Override
                            public Single<String> apply(@NotNull final Response<String> it) {
                                return responseConverter.singleFromResponse(it);
                            }
                        });
            }
        });
    }

    /**
     * Sends the in-app purchase activation body and converts with activationFromResponse.
     * activateKeyByPurchase wraps it with refresh and retries.
     */
    @NotNull
    private Single<ActivateKeyResponse> purchaseSingle(final String request) {
        return tokenHolder.getToken().flatMap(new Function<String, Single<ActivateKeyResponse>>() {
            @Override
            public Single<ActivateKeyResponse> apply(@NotNull final String token) {
                return apiClient.activateKeyByPurchase(token, request)
                        .flatMap(new Function<Response<ActivateKeyResponse>, Single<ActivateKeyResponse>>() {
                            @Override
                            public Single<ActivateKeyResponse> apply(@NotNull final Response<ActivateKeyResponse> it) {
                                return responseConverter.activationFromResponse(it);
                            }
                        });
            }
        });
    }

    // endregion

    // region Public

    @NotNull
    public Completable setFcmToken(@NotNull final String fcmToken) {
        // The refresh fallback also receives the UserInaccessible error raised for an empty
        // session token.
        return getSetFcmTokenCompletable(fcmToken).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                getSetFcmTokenCompletable(fcmToken)
        ));
    }

    /**
     * Builds the form parts, then the image part, lazily on subscription and posts them to the
     * given url. It uses no token and no refresh fallback.
     */
    @NotNull
    public Completable uploadImage(@NotNull final String url, @NotNull final UploadImageDataResponse.Fields data, @NotNull final Uri uri) {
        return new SingleFromCallable<>(new Callable<MultipartBody.Part[]>() {
            @Override
            public MultipartBody.Part[] call() {
                // The array must hold at least six parts: indices 0 to 5 are passed positionally,
                // and a shorter array fails the Single with ArrayIndexOutOfBoundsException.
                return networkUserService.buildFormParts(data);
            }
        })
                .flatMap(new Function<MultipartBody.Part[], Single<Response<Void>>>() {
                    @Override
                    public Single<Response<Void>> apply(@NotNull final MultipartBody.Part[] uploadData) {
                        // The image part is built only after the form parts succeed, so a failure
                        // in buildFormParts means the uri is never read.
                        return new SingleFromCallable<>(new Callable<MultipartBody.Part>() {
                            @Override
                            public MultipartBody.Part call() {
                                return networkUserService.buildImagePart(uri);
                            }
                        })
                                .flatMap(new Function<MultipartBody.Part, Single<Response<Void>>>() {
                                    @Override
                                    public Single<Response<Void>> apply(@NotNull final MultipartBody.Part imageData) {
                                        // The six form parts go in array order, followed by the
                                        // image part. Their order must match uploadFile's
                                        // parameter order.
                                        return apiClient.uploadFile(
                                                url,
                                                uploadData[0],
                                                uploadData[1],
                                                uploadData[2],
                                                uploadData[3],
                                                uploadData[4],
                                                uploadData[5],
                                                imageData
                                        );
                                    }
                                });
                    }
                })
                .ignoreElement();
    }

    /**
     * Builds the key-and-phone body on subscription, so an exception from the builder arrives as
     * onError instead of being thrown to the caller.
     */
    @NotNull
    public Completable shareKey(@NotNull final String keyId, @NotNull final String phone) {
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkKeysService.buildKeyPhoneRequest(keyId, phone);
            }
        }).flatMapCompletable(this::getShareKeyCompletable);
    }

    /**
     * Marks list of alerts as read
     *
     * @param unreadAlerts alerts to be marked as read
     * @return item emitted on response received
     */
    @NotNull
    public Completable markAlertsRead(@NotNull final List<io.fenlenix.neeogames.model.display.AlertModel> unreadAlerts) {
        // Building happens on subscription, so an exception from buildAlertsRequest surfaces as
        // onError on the returned Completable.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkAlertsService.buildAlertsRequest(unreadAlerts);
            }
        }).flatMapCompletable(this::notifyAlertsRead);
    }

    /**
     * Fetches the list of countries from network
     *
     * @return single item emitted on response received
     */
    @NotNull
    public Single<CountriesResponse> getCountries() {
        // Makes no token lookup and adds no refresh fallback. The body is unwrapped by
        // singleFromResponse.
        return apiClient.getCountries().flatMap(new Function<Response<CountriesResponse>, Single<CountriesResponse>>() {
            @Override
            public Single<CountriesResponse> apply(@NotNull final Response<CountriesResponse> it) {
                return responseConverter.singleFromResponse(it);
            }
        });
    }

    @NotNull
    public Single<String> startGame(@NotNull final GameModel game) {
        // The start body is built once per subscription. Both the first attempt and the fallback
        // below reuse that same string.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkPlayService.buildStartRequest(game);
            }
        }).flatMap(new Function<String, Single<String>>() {
            @Override
            public Single<String> apply(@NotNull final String request) {
                return askKeySingle(request).onErrorResumeNext(
                        expiredTokenHandler.refreshOnExpired(
                                askKeySingle(request)
                        )
                );
            }
        });
    }

    @NotNull
    public Single<String> sendGameProgress(@NotNull final String gameVersion, final int level) {
        // The level is passed to buildProgressRequest unchanged.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkPlayService.buildProgressRequest(gameVersion, level);
            }
        }).flatMap(new Function<String, Single<String>>() {
            @Override
            public Single<String> apply(@NotNull final String request) {
                return activationKeySingle(request).onErrorResumeNext(
                        expiredTokenHandler.refreshOnExpired(
                                activationKeySingle(request)
                        )
                );
            }
        });
    }

    @NotNull
    public Single<ActivateKeyResponse> activateKeyByPurchase(@NotNull final String keyValue, @NotNull final Purchase purchase) {
        // The purchase body is built once, and every retry and fallback reuses it.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkSubscriptionService.buildPurchaseRequest(keyValue, purchase);
            }
        }).flatMap(new Function<String, Single<ActivateKeyResponse>>() {
            @Override
            public Single<ActivateKeyResponse> apply(@NotNull final String requestForActivationByInApp) {
                // Order matters: retryWhen sits outside the refresh fallback. After the first
                // attempt and its fallback both fail, RetryErrorFlowMapper resubscribes the whole
                // chain after a random 0 to 999 ms delay. An AuthError stops the retries, and
                // nothing in this code caps their number. subscribeOn applies to this inner chain,
                // while the outer SingleFromCallable runs on the subscribing thread.
                return purchaseSingle(requestForActivationByInApp).onErrorResumeNext(
                        expiredTokenHandler.refreshOnExpired(
                                purchaseSingle(requestForActivationByInApp)
                        )
                ).retryWhen(RetryErrorFlowMapper.INSTANCE
                ).subscribeOn(Schedulers.io());
            }
        });
    }

    /**
     * Fetches a page of wallet transactions in the given currency from network
     *
     * @return single item emitted on response received
     */
    @NotNull
    public Single<WalletHistoryResponse> getTransactions(@Nullable final String nextPage, @NotNull final Currency currencyType) {
        // nextPage and currencyType are captured, so the fallback asks for the same page in the
        // same currency.
        return transactionsRemote(nextPage, currencyType).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                transactionsRemote(nextPage, currencyType)
        ));
    }

    /**
     * Sends the FCM token
     *
     * @param fcmToken token of Firebase Cloud Messaging
     * @return task that fails when the token is empty
     */
    @NotNull
    public Completable registerFcmToken(@NotNull final String fcmToken) {
        // The fcmToken check runs first on subscription. The andThen argument is assembled
        // immediately, but it is subscribed only after the check passes, so an empty fcmToken
        // makes no request.
        return new CompletableFromAction(new Action() {
            @Override
            public void run() throws Exception {
                if (TextUtils.isEmpty(fcmToken)) {
                    throw new NullPointerException("FCM token is null");
                }
            }
        }).andThen(getRegisterFcmTokenCompletable(fcmToken).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                getRegisterFcmTokenCompletable(fcmToken)
        )));
    }

    @NotNull
    public Completable putUpKeyForSale(@NotNull final String keyId, @NotNull final String price) {
        // Builds the key and price body lazily and sends it without a refresh fallback. The price
        // stays a string throughout.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkKeysService.buildPriceRequest(keyId, price);
            }
        }).flatMapCompletable(this::putUpKeyForSaleCompletable);
    }

    @NotNull
    public Single<CountryResponse> getCountryCode() {
        // The url comes from the neeo.country.url system property, with a fixed fallback. The
        // remaining argument is left to the API's default, and no token or refresh fallback is
        // used.
        return ApiService.DefaultArgs.getCountryCode$default(apiClient, System.getProperty("neeo.country.url", "http://api.ipstack.com/check"), null, 2, null).flatMap(new Function<Response<CountryResponse>, Single<CountryResponse>>() {
            @Override
            public Single<CountryResponse> apply(@NotNull final Response<CountryResponse> it) {
                return responseConverter.singleFromResponse(it);
            }
        });
    }

    @NotNull
    public Single<String> finishGame(@NotNull final GameModel game) {
        // A null game version fails the Single with NullPointerException before any request.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                String gameVersion = game.getGameVersion();
                if (gameVersion == null) {
                    throw new NullPointerException();
                }
                // Always passes 3 as the second argument to buildFinishRequest.
                return networkPlayService.buildFinishRequest(gameVersion, 3);
            }
        }).flatMap(new Function<String, Single<String>>() {
            @Override
            public Single<String> apply(@NotNull final String request) {
                return keyStatusSingle(request).onErrorResumeNext(
                        expiredTokenHandler.refreshOnExpired(
                                keyStatusSingle(request)
                        )
                );
            }
        });
    }

    @NotNull
    public Completable markAlertRead(@NotNull final String alertId) {
        // Single-alert variant. Its body goes through the same notifyAlertsRead path as
        // markAlertsRead.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkAlertsService.buildAlertRequest(alertId);
            }
        }).flatMapCompletable(this::notifyAlertsRead);
    }

    /**
     * Produce async single observable with user keys fetched from network
     *
     * @return user keys fetched from network
     */
    @NotNull
    public Single<KeysResponse> getKeys() {
        // Both attempts are built up front. The second runs only through refreshOnExpired after
        // the first fails.
        return getRemoteKeysSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getRemoteKeysSingle())
        );
    }

    @NotNull
    public Completable markNewsRead(@NotNull final String newsId) {
        // Builds the news-read body lazily, then sends it with the refresh fallback of
        // notifyNewsRead.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkNewsService.buildNewsRequest(newsId);
            }
        }).flatMapCompletable(this::notifyNewsRead);
    }

    @NotNull
    public Single<SubscriptionResponse> updateSubscriptionStatus() {
        // Each attempt reads the locale again when its token arrives.
        return getUpdateSubscriptionStatusSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getUpdateSubscriptionStatusSingle())
        );
    }

    /**
     * Produce async single observable with user wallet fetched from network
     *
     * @return observable with user wallet fetched from network
     */
    @NotNull
    public Single<WalletModel> getWallet() {
        // Wallet fetch with the refresh fallback.
        return getRemoteWalletSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getRemoteWalletSingle())
        );
    }

    /**
     * Produce async observable of alerts page from network and page number in response
     *
     * @param nextPage page number fetched after
     * @return observable item emitted on response received
     */
    @NotNull
    public Single<Triple<List<AlertModel>, String, Integer>> getAlerts(@Nullable final String nextPage) {
        // nextPage is captured, so the fallback re-requests the same alerts page.
        return alertsFromNetwork(nextPage).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                alertsFromNetwork(nextPage)
        ));
    }

    @NotNull
    public Completable askKey(@NotNull final String phone) {
        // Builds the phone body lazily and sends it without a refresh fallback.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkKeysService.buildPhoneRequest(phone);
            }
        }).flatMapCompletable(this::getAskKeyCompletable);
    }

    /**
     * Produce async single observable with user profile fetched from network
     *
     * @return observable with user profile fetched from network
     */
    @NotNull
    public Single<ProfileResponse> getUserProfile() {
        // Profile fetch with the refresh fallback.
        return getUserProfileSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getUserProfileSingle())
        );
    }

    /**
     * Produce async single observable with data needed for image upload fetched from network
     *
     * @return backend data needed for image upload
     */
    @NotNull
    public Single<UploadImageDataResponse> getUploadImageData() {
        // Fetches upload metadata with the refresh fallback. It does not call uploadImage itself.
        return getUploadImageDataSingle().onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getUploadImageDataSingle())
        );
    }

    @NotNull
    public Single<AvailableKeysResponse> getAvailableKeys(@Nullable final String nextPage) {
        // nextPage is captured, so the fallback re-requests the same page.
        return getAvailableKeysSingle(nextPage).onErrorResumeNext(
                expiredTokenHandler.refreshOnExpired(getAvailableKeysSingle(nextPage))
        );
    }

    @NotNull
    public Completable checkKeyIdForActivation(@NotNull final String keyId) {
        // Builds a body from the key id and sends it through the activation path shared with
        // checkKeyValueForActivation.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkSubscriptionService.buildActivateRequest(keyId);
            }
        }).flatMapCompletable(this::checkKeyForActivationCompletable);
    }

    /**
     * Produce async single with games page fetched from network
     *
     * @return single with games page
     */
    @NotNull
    public Single<GamesResponse> getGames() {
        // The Boolean from AppUtils.isUserAuthorized chooses the endpoint: true picks the
        // token-only authorized call, and false picks the locale-tagged unauthorized call. Each
        // has its own refresh fallback.
        return AppUtils.isUserAuthorized(prefs).flatMap(new Function<Boolean, Single<GamesResponse>>() {
            @Override
            public Single<GamesResponse> apply(@NotNull final Boolean it) {
                return it ? authorizedRequestRemoveSingle() : unauthorizedRequestRemoveSingle();
            }
        });
    }

    @NotNull
    public Completable checkKeyValueForActivation(@NotNull final String keyValue) {
        // Same activation path as checkKeyIdForActivation; only the builder used for the body
        // differs.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkSubscriptionService.buildKeyValueRequest(keyValue);
            }
        }).flatMapCompletable(this::checkKeyForActivationCompletable);
    }

    @NotNull
    public Completable confirmKeyPurchase(@NotNull final String keyIdToPurchase) {
        // Builds the purchase body lazily. The buyTradeKey result is reduced to success or failure
        // by confirmPurchaseKeyTransactionCompletable.
        return new SingleFromCallable<>(new Callable<String>() {
            @Override
            public String call() {
                return networkKeysService.buildPurchaseKeyRequest(keyIdToPurchase);
            }
        }).flatMapCompletable(this::confirmPurchaseKeyCompletable);
    }

    /**
     * Produce async observable of news page from network and page number in response
     *
     * @param nextPage page number fetched after
     * @return observable item emitted on response received
     */
    @NotNull
    public Single<Triple<List<NewsModel>, String, Integer>> getNews(@Nullable final String nextPage) {
        // nextPage is captured, so the fallback re-requests the same news page.
        return getNewsFromNetwork(nextPage).onErrorResumeNext(expiredTokenHandler.refreshOnExpired(
                getNewsFromNetwork(nextPage)
        ));
    }

    // endregion

    // region Names the repositories call

    public Single<String> getGameRequest(@NotNull final GameModel game) {
        // This and the following methods forward unchanged to the public methods above. Any change
        // in behaviour belongs in those targets.
        return startGame(game);
    }

    public Single<String> getGameRequestForVersion(@NotNull final String gameVersion, final int level) {
        return sendGameProgress(gameVersion, level);
    }

    public Single<String> getUpdateRequest(@NotNull final GameModel game) {
        return finishGame(game);
    }

    public Completable confirmPurchaseKey(@NotNull final String keyIdToPurchase) {
        return confirmKeyPurchase(keyIdToPurchase);
    }

    public Completable checkKeyForActivation(@NotNull final String keyId) {
        return checkKeyIdForActivation(keyId);
    }

    public Completable checkKeyForActivationByValue(@NotNull final String keyValue) {
        return checkKeyValueForActivation(keyValue);
    }

    public Single<ActivateKeyResponse> activateKeyForPurchase(@NotNull final String keyValue, @NotNull final Purchase purchase) {
        return activateKeyByPurchase(keyValue, purchase);
    }

    public Single<SubscriptionResponse> getSubscriptionStatus() {
        return updateSubscriptionStatus();
    }

    public Completable requestAskKey(@NotNull final String phone) {
        return askKey(phone);
    }

    public Completable shareKeyWithPhone(@NotNull final String keyId, @NotNull final String phone) {
        return shareKey(keyId, phone);
    }

    public Single<Triple<List<AlertModel>, String, Integer>> getRequests(@Nullable final String nextPage) {
        return getAlerts(nextPage);
    }

    public Single<Triple<List<NewsModel>, String, Integer>> getRequestedNews(@Nullable final String nextPage) {
        return getNews(nextPage);
    }

    /**
     * Registers the FCM token with the backend (setFcmToken).
     */
    public Completable sendFcmTokenToServer(@NotNull final String fcmToken) {
        // Forwards to setFcmToken, which does not check fcmToken itself, only the session token.
        return setFcmToken(fcmToken);
    }

    /**
     * Asks the backend to drop the FCM token (registerFcmToken, the DELETE on "push").
     */
    public Completable removeFcmToken(@NotNull final String fcmToken) {
        // Forwards to registerFcmToken, so an empty fcmToken fails with NullPointerException
        // before any request is sent.
        return registerFcmToken(fcmToken);
    }

    // endregion
}
