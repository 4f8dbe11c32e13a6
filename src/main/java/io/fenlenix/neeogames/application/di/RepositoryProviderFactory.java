/*
 * Supplies KeyCounter instances to Dagger. get() forwards to the static provideRepository, which
 * calls HelperModule.provideRepository() and gets a new KeyCounter each time.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.KeyCounter;

public final class RepositoryProviderFactory implements Factory<KeyCounter> {
  private final HelperModule module;

  public RepositoryProviderFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public KeyCounter get() {
    return provideRepository(module);
  }

  public static RepositoryProviderFactory create(HelperModule module) {
    return new RepositoryProviderFactory(module);
  }

  public static KeyCounter provideRepository(HelperModule instance) {
    // Returns the module's result unchanged unless it is null, in which case checkNotNull throws.
    return Preconditions.checkNotNull(instance.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
