/*
 * Supplies InputValidator instances to Dagger by calling HelperModule.provideSession() on each
 * get(); the module builds a new validator with no arguments.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.InputValidator;

public final class SessionProviderFactory implements Factory<InputValidator> {
  private final HelperModule module;

  public SessionProviderFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public InputValidator get() {
    return provideSession(module);
  }

  public static SessionProviderFactory create(HelperModule module) {
    return new SessionProviderFactory(module);
  }

  public static InputValidator provideSession(HelperModule instance) {
    // The static form lets code that already holds the module get a validator without creating a
    // factory instance.
    return Preconditions.checkNotNull(instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
