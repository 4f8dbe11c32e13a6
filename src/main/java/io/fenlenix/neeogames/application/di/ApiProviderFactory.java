/*
 * Supplies GameResponseParser instances to Dagger. get() first pulls a Gson from the injected
 * provider, then passes it to HelperModule.provideApi(), which wraps it in a new parser. The
 * static provideApi lets a caller that already holds a Gson skip the provider.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.response.GameResponseParser;

import javax.inject.Provider;

public final class ApiProviderFactory implements Factory<GameResponseParser> {
  private final HelperModule module;

  private final Provider<Gson> provider;

  public ApiProviderFactory(HelperModule module, Provider<Gson> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public GameResponseParser get() {
    // The Gson provider is queried on every get(), so its binding decides whether parsers share
    // one Gson.
    return provideApi(module, provider.get());
  }

  public static GameResponseParser provideApi(HelperModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideApi(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiProviderFactory create(HelperModule module,
      Provider<Gson> provider) {
    return new ApiProviderFactory(module, provider);
  }
}
