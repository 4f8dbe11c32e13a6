/*
 * Checks which error type each ResponseErrorMapper entry point emits for a given server answer,
 * using Retrofit responses built in memory. The helpers build a JSON error body, wrap it in a
 * failed Response with a chosen status code, and read the first error that a subscribed Single or
 * Completable reports. Each test feeds one mapper method a set of error names, kwargs or
 * unreadable bodies, then asserts the type of the error and sometimes its message.
 */
package io.fenlenix.neeogames.application.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.fenlenix.neeogames.model.error.AccessTokenExpired;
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
import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

/** How ResponseErrorMapper turns the server's error bodies into the app's error types. */
public class ResponseErrorMapperTest {
    private final ResponseErrorMapper mapper = new ResponseErrorMapper(new Gson());

    /**
     * Retrofit rejects error codes below 400, so every failure here uses 400 or higher. The JSON
     * media type matches the bodies that named() builds, although the same helper also carries
     * non-JSON text such as "<html>".
     */
    private static <T> Response<T> failure(int code, String body) {
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * For example, named("Boom") gives {"name":"Boom","desc":"server says"}. The fixed desc is the
     * message the first test expects when the name is unknown.
     */
    private static String named(String name) {
        return "{\"name\":\"" + name + "\",\"desc\":\"server says\"}";
    }

    /**
     * test() subscribes at once, and get(0) throws if the source succeeded instead. A case that
     * expected an error then fails here rather than passing silently.
     */
    private static Throwable error(Single<?> single) {
        return single.test().errors().get(0);
    }

    private static Throwable error(Completable completable) {
        return completable.test().errors().get(0);
    }

    @Test
    public void sharedParserMapsNamesAndFallsBackOnUnreadableBodies() {
        assertEquals("ok", mapper.singleFromResponse(Response.success("ok")).blockingGet());
        // A successful response with a null body still counts as a failure on this path.
        assertTrue(error(mapper.singleFromResponse(Response.success(null))) instanceof MessageAuthError);
        assertTrue(error(mapper.singleFromResponse(failure(401, named("TokenExpired")))) instanceof AccessTokenExpired);
        assertTrue(error(mapper.singleFromResponse(failure(404, named("UserNotFoundException")))) instanceof UserInaccessible);
        // An unknown name falls back to MessageAuthError, which carries the body's desc as its
        // message.
        Throwable other = error(mapper.singleFromResponse(failure(500, named("Boom"))));
        assertTrue(other instanceof MessageAuthError);
        assertEquals("server says", other.getMessage());
        // A body that is not JSON becomes a MessageError whose message is the raw body text.
        Throwable unreadable = error(mapper.singleFromResponse(failure(500, "<html>")));
        assertTrue(unreadable instanceof MessageError);
        assertEquals("<html>", unreadable.getMessage());
        // The Completable side knows only TokenExpired and falls back to MessageAuthError.
        assertTrue(error(mapper.completableFromResponse(failure(404, named("UserNotFoundException")))) instanceof MessageAuthError);
        assertTrue(error(mapper.completableFromResponse(failure(500, "<html>"))) instanceof MessageAuthError);
    }

    @Test
    public void gameStartErrorsCarryTheTitleKwarg() {
        // The message is the title kwarg; an extra level kwarg leaves it unchanged, as the next
        // case shows without one.
        Throwable titled = error(mapper.stringFromResponse(failure(400,
                "{\"name\":\"ProgressGameError\",\"kwargs\":{\"title\":\"Maze\",\"level\":\"2\"}}")));
        assertTrue(titled instanceof CannotStart);
        assertEquals("Maze", titled.getMessage());
        assertEquals("Maze", error(mapper.stringFromResponse(failure(400,
                "{\"name\":\"ProgressGameError\",\"kwargs\":{\"title\":\"Maze\"}}"))).getMessage());
        assertTrue(error(mapper.stringFromResponse(failure(400, named("TokenExpired")))) instanceof AccessTokenExpired);
    }

    @Test
    public void keyActivationErrors() {
        // On the activation path a null body gives UnspecifiedError, unlike the shared parser's
        // MessageAuthError.
        assertTrue(error(mapper.activationFromResponse(Response.success(null))) instanceof UnspecifiedError);
        assertTrue(error(mapper.activationFromResponse(failure(400, named("KeyNotFoundError")))) instanceof WrongKey);
        // MultipleKeyError maps to KeyAlreadyActivated only with exactly this code kwarg; any
        // other code falls back.
        assertTrue(error(mapper.activationFromResponse(failure(400,
                "{\"name\":\"MultipleKeyError\",\"kwargs\":{\"code\":\"ErrorsCode.GENERAL_KEY_ERROR\"}}"))) instanceof KeyAlreadyActivated);
        assertTrue(error(mapper.activationFromResponse(failure(400,
                "{\"name\":\"MultipleKeyError\",\"kwargs\":{\"code\":\"other\"}}"))) instanceof MessageAuthError);
        assertTrue(error(mapper.activationFromResponse(failure(400, "<html>"))) instanceof MessageError);
    }

    @Test
    public void keyPurchaseAndSharingErrors() {
        assertTrue(error(mapper.singleFromErrorCodes(failure(400, named("CantByMoreThanOneKey")))) instanceof MultipleKeysNotAllowed);
        assertTrue(error(mapper.singleFromErrorCodes(failure(400, named("NotEnoughEthError")))) instanceof NotEnoughEth);
        assertTrue(error(mapper.singleFromErrorCodes(failure(400, named("CantBuyKeyWhenActivated")))) instanceof KeyPurchaseDuringActivation);
        // Both spellings of the missing-user name lead to NoSuchUser.
        assertTrue(error(mapper.completableFromKeyResponse(failure(400, named("UserDoesNotExistError")))) instanceof NoSuchUser);
        assertTrue(error(mapper.completableFromKeyResponse(failure(400, named("UserDoesNotExistsError")))) instanceof NoSuchUser);
    }

    @Test
    public void pushTokenAnswersThatMeanDoneCompleteOnlyOn400() {
        // Both the name and the status matter: PushTokenExist completes with 400 but is an error
        // with 409.
        mapper.completableFromSetFcmTokenResponse(failure(400, named("PushTokenExist"))).test().assertComplete();
        assertTrue(error(mapper.completableFromSetFcmTokenResponse(failure(409, named("PushTokenExist")))) instanceof MessageAuthError);
        // The register path counts only PushTokenNotFoundError as done; PushTokenExist is an error
        // there.
        mapper.completableFromRegisterFcmTokenResponse(failure(400, named("PushTokenNotFoundError"))).test().assertComplete();
        assertTrue(error(mapper.completableFromRegisterFcmTokenResponse(failure(400, named("PushTokenExist")))) instanceof MessageAuthError);
    }
}
