/*
 * Supplies AlertFilter instances to Dagger. Each get() delegates to HelperModule.provideAccount(),
 * which builds a new AlertFilter on every call, and a null result is rejected.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.AlertFilter;

public final class AccountProviderFactory implements Factory<AlertFilter> {
  private final HelperModule module;

  public AccountProviderFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public AlertFilter get() {
    return provideAccount(module);
  }

  public static AccountProviderFactory create(HelperModule module) {
    return new AccountProviderFactory(module);
  }

  public static AlertFilter provideAccount(HelperModule instance) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideAccount(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
