/*
 * Writes the navigator holder and router straight into MainActivity's fields, one static method
 * each.
 */
package io.fenlenix.neeogames.screen.ui.main2;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class MainActivityInjector {
  public static void setNavHolder(MainActivity injectionTarget, NavigatorHolder navHolder) {
    injectionTarget.navigatorHolder = navHolder;
  }

  public static void setRouter(MainActivity injectionTarget, Router router) {
    injectionTarget.router = router;
  }
}
