/*
 * Turns Retrofit responses into RxJava Single and Completable values: a successful call yields its
 * body or plain completion, and a failed call yields an error typed from the JSON error body,
 * which Gson parses into ErrorResponse and which is chosen by its name. Non-400 failures all go
 * through two shared mappers, singleFromErrorBody and completableFromErrorBody. A 400 instead uses
 * a name table specific to each public variant, with toThrowable and mapErrorsCode building the
 * richer errors. The only shared state is the Gson instance. The short public methods at the end
 * forward unchanged to the variants.
 */
package io.fenlenix.neeogames.application.errors;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.fenlenix.neeogames.model.error.AccessTokenExpired;
import io.fenlenix.neeogames.model.error.AuthError;
import io.fenlenix.neeogames.model.error.CannotStart;
import io.fenlenix.neeogames.model.error.KeyAlreadyActivated;
import io.fenlenix.neeogames.model.error.KeyPurchaseDuringActivation;
import io.fenlenix.neeogames.model.error.MessageAuthError;
import io.fenlenix.neeogames.model.error.MessageError;
import io.fenlenix.neeogames.model.error.MultipleKeysNotAllowed;
import io.fenlenix.neeogames.model.error.NoSuchUser;
import io.fenlenix.neeogames.model.error.NotEnoughEth;
import io.fenlenix.neeogames.model.error.UnspecifiedError;
import io.fenlenix.neeogames.model.error.UserInaccessible;
import io.fenlenix.neeogames.model.error.WrongKey;
import io.fenlenix.neeogames.application.api.response.ErrorResponse;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

public final class ResponseErrorMapper {
   /**
    * Set once in the constructor and used only to parse error bodies into ErrorResponse; success
    * bodies are never parsed here, since Retrofit has already converted them.
    */
   private final Gson gson;

   /**
    * Generic Single mapping for an error body, used by singleFromResponse and for every non-400
    * failure in the Single variants. For example, {"name":"TokenExpired"} gives
    * AccessTokenExpired, {"name":"UserNotFoundException"} gives UserInaccessible, and any other
    * name gives MessageAuthError carrying the desc field.
    */
   private final <T> Single<T> singleFromErrorBody(String errorBody) {
      Single<T> single;
      try {
         ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
         AuthError error;
         // If getName returns null, the String switch throws NullPointerException, so such a body
         // also ends in the catch below rather than in the default branch.
         switch (errorResponse.getName()) {
         case "UserNotFoundException":
            error = new UserInaccessible();
            break;
         case "TokenExpired":
            error = new AccessTokenExpired();
            break;
         default:
            error = new MessageAuthError(errorResponse.getDesc());
         }

         single = Single.error(error);
         Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(error)");
      } catch (Exception e) {
         single = Single.error(new MessageError(errorBody));
         Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(ServerError(errorBody))");
      }

      return single;
   }

   /**
    * Builds the CannotStart for a ProgressGameError. The title comes from the "title" kwarg. Null
    * or empty kwargs, or a missing title, give an empty title, so the result is
    * never a null title.
    */
   private final Throwable toThrowable(ErrorResponse errorResponse) {
      if (errorResponse.getKwargs() != null && !errorResponse.getKwargs().isEmpty()) {
         // the title is taken whenever the kwargs hold at least one entry
         if (errorResponse.getKwargs().size() >= 1) {
            String title = (String)errorResponse.getKwargs().get("title");
            if (title == null) {
               title = "";
            }

            return new CannotStart(title);
         }
      }

      return new CannotStart("");
   }

   /**
    * Completable counterpart of singleFromErrorBody with a smaller table: UserNotFoundException is
    * not recognised here and falls to the default MessageAuthError. Its fallback also differs:
    * MessageAuthError of the raw text rather than MessageError.
    */
   private final Completable completableFromErrorBody(String errorBody) {
      Completable completable;
      try {
         ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
         AuthError error;
         switch (errorResponse.getName()) {
         case "TokenExpired":
            error = new AccessTokenExpired();
            break;
         default:
            error = new MessageAuthError(errorResponse.getDesc());
         }

         completable = Completable.error(error);
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(error)");
      } catch (Exception e) {
         completable = Completable.error(new MessageAuthError(errorBody));
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(Reques…rrorThrowable(errorBody))");
      }

      return completable;
   }

