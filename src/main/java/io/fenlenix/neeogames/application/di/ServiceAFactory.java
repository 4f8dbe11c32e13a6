/*
 * Supplies an AlertRequestBuilder by calling ServiceModule.provideGsonServiceB with a Gson from
 * the stored provider. Each get() fetches the Gson again and builds a new builder. A null result
 * becomes a NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.AlertRequestBuilder;

import javax.inject.Provider;

public final class ServiceAFactory implements Factory<AlertRequestBuilder> {
  private final ServiceModule module;

  private final Provider<Gson> gsonProvider;

  public ServiceAFactory(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static, so callers that already hold a module and a Gson can get a builder without a factory
   * instance; get() goes through here.
   */
  public static AlertRequestBuilder provideAlertRequestBuilder(ServiceModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonServiceB(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceAFactory create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new ServiceAFactory(module, gsonProvider);
  }

  @Override
  public AlertRequestBuilder get() {
    return provideAlertRequestBuilder(module, gsonProvider.get());
  }

  public Object d() {
    return get();
  }
}
