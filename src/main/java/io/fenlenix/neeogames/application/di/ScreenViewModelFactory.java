/*
 * Supplies an ImageLoader to the graph by calling ScreenModule.provideScreenViewModel on each
 * get(), which constructs a new one every time.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.screen.ui2.ImageLoader;

public final class ScreenViewModelFactory implements Factory<ImageLoader> {
   private final ScreenModule module;

   public ScreenViewModelFactory(ScreenModule module) {
      this.module = module;
   }

   @Override
   public ImageLoader get() {
      return provideScreenViewModel(module);
   }

   public static ImageLoader provideScreenViewModel(ScreenModule instance) {
      // Throws NullPointerException with this message if the module returns null.
      return Preconditions.checkNotNull(
          instance.provideScreenViewModel(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static ScreenViewModelFactory create(ScreenModule module) {
      return new ScreenViewModelFactory(module);
   }
}
