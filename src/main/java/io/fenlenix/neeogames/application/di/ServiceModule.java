/*
 * Constructs the request builders. Six of the seven methods pass a Gson to the builder's
 * constructor, while provideServiceB builds an UploadRequestBuilder with no arguments. The methods
 * hold no state and return a new object per call. The letters in the method names do not follow
 * the factory letters; ServiceAFactory, for example, calls provideGsonServiceB.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.ActivateKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.AlertRequestBuilder;
import io.fenlenix.neeogames.application.request.GameProgressRequestBuilder;
import io.fenlenix.neeogames.application.request.NewsRequestBuilder;
import io.fenlenix.neeogames.application.request.PhoneKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.PushTokenRequestBuilder;
import io.fenlenix.neeogames.application.request.UploadRequestBuilder;

public final class ServiceModule {

    public final PushTokenRequestBuilder provideGsonServiceA(Gson gson) {
        return new PushTokenRequestBuilder(gson);
    }

    /**
     * Reached from ServiceGFactory, which therefore has no Gson provider.
     */
    public final UploadRequestBuilder provideServiceB() {
        return new UploadRequestBuilder();
    }

    public final AlertRequestBuilder provideGsonServiceB(Gson gson) {
        return new AlertRequestBuilder(gson);
    }

    public final NewsRequestBuilder provideGsonServiceC(Gson gson) {
        return new NewsRequestBuilder(gson);
    }

    public final PhoneKeyRequestBuilder provideGsonServiceD(Gson gson) {
        return new PhoneKeyRequestBuilder(gson);
    }

    public final GameProgressRequestBuilder provideGsonServiceE(Gson gson) {
        return new GameProgressRequestBuilder(gson);
    }

    public final ActivateKeyRequestBuilder provideGsonServiceF(Gson gson) {
        return new ActivateKeyRequestBuilder(gson);
    }

}
