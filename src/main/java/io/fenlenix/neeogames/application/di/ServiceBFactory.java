/*
 * Supplies a PushTokenRequestBuilder through ServiceModule.provideGsonServiceA, reading a Gson
 * from the provider on every get(). Nothing is cached, so each call returns a new builder, and a
 * null from the module raises a NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.PushTokenRequestBuilder;

import javax.inject.Provider;

public final class ServiceBFactory implements Factory<PushTokenRequestBuilder> {
  private final ServiceModule module;

  private final Provider<Gson> gsonProvider;

  public ServiceBFactory(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static PushTokenRequestBuilder providePushTokenRequestBuilder(ServiceModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonServiceA(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceBFactory create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new ServiceBFactory(module, gsonProvider);
  }

  @Override
  public PushTokenRequestBuilder get() {
    // The Gson is fetched at call time rather than at construction, so whatever scope the Gson
    // provider has is kept.
    return providePushTokenRequestBuilder(module, gsonProvider.get());
  }

  public Object d() {
    return get();
  }
}
