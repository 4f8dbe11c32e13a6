/*
 * Supplies the HTTP logging interceptor from NetworkModule and takes no inputs. Each get() builds
 * a new interceptor through the module, which sets it to log nothing.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
   private final NetworkModule module;

   public LoggingInterceptorFactory(NetworkModule module) {
      this.module = module;
   }

   @Override
   public HttpLoggingInterceptor get() {
      return provideLoggingInterceptor(module);
   }

   public static LoggingInterceptorFactory create(NetworkModule module) {
      return new LoggingInterceptorFactory(module);
   }

   public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
      // A null interceptor from the module throws NullPointerException carrying this message.
      return Preconditions.checkNotNull(
          instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
