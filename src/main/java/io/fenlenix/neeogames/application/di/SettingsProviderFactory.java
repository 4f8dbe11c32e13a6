/*
 * Supplies GamePeriodChecker instances to Dagger. Each get() goes through the static
 * provideSettings to HelperModule.provideSettings(), which constructs a new checker.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.GamePeriodChecker;

public final class SettingsProviderFactory implements Factory<GamePeriodChecker> {
  private final HelperModule module;

  public SettingsProviderFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public GamePeriodChecker get() {
    return provideSettings(module);
  }

  public static SettingsProviderFactory create(HelperModule module) {
    return new SettingsProviderFactory(module);
  }

  public static GamePeriodChecker provideSettings(HelperModule instance) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
