/*
 * Supplies the ResponseErrorMapper by taking Gson from its provider and passing it to
 * NetworkModule.provideResponseConverter, so error responses are read with whatever Gson the graph
 * binds. Each get() resolves Gson and asks the module again.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.errors.ResponseErrorMapper;
import javax.inject.Provider;

public final class ResponseConverterFactory2 implements Factory<ResponseErrorMapper> {
   private final NetworkModule module;
   private final Provider<Gson> gsonProvider;

   public ResponseConverterFactory2(NetworkModule module, Provider<Gson> gsonProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public ResponseErrorMapper get() {
      return provideResponseConverter(module, gsonProvider.get());
   }

   public static ResponseErrorMapper provideResponseConverter(NetworkModule instance, Gson gson) {
      // Throws NullPointerException with this message on a null mapper.
      return Preconditions.checkNotNull(
          instance.provideResponseConverter(gson), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static ResponseConverterFactory2 create(NetworkModule module, Provider<Gson> gsonProvider) {
      return new ResponseConverterFactory2(module, gsonProvider);
   }
}
