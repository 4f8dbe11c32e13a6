/*
 * Supplies UserDetailsMapper instances to Dagger by calling HelperModule.provideConfig() on each
 * get(), which creates a new mapper with no arguments.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.UserDetailsMapper;

public final class ConfigProviderFactory implements Factory<UserDetailsMapper> {
  private final HelperModule module;

  public ConfigProviderFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public UserDetailsMapper get() {
    return provideConfig(module);
  }

  public static ConfigProviderFactory create(HelperModule module) {
    return new ConfigProviderFactory(module);
  }

  public static UserDetailsMapper provideConfig(HelperModule instance) {
    // Throws NullPointerException with this message rather than letting a null mapper be injected.
    return Preconditions.checkNotNull(instance.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
