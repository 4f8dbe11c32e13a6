/*
 * Supplies a Regions value, the type CognitoUserPoolFactory2 takes through its region provider, by
 * calling AppModule.provideCognitoRegion on every get().
 */
package io.fenlenix.neeogames.application.di;

import com.amazonaws.regions.Regions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionsFactory implements Factory<Regions> {
   private final AppModule module;

   public RegionsFactory(AppModule module) {
      this.module = module;
   }

   @Override
   public Regions get() {
      return provideCognitoRegion(module);
   }

   public static RegionsFactory create(AppModule module) {
      return new RegionsFactory(module);
    }

    public static Regions provideCognitoRegion(AppModule instance) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                instance.provideCognitoRegion(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
