package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.NewsRequestBuilder;

/**
 * Supplies NewsRequestBuilder via ServiceModule.provideGsonServiceC. Every get() reads Gson from
 * the provider and builds a fresh instance. The message argument says null is not allowed from
 * this provider.
 */
public final class ServiceDFactory implements a.a.b_2 {
  private final ServiceModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public ServiceDFactory(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static NewsRequestBuilder provideNewsRequestBuilder(ServiceModule instance, Gson gson) {
    return a.a.e_2.a(instance.provideGsonServiceC(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceDFactory create(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    return new ServiceDFactory(module, gsonProvider);
  }

  public NewsRequestBuilder get() {
    return provideNewsRequestBuilder(module, gsonProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
