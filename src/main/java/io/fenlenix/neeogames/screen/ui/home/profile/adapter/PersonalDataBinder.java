/*
 * Stores the given ImageLoader in the ProfileAdapter's imageLoader field and does nothing else.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.adapter;

import io.fenlenix.neeogames.screen.ui2.ImageLoader;

public final class PersonalDataBinder {

  public static void inject(ProfileAdapter view, ImageLoader imageLoader) {
    view.imageLoader = imageLoader;
  }

}
