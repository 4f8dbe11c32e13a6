/*
 * Supplies WalletKeyStore instances to Dagger. get() resolves a Gson from its provider, then
 * HelperModule.provideStore() checks it for null and wraps it in a new WalletKeyStore.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.model.security.WalletKeyStore;

import javax.inject.Provider;

public final class StoreProviderFactory implements Factory<WalletKeyStore> {
  private final HelperModule module;

  private final Provider<Gson> provider;

  public StoreProviderFactory(HelperModule module, Provider<Gson> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public WalletKeyStore get() {
    // provider.get() runs before the module call, so a failing Gson binding surfaces here before
    // any store is built.
    return provideStore(module, provider.get());
  }

  public static StoreProviderFactory create(HelperModule module,
      Provider<Gson> provider) {
    return new StoreProviderFactory(module, provider);
  }

  public static WalletKeyStore provideStore(HelperModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideStore(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
