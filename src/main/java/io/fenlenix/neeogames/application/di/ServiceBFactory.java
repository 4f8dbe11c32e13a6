package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.request.PushTokenRequestBuilder;

/**
 * Supplies PushTokenRequestBuilder via ServiceModule.provideGsonServiceA. Every get() reads Gson
 * from the provider and builds a fresh instance. The message argument says null is not allowed
 * from this provider.
 */
public final class ServiceBFactory implements a.a.b_2 {
  private final ServiceModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public ServiceBFactory(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static PushTokenRequestBuilder providePushTokenRequestBuilder(ServiceModule instance,
      Gson gson) {
    return a.a.e_2.a(instance.provideGsonServiceA(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceBFactory create(ServiceModule module, javax.a.a_2<Gson> gsonProvider) {
    return new ServiceBFactory(module, gsonProvider);
  }

  public PushTokenRequestBuilder get() {
    return providePushTokenRequestBuilder(module, gsonProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
