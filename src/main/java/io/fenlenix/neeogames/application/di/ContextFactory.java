/*
 * Exposes the Context stored in AppContextModule as an injectable binding. Both get() and the
 * static getContext read it from the module and reject a null.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
   private final AppContextModule module;

   public ContextFactory(AppContextModule module) {
      this.module = module;
   }

   @Override
   public Context get() {
      return getContext(module);
   }

   public static ContextFactory create(AppContextModule module) {
      return new ContextFactory(module);
   }

   public static Context getContext(AppContextModule instance) {
      // Throws NullPointerException with this message if the module's context is null.
      return Preconditions.checkNotNull(
          instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
