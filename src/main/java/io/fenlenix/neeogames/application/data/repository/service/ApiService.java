package io.fenlenix.neeogames.application.data.repository.service;

import d.c.a_2;
import d.c.f_2;
import d.c.h;
import d.c.i;
import d.c.l;
import d.c.o;
import d.c.q;
import d.c.t;
import d.c.x;
import d.r;

import io.a.p;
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

import okhttp3.w;

/**
 * Every call returns p wrapping r of a typed body. All calls send the Authorization header except
 * getCountries, getCountryCode and uploadFile, which send none.
 */
public interface ApiService
{
  /**
   * handler must be null, or the call throws. The mask is tested only for its 2 bit. For example,
   * mask 2 or 6 sends the literal "YOUR_ACCESS_KEY", while mask 0, 1 or 4 sends accessKey. service
   * is called directly, so any ApiService implementation works.
   */
  static final class DefaultArgs
  {
    // Fills in the default access key when bit 2 of the mask is set.
    public static p getCountryCode$default(ApiService service, String url, String accessKey, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCountryCode");
      }
      return service.getCountryCode(url, (mask & 2) != 0 ? "YOUR_ACCESS_KEY" : accessKey);
    }
  }

  @o(a="alerts")
  p<r<Void>> postAlert(@i(a="Authorization") String authorization, @a_2 String body);

  @o(a="inapp/android")
  p<r<ActivateKeyResponse>> verifyInAppPurchase(@i(a="Authorization") String authorization, @a_2 String body);

  /**
   * getAlerts, getTradeKeys and getNews share the same last_evaluated_key parameter.
   */
  @f_2(a="wallets/history")
  p<r<WalletHistoryResponse>> getWalletHistory(@i(a="Authorization") String authorization, @t(a="last_evaluated_key") String lastEvaluatedKey, @t(a="currency") String currency);

  @f_2(a="common/countries")
  p<r<CountriesResponse>> getCountries();

  @f_2(a="games")
  p<r<GamesResponse>> getGames(@i(a="Authorization") String authorization);

  /**
   * Same "games" path as getGames; the only difference is the extra Accept-Language header.
   */
  @f_2(a="games")
  p<r<GamesResponse>> getGamesLocalized(@i(a="Authorization") String authorization, @i(a="Accept-Language") String acceptLanguage);

  /**
   * postGameEvent and buyTradeKey read a String body, while the other posts read Void.
   */
  @o(a="games/event")
  p<r<String>> postGameEvent(@i(a="Authorization") String authorization, @a_2 String body);

  @f_2(a="common/profile")
  p<r<SubscriptionResponse>> getCommonProfile(@i(a="Authorization") String authorization, @t(a="locale") String locale);

  @f_2(a="profile/photo")
  p<r<UploadImageDataResponse>> getProfilePhoto(@i(a="Authorization") String authorization);

  /**
   * The caller supplies the whole url and exactly seven parts.
   */
  @l
  @o
  p<r<String>> uploadFile(@x String url, @q w.b_2 part1, @q w.b_2 part2, @q w.b_2 part3, @q w.b_2 part4, @q w.b_2 part5, @q w.b_2 part6, @q w.b_2 part7);

  @f_2(a="keys")
  p<r<KeysResponse>> getKeys(@i(a="Authorization") String authorization, @t(a="type") String type);

  @o(a="keys/ask")
  p<r<Void>> askKey(@i(a="Authorization") String authorization, @a_2 String body);

  @o(a="keys/activate")
  p<r<Void>> activateKey(@i(a="Authorization") String authorization, @a_2 String body);

  @f_2(a="wallets")
  p<r<WalletModel>> getWallets(@i(a="Authorization") String authorization);

  /**
   * No fixed path; the full url comes from the caller, and the access_key parameter is its only
   * other argument.
   */
  @f_2
  p<r<CountryResponse>> getCountryCode(@x String url, @t(a="access_key") String accessKey);

  @o(a="keys/trade/key")
  p<r<Void>> postTradeKey(@i(a="Authorization") String authorization, @a_2 String body);

  @o(a="push")
  p<r<Void>> registerPush(@i(a="Authorization") String authorization, @a_2 String body);

  /**
   * Shares the "push" path and the body argument with registerPush; the method string "DELETE" is
   * what sets it apart.
   */
  @h(a="DELETE", b="push", c=true)
  p<r<Void>> unregisterPush(@i(a="Authorization") String authorization, @a_2 String body);
  
  @f_2(a="profile/me")
  p<r<ProfileResponse>> getProfile(@i(a="Authorization") String authorization);

  @o(a ="keys/send")
  p<r<Void>> sendKey(@i(a="Authorization") String authorization, @a_2 String body);

  @f_2(a="alerts")
  p<r<AlertsHistoryResponse>> getAlerts(@i(a="Authorization") String authorization, @t(a="last_evaluated_key") String lastEvaluatedKey);

  @o(a="news")
  p<r<Void>> postNews(@i(a="Authorization") String authorization, @a_2 String body);


  @f_2(a="keys/trade")
  p<r<AvailableKeysResponse>> getTradeKeys(@i(a="Authorization") String authorization, @t(a="last_evaluated_key") String lastEvaluatedKey);

  @o(a="keys/trade/key/buy")
  p<r<String>> buyTradeKey(@i(a="Authorization") String authorization, @a_2 String body);

  @f_2(a="news")
  p<r<NewsResponse>> getNews(@i(a="Authorization") String authorization, @t(a="last_evaluated_key") String lastEvaluatedKey);
}
