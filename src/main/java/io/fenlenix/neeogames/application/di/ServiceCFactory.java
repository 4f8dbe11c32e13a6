package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.PhoneKeyRequestBuilder;

/**
 * Supplies PhoneKeyRequestBuilder via ServiceModule.provideGsonServiceD. Every get() reads Gson
 * from the provider and builds a fresh instance. The message argument says null is not allowed
 * from this provider.
 */
public final class ServiceCFactory implements a.a.b_2 {
  private final ServiceModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public ServiceCFactory(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static PhoneKeyRequestBuilder providePhoneKeyRequestBuilder(ServiceModule instance,
      Gson gson) {
    return a.a.e_2.a(instance.provideGsonServiceD(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceCFactory create(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    return new ServiceCFactory(module, gsonProvider);
  }

  public PhoneKeyRequestBuilder get() {
    return providePhoneKeyRequestBuilder(module, gsonProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
