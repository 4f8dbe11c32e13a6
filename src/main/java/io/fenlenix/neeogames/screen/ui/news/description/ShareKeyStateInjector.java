/*
 * Writes the given ImageLoader straight into a NewsDescriptionFragment's imageLoader field and
 * sets nothing else.
 */
package io.fenlenix.neeogames.screen.ui.news.description;

import io.fenlenix.neeogames.screen.ui2.ImageLoader;

public final class ShareKeyStateInjector {

   // Injection methods
   public static void setNavigator(NewsDescriptionFragment instance,
                                   ImageLoader imageLoader) {
      instance.imageLoader = imageLoader;
   }
}
