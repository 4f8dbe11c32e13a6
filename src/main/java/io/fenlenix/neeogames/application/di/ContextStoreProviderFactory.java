/*
 * Supplies CognitoAttributesBuilder instances to Dagger. get() takes an Android Context from the
 * injected provider and hands it to HelperModule.provideStorage(), which builds a new builder
 * around it. The module rejects a null Context, and this class checks the result for null.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.CognitoAttributesBuilder;

import javax.inject.Provider;

public final class ContextStoreProviderFactory implements Factory<CognitoAttributesBuilder> {
  private final HelperModule module;

  private final Provider<Context> provider;

  public ContextStoreProviderFactory(HelperModule module,
      Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CognitoAttributesBuilder get() {
    // The Context is fetched on each call, so each builder gets whatever Context the provider
    // yields at that moment.
    return provideStorage(module, provider.get());
  }

  public static ContextStoreProviderFactory create(HelperModule module,
      Provider<Context> provider) {
    return new ContextStoreProviderFactory(module, provider);
  }

  public static CognitoAttributesBuilder provideStorage(HelperModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
