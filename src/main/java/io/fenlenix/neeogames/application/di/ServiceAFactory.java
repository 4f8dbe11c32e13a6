package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.AlertRequestBuilder;

/**
 * Supplies AlertRequestBuilder via ServiceModule.provideGsonServiceB. Every get() reads Gson from
 * the provider and builds a fresh instance. The message argument says null is not allowed from
 * this provider.
 */
public final class ServiceAFactory implements a.a.b_2 {
  private final ServiceModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public ServiceAFactory(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static AlertRequestBuilder provideAlertRequestBuilder(ServiceModule instance, Gson gson) {
    return a.a.e_2.a(instance.provideGsonServiceB(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceAFactory create(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    return new ServiceAFactory(module, gsonProvider);
  }

  public AlertRequestBuilder get() {
    return provideAlertRequestBuilder(module, gsonProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
