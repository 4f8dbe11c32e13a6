/*
 * Supplies TokenStorage to Dagger by pulling UserPreferences from the injected provider and
 * passing it to TokenHolderModule.provideTokenHolder(). Unlike most factories in this package, it
 * depends on TokenHolderModule rather than HelperModule.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.session.TokenStorage;

import javax.inject.Provider;

public final class ModelProviderFactory implements Factory<TokenStorage> {
  private final TokenHolderModule module;

  private final Provider<UserPreferences> provider;

  public ModelProviderFactory(TokenHolderModule module,
      Provider<UserPreferences> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TokenStorage get() {
    // UserPreferences is resolved on every get(), before the module method runs.
    return provideModel(module, provider.get());
  }

  public static ModelProviderFactory create(TokenHolderModule module,
      Provider<UserPreferences> provider) {
    return new ModelProviderFactory(module, provider);
  }

  public static TokenStorage provideModel(TokenHolderModule instance,
      UserPreferences userPreferences) {
    // Throws if provideTokenHolder returns null, so the TokenStorage returned from this factory is
    // never null.
    return Preconditions.checkNotNull(instance.provideTokenHolder(userPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
