/*
 * Exposes the NavigatorHolder of CiceroneModule's single Cicerone to Dagger. Each get() reads from
 * the same module field, so the holder pairs with the router handed out by that module.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigatorHolderProviderFactory implements Factory<NavigatorHolder> {
  private final CiceroneModule module;

  public NavigatorHolderProviderFactory(CiceroneModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    return provideNavigatorHolder(module);
  }

  public static NavigatorHolderProviderFactory create(CiceroneModule module) {
    return new NavigatorHolderProviderFactory(module);
  }

  public static NavigatorHolder provideNavigatorHolder(CiceroneModule instance) {
    // A null holder would throw here with this message.
    return Preconditions.checkNotNull(instance.getNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
