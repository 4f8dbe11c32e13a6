/*
 * Builds the networking stack in layers. Gson feeds both the Retrofit converter factory and the
 * error-response mapper, and the logging interceptor feeds the OkHttp client. The client and the
 * converter factory then feed Retrofit, from which the ApiService implementation is created. Each
 * method builds a new object from its arguments and keeps no state, so the order in which objects
 * must be made follows these argument dependencies.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.fenlenix.neeogames.application.data.repository.service.ApiService;
import io.fenlenix.neeogames.application.errors.ResponseErrorMapper;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NetworkModule {
    public final Retrofit provideRetrofit(OkHttpClient client, Converter.Factory gsonFactory) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(gsonFactory, "gsonFactory");
        // The base URL comes from the neeo.backend.url system property, falling back to a built-in
        // default; Retrofit rejects a base URL that does not end in a slash. Converters are tried
        // in the order added, so the scalars converter handles String and primitive bodies before
        // Gson sees them.
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(System.getProperty("neeo.backend.url", "https://api.backend.example/prod/"))
                .addConverterFactory((Converter.Factory) ScalarsConverterFactory.create())
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create())
                .addConverterFactory(gsonFactory)
                .client(client)
                .build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     …ent)\n            .build()");
        return retrofit;
    }

    public final ApiService provideBackendApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit generates the implementation from ApiService's annotated methods.
        Object api = retrofit.create(ApiService.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(BackendApi::class.java)");
        return (ApiService) api;
    }

    public final ResponseErrorMapper provideResponseConverter(Gson gson) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        return new ResponseErrorMapper(gson);
    }

    public final HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor passes requests through without logging anything.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    public final OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
        Intrinsics.checkParameterIsNotNull(loggingInterceptor, "loggingInterceptor");
        // Connect, read and write each time out after 15 seconds, and OkHttp retries a request
        // when the connection itself fails.
        OkHttpClient okHttpClient = (new OkHttpClient.Builder()).addInterceptor((Interceptor) loggingInterceptor).retryOnConnectionFailure(true).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).build();
        Intrinsics.checkExpressionValueIsNotNull(okHttpClient, "OkHttpClient.Builder()\n …NDS)\n            .build()");
        return okHttpClient;
    }

    public final Gson provideGson() {
        // Dates use the pattern given here for both parsing and writing, and lenient mode lets
        // Gson accept JSON that strict parsing would reject.
        Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").setLenient().create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n          …t()\n            .create()");
        return gson;
    }

    public final Converter.Factory provideGsonConverterFactory(Gson gson) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        Intrinsics.checkExpressionValueIsNotNull(factory, "GsonConverterFactory.create(gson)");
        return factory;
    }
}
