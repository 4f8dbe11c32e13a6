/*
 * Starts the stand-ins for the app's remote services on free loopback ports: standin.cognito.
 * CognitoStandIn (for AWS Cognito) and standin.backend.BackendStandIn (for the app's REST
 * backend, the IP-to-country lookup, the photo upload and the support chat page), both seeded from seed.json, and points
 * the app at them through the system properties the app reads:
 *   neeo.cognito.endpoint (application/di/AppModule), neeo.backend.url (application/di/NetworkModule),
 *   neeo.country.url (the lookup URL in ApiService), neeo.chat.url (screen/ui/chat/ChatView).
 * For the start command and the tests: StandIns.start() before the app is built.
 */
package standin;

import com.google.gson.JsonObject;

import standin.backend.BackendStandIn;
import standin.cognito.CognitoStandIn;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandIns {
    public static final String COGNITO_ENDPOINT = "neeo.cognito.endpoint";
    public static final String BACKEND_URL = "neeo.backend.url";
    public static final String COUNTRY_URL = "neeo.country.url";
    /** The support chat page (screen/ui/chat/ChatView). */
    public static final String CHAT_URL = "neeo.chat.url";

    /** The pool as application/di/AppModule names it. */
    private static final String POOL_ID = "YOUR_USER_POOL_ID";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String REGION = "ap-northeast-1";

    private static CognitoStandIn cognito;
    private static BackendStandIn backend;

    private StandIns() {
    }

    /**
     * Starts both stand-ins (once; later calls find them running), sets the four properties and
     * returns them: property name -> URL.
     */
    public static synchronized Map<String, String> start() {
        if (cognito == null) {
            try {
                JsonObject seed = Seed.load();
                cognito = new CognitoStandIn(seed, POOL_ID, CLIENT_ID, CLIENT_SECRET, REGION);
                backend = new BackendStandIn(cognito, seed);
            } catch (IOException e) {
                stop();
                throw new UncheckedIOException(e);
            }
        }
        Map<String, String> urls = new LinkedHashMap<>();
        urls.put(COGNITO_ENDPOINT, cognito.url());
        urls.put(BACKEND_URL, backend.url());
        urls.put(COUNTRY_URL, backend.countryUrl());
        urls.put(CHAT_URL, backend.chatUrl());
        for (Map.Entry<String, String> e : urls.entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
        return urls;
    }

    /** Both stand-ins forget every change and take the seed again (same ports). */
    public static synchronized void reset() {
        try {
            JsonObject seed = Seed.load();
            cognito.reset(seed);
            backend.reset(seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (backend != null) {
            backend.stop();
        }
        if (cognito != null) {
            cognito.stop();
        }
        backend = null;
        cognito = null;
        System.clearProperty(COGNITO_ENDPOINT);
        System.clearProperty(BACKEND_URL);
        System.clearProperty(COUNTRY_URL);
        System.clearProperty(CHAT_URL);
    }

    public static synchronized CognitoStandIn cognito() {
        return cognito;
    }

    public static synchronized BackendStandIn backend() {
        return backend;
    }
}
