/*
 * Supplies a GameProgressRequestBuilder through ServiceModule.provideGsonServiceE, fetching a Gson
 * from the provider on every get(). Each call returns a new builder, and a null from the module
 * becomes a NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.GameProgressRequestBuilder;

import javax.inject.Provider;

public final class ServiceEFactory implements Factory<GameProgressRequestBuilder> {
  private final ServiceModule module;

  private final Provider<Gson> gsonProvider;

  public ServiceEFactory(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static GameProgressRequestBuilder provideGameProgressRequestBuilder(ServiceModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonServiceE(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceEFactory create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new ServiceEFactory(module, gsonProvider);
  }

  @Override
  public GameProgressRequestBuilder get() {
    // The Gson is read here rather than in the constructor, so a lazy or scoped Gson provider
    // keeps its behaviour.
    return provideGameProgressRequestBuilder(module, gsonProvider.get());
  }

  public Object d() {
    return get();
  }
}
