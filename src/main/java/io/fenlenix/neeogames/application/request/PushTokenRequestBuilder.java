/*
 * Wraps a push (FCM) token in FcmTokenRequest and serializes it with the injected Gson; the second
 * method only forwards to the first, so both produce identical JSON.
 */
package io.fenlenix.neeogames.application.request;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.remote.api.request.FcmTokenRequest;

public final class PushTokenRequestBuilder {
    private final Gson gson;

    public PushTokenRequestBuilder(Gson gson) {
        this.gson = gson;
    }

    public final String buildTokenRequest(String fcmToken) {
        FcmTokenRequest request = new FcmTokenRequest(fcmToken);
        String json = gson.toJson(request);
        return json;
    }

    /**
     * The name RemoteRepository builds the push token body by.
     */
    public final String buildPushTokenRequest(String fcmToken) {
        return buildTokenRequest(fcmToken);
    }
}
