/*
 * Supplies a PhoneKeyRequestBuilder through ServiceModule.provideGsonServiceD, reading a Gson from
 * the provider on every get(). Each call makes a new builder, and a null from the module raises a
 * NullPointerException with the message shown.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.PhoneKeyRequestBuilder;

import javax.inject.Provider;

public final class ServiceCFactory implements Factory<PhoneKeyRequestBuilder> {
  private final ServiceModule module;

  private final Provider<Gson> gsonProvider;

  public ServiceCFactory(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static entry used by get(); it takes the module and Gson explicitly.
   */
  public static PhoneKeyRequestBuilder providePhoneKeyRequestBuilder(ServiceModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonServiceD(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceCFactory create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new ServiceCFactory(module, gsonProvider);
  }

  @Override
  public PhoneKeyRequestBuilder get() {
    return providePhoneKeyRequestBuilder(module, gsonProvider.get());
  }

  public Object d() {
    return get();
  }
}
