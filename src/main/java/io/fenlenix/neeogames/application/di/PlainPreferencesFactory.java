/*
 * Supplies AppSettings by resolving a Context from its provider and passing it to
 * ApplicationModule.provideAppSettings. Each get() repeats both steps and returns a new settings
 * object from the module. The static helper does the same for a context already in hand.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.AppSettings;
import javax.inject.Provider;

public final class PlainPreferencesFactory implements Factory<AppSettings> {
   private final ApplicationModule module;
   private final Provider<Context> contextProvider;

   public PlainPreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   @Override
   public AppSettings get() {
      return provideAppSettings(module, contextProvider.get());
   }

   public static AppSettings provideAppSettings(ApplicationModule instance, Context context) {
      // A null settings object throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          instance.provideAppSettings(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static PlainPreferencesFactory create(ApplicationModule module,
       Provider<Context> contextProvider) {
      return new PlainPreferencesFactory(module, contextProvider);
   }
}
