/*
 * Static setter that writes an ImageLoader into a GameDescriptionAdapter's imageLoader field from
 * outside that class.
 */
package io.fenlenix.neeogames.screen.ui.game.description.adapter;

import io.fenlenix.neeogames.screen.ui2.ImageLoader;

public final class ViewStateInjector {
   public static void setImageLoader(GameDescriptionAdapter $this, ImageLoader value) {
      $this.imageLoader = value;
   }
}
