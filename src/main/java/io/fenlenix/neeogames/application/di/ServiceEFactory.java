package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.GameProgressRequestBuilder;

/**
 * Supplies GameProgressRequestBuilder via ServiceModule.provideGsonServiceE. Every get() reads
 * Gson from the provider and builds a fresh instance. The message argument says null is not
 * allowed from this provider.
 */
public final class ServiceEFactory implements a.a.b_2 {
  private final ServiceModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public ServiceEFactory(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static GameProgressRequestBuilder provideGameProgressRequestBuilder(ServiceModule instance,
      Gson gson) {
    return a.a.e_2.a(instance.provideGsonServiceE(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceEFactory create(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    return new ServiceEFactory(module, gsonProvider);
  }

  public GameProgressRequestBuilder get() {
    return provideGameProgressRequestBuilder(module, gsonProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
