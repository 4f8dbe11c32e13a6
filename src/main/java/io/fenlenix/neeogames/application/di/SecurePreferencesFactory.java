/*
 * Supplies UserPreferences by resolving a Context and then a Gson from their providers and passing
 * both to ApplicationModule.providePreferences. Each get() repeats both lookups and returns a new
 * preferences object. The static helper does the same for values already in hand.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import javax.inject.Provider;

public final class SecurePreferencesFactory implements Factory<UserPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SecurePreferencesFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserPreferences get() {
    return providePreferences(module, contextProvider.get(), gsonProvider.get());
  }

  public static UserPreferences providePreferences(
      ApplicationModule instance,
      Context context,
      Gson gson) {
    // The module's own checks throw if context or gson is null; this check throws
    // NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providePreferences(context, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecurePreferencesFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SecurePreferencesFactory(module, contextProvider, gsonProvider);
  }
}