   /**
    * Maps a MultipleKeyError body by its kwargs. Null or empty kwargs give MessageAuthError(desc).
    * For example, kwargs {"code":"ErrorsCode.GENERAL_KEY_ERROR"} give KeyAlreadyActivated, while
    * {"code":"OTHER"} give MessageAuthError(desc).
    */
   private final AuthError mapErrorsCode(ErrorResponse errorResponse) {
      if (errorResponse.getKwargs() == null) {
         return new MessageAuthError(errorResponse.getDesc());
      }

      // only the first kwargs value is inspected
      Iterator<Map.Entry<String, String>> iterator = errorResponse.getKwargs().entrySet().iterator();
      if (iterator.hasNext()) {
         // The comparison is on the entry's value, not its key, so the key name does not matter.
         String value = iterator.next().getValue();
         return value.equals("ErrorsCode.GENERAL_KEY_ERROR") ? (AuthError)new KeyAlreadyActivated() : (AuthError)new MessageAuthError(errorResponse.getDesc());
      }

      return new MessageAuthError(errorResponse.getDesc());
   }

   /**
    * SneakyThrows lets the IOException from ResponseBody.string() escape without being declared.
    * Every non-2xx status, 400 included, goes to the generic table, unlike the later variants that
    * special-case 400.
    */
   @lombok.SneakyThrows
   public final <T> Single<T> singleFromResponse(Response<T> response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Single<T> single;
         // A successful call with no body, such as a 204, becomes an error Single instead of a
         // NullPointerException from Single.just.
         if (response.body() == null) {
            single = Single.error(new MessageAuthError("Response body null"));
         } else {
            T body = response.body();
            if (body == null) {
               // body() was already checked above; this second check only keeps the non-null
               // contract before Single.just.
               Intrinsics.throwNpe();
            }

            single = Single.just(body);
         }

         Intrinsics.checkExpressionValueIsNotNull(single, "if (response.body() == n…e.body()!!)\n            }");
         return single;
      } else {
         // Here a missing error body throws NullPointerException instead of being mapped; the
         // later variants test for it first and use response.toString().
         ResponseBody responseBody = response.errorBody();
         if (responseBody == null) {
            Intrinsics.throwNpe();
         }

         // string() reads the whole error body, and an OkHttp body can be read only once, so the
         // text is captured here and handed on.
         String errorBody = responseBody.string();
         Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
         return this.singleFromErrorBody(errorBody);
      }
   }

   /**
    * The success body is ignored entirely; only isSuccessful decides between completion and a
    * mapped error.
    */
   @lombok.SneakyThrows
   public final <T> Completable completableFromResponse(Response<T> response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Completable completable = Completable.complete();
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.complete()");
         return completable;
      } else {
         ResponseBody responseBody = response.errorBody();
         if (responseBody == null) {
            Intrinsics.throwNpe();
         }

         String errorBody = responseBody.string();
         Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
         return this.completableFromErrorBody(errorBody);
      }
   }

   /**
    * Three outcomes: the success body, an error built from response.toString() when no error body
    * exists, or a mapped error body. Only status 400 uses the ProgressGameError table below.
    */
   public final <T> Single<T> singleFromBadRequest(Response<T> response) throws IOException {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Single<T> single;
         if (response.body() == null) {
            single = Single.error(new MessageAuthError("Response body null"));
         } else {
            T body = response.body();
            if (body == null) {
               Intrinsics.throwNpe();
            }

            single = Single.just(body);
         }

         Intrinsics.checkExpressionValueIsNotNull(single, "if (response.body() == n…e.body()!!)\n            }");
         return single;
      } else if (response.errorBody() == null) {
         String responseText = response.toString();
         Intrinsics.checkExpressionValueIsNotNull(responseText, "response.toString()");
         Single<T> single = Single.error(new MessageAuthError(responseText));
         Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(RequestErro…ble(response.toString()))");
         return single;
      } else {
         int code = response.code();
         ResponseBody responseBody = response.errorBody();
         // Any failure code other than 400, for example 401 or 500, uses the generic table, so
         // UserNotFoundException is recognised there but not on a 400.
         if (code != 400) {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();
            Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
            return this.singleFromErrorBody(errorBody);
         } else {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();

            Single<T> single;
            try {
               ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
               Throwable error;
               // ProgressGameError becomes CannotStart via toThrowable. For example, kwargs
               // {"title":"Level 3"} give CannotStart("Level 3"), and no kwargs give
               // CannotStart("").
               switch (errorResponse.getName()) {
               case "ProgressGameError":
                  Intrinsics.checkExpressionValueIsNotNull(errorResponse, "errorResponse");
                  error = this.toThrowable(errorResponse);
                  break;
               case "TokenExpired":
                  error = new AccessTokenExpired();
                  break;
               default:
                  error = new MessageAuthError(errorResponse.getDesc());
               }

               single = Single.error(error);
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(error)");
            } catch (Exception e) {
               Intrinsics.checkExpressionValueIsNotNull(errorBody, "errorBody");
               single = Single.error(new MessageAuthError(errorBody));
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(RequestErrorThrowable(errorBody))");
            }

            return single;
         }
      }
   }

   /**
    * Same shape as singleFromBadRequest, but it maps key errors on a 400 and uses its own
    * fallbacks: UnspecifiedError for an empty success body and MessageError where the other
    * variants use MessageAuthError.
    */
   public final <T> Single<T> singleFromKeyResponse(Response<T> response) throws IOException {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Single<T> single;
         if (response.body() == null) {
            // An empty successful body gives UnspecifiedError here, not the "Response body null"
            // MessageAuthError used elsewhere.
            single = Single.error(new UnspecifiedError());
         } else {
            T body = response.body();
            if (body == null) {
               Intrinsics.throwNpe();
            }

            single = Single.just(body);
         }

         Intrinsics.checkExpressionValueIsNotNull(single, "if (response.body() == n…e.body()!!)\n            }");
         return single;
      } else if (response.errorBody() == null) {
         String responseText = response.toString();
         Intrinsics.checkExpressionValueIsNotNull(responseText, "response.toString()");
         // The status text from response.toString() goes into MessageError, matching the generic
         // Single fallback.
         Single<T> single = Single.error(new MessageError(responseText));
         Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(ServerError(response.toString()))");
         return single;
      } else {
         int code = response.code();
         ResponseBody responseBody = response.errorBody();
         if (code != 400) {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();
            Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
            return this.singleFromErrorBody(errorBody);
         } else {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();

            Single<T> single;
            try {
               ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
               AuthError error;
               switch (errorResponse.getName()) {
               case "KeyNotFoundError":
                  error = new WrongKey();
                  break;
               // KeyNotFoundError maps directly to WrongKey. MultipleKeyError needs its kwargs
               // inspected, so mapErrorsCode decides between KeyAlreadyActivated and
               // MessageAuthError.
               case "MultipleKeyError":
                  Intrinsics.checkExpressionValueIsNotNull(errorResponse, "errorResponse");
                  error = this.mapErrorsCode(errorResponse);
                  break;
               case "TokenExpired":
                  error = new AccessTokenExpired();
                  break;
               default:
                  error = new MessageAuthError(errorResponse.getDesc());
               }

               single = Single.error(error);
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(error)");
            } catch (Exception e) {
               Intrinsics.checkExpressionValueIsNotNull(errorBody, "errorBody");
               // An unparseable 400 body becomes MessageError, consistent with this variant's
               // other fallbacks.
               single = Single.error(new MessageError(errorBody));
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(ServerError(errorBody))");
            }

            return single;
         }
      }
   }

   /**
    * Takes Response<Void>, so only the status and the error body matter. Non-400 failures go to
    * completableFromErrorBody.
    */
   public final Completable completableFromVoidResponse(Response<Void> response) throws IOException {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Completable completable = Completable.complete();
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.complete()");
         return completable;
      } else if (response.errorBody() == null) {
         String responseText = response.toString();
         Intrinsics.checkExpressionValueIsNotNull(responseText, "response.toString()");
         Completable completable = Completable.error(new MessageAuthError(responseText));
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(\n     …          )\n            )");
         return completable;
      } else {
         int code = response.code();
         ResponseBody responseBody = response.errorBody();
         if (code != 400) {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();
            Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
            return this.completableFromErrorBody(errorBody);
         } else {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();

            Completable completable;
            try {
               ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
               AuthError error;
               switch (errorResponse.getName()) {
               // Both spellings of the name map to NoSuchUser, so either form the server sends is
               // recognised.
               case "UserDoesNotExistError":
               case "UserDoesNotExistsError":
                  error = new NoSuchUser();
                  break;
               case "TokenExpired":
                  error = new AccessTokenExpired();
                  break;
               default:
                  error = new MessageAuthError(errorResponse.getDesc());
               }

               completable = Completable.error(error);
               Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(error)");
            } catch (Exception e) {
               Intrinsics.checkExpressionValueIsNotNull(errorBody, "errorBody");
               completable = Completable.error(new MessageAuthError(errorBody));
               Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(Reques…rrorThrowable(errorBody))");
            }

            return completable;
         }
      }
   }

   /**
    * On a 400 it maps purchase-related names: CantByMoreThanOneKey to MultipleKeysNotAllowed,
    * NotEnoughEthError to NotEnoughEth and CantBuyKeyWhenActivated to KeyPurchaseDuringActivation.
    * All other failures behave as in singleFromBadRequest.
    */
   @lombok.SneakyThrows
   public final <T> Single<T> singleFromErrorCodes(Response<T> response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Single<T> single;
         if (response.body() == null) {
            single = Single.error(new MessageAuthError("Response body null"));
         } else {
            T body = response.body();
            if (body == null) {
               Intrinsics.throwNpe();
            }

            single = Single.just(body);
         }

         Intrinsics.checkExpressionValueIsNotNull(single, "if (response.body() == n…e.body()!!)\n            }");
         return single;
      } else if (response.errorBody() == null) {
         String responseText = response.toString();
         Intrinsics.checkExpressionValueIsNotNull(responseText, "response.toString()");
         Single<T> single = Single.error(new MessageAuthError(responseText));
         Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(RequestErro…ble(response.toString()))");
         return single;
      } else {
         int code = response.code();
         ResponseBody errorBody = response.errorBody();
         if (code != 400) {
            if (errorBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBodyText = errorBody.string();
            Intrinsics.checkExpressionValueIsNotNull(errorBodyText, "response.errorBody()!!.string()");
            return this.singleFromErrorBody(errorBodyText);
         } else {
            if (errorBody == null) {
               Intrinsics.throwNpe();
            }

            // Read once into a local String because the body stream cannot be read again, for
            // example by the catch block.
            String errorBodySrt = errorBody.string();

            Single<T> single;
            try {
               ErrorResponse errorResponse = this.gson.fromJson(errorBodySrt, ErrorResponse.class);
               Throwable error;
               switch (errorResponse.getName()) {
               case "CantByMoreThanOneKey":
                  error = new MultipleKeysNotAllowed();
                  break;
               case "NotEnoughEthError":
                  error = new NotEnoughEth();
                  break;
               case "TokenExpired":
                  error = new AccessTokenExpired();
                  break;
               case "CantBuyKeyWhenActivated":
                  error = new KeyPurchaseDuringActivation();
                  break;
               default:
                  error = new MessageAuthError(errorResponse.getDesc());
               }

               single = Single.error(error);
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(error)");
            } catch (Exception e) {
               Intrinsics.checkExpressionValueIsNotNull(errorBodySrt, "errorBody");
               single = Single.error(new MessageAuthError(errorBodySrt));
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.error(RequestErrorThrowable(errorBody))");
            }

            return single;
         }
      }
   }

   /**
    * Like completableFromVoidResponse for other statuses, but a 400 named PushTokenNotFoundError
    * turns into completion, so the caller never sees that error.
    */
   public final <T> Completable completableFromPushTokenNotFound(Response<T> response) throws IOException {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Completable completable = Completable.complete();
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.complete()");
         return completable;
      } else if (response.errorBody() == null) {
         String responseText = response.toString();
         Intrinsics.checkExpressionValueIsNotNull(responseText, "response.toString()");
         Completable completable = Completable.error(new MessageAuthError(responseText));
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(\n     …          )\n            )");
         return completable;
      } else {
         int code = response.code();
         ResponseBody responseBody = response.errorBody();
         if (code != 400) {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();
            Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
            return this.completableFromErrorBody(errorBody);
         } else {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            // The name check comes before the switch and returns from inside the try. areEqual
            // tolerates a null name, but the switch that follows would then throw and fall into
            // the catch.
            String errorBody = responseBody.string();

            Completable completable;
            try {
               ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
               // a push token the server does not know counts as success
               if (Intrinsics.areEqual(errorResponse.getName(), "PushTokenNotFoundError")) {
                  Completable complete = Completable.complete();
                  Intrinsics.checkExpressionValueIsNotNull(complete, "Completable.complete()");
                  return complete;
               }

               AuthError error;
               switch (errorResponse.getName()) {
               case "TokenExpired":
                  error = new AccessTokenExpired();
                  break;
               default:
                  error = new MessageAuthError(errorResponse.getDesc());
               }

               completable = Completable.error(error);
               Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(error)");
            } catch (Exception e) {
               Intrinsics.checkExpressionValueIsNotNull(errorBody, "errorBody");
               completable = Completable.error(new MessageAuthError(errorBody));
               Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(Reques…rrorThrowable(errorBody))");
            }

            return completable;
         }
      }
   }

   /**
    * Mirror of completableFromPushTokenNotFound in which a 400 named PushTokenExist is treated as
    * completion instead; every other name goes through the same TokenExpired or MessageAuthError
    * table.
    */
   public final <T> Completable completableFromPushTokenExist(Response<T> response) throws IOException {
      Intrinsics.checkParameterIsNotNull(response, "response");
      if (response.isSuccessful()) {
         Completable completable = Completable.complete();
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.complete()");
         return completable;
      } else if (response.errorBody() == null) {
         String responseText = response.toString();
         Intrinsics.checkExpressionValueIsNotNull(responseText, "response.toString()");
         Completable completable = Completable.error(new MessageAuthError(responseText));
         Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(\n     …          )\n            )");
         return completable;
      } else {
         int code = response.code();
         ResponseBody responseBody = response.errorBody();
         if (code != 400) {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            String errorBody = responseBody.string();
            Intrinsics.checkExpressionValueIsNotNull(errorBody, "response.errorBody()!!.string()");
            return this.completableFromErrorBody(errorBody);
         } else {
            if (responseBody == null) {
               Intrinsics.throwNpe();
            }

            // Kept as a String so the catch can still wrap the raw text after a failed parse.
            String errorBody = responseBody.string();

            Completable completable;
            try {
               ErrorResponse errorResponse = this.gson.fromJson(errorBody, ErrorResponse.class);
               // a push token that is already registered counts as success
               if (Intrinsics.areEqual(errorResponse.getName(), "PushTokenExist")) {
                  Completable complete = Completable.complete();
                  Intrinsics.checkExpressionValueIsNotNull(complete, "Completable.complete()");
                  return complete;
               }

               AuthError error;
               switch (errorResponse.getName()) {
               case "TokenExpired":
                  error = new AccessTokenExpired();
                  break;
               default:
                  error = new MessageAuthError(errorResponse.getDesc());
               }

               completable = Completable.error(error);
               Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(error)");
            } catch (Exception e) {
               Intrinsics.checkExpressionValueIsNotNull(errorBody, "errorBody");
               completable = Completable.error(new MessageAuthError(errorBody));
               Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.error(Reques…rrorThrowable(errorBody))");
            }

            return completable;
         }
      }
   }


   // The names RemoteRepository calls the variants above by; each forwards unchanged.

   @lombok.SneakyThrows
   public final <T> Single<T> stringFromResponse(Response<T> response) {
      return singleFromBadRequest(response);
   }

   /**
    * SneakyThrows here and on the other forwarders rethrows the checked IOException from the
    * target method without declaring it.
    */
   @lombok.SneakyThrows
   public final <T> Single<T> activationFromResponse(Response<T> response) {
      return singleFromKeyResponse(response);
   }

   /**
    * Narrows to Response<Void> because completableFromVoidResponse accepts only that type.
    */
   @lombok.SneakyThrows
   public final Completable completableFromKeyResponse(Response<Void> response) {
      return completableFromVoidResponse(response);
   }

   /**
    * Completes when the server reports an unknown push token; see
    * completableFromPushTokenNotFound.
    */
   @lombok.SneakyThrows
   public final <T> Completable completableFromRegisterFcmTokenResponse(Response<T> response) {
      return completableFromPushTokenNotFound(response);
   }

   /**
    * Completes when the server reports the push token already exists; see
    * completableFromPushTokenExist.
    */
   @lombok.SneakyThrows
   public final <T> Completable completableFromSetFcmTokenResponse(Response<T> response) {
      return completableFromPushTokenExist(response);
   }

   /**
    * The Gson passed in must be non-null, or checkParameterIsNotNull throws, and it is used for
    * all later error parsing.
    */
   public ResponseErrorMapper(Gson gson) {
      Intrinsics.checkParameterIsNotNull(gson, "gson");
      this.gson = gson;
   }
}
