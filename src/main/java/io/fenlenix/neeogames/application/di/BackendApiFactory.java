/*
 * Turns the Retrofit instance from its provider into the ApiService implementation by delegating
 * to NetworkModule.provideBackendApi. Each get() pulls a Retrofit from the provider and asks the
 * module again, holding no result of its own.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.data.repository.service.ApiService;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class BackendApiFactory implements Factory<ApiService> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public BackendApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public ApiService get() {
      return provideBackendApi(module, retrofitProvider.get());
   }

   public static ApiService provideBackendApi(NetworkModule instance, Retrofit retrofit) {
      // Rejects a null service with a NullPointerException carrying this message, so dependents
      // never receive null.
      return Preconditions.checkNotNull(
          instance.provideBackendApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static BackendApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new BackendApiFactory(module, retrofitProvider);
   }
}
