/*
 * Supplies Retrofit by resolving the OkHttp client and then the converter factory from their
 * providers, and passing both to NetworkModule.provideRetrofit. That method sets the base URL, the
 * scalars converter, the RxJava 2 call adapter and the given converter. Each get() repeats this
 * and caches nothing.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
   private final NetworkModule module;
   private final Provider<OkHttpClient> clientProvider;
   private final Provider<Converter.Factory> converterProvider;

   public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
       Provider<Converter.Factory> converterProvider) {
      this.module = module;
      this.clientProvider = clientProvider;
      this.converterProvider = converterProvider;
   }

   @Override
   public Retrofit get() {
      return provideRetrofit(module, clientProvider.get(), converterProvider.get());
   }

   public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
       Converter.Factory gsonFactory) {
      // A null Retrofit from the module throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          instance.provideRetrofit(client, gsonFactory), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static RetrofitFactory create(NetworkModule module,
       Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterProvider) {
      return new RetrofitFactory(module, clientProvider, converterProvider);
   }
}
