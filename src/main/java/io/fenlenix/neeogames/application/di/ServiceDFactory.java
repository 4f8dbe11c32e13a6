/*
 * Supplies a NewsRequestBuilder through ServiceModule.provideGsonServiceC, fetching a Gson from
 * the stored provider on each get(). No result is cached, and a null from the module is rejected
 * with a NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.NewsRequestBuilder;

import javax.inject.Provider;

public final class ServiceDFactory implements Factory<NewsRequestBuilder> {
  private final ServiceModule module;

  private final Provider<Gson> gsonProvider;

  public ServiceDFactory(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static form of get() for callers that already hold a module and a Gson.
   */
  public static NewsRequestBuilder provideNewsRequestBuilder(ServiceModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonServiceC(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceDFactory create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new ServiceDFactory(module, gsonProvider);
  }

  @Override
  public NewsRequestBuilder get() {
    return provideNewsRequestBuilder(module, gsonProvider.get());
  }

  public Object d() {
    return get();
  }
}
