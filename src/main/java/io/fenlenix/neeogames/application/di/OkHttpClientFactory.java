/*
 * Supplies the OkHttp client by taking the logging interceptor from its provider and passing it to
 * NetworkModule.provideOkHttpClient, which installs the interceptor and sets the timeouts. Each
 * get() resolves the interceptor first and then builds a new client through the module. This
 * factory caches nothing.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
   private final NetworkModule module;
   private final Provider<HttpLoggingInterceptor> loggingProvider;

   public OkHttpClientFactory(NetworkModule module,
       Provider<HttpLoggingInterceptor> loggingProvider) {
      this.module = module;
      this.loggingProvider = loggingProvider;
   }

   @Override
   public OkHttpClient get() {
      return provideOkHttpClient(module, loggingProvider.get());
   }

   public static OkHttpClientFactory create(NetworkModule module,
       Provider<HttpLoggingInterceptor> loggingProvider) {
      return new OkHttpClientFactory(module, loggingProvider);
   }

   public static OkHttpClient provideOkHttpClient(NetworkModule instance,
       HttpLoggingInterceptor loggingInterceptor) {
      // Throws NullPointerException with this message if the module returns null.
      return Preconditions.checkNotNull(
          instance.provideOkHttpClient(loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
   }
}
