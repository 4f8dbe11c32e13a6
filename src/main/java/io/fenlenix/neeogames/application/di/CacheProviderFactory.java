/*
 * Supplies Placeholder instances to Dagger. Each get() calls HelperModule.provideCache(), which
 * returns a new Placeholder, so every call yields a fresh object.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.Placeholder;

public final class CacheProviderFactory implements Factory<Placeholder> {
  private final HelperModule module;

  public CacheProviderFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public Placeholder get() {
    return provideCache(module);
  }

  public static CacheProviderFactory create(HelperModule module) {
    return new CacheProviderFactory(module);
  }

  public static Placeholder provideCache(HelperModule instance) {
    // A null from the module method makes checkNotNull throw instead of returning null.
    return Preconditions.checkNotNull(instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
