package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.ActivateKeyRequestBuilder;

/**
 * Supplies ActivateKeyRequestBuilder via ServiceModule.provideGsonServiceF. Every get() reads Gson
 * from the provider and builds a fresh instance. The message argument says null is not allowed
 * from this provider.
 */
public final class ServiceFFactory implements a.a.b_2 {
  private final ServiceModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public ServiceFFactory(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static ActivateKeyRequestBuilder provideActivateKeyRequestBuilder(ServiceModule instance,
      Gson gson) {
    return a.a.e_2.a(instance.provideGsonServiceF(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceFFactory create(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    return new ServiceFFactory(module, gsonProvider);
  }

  public ActivateKeyRequestBuilder get() {
    return provideActivateKeyRequestBuilder(module, gsonProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
