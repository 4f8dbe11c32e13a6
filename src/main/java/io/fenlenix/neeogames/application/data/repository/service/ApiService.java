/*
 * Declares the REST endpoints as a Retrofit interface. Each call returns an RxJava Single of a
 * Retrofit Response, so HTTP status and headers stay available to callers. Most endpoints take the
 * Authorization header as a parameter, leaving token handling to callers, and request bodies are
 * plain strings. Paged lists take a last_evaluated_key query, and two methods use @Url to reach a
 * full URL outside the base.
 */
package io.fenlenix.neeogames.application.data.repository.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Response;

import io.reactivex.Single;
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
import io.fenlenix.neeogames.model.domain.WalletModel;

import okhttp3.MultipartBody;

public interface ApiService
{
  static final class DefaultArgs
  {
    // Fills in the default access key when bit 2 of the mask is set.
    public static Single getCountryCode$default(ApiService service, String url, String accessKey, int mask, Object handler) {
      // A non-null handler always fails with UnsupportedOperationException before any request is
      // built.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCountryCode");
      }
      // Example: mask 2 or 3 gives 2 after the AND, so the literal key is sent whatever accessKey
      // holds, while mask 0 or 1 gives 0 and keeps accessKey. The url argument is never defaulted.
      return service.getCountryCode(url, (mask & 2) != 0 ? "YOUR_ACCESS_KEY" : accessKey);
    }
  }

  @POST("alerts")
  Single<Response<Void>> notifyAlertsRead(@Header("Authorization") String authorization, @Body String body);

  @POST("inapp/android")
  Single<Response<ActivateKeyResponse>> activateKeyByPurchase(@Header("Authorization") String authorization, @Body String body);

  /**
   * Retrofit leaves a query parameter out of the URL when its value is null, so passing null omits
   * last_evaluated_key here and in the other paged calls.
   */
  @GET("wallets/history")
  Single<Response<WalletHistoryResponse>> getTransactions(@Header("Authorization") String authorization, @Query("last_evaluated_key") String lastEvaluatedKey, @Query("currency") String currency);

  /**
   * Takes no arguments, so no Authorization header is sent.
   */
  @GET("common/countries")
  Single<Response<CountriesResponse>> getCountries();

  @GET("games")
  Single<Response<GamesResponse>> getAuthorizedGames(@Header("Authorization") String authorization);

  /**
   * Same path as getAuthorizedGames; this variant adds an Accept-Language header alongside
   * Authorization.
   */
  @GET("games")
  Single<Response<GamesResponse>> getUnauthorizedGames(@Header("Authorization") String authorization, @Header("Accept-Language") String acceptLanguage);

  @POST("games/event")
  Single<Response<String>> sendPlayRequest(@Header("Authorization") String authorization, @Body String body);

  /**
   * Reads common/profile, passing locale as a query parameter, and parses the reply as
   * SubscriptionResponse.
   */
  @GET("common/profile")
  Single<Response<SubscriptionResponse>> updateSubscriptionStatus(@Header("Authorization") String authorization, @Query("locale") String locale);

  @GET("profile/photo")
  Single<Response<UploadImageDataResponse>> getUploadImageData(@Header("Authorization") String authorization);

  @Multipart
  @POST
  Single<Response<Void>> uploadFile(@Url String url, @Part MultipartBody.Part part1, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3, @Part MultipartBody.Part part4, @Part MultipartBody.Part part5, @Part MultipartBody.Part part6, @Part MultipartBody.Part part7);

  @GET("keys")
  Single<Response<KeysResponse>> getKeys(@Header("Authorization") String authorization, @Query("type") String type);

  @POST("keys/ask")
  Single<Response<Void>> askKey(@Header("Authorization") String authorization, @Body String body);

  @POST("keys/activate")
  Single<Response<Void>> activateKey(@Header("Authorization") String authorization, @Body String body);

  @GET("wallets")
  Single<Response<WalletModel>> getWallet(@Header("Authorization") String authorization);

  @GET
  Single<Response<CountryResponse>> getCountryCode(@Url String url, @Query("access_key") String accessKey);

  @POST("keys/trade/key")
  Single<Response<Void>> putUpKeyForSale(@Header("Authorization") String authorization, @Body String body);

  @POST("push")
  Single<Response<Void>> setFcmToken(@Header("Authorization") String authorization, @Body String body);

  @HTTP(method="DELETE", path="push", hasBody=true)
  Single<Response<Void>> registerFcmToken(@Header("Authorization") String authorization, @Body String body);
  
  @GET("profile/me")
  Single<Response<ProfileResponse>> getUserProfile(@Header("Authorization") String authorization);

  @POST("keys/send")
  Single<Response<Void>> shareKey(@Header("Authorization") String authorization, @Body String body);

  @GET("alerts")
  Single<Response<AlertsHistoryResponse>> getAlerts(@Header("Authorization") String authorization, @Query("last_evaluated_key") String lastEvaluatedKey);

  @POST("news")
  Single<Response<Void>> notifyNewsRead(@Header("Authorization") String authorization, @Body String body);


  @GET("keys/trade")
  Single<Response<AvailableKeysResponse>> getAvailableKeys(@Header("Authorization") String authorization, @Query("last_evaluated_key") String lastEvaluatedKey);

  /**
   * Like sendPlayRequest, reads the reply body as a String rather than Void.
   */
  @POST("keys/trade/key/buy")
  Single<Response<String>> buyTradeKey(@Header("Authorization") String authorization, @Body String body);

  @GET("news")
  Single<Response<NewsResponse>> getNews(@Header("Authorization") String authorization, @Query("last_evaluated_key") String lastEvaluatedKey);
}
