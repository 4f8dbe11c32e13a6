/*
 * Builds a BillingManager from an Android Context supplied by a Provider. The Context is resolved
 * only when get() is called and is passed through AppModule2.provideContextService. The static
 * helper throws NullPointerException if the module returns null.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.repository.BillingManager;
import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<BillingManager> {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public ContextServiceFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingManager get() {
    // Returns a new BillingManager per call; nothing here holds on to the previous one.
    return provideContextService(module, contextProvider.get());
  }

  public static ContextServiceFactory create(AppModule2 module, Provider<Context> contextProvider) {
    return new ContextServiceFactory(module, contextProvider);
  }

  public static BillingManager provideContextService(AppModule2 instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideContextService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
