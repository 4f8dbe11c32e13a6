/*
 * Supplies an ActivateKeyRequestBuilder through ServiceModule.provideGsonServiceF, fetching a Gson
 * from the provider on every get(). A new builder is made per call, and a null from the module
 * becomes a NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.ActivateKeyRequestBuilder;

import javax.inject.Provider;

public final class ServiceFFactory implements Factory<ActivateKeyRequestBuilder> {
  private final ServiceModule module;

  private final Provider<Gson> gsonProvider;

  public ServiceFFactory(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static, taking the module and Gson directly; get() calls it.
   */
  public static ActivateKeyRequestBuilder provideActivateKeyRequestBuilder(ServiceModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonServiceF(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceFFactory create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new ServiceFFactory(module, gsonProvider);
  }

  @Override
  public ActivateKeyRequestBuilder get() {
    return provideActivateKeyRequestBuilder(module, gsonProvider.get());
  }

  public Object d() {
    return get();
  }
}
