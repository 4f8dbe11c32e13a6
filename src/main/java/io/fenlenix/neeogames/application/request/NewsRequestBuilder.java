/*
 * Builds the mark-as-read body for one news item by wrapping its id in a single-element list
 * inside MarkNewsReadRequest and serializing it with Gson.
 */
package io.fenlenix.neeogames.application.request;

import kotlin.collections.CollectionsKt;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.data.remote.api.request.MarkNewsReadRequest;

public final class NewsRequestBuilder {
    private final Gson gson;

    public NewsRequestBuilder(Gson gson) {
        this.gson = gson;
    }

    public final String buildNewsRequest(String newsId) {
        MarkNewsReadRequest request = new MarkNewsReadRequest(CollectionsKt.listOf(newsId));
        String json = gson.toJson(request);
        return json;
    }
}
