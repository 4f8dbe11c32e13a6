/*
 * Produces the Retrofit converter factory by taking Gson from its provider and passing it to
 * NetworkModule.provideGsonConverterFactory, so Retrofit's JSON handling uses whatever Gson
 * configuration the graph binds. Each get() asks the provider and the module again.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;
import retrofit2.Converter;

public final class GsonConverterFactoryFactory implements Factory<Converter.Factory> {
   private final NetworkModule module;
   private final Provider<Gson> gsonProvider;

   public GsonConverterFactoryFactory(NetworkModule module, Provider<Gson> gsonProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public Converter.Factory get() {
      return provideGsonConverterFactory(module, gsonProvider.get());
   }

   public static Converter.Factory provideGsonConverterFactory(NetworkModule instance, Gson gson) {
      // A null converter factory throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          instance.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static GsonConverterFactoryFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
      return new GsonConverterFactoryFactory(module, gsonProvider);
   }
}
