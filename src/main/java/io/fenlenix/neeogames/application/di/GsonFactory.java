/*
 * Supplies Gson by calling NetworkModule.provideGson on each get(). It needs no provider inputs
 * because the module builds Gson from fixed settings.
 */
package io.fenlenix.neeogames.application.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
   private final NetworkModule module;

   public GsonFactory(NetworkModule module) {
      this.module = module;
   }

   @Override
   public Gson get() {
      return provideGson(module);
   }

   public static GsonFactory create(NetworkModule module) {
      return new GsonFactory(module);
   }

   public static Gson provideGson(NetworkModule instance) {
      // Throws NullPointerException with this message if the module returns null.
      return Preconditions.checkNotNull(
          instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
